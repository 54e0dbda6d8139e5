/*
 * Six named note values equal to OpenDNotes except the fourth entry, which is F at 53.0 in place
 * of F# at 54.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OpenDMinorNotes extends ArrayList {

    OpenDMinorNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("F", 53.0f));
        add(new NamedValue("A", 57.0f));
        add(new NamedValue("D", 62.0f));
    }

}
