package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chord images under assets/handbooks, named note_variant.png, and the note and variant
 * chosen in the handbook screen.
 */
public class Handbook {
    /**
     * Each row is a note followed by its variants.
     */
    private static final String[][] CATALOGUE = {
            {"DO", "MAGGIORE", "MINORE", "SETTIMA"},
            {"RE", "MAGGIORE", "MINORE", "SETTIMA", "SUS4"},
            {"MI", "MAGGIORE", "MINORE", "SETTIMA"},
            {"FA", "MAGGIORE", "MINORE"},
            {"SOL", "MAGGIORE", "MINORE", "SETTIMA"},
            {"LA", "MAGGIORE", "MINORE", "SETTIMA", "SUS4"},
            {"SI", "MAGGIORE", "MINORE", "SETTIMA"}};

    private static final String ALL = "TUTTE";

    private String note = CATALOGUE[0][0];
    private String variant = ALL;

    @NonNull
    public static List<String> listNames() {
        List<String> names = new ArrayList<>(CATALOGUE.length);
        for (String[] row : CATALOGUE) {
            names.add(row[0]);
        }
        return names;
    }

    @NonNull
    private String[] noteRow() {
        for (String[] row : CATALOGUE) {
            if (row[0].equals(note)) {
                return row;
            }
        }
        return new String[]{note};
    }

    /**
     * A new list on every call, so the caller may add to it.
     */
    @NonNull
    public List<String> listVariants() {
        String[] row = noteRow();
        return new ArrayList<>(Arrays.asList(row).subList(1, row.length));
    }

    /**
     * The image names of the chosen note: all its variants while "TUTTE" is chosen.
     */
    @NonNull
    public List<String> findFiles() {
        List<String> files = new ArrayList<>();
        for (String v : listVariants()) {
            if (ALL.equals(variant) || v.equals(variant)) {
                files.add((note + "_" + v + ".png").toLowerCase());
            }
        }
        return files;
    }

    public void setNote(@NonNull String note) {
        this.note = note;
        this.variant = ALL;
    }

    public void setVariant(@NonNull String variant) {
        this.variant = variant;
    }
}
