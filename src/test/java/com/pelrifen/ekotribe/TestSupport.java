package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * What the tests share: a fresh process state, the backend stand-in behind the JVM proxy, the
 * main looper run until something happens, and the app's message dialogs read back.
 */
final class TestSupport {
    static final String MESSAGE_DIALOG = "com.pelrifen.ekotribe.dialog_message";

    private TestSupport() {
    }

    /** A new Robolectric application, so the process-wide singletons start again too. */
    static void resetProcess() throws Exception {
        String[][] singletons = {{"UserSession", "instance"}, {"EkoTribeDatabase", "instance"}, {"Ekotribe", "requestQueue"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName("com.pelrifen.ekotribe." + singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            if (field.get(null) instanceof RequestQueue) ((RequestQueue) field.get(null)).stop();
            if (field.get(null) instanceof SQLiteOpenHelper) ((SQLiteOpenHelper) field.get(null)).close();
            field.set(null, null);
        }
    }

    static BackendServer startBackend(File videos) throws Exception {
        BackendServer backend = new BackendServer(0, videos);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        return backend;
    }

    /** An active account on the backend, made as the app and the activation link make it. */
    static void createAccount(BackendServer backend, String email, String token) throws Exception {
        String base = "http://127.0.0.1:" + backend.getPort();
        HttpURLConnection register = (HttpURLConnection) new URL(base + "/app/devices/register").openConnection();
        register.setDoOutput(true);
        register.getOutputStream().write(("email=" + email + "&password=x&token=" + token).getBytes("UTF-8"));
        assertEquals(200, register.getResponseCode());
        assertEquals(200, ((HttpURLConnection) new URL(base + "/app/devices/activate?email=" + email).openConnection()).getResponseCode());
    }

    static void logIn(String email, String token) {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setEmail(email).setToken(token).setLogged(true);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < deadline);
    }

    /** The items of a list or spinner, comma separated. */
    static String items(AdapterView<?> view) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            items.append(i > 0 ? "," : "").append(view.getItemAtPosition(i));
        }
        return items.toString();
    }

    static MessageDialog dialog(Activity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (MessageDialog) activity.getFragmentManager().findFragmentByTag(tag);
    }

    static String dialogMessage(Activity activity, String tag) {
        MessageDialog dialog = dialog(activity, tag);
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.message_view)).getText().toString();
    }

    static void press(Activity activity, String tag, int buttonId) {
        dialog(activity, tag).getView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
