/*
 * Six named note values for the OPEN A tuning, ascending from E at 40.0 to E at 64.0, added at
 * construction.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

final class OpenANotes extends ArrayList {

    OpenANotes(int capacity) {
        super(capacity);
        add(new NamedValue("E", 40.0f));
        add(new NamedValue("A", 45.0f));
        add(new NamedValue("C#", 49.0f));
        add(new NamedValue("E", 52.0f));
        add(new NamedValue("A", 57.0f));
        add(new NamedValue("E", 64.0f));
    }

}
