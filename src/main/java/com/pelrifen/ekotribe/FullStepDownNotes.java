/*
 * Six named note values, each 2.0 below the matching StandardNotes entry; for example, 40.0
 * becomes 38.0 and 64.0 becomes 62.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class FullStepDownNotes extends ArrayList {

    FullStepDownNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("G", 43.0f));
        add(new NamedValue("C", 48.0f));
        add(new NamedValue("F", 53.0f));
        add(new NamedValue("A", 57.0f));
        add(new NamedValue("D", 62.0f));
    }

}
