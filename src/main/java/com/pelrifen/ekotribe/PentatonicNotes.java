/*
 * Six named note values for the PENTATONIC tuning, ascending from A at 45.0 to A at 57.0, added at
 * construction.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class PentatonicNotes extends ArrayList {

    PentatonicNotes(int capacity) {
        super(capacity);
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("E", 52.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("A", 57.0f));
    }

}
