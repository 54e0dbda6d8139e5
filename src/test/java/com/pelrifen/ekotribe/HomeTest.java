/*
 * Robolectric tests of the splash and Home. They cover the splash delay, tiles that open at once,
 * tiles that first ask for login through UserActivity and open on RESULT_OK, the
 * inactive-registration message, the user view and logout, and pressing back twice to leave. Each
 * test starts from reset process state and a newly built Home.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void splashOpensHomeAfterItsDelayAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the looper moves forward, so the start is delayed.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Moving the looper 350 ms forward lets the splash's posted start run.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openTilesStartTheirScreens() {
        int[] tiles = {R.id.tuner_view, R.id.metronome_view, R.id.handbook_view};
        Class<?>[] screens = {TunerActivity.class, MetronomeActivity.class, HandbookActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // getNextStartedActivity consumes each intent, so the next turn of the loop sees only
            // that tile's intent.
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gatedTilesAskForLoginAndOpenOnceItSucceeds() {
        int[] tiles = {R.id.tutor_view, R.id.video_view, R.id.newsletter_view};
        Class<?>[] screens = {TutorActivity.class, VideoActivity.class, NewsletterActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // A gated tile starts UserActivity for a result; the request is kept so a reply can be
            // sent back to Home.
            ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(UserActivity.class.getName(), request.intent.getComponent().getClassName());

            // Sending RESULT_OK back to Home must make it start the tile's own screen.
            shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gatedTileOpensDirectlyWhenLoggedIn() {
        // With the session already logged in, the gated tile must skip the login screen.
        TestSupport.logIn("mario@example.it", "token");
        home.findViewById(R.id.video_view).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was started, so no login request went out.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void inactiveRegistrationShowsItsMessage() {
        home.findViewById(R.id.tutor_view).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        // Result code 2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0); Home must show a
        // message instead of opening the screen.
        shadowOf(home).receiveResult(login, 2, null);
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertTrue(TestSupport.dialogMessage(home, TestSupport.MESSAGE_DIALOG).startsWith("La tua registrazione non è attiva."));
    }

    @Test
    public void userViewShowsWhenLoggedInAndLogsOut() {
        View userView = home.findViewById(R.id.user_view);
        assertEquals(View.GONE, userView.getVisibility());

        TestSupport.logIn("mario@example.it", "token");
        // Home is built again so that it is created with a logged-in session, and then the user
        // view must be visible.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        userView = home.findViewById(R.id.user_view);
        assertEquals(View.VISIBLE, userView.getVisibility());

        userView.performClick();
        // Confirms the logout dialog by clicking its positive button.
        TestSupport.press(home, "com.pelrifen.ekotribe.dialog_logout", R.id.positive_button);
        assertFalse(UserSession.getInstance(home).isLogged());
        // Logging out hides the user view at once, without building Home again.
        assertEquals(View.GONE, userView.getVisibility());
    }

    @Test
    public void firstBackOnlyWarnsAndSecondExits() {
        // The first back press only shows a toast; the second within the window finishes Home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Premere nuovamente per uscire", ShadowToast.getTextOfLatestToast());

        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
