/*
 * Robolectric tests for the tutor screens, run with a logged-in session. The list opens sorted by
 * surname and, once a location fix arrives, re-sorts by distance and maps the user plus the five
 * nearest tutors. The details screen is built straight from a tutor id. Its tests check calling,
 * which needs CALL_PHONE and a confirmation, and adding to contacts through a small contacts
 * provider registered under the contacts authority. They also cover e-mail through a chooser and a
 * credits web page that hands outside links to a VIEW intent.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TutorTest {
    /**
     * Intent extra key under which TutorDetailsActivity receives the tutor id.
     */
    private static final String DETAILS = "com.pelrifen.ekotribe.tutor_id";

    /** The device's contacts, as far as the app reads and writes them. */
    public static class Contacts extends ContentProvider {
        private final Map<Long, String> names = new HashMap<>();
        private final Map<String, Long> phones = new HashMap<>();
        /**
         * Last raw contact id handed out; the first insert into RawContacts gets 1.
         */
        private long rawContacts;

        /**
         * Removes every non-digit, so "011 7654321 " becomes "0117654321" and stored and looked-up
         * numbers match whatever their spacing.
         */
        private static String digits(String phone) {
            return phone.replaceAll("[^0-9]", "");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Long id = phones.get(digits(uri.getLastPathSegment()));
            // With no match the cursor is empty rather than null.
            if (id != null) cursor.addRow(new Object[]{names.get(id)});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A RawContacts insert only allocates the next id; the name and phone arrive later as
            // Data rows that carry that id.
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) return Uri.withAppendedPath(uri, String.valueOf(++rawContacts));
            // Every non-RawContacts insert must carry RAW_CONTACT_ID, otherwise unboxing the
            // missing value throws a NullPointerException.
            long id = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
            String type = values.getAsString(ContactsContract.Data.MIMETYPE);
            if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                names.put(id, values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                // A second insert with the same digits replaces the earlier mapping.
                phones.put(digits(values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER)), id);
            }
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        // Logged in before any test, so Home's tutor tile opens TutorActivity; logged out, the
        // same tile opens UserActivity, as UserActivityTest shows.
        TestSupport.logIn("mario@example.it", "token");
    }

    private TutorActivity openTutors() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tutor_view).performClick();
        TutorActivity tutors = TestSupport.next(home, TutorActivity.class);
        // One idle delivers what the activity posted while starting, such as the filled list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return tutors;
    }

    /**
     * The list's items are Tutor objects, so their surnames are joined with commas in list order.
     */
    private static String surnames(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(((Tutor) list.getItemAtPosition(i)).getLastName());
        }
        return names.toString();
    }

    private TutorDetailsActivity openDetails(long tutorId) {
        return Robolectric.buildActivity(TutorDetailsActivity.class, new Intent().putExtra(DETAILS, tutorId)).setup().get();
    }

    @Test
    public void listOpensSortedBySurname() throws Exception {
        ListView list = openTutors().findViewById(R.id.list_view);
        assertEquals("Bianchi,Colombo,Esposito,Ferrari,Romano,Rossi,Verdi", surnames(list));
        TextView distance = list.getAdapter().getView(0, null, list).findViewById(R.id.distance_view);
        // With no fix the distance field is left empty.
        assertEquals("", distance.getText().toString());
    }

    @Test
    public void locationFixSortsByDistanceAndMapsTheFiveNearest() throws Exception {
        // Both the permission and a fix with a current time are in place before the activity
        // opens, so the fix is available as soon as it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.1900);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        TutorActivity tutors = openTutors();
        // The map arrives after the activity opens, so the test waits until it is non-null.
        TestSupport.idleUntil(() -> tutors.map != null);
        ListView list = tutors.findViewById(R.id.list_view);
        assertEquals("Rossi,Colombo,Bianchi,Ferrari,Romano,Verdi,Esposito", surnames(list));
        // The nearest tutor is under a kilometre away, shown as three digits and " m"; farther
        // ones are shown in whole kilometres, such as "118 Km".
        assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.distance_view)).getText().toString().matches("\\d{3} m"));
        assertEquals("118 Km", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.distance_view)).getText().toString());

        List<MarkerOptions> markers = tutors.map.getMarkers();
        // Six markers: the user's position first, titled "Sono qui!", then the five nearest tutors
        // in distance order, each with a snippet giving its straight-line distance.
        assertEquals(6, markers.size());
        assertEquals("Sono qui!", markers.get(0).getTitle());
        assertEquals("Marco Rossi", markers.get(1).getTitle());
        assertTrue(markers.get(1).getSnippet().matches("Si trova a circa \\d{3} m di distanza in linea retta."));
        assertEquals("Si trova a circa 118 Km di distanza in linea retta.", markers.get(2).getSnippet());
        assertEquals("Sara Romano", markers.get(5).getTitle());
        // The camera is centred on the fix's latitude.
        assertEquals(45.4642, tutors.map.getCamera().target.latitude, 1e-9);
    }

    /**
     * Here the fix is simulated only after the activity is open, so it has to arrive through
     * location updates for the nearest-tutor markers to appear.
     */
    @Test
    public void laterFixFromUpdatesMapsTheNearest() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TutorActivity tutors = openTutors();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45.4642);
        here.setLongitude(9.1900);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        TestSupport.idleUntil(() -> tutors.map != null);
        assertEquals(6, tutors.map.getMarkers().size());
        assertEquals("Marco Rossi", tutors.map.getMarkers().get(1).getTitle());
    }

    @Test
    public void nextViewOpensTheTutorsDetails() throws Exception {
        TutorActivity tutors = openTutors();
        ListView list = tutors.findViewById(R.id.list_view);
        // Row 0 is the first tutor by surname; its next_view starts TutorDetailsActivity for that
        // tutor.
        list.getAdapter().getView(0, null, list).findViewById(R.id.next_view).performClick();

        TutorDetailsActivity details = TestSupport.next(tutors, TutorDetailsActivity.class);
        assertEquals("Giulia Bianchi", ((TextView) details.findViewById(R.id.name_view)).getText().toString());
        assertEquals("Corso Vittorio Emanuele II 45, Torino (TO)", ((TextView) details.findViewById(R.id.address_view)).getText().toString());
        assertEquals("011 7654321 - dopo le 18", ((TextView) details.findViewById(R.id.phone_view)).getText().toString());
        assertEquals("giulia.bianchi@example.it", ((TextView) details.findViewById(R.id.email_view)).getText().toString());
    }

    @Test
    public void callNeedsThePermissionAndDialsTheNumber() {
        TutorDetailsActivity details = openDetails(2);
        details.findViewById(R.id.call_button).performClick();
        // The confirmation dialog appears first either way; the permission is checked only after
        // the positive button is pressed.
        TestSupport.press(details, "com.pelrifen.ekotribe.dialog_call", R.id.positive_button);
        assertEquals("Non possiedi i permessi necessari per effettuare la chiamata.", TestSupport.dialogMessage(details, TestSupport.MESSAGE_DIALOG));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.call_button).performClick();
        TestSupport.press(details, "com.pelrifen.ekotribe.dialog_call", R.id.positive_button);
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the part of the shown phone line before the dash, trailing space
        // included, so the note after it is not dialled.
        assertEquals("011 7654321 ", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void addToContactsAddsOnceThenNamesTheExistingContact() {
        // Registers the test provider under the contacts authority, so the app's inserts and
        // lookups go to it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        TutorDetailsActivity details = openDetails(2);
        details.findViewById(R.id.add_button).performClick();
        TestSupport.press(details, "com.pelrifen.ekotribe.dialog_add", R.id.positive_button);
        assertEquals("Il maestro è stato aggiunto in rubrica.", TestSupport.dialogMessage(details, TestSupport.MESSAGE_DIALOG));

        details.findViewById(R.id.add_button).performClick();
        TestSupport.press(details, "com.pelrifen.ekotribe.dialog_add", R.id.positive_button);
        // The second add finds the number by its digits and reports the name already stored
        // instead of inserting again.
        assertEquals("Il maestro è già presente in rubrica (con il nominativo di Giulia Bianchi).",
                TestSupport.dialogMessage(details, TestSupport.MESSAGE_DIALOG));
    }

    @Test
    public void sendEmailOpensTheChooserOrSaysThereIsNoAddress() {
        TutorDetailsActivity details = openDetails(2);
        details.findViewById(R.id.send_email_button).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual e-mail intent, whose data holds the tutor's address.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("giulia.bianchi@example.it", email.getData().getSchemeSpecificPart());

        // Tutor 3 has no e-mail address, so the button shows a message dialog and starts no
        // chooser.
        TutorDetailsActivity noEmail = openDetails(3);
        noEmail.findViewById(R.id.send_email_button).performClick();
        assertEquals("Al maestro non è associato alcun indirizzo email.", TestSupport.dialogMessage(noEmail, TestSupport.MESSAGE_DIALOG));
    }

    @Test
    public void moreOpensTheCreditsPageAndOutsideLinksLeaveIt() throws Exception {
        TutorDetailsActivity details = openDetails(1);
        details.findViewById(R.id.read_more_link).performClick();
        TutorCreditsActivity credits = TestSupport.next(details, TutorCreditsActivity.class);

        WebView webView = credits.findViewById(R.id.web_view);
        // The credits page is a bundled HTML asset chosen per tutor.
        assertEquals("file:///android_asset/tutors/rossi.html", shadowOf(webView).getLastLoadedUrl());

        // Returning true means the web view does not load the link itself; the activity starts an
        // ACTION_VIEW intent for it instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.marcorossi.example/"));
        Intent link = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.marcorossi.example/", link.getDataString());
    }
}
