/*
 * Six named note values for the OPEN D tuning, ascending from D at 38.0 to D at 62.0, added at
 * construction.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OpenDNotes extends ArrayList {

    OpenDNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("F#", 54.0f));
        add(new NamedValue("A", 57.0f));
        add(new NamedValue("D", 62.0f));
    }

}
