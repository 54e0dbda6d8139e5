/*
 * Robolectric tests for the newsletter. A GCM push is delivered the way the platform delivers it,
 * and the tests check that it is stored as unread and raises a notification. The inbox is then
 * opened from Home over rows already in the database, with an unread count in its header. Tapping
 * a row marks it read, and checked rows are deleted or the inbox cleared only after a confirmation
 * dialog. Each test starts from a reset process, and the private helpers share the Robolectric
 * application.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Drops the session, database and request-queue singletons, so no rows or login from an
        // earlier test change counts such as "inbox ( 2 )".
        TestSupport.resetProcess();
    }

    /** A GCM push as the platform delivers it: the broadcast, then the service it starts. */
    private void push(Intent message) throws Exception {
        // Giving the intent the GCM receive action sends it to whatever receiver the app declares
        // for that action; idling the main looper lets that receiver run.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the receiver started nothing, so the next line would fail with a
        // NullPointerException rather than an assertion.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the same
        // intent and drives onCreate and then onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1);
        // The service completes the wakeful intent once it has handled the message.
        TestSupport.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * Inserts each message straight into the database, logs in, then opens the inbox through
     * Home's newsletter tile. It waits until the list holds one row per message; after ten seconds
     * it returns anyway and the caller's assertions fail.
     */
    private NewsletterActivity openInbox(String... messages) throws Exception {
        for (String message : messages) {
            EkoTribeDatabase.getInstance(app).insertNewsletter(new NewsMessage(message));
        }
        // The session is filled before Home is built; TestSupport.next then asserts that the tap
        // started NewsletterActivity.
        TestSupport.logIn("mario@example.it", "token");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.newsletter_view).performClick();
        NewsletterActivity inbox = TestSupport.next(home, NewsletterActivity.class);
        ListView list = inbox.findViewById(R.id.list_view);
        // The rows appear only after the main looper runs, so the count is polled rather than read
        // once.
        TestSupport.idleUntil(() -> list.getCount() == messages.length);
        return inbox;
    }

    private static String header(NewsletterActivity inbox) {
        return ((TextView) inbox.findViewById(R.id.inbox_view)).getText().toString();
    }

    /**
     * Asks the adapter for a new row view with no recycled view, so the row shows the adapter's
     * current data even though Robolectric lays nothing out.
     */
    private static View row(NewsletterActivity inbox, int position) {
        ListView list = inbox.findViewById(R.id.list_view);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void pushMessageIsStoredUnreadAndNotified() throws Exception {
        push(new Intent().putExtra("message", "Concerto sabato alle 21"));
        // A push with a message extra yields exactly one unread row.
        assertEquals(1, EkoTribeDatabase.getInstance(app).countUnread());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if none was posted, get(0) throws.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ekotribe", notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent behind the notification's content intent names NewsletterActivity, so
        // tapping the notification opens the inbox.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsletterActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void pushWithoutMessageStoresNothing() throws Exception {
        // The intent carries only a "from" extra and no "message" extra, so nothing is stored and
        // no notification is posted.
        push(new Intent().putExtra("from", "482905761034"));
        assertEquals(0, EkoTribeDatabase.getInstance(app).queryNewsletters().getCount());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingARowMarksItRead() throws Exception {
        NewsletterActivity inbox = openInbox("Primo", "Secondo");
        assertEquals("inbox ( 2 )", header(inbox));
        assertEquals("mario@example.it", ((TextView) inbox.findViewById(R.id.email_view)).getText().toString());
        // An unread row shows the title "Notizia"; after it is read the same row shows "Evento".
        assertEquals("Notizia", ((TextView) row(inbox, 0).findViewById(R.id.title_view)).getText().toString());

        ListView list = inbox.findViewById(R.id.list_view);
        // The click passes no row view, only the position and the adapter's id for row 0.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        // Marking a row read goes through the main looper, so the test waits for the header to
        // drop from 2 to 1 before asserting.
        TestSupport.idleUntil(() -> header(inbox).equals("inbox ( 1 )"));
        assertEquals("inbox ( 1 )", header(inbox));
        View read = row(inbox, 0);
        assertEquals("Evento", ((TextView) read.findViewById(R.id.title_view)).getText().toString());
        ImageView icon = read.findViewById(R.id.icon_view);
        // The read row's icon must have been created from the ic_news_readed drawable.
        assertEquals(R.drawable.ic_news_readed, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectedRowsAreDeletedAfterConfirming() throws Exception {
        NewsletterActivity inbox = openInbox("Primo", "Secondo", "Terzo");
        ListView list = inbox.findViewById(R.id.list_view);
        // Checking rows 0 and 2 ("Primo" and "Terzo") leaves "Secondo", which becomes the only
        // row, at position 0.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        // While rows are checked, the activity hides its title bar.
        assertEquals(View.GONE, inbox.findViewById(R.id.title_bar).getVisibility());

        // Calls the action-mode menu handler directly, with no mode and an item that carries only
        // the delete id.
        inbox.onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
        // Nothing is deleted until the positive button of the dialog tagged dialog_delete is
        // pressed.
        TestSupport.press(inbox, "com.pelrifen.ekotribe.dialog_delete", R.id.positive_button);
        TestSupport.idleUntil(() -> list.getCount() == 1);
        assertEquals("Secondo", ((TextView) row(inbox, 0).findViewById(R.id.message_view)).getText().toString());
    }

    @Test
    public void clearEmptiesTheInboxAfterConfirming() throws Exception {
        NewsletterActivity inbox = openInbox("Primo", "Secondo");
        // Clear works on the whole inbox, so no rows need to be checked first.
        inbox.onActionItemClicked(null, new RoboMenuItem(R.id.menu_clear));
        TestSupport.press(inbox, "com.pelrifen.ekotribe.dialog_clear", R.id.positive_button);
        ListView list = inbox.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> list.getCount() == 0);
        // With no rows left, the empty view is shown and the header count reads 0.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_view).getVisibility());
        assertEquals("inbox ( 0 )", header(inbox));
    }
}
