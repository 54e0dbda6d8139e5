/*
 * Defines a fixed set of named tunings as public constants, each pairing a display name with a
 * six-entry NamedValue list built by one of the note classes. Instances are created only here
 * because the constructor is private. Lists are stored and returned by reference, so getNotes
 * hands out the same mutable list, and any change reaches every user of that constant.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * A tuning configuration.
 */
public class Tuning {

    /**
     * Every constant passes capacity 6, matching the six entries each note list adds.
     */
    public static final Tuning STANDARD = new Tuning("STANDARD", new StandardNotes(6));

    public static final Tuning HALF_STEP_DOWN = new Tuning("HALF STEP DOWN", new HalfStepDownNotes(6));

    public static final Tuning FULL_STEP_DOWN = new Tuning("FULL STEP DOWN", new FullStepDownNotes(6));

    public static final Tuning OPEN_C = new Tuning("OPEN C", new OpenCNotes(6));

    public static final Tuning OPEN_D = new Tuning("OPEN D", new OpenDNotes(6));

    public static final Tuning DROP_D = new Tuning("DROP D", new DropDNotes(6));

    public static final Tuning MODAL_D = new Tuning("MODAL D", new ModalDNotes(6));

    public static final Tuning OPEN_D_MINOR = new Tuning("OPEN D MINOR", new OpenDMinorNotes(6));

    public static final Tuning OPEN_G = new Tuning("OPEN G", new OpenGNotes(6));

    public static final Tuning MODAL_G = new Tuning("MODAL G", new ModalGNotes(6));

    public static final Tuning OPEN_G_MINOR = new Tuning("OPEN G MINOR", new OpenGMinorNotes(6));

    public static final Tuning OPEN_A = new Tuning("OPEN A", new OpenANotes(6));

    public static final Tuning BALALAIKA = new Tuning("BALALAIKA", new BalalaikaNotes(6));

    public static final Tuning CITTERN_ONE = new Tuning("CITTERN ONE", new CitternOneNotes(6));

    public static final Tuning CITTERN_TWO = new Tuning("CITTERN TWO", new CitternTwoNotes(6));

    public static final Tuning DOBRO = new Tuning("DOBRO", new DobroNotes(6));

    public static final Tuning LEFTY = new Tuning("LEFTY", new LeftyNotes(6));

    public static final Tuning OVERTONE = new Tuning("OVERTONE", new OvertoneNotes(6));

    public static final Tuning PENTATONIC = new Tuning("PENTATONIC", new PentatonicNotes(6));

    public static final Tuning MINOR_THIRD = new Tuning("MINOR THIRD", new MinorThirdNotes(6));

    private final String name;

    /**
     * A raw List of NamedValue entries; its index order is the note index that PitchListener
     * searches and passes to selectChord.
     */
    private final List notes;

    private Tuning(@NonNull String name, @NonNull List notes) {
        this.name = name;
        this.notes = notes;
    }

    /**
     * Casts the raw element; i must lie between 0 and size-1, or get throws
     * IndexOutOfBoundsException.
     */
    public NamedValue getNote(int i) {
        return (NamedValue)notes.get(i);
    }

    public String getName() {
        return name;
    }

    public List getNotes() {
        return notes;
    }

    /**
     * For two notes a and b this builds Tuning[NAME, notes{a, b}], where each note is shown by its
     * own toString.
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getClass().getSimpleName());
        buffer.append("[");
        buffer.append(name);
        buffer.append(", notes{");
        int n = notes.size();
        for (int i = 0; i < n; i++) {
            buffer.append(((NamedValue)notes.get(i)).toString());
            // The separator is left out after the last index, and an empty list leaves the braces
            // empty.
            if (i != (n - 1)) buffer.append(", ");
        }
        buffer.append("}");
        buffer.append("]");
        return buffer.toString();
    }

}
