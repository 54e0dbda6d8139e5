/*
 * Six named note values matching StandardNotes except the first entry, which is D at 38.0 instead
 * of E at 40.0.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class DropDNotes extends ArrayList {

    DropDNotes(int capacity) {
        super(capacity);
        add(new NamedValue("D", 38.0f));
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("G", 55.0f));
        add(new NamedValue("B", 59.0f));
        add(new NamedValue("E", 64.0f));
    }

}
