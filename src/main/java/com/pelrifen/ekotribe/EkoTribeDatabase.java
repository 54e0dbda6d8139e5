/*
 * Keeps the app's local SQLite store of tutors and newsletter messages behind one shared helper
 * obtained through getInstance. When the database file is first created, onCreate builds both
 * tables and copies the static in-memory tutor list into them inside a transaction; onUpgrade
 * drops and rebuilds everything the same way. Tutors are read back through per-column reader
 * helpers into Tutor objects, either all at once (optionally with a distance from a given
 * location) or one by id. Newsletters are handed out as a raw Cursor that callers decode with the
 * public read methods, and they are changed through the insert, mark-read and delete calls.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EkoTribeDatabase extends SQLiteOpenHelper {
    /**
     * Lazily created shared helper. Only getInstance assigns it, and it does so under the class
     * lock, so concurrent first calls still build a single helper.
     */
    private static EkoTribeDatabase instance = null;
    
    /**
     * Private so that every caller goes through getInstance. Opens ekotribe.db at schema version 1
     * with the default cursor factory; raising that number is what makes onUpgrade run.
     */
    private EkoTribeDatabase(Context context) {
        super(context, "ekotribe.db", null, 1);
    }

    /**
     * Source rows for seeding the tutors table in onCreate. It is declared as a raw List and cast
     * to List<Tutor> where insertTutors iterates it.
     */
    private static final List tutors =  new TutorList(30);

    /**
     * Counts the rows of a table, optionally filtered by an SQL condition. Both strings are pasted
     * into the query text, so callers pass literal SQL fragments, as countUnread does. A null or
     * empty condition counts the whole table: countRows("newsletters", null) runs SELECT
     * COUNT(_id) FROM newsletters. The cursor is closed in finally even if the query throws.
     */
    private int countRows(@NonNull String table, @Nullable String where) {
        Cursor c  = null;
        try {
            if (TextUtils.isEmpty(where)) {
                c = getReadableDatabase().rawQuery("SELECT COUNT(_id) FROM " + table, null);
            } else {
                c = getReadableDatabase().rawQuery("SELECT COUNT(_id) FROM " + table + " WHERE " + where, null);
            }

            // A COUNT without GROUP BY yields one row, so the zero fallback only covers an empty
            // cursor.
            return c.moveToFirst()? c.getInt(0) : 0;
        } finally {
            if (c != null) c.close();
        }
    }



    /**
     * Builds the helper from the application context rather than the one passed in, so the
     * long-lived singleton does not hold on to a short-lived caller such as an Activity.
     */
    public static synchronized EkoTribeDatabase getInstance(@NonNull Context cx) {
        if (instance == null) {
            instance = new EkoTribeDatabase(cx.getApplicationContext());
        }

        return instance;
    }

    /**
     * Number of newsletters whose readed flag is still 0, that is, not yet set by markRead.
     */
    public int countUnread() {
        return countRows("newsletters", "readed = 0");
    }

    @Nullable
    private Float distanceTo(@NonNull Location from, Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }

        return LocationUtils.distanceMeters(from.getLatitude(), from.getLongitude(), latitude, longitude);
    }

    /**
     * Writes each tutor of the static list with one compiled 17-parameter statement that is reused
     * for every row, all inside its own transaction. The positions follow the column order of the
     * tutors table in onCreate, so adding a column means changing both places. A -1 row id raises
     * SQLException, which skips setTransactionSuccessful, so endTransaction in finally rolls back
     * the rows inserted so far.
     */
    private void insertTutors(SQLiteDatabase sdb) {
        SQLiteStatement s = null;
        try {
            sdb.beginTransaction();
            s = sdb.compileStatement("INSERT INTO tutors VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (Tutor tutor : (List<Tutor>) tutors) {
                bindValue(s, 1, tutor.getId());
                bindValue(s, 2, tutor.getFirstName());
                bindValue(s, 3, tutor.getLastName());
                bindValue(s, 4, tutor.getImageLink());
                bindValue(s, 5, tutor.getCredits());
                bindValue(s, 6, tutor.getEmail());
                bindValue(s, 7, tutor.getPhone());
                bindValue(s, 8, tutor.getProvince());
                bindValue(s, 9, tutor.getCity());
                bindValue(s, 10, tutor.getAddress());
                bindValue(s, 11, tutor.getVerified());
                bindValue(s, 12, tutor.getCreatedDate());
                bindValue(s, 13, tutor.getUpdatedDate());
                bindValue(s, 14, tutor.getCountry());
                bindValue(s, 15, tutor.getVatCode());
                bindValue(s, 16, tutor.getLatitude());
                bindValue(s, 17, tutor.getLongitude());
                if (s.executeInsert() == -1) {
                    throw new SQLException("Errore di inserimento dei dati. " + s.toString());
                }
                // Resets all 17 parameters to NULL so that a value from the previous tutor cannot
                // carry over into a position that bindValue leaves unbound.
                s.clearBindings();
            }
            sdb.setTransactionSuccessful();
        } finally {
            if (s != null) s.close();
            if (sdb.inTransaction()) sdb.endTransaction();
        }
    }

    /**
     * Binds by runtime type: null becomes SQL NULL, String, Double and Long map directly, and
     * Boolean becomes 1 or 0, which satisfies the CHECK on verified. A value of any other type
     * binds nothing, so that parameter keeps its cleared NULL value.
     */
    private void bindValue(SQLiteStatement s, int pos, Object value) {
        if (value == null) {
            s.bindNull(pos);
        } else if (value instanceof String) {
            s.bindString(pos, (String) value);
        } 
        else if (value instanceof Double) {
            s.bindDouble(pos, (Double) value);
        }
        else if (value instanceof Long) {
            s.bindLong(pos, (Long) value);
        }
        else if (value instanceof Boolean) {
            s.bindLong(pos, ((Boolean) value) ? 1L : 0L);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sdb) {
        // The verified and readed columns accept only 0 or 1. first_name, last_name, credits and
        // verified are NOT NULL, so a seed tutor with null in one of them makes its insert, and
        // with it the seeding, fail. NOCASE collation makes the ORDER BY in queryTutors
        // case-insensitive. Because _id is AUTOINCREMENT, a null id bound by insertTutors lets
        // SQLite assign one.
        sdb.execSQL("CREATE TABLE IF NOT EXISTS tutors (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "first_name TEXT NOT NULL COLLATE NOCASE, last_name TEXT NOT NULL COLLATE NOCASE, " +
                    "image_link TEXT COLLATE NOCASE, credits TEXT NOT NULL COLLATE NOCASE, " +
                    "email TEXT COLLATE NOCASE, phone TEXT COLLATE NOCASE, province TEXT COLLATE NOCASE, " +
                    "city TEXT COLLATE NOCASE, address TEXT COLLATE NOCASE, verified INT NOT NULL CHECK(verified = 0 OR verified = 1), " +
                    "created_date INTEGER, updated_date INTEGER, country TEXT COLLATE NOCASE, vat_code TEXT COLLATE NOCASE, " +
                    "latitude REAL, longitude REAL);");
        sdb.execSQL("CREATE TABLE IF NOT EXISTS newsletters (_id INTEGER PRIMARY KEY AUTOINCREMENT, message " +
                    "TEXT NOT NULL COLLATE NOCASE, date INTEGER NOT NULL, readed INT NOT NULL CHECK(readed = 0 OR readed = 1));");

        // Seed the tutors table with the bundled list
        insertTutors(sdb);
    }

    /**
     * Passing "1" as the where clause deletes every row and still returns how many rows were
     * removed.
     */
    public int deleteAllNewsletters() {
        return getWritableDatabase().delete("newsletters", "1", null);
    }

    /**
     * Meant for rows of the cursor returned by queryNewsletters; the stored int is converted by
     * Utils.longToBool.
     */
    public boolean readIsRead(@NonNull Cursor c) {
        return Utils.longToBool(c.getInt(c.getColumnIndex("readed")));
    }

    /**
     * Returns all tutors ordered by last name, then first name, with no distances.
     */
    @NonNull
    public List getTutors() {
        return queryTutors(null);
    }

    /**
     * Joins the ids into a comma-separated list for an SQL IN clause: (3, 7, 9) gives "3,7,9", and
     * no ids give an empty string. Only long values are appended, so the text holds nothing but
     * digits, minus signs and commas.
     */
    @NonNull
    private static String joinIds(long... ids) {
        StringBuilder buf = new StringBuilder();
        boolean first = true;
        for (long id : ids) {
            if (first) {
                first = false;
            } else {
                buf.append(",");
            }

            buf.append(id);
        }

        return buf.toString();
    }

    /**
     * The readers below share one pattern. getColumnIndexOrThrow fails at once on a missing
     * column, and nullable columns are checked with isNull first because the typed getters cannot
     * return null.
     */
    private long readId(@NonNull Cursor c) {
        return c.getLong(c.getColumnIndexOrThrow("_id"));
    }

    /**
     * No null check is made because first_name, like last_name, is NOT NULL in the schema.
     */
    @NonNull
    private String readFirstName(@NonNull Cursor c) {
        return c.getString(c.getColumnIndexOrThrow("first_name"));
    }

    @NonNull
    private String readLastName(@NonNull Cursor c) {
        return c.getString(c.getColumnIndexOrThrow("last_name"));
    }

    @Nullable
    private String readImageLink(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("image_link");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readCredits(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("credits");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readEmail(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("email");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readPhone(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("phone");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readProvince(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("province");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readCity(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("city");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readAddress(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("address");
        return c.isNull(i)? null : c.getString(i);
    }

    /**
     * A NULL column stays null; a stored 0 or 1 is converted by Utils.longToBool.
     */
    @Nullable
    private Boolean readVerified(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("verified");
        return c.isNull(i)? null : Utils.longToBool(c.getInt(i));
    }

    /**
     * Dates are stored as INTEGER, and a NULL column yields null rather than a number.
     */
    @Nullable
    private Long readCreatedDate(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("created_date");
        return c.isNull(i)? null : c.getLong(i);
    }

    @Nullable
    private Long readUpdatedDate(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("updated_date");
        return c.isNull(i)? null : c.getLong(i);
    }

    @Nullable
    private String readCountry(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("country");
        return c.isNull(i)? null : c.getString(i);
    }

    @Nullable
    private String readVatCode(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("vat_code");
        return c.isNull(i)? null : c.getString(i);
    }

    /**
     * Coordinates may be NULL; queryTutors passes a null on to distanceTo, which then yields no
     * distance.
     */
    @Nullable
    private Double readLatitude(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("latitude");
        return c.isNull(i)? null : c.getDouble(i);
    }

    @Nullable
    private Double readLongitude(@NonNull Cursor c) {
        int i = c.getColumnIndexOrThrow("longitude");
        return c.isNull(i)? null : c.getDouble(i);
    }
    
    // API
    /*
     * Nota: Le query che restituiscono un tipo diverso da un Cursor restituiscono
     * tutti i dati in memoria.
     */
    @NonNull
    public List queryTutors(@Nullable Location distanceOrigin) {
        // Without an origin, SQLite orders the rows by last_name, then first_name. With an origin
        // the SQL order is left unspecified, and the list is sorted afterwards by Tutor's own
        // ordering, because distances exist only after the rows are read. The list is presized to
        // the cursor's row count.
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT * FROM tutors" + (distanceOrigin == null? " ORDER BY last_name, first_name" : ""),  null);
            final List ret = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                final long id = readId(c);
                final String firstName = readFirstName(c);
                final String lastName = readLastName(c);
                final String imageLink = readImageLink(c);
                final String credits = readCredits(c);
                final String email = readEmail(c);
                final String phone = readPhone(c);
                final String province = readProvince(c);
                final String city = readCity(c);
                final String address = readAddress(c);
                final Boolean verified = readVerified(c);
                final Long createdDate = readCreatedDate(c);
                final Long updatedDate = readUpdatedDate(c);
                final String country = readCountry(c);
                final String vatCode = readVatCode(c);
                final Double latitude = readLatitude(c);
                final Double longitude = readLongitude(c);

                // The distance is computed per row only when an origin is given. It stays null
                // otherwise, and also for tutors that lack a coordinate.
                final Float distanceMeters = distanceOrigin == null? null :
                        distanceTo(distanceOrigin, latitude, longitude);

                ret.add(new Tutor(id, firstName, lastName, imageLink, credits, email, phone, 
                    province, city, address, verified, createdDate, updatedDate,
                    country, vatCode, latitude, longitude, distanceMeters));
            }
            if (distanceOrigin != null) {
                Collections.sort(ret);
            }

            return ret;
        } finally {
            if (c != null) c.close();
        }
    }

    @Nullable
    public Tutor getTutor(long id) {
        // The id is passed as a bound argument. A missing row gives null, and finally still closes
        // the cursor. The id parameter is reused instead of reading _id, and no distance is
        // computed.
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT * FROM tutors WHERE _id = ?", new String[]{ String.valueOf(id) });
            if (!c.moveToFirst()) return null;

            final String firstName = readFirstName(c);
            final String lastName = readLastName(c);
            final String imageLink = readImageLink(c);
            final String credits = readCredits(c);
            final String email = readEmail(c);
            final String phone = readPhone(c);
            final String province = readProvince(c);
            final String city = readCity(c);
            final String address = readAddress(c);
            final Boolean verified = readVerified(c);
            final Long createdDate = readCreatedDate(c);
            final Long updatedDate = readUpdatedDate(c);
            final String country = readCountry(c);
            final String vatCode = readVatCode(c);
            final Double latitude = readLatitude(c);
            final Double longitude = readLongitude(c);
            return new Tutor(id, firstName, lastName, imageLink, credits, email, phone, province, city, address, verified, createdDate, updatedDate,
                    country, vatCode, latitude, longitude, null);
        } finally {
            if (c != null) c.close();
        }
    }
    
    /**
     * Returns the open cursor without any ORDER BY. The caller owns it, must close it, and decodes
     * its rows with readDate, readMessage and readIsRead.
     */
    public Cursor queryNewsletters() {
        return getReadableDatabase().rawQuery("SELECT * FROM newsletters", null);
    }

    /**
     * The column is looked up with getColumnIndex, so the cursor must include date, as one from
     * queryNewsletters does.
     */
    public long readDate(@NonNull Cursor c) {
        return c.getLong(c.getColumnIndex("date"));
    }

    /**
     * Stores the item's name as the message, its timestamp as date and its read state converted by
     * Utils.boolToInt, and lets SQLite assign _id. The result is true when a row id other than -1
     * comes back.
     */
    public boolean insertNewsletter(@NonNull NewsMessage item) {
        SQLiteStatement s = null;
        try {
            s = getWritableDatabase().compileStatement("INSERT INTO newsletters(message, date, readed) VALUES(?, ?, ?)");
            s.bindString(1, item.getName());
            s.bindLong(2, item.getTimestamp());
            s.bindLong(3, Utils.boolToInt(item.isRead()));
            return s.executeInsert() != -1L;
        } finally {
            if (s != null) s.close();
        }
    }

    /**
     * Sets readed to 1 for the given id, which is bound as a parameter. The result is true unless
     * executeInsert reports -1.
     */
    public boolean markRead(long id) {
        SQLiteStatement s = null;
        try {
            s = getWritableDatabase().compileStatement("UPDATE newsletters SET readed = 1 WHERE _id = ?");
            s.bindLong(1, id);
            return s.executeInsert() != -1;
        } finally {
            if (s != null) s.close();
        }
    }

    /**
     * Deletes the listed newsletters in one statement and returns how many rows were removed. With
     * no ids the clause becomes _id IN (), which SQLite accepts and which matches nothing.
     */
    public int deleteByIds(long... ids) {
        return getWritableDatabase().delete("newsletters",
                "_id IN (" + joinIds(ids) + ")", null);
    }

    /**
     * Message text of the current newsletter row, as written from NewsMessage.getName by
     * insertNewsletter.
     */
    public String readMessage(@NonNull Cursor c) {
        return c.getString(c.getColumnIndex("message"));
    }

    /**
     * Runs only when the version given to the constructor is higher than the stored one. Both
     * tables are dropped, so stored newsletters and their read flags are lost, and onCreate then
     * rebuilds the tables and reseeds the tutors.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sdb, int oldv, int newv) {
        sdb.execSQL("DROP TABLE IF EXISTS tutors");
        sdb.execSQL("DROP TABLE IF EXISTS newsletters");
        onCreate(sdb);
    }
}
