/*
 * Six named note values filled in at construction; entries 3 and 4 are both E at 52.0, so ties
 * between them keep index 3 in PitchListener.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class BalalaikaNotes extends ArrayList {

    BalalaikaNotes(int capacity) {
        super(capacity);
        add(new NamedValue("E", 40.0f));
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("D", 50.0f));
        add(new NamedValue("E", 52.0f));
        add(new NamedValue("E", 52.0f));
        add(new NamedValue("A", 57.0f));
    }

}
