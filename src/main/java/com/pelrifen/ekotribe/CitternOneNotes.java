/*
 * Six named note values added in order at construction for the CITTERN ONE tuning, ascending from
 * C at 36.0 to D at 62.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class CitternOneNotes extends ArrayList {

    CitternOneNotes(int capacity) {
        super(capacity);
        add(new NamedValue("C", 36.0f));
        add(new NamedValue("F", 41.0f));
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("C", 60.0f));
        add(new NamedValue("D", 62.0f));
    }

}
