/*
 * Static helpers that convert booleans to and from 0/1 values and format epoch milliseconds as a
 * day/month/year date.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * A single shared formatter with two-digit day and month and a four-digit year, in the Italian
     * locale and the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN);

    public static int boolToInt(boolean bValue) {
        return bValue ? 1 : 0;
    }

    public static boolean longToBool(long lValue) {
        // Any nonzero value, negatives included, is true.
        return lValue != 0;
    }

    @NonNull
    public static String formatDate(long timeInMillis) {
        return dateFormat.format(new Date(timeInMillis));
    }
}
