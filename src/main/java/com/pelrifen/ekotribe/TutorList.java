/*
 * Builds a list preloaded with seven Tutor entries, ids 1 to 7, each with coordinates but no image
 * link, dates, VAT code or distance. It extends the raw ArrayList, so get returns Object and
 * callers must cast each element to Tutor.
 */
package com.pelrifen.ekotribe;

import java.util.ArrayList;

/**
 * The tutors bundled with the app, copied into the tutors table when the database is created.
 */
final class TutorList extends ArrayList {

    /**
     * The capacity only sizes the backing array: all seven entries are added whatever its value,
     * and a negative value makes ArrayList throw IllegalArgumentException.
     */
    TutorList(int capacity) {
        super(capacity);
        // Credits hold the name of an html file, not text; every entry ends with a null distance,
        // so compareTo ranks them all equal.
        add(new Tutor(1, "Marco", "Rossi", null, "rossi.html", "marco.rossi@example.it", "02 8645123",
                "MI", "Milano", "Via Torino 12", true, null, null, "Italia", null, 45.4613, 9.1859, null));
        // A phone value may carry free text after the number, so it cannot be treated as digits
        // only.
        add(new Tutor(2, "Giulia", "Bianchi", null, "bianchi.html", "giulia.bianchi@example.it", "011 7654321 - dopo le 18",
                "TO", "Torino", "Corso Vittorio Emanuele II 45", true, null, null, "Italia", null, 45.0677, 7.6824, null));
        // This entry's email is null, which is why getEmail is marked nullable.
        add(new Tutor(3, "Luca", "Verdi", null, "verdi.html", null, "06 2345678",
                "RM", "Roma", "Via del Corso 101", true, null, null, "Italia", null, 41.9028, 12.4964, null));
        add(new Tutor(4, "Anna", "Esposito", null, "esposito.html", "anna.esposito@example.it", "081 3456789",
                "NA", "Napoli", "Via Toledo 210", true, null, null, "Italia", null, 40.8467, 14.2489, null));
        add(new Tutor(5, "Paolo", "Ferrari", null, "ferrari.html", "paolo.ferrari@example.it", "051 4567890",
                "BO", "Bologna", "Via dell'Indipendenza 8", true, null, null, "Italia", null, 44.4991, 11.3426, null));
        add(new Tutor(6, "Sara", "Romano", null, "romano.html", "sara.romano@example.it", "055 5678901",
                "FI", "Firenze", "Via de' Calzaiuoli 20", true, null, null, "Italia", null, 43.7706, 11.2546, null));
        add(new Tutor(7, "Davide", "Colombo", null, "colombo.html", "davide.colombo@example.it", "010 6789012",
                "GE", "Genova", "Via Garibaldi 9", true, null, null, "Italia", null, 44.4114, 8.9319, null));
    }

}
