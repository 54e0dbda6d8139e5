/*
 * Robolectric tests for login and registration in UserActivity, against a BackendServer on a free
 * local port that the app reaches through the JVM's HTTP proxy properties. An unknown address
 * first asks for consent to register, and registering saves the credentials and leaves the account
 * inactive until the activation URL is requested. Logging in after activation finishes with
 * RESULT_OK and opens gated Home tiles. Other tests cover a refused password, an empty password,
 * no network, and the Facebook paths driven through LoginManager and GraphRequest.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /**
     * A new backend per test, stopped in tearDown so its port and thread do not outlive the test.
     */
    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        // Port 0 lets the server pick a free port, and startBackend points the proxy properties at
        // it.
        backend = TestSupport.startBackend(new File("."));
        // The signed-in profile and the list of feed posts are static, so they are cleared before
        // each test.
        LoginManager.setSignedInProfile(null, null);
        GraphRequest.getFeedPosts().clear();
        // Home is built after the reset so it starts logged out.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens UserActivity from Home's tutor tile, as a logged-out user does. */
    private UserActivity openFromHome() {
        home.findViewById(R.id.tutor_view).performClick();
        // The tutor tile's intent is used as started; which activity it names is not asserted
        // here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields and taps the user button, without waiting for any network reply.
     */
    private UserActivity submit(String email, String password) {
        UserActivity user = openFromHome();
        ((EditText) user.findViewById(R.id.email_edit)).setText(email);
        ((EditText) user.findViewById(R.id.password_edit)).setText(password);
        user.findViewById(R.id.user_button).performClick();
        return user;
    }

    private UserActivity register(String email, String password) throws Exception {
        UserActivity user = submit(email, password);
        // For an address the server does not know, the consent dialog appears and registration
        // starts only after its positive button is pressed; the activity then finishes.
        TestSupport.press(user, "com.pelrifen.ekotribe.dialog_registration", R.id.positive_button);
        TestSupport.idleUntil(user::isFinishing);
        return user;
    }

    private void activate(String email) throws Exception {
        // Requests the activation URL directly and expects HTTP 200.
        URL link = new URL("http://127.0.0.1:" + backend.getPort() + "/app/devices/activate?email=" + email);
        assertEquals(200, ((HttpURLConnection) link.openConnection()).getResponseCode());
    }

    @Test
    public void registrationStoresTheAccountAndReportsItInactive() throws Exception {
        UserActivity user = register("mario@example.it", "segreta");
        // Registration finishes with result code 2 rather than RESULT_OK, as the account is not
        // active yet.
        assertEquals(2, shadowOf(user).getResultCode());
        UserSession session = UserSession.getInstance(user);
        assertEquals("mario@example.it", session.getEmail());
        assertFalse(session.getToken().isEmpty());

        user = openFromHome();
        // Reopened after registering, the screen offers "Accedi" and prefills the stored e-mail.
        assertEquals("Accedi", ((Button) user.findViewById(R.id.user_button)).getText().toString());
        assertEquals("mario@example.it", ((EditText) user.findViewById(R.id.email_edit)).getText().toString());
    }

    @Test
    public void activatedAccountLogsInAndHomeOpensGatedScreens() throws Exception {
        register("mario@example.it", "segreta");
        activate("mario@example.it");

        UserActivity user = submit("mario@example.it", "segreta");
        TestSupport.idleUntil(user::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        assertTrue(UserSession.getInstance(user).isLogged());

        // Once logged in, the newsletter tile opens NewsletterActivity instead of the login
        // screen.
        home.findViewById(R.id.newsletter_view).performClick();
        assertEquals(NewsletterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsTheServersError() throws Exception {
        // The account is registered but not activated, and a wrong password is submitted.
        register("mario@example.it", "segreta");

        UserActivity user = submit("mario@example.it", "sbagliata");
        TestSupport.idleUntil(() -> TestSupport.dialog(user, TestSupport.MESSAGE_DIALOG) != null);
        // The message comes from the server's reply, and the activity stays open for another try.
        assertEquals("Email o password non validi.", TestSupport.dialogMessage(user, TestSupport.MESSAGE_DIALOG));
        assertFalse(user.isFinishing());
    }

    @Test
    public void goKeyAsksConsentToRegisterAndLogsInWithStoredCredentials() throws Exception {
        UserActivity user = openFromHome();
        ((EditText) user.findViewById(R.id.email_edit)).setText("mario@example.it");
        ((EditText) user.findViewById(R.id.password_edit)).setText("segreta");
        ((EditText) user.findViewById(R.id.password_edit)).onEditorAction(EditorInfo.IME_ACTION_GO);
        // Only the consent dialog's presence is checked; it is never pressed, so this part
        // registers nothing.
        assertNotNull(TestSupport.dialog(user, "com.pelrifen.ekotribe.dialog_registration"));

        register("mario@example.it", "segreta");
        activate("mario@example.it");
        // The new screen prefills the stored e-mail, so only the password is typed before GO.
        UserActivity login = openFromHome();
        ((EditText) login.findViewById(R.id.password_edit)).setText("segreta");
        ((EditText) login.findViewById(R.id.password_edit)).onEditorAction(EditorInfo.IME_ACTION_GO);
        TestSupport.idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void emptyPasswordWarnsAndSendsNothing() {
        UserActivity user = submit("mario@example.it", "");
        assertEquals("Assicurarsi di aver inserito email e password prima di continuare.",
                TestSupport.dialogMessage(user, TestSupport.MESSAGE_DIALOG));
        // An empty field stops the flow before the registration dialog or any progress dialog
        // appears.
        assertNull(user.getFragmentManager().findFragmentByTag("com.pelrifen.ekotribe.dialog_registration"));
        assertNull(user.getFragmentManager().findFragmentByTag("com.pelrifen.ekotribe.dialog_progress"));
    }

    @Test
    public void noNetworkShowsTheError() {
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error is shown before any request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserActivity user = submit("mario@example.it", "segreta");
        assertEquals("Nessuna connessione di rete attiva.", TestSupport.dialogMessage(user, TestSupport.MESSAGE_DIALOG));
    }

    @Test
    public void cancelledFacebookLoginSaysSo() throws Exception {
        // setUp left no signed-in profile, so the Facebook login ends as cancelled.
        UserActivity user = openFromHome();
        user.findViewById(R.id.facebook_login_view).performClick();
        TestSupport.idleUntil(() -> TestSupport.dialog(user, TestSupport.MESSAGE_DIALOG) != null);
        assertEquals("Accesso annullato.", TestSupport.dialogMessage(user, TestSupport.MESSAGE_DIALOG));
    }

    @Test
    public void facebookProfileWithoutEmailShowsTheErrorAndOkCloses() throws Exception {
        // A profile whose e-mail is empty makes the app show a login error.
        LoginManager.setSignedInProfile("Mario Bianchi", "");
        UserActivity user = openFromHome();
        // The user_view section is not shown on this screen.
        assertFalse(user.findViewById(R.id.user_view).isShown());
        user.findViewById(R.id.facebook_login_view).performClick();
        String tag = "com.pelrifen.ekotribe.dialog_fblogin_error";
        TestSupport.idleUntil(() -> TestSupport.dialog(user, tag) != null);
        assertEquals("Non riesco a recuperare la tua email.", TestSupport.dialogMessage(user, tag));

        Button ok = TestSupport.dialog(user, tag).getView().findViewById(R.id.positive_button);
        assertTrue(ok.isShown());
        assertEquals("OK", ok.getText().toString());
        // Pressing the error dialog's OK finishes the activity.
        TestSupport.press(user, tag, R.id.positive_button);
        assertTrue(user.isFinishing());
    }

    @Test
    public void facebookProfileLogsInAndPostsToTheFeed() throws Exception {
        // With a profile that has an e-mail, the login finishes with RESULT_OK and fills the
        // session. It also posts one feed message, which the test waits for along with the finish.
        LoginManager.setSignedInProfile("Mario Bianchi", "mario@example.it");
        UserActivity user = openFromHome();
        user.findViewById(R.id.facebook_login_view).performClick();
        TestSupport.idleUntil(() -> user.isFinishing() && !GraphRequest.getFeedPosts().isEmpty());

        assertEquals(Activity.RESULT_OK, shadowOf(user).getResultCode());
        UserSession session = UserSession.getInstance(user);
        assertEquals("mario@example.it", session.getEmail());
        assertTrue(session.isLogged());
        assertEquals("A Mario Bianchi piace Ekotribe.", GraphRequest.getFeedPosts().get(0).getString("message"));
    }
}
