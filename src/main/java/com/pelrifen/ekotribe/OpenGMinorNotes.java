/*
 * Six named note values equal to OpenGNotes except the fifth entry, which is A# at 58.0 in place
 * of B at 59.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OpenGMinorNotes extends ArrayList {

    OpenGMinorNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("G", 43.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("A#", 58.0f));
        add(new NamedValue("D", 62.0f));
    }

}
