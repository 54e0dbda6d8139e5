/*
 * Six flat-named note values, each 1.0 below the matching StandardNotes entry; for example, E at
 * 40.0 becomes Eb at 39.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class HalfStepDownNotes extends ArrayList {

    HalfStepDownNotes(int capacity) {
        super(capacity);
        add(new NamedValue("Eb", 39.0f));
        add(new NamedValue("Ab", 44.0f));
        add(new NamedValue("Db", 49.0f));
        add(new NamedValue("Gb", 54.0f));
        add(new NamedValue("Bb", 58.0f));
        add(new NamedValue("Eb", 63.0f));
    }

}
