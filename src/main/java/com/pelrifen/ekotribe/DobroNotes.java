/*
 * Six named note values, G B D twice over, ascending from 43.0 to 62.0, added at construction for
 * the DOBRO tuning.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class DobroNotes extends ArrayList {

    DobroNotes(int capacity) {
        super(capacity);
        add(new NamedValue("G", 43.0f));
        add(new NamedValue("B", 47.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("B", 59.0f));
        add(new NamedValue("D", 62.0f));
    }

}
