/*
 * Six named note values for the OPEN G tuning, ascending from D at 38.0 to D at 62.0, added at
 * construction.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OpenGNotes extends ArrayList {

    OpenGNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("G", 43.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("B", 59.0f));
        add(new NamedValue("D", 62.0f));
    }

}
