/*
 * Six named note values alternating C and G, ascending from 36.0 to 67.0, added at construction
 * for the CITTERN TWO tuning.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class CitternTwoNotes extends ArrayList {

    CitternTwoNotes(int capacity) {
        super(capacity);
        add(new NamedValue("C", 36.0f));
        add(new NamedValue("G", 43.0f));
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("C", 60.0f));
        add(new NamedValue("G", 67.0f));
    }

}
