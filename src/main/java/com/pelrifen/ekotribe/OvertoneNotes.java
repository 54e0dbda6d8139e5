/*
 * Six named note values for the OVERTONE tuning, ascending from C at 48.0 to D at 62.0, added at
 * construction.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OvertoneNotes extends ArrayList {

    OvertoneNotes(int capacity) {
        super(capacity);
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("E", 52.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("A#", 58.0f));
        add(new NamedValue("C", 60.0f));
        add(new NamedValue("D", 62.0f));
    }

}
