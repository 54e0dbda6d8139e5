/*
 * Six named note values rising in equal steps of 3.0, from C at 48.0 to D# at 63.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class MinorThirdNotes extends ArrayList {

    MinorThirdNotes(int capacity) {
        super(capacity);
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("D#", 51.0f));
        add(new NamedValue("F#", 54.0f));
        add(new NamedValue("A", 57.0f));
        add(new NamedValue("C", 60.0f));
        add(new NamedValue("D#", 63.0f));
    }

}
