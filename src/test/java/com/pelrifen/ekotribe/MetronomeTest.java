/*
 * Robolectric tests of the metronome screen: tempo starts at 60 and stays within 60 to 200, start
 * and stop of playback with beat numbers 1 to 4, beats per bar set from the spinner, stopping on
 * an incoming call, and cleanup on rotation and on leaving. Playback runs off the main thread, so
 * tests poll with TestSupport.idleUntil, and tearDown stops twice and then releases the player.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    private MetronomeActivity metronome;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.metronome_view).performClick();
        metronome = TestSupport.next(home, MetronomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops any playback, also one whose task starts late, so no loop outlives the test. */
    @After
    public void tearDown() throws Exception {
        metronome.stopMetronome();
        Thread.sleep(100);
        metronome.stopMetronome();
        // Releases the player only after both stops, so no loop is still using it.
        metronome.metronome.release();
    }

    private String text(int id) {
        return ((TextView) metronome.findViewById(id)).getText().toString();
    }

    private String startLabel() {
        return ((CircleTextView) metronome.findViewById(R.id.start_view)).getText();
    }

    private void click(int id) {
        metronome.findViewById(id).performClick();
        // Drains the main looper so the click's posted updates reach the views before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tempoStartsAt60AndStaysWithin60To200() throws Exception {
        assertEquals("60 bpm", text(R.id.bpm_view));
        assertEquals(4, metronome.beatsPerBar);
        // At 60 the minus button keeps the tempo at 60, and plus steps it by 1 to 61.
        click(R.id.minus_view);
        assertEquals("60 bpm", text(R.id.bpm_view));
        click(R.id.plus_view);
        assertEquals("61 bpm", text(R.id.bpm_view));

        // The preset jumps to 200; plus then keeps it at 200, and minus steps it down to 199.
        click(R.id.bpm200_view);
        assertEquals("200 bpm", text(R.id.bpm_view));
        click(R.id.plus_view);
        assertEquals("200 bpm", text(R.id.bpm_view));
        click(R.id.minus_view);
        assertEquals("199 bpm", text(R.id.bpm_view));
    }

    @Test
    public void startPlaysAccentedBarsAndStops() throws Exception {
        click(R.id.start_view);
        // The label changes only once playback is running, so the test polls for it instead of
        // reading it at once.
        TestSupport.idleUntil(() -> startLabel().equals("STOP"));
        assertTrue(metronome.metronome.isPlaying());

        Set<String> beats = new TreeSet<>();
        // add returns false for a repeated beat, so because of && the size is checked only when a
        // new beat appears; the TreeSet sorts them, so its text is "[1, 2, 3, 4]".
        TestSupport.idleUntil(() -> beats.add(text(R.id.beat_view)) && beats.size() == 4);
        assertEquals("[1, 2, 3, 4]", beats.toString());

        click(R.id.start_view);
        assertFalse(metronome.metronome.isPlaying());
        assertEquals("START", startLabel());
    }

    @Test
    public void beatsPerBarFollowTheSpinner() throws Exception {
        Spinner spinner = metronome.findViewById(R.id.spinner);
        spinner.setSelection(2);
        // The selection callback is posted, so the looper is drained before beatsPerBar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 CLIC PER BATTUTA", spinner.getSelectedItem());
        assertEquals(3, metronome.beatsPerBar);
    }

    @Test
    public void incomingCallStopsTheMetronome() throws Exception {
        click(R.id.start_view);
        TestSupport.idleUntil(metronome::isPlaying);
        TelephonyManager telephony = (TelephonyManager) metronome.getSystemService(Context.TELEPHONY_SERVICE);
        // No idle follows, so the ringing state must stop playback as soon as the call state is
        // set.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(metronome.isPlaying());
    }

    @Test
    public void rotationStopsTheOldClicksAndLeavingStopsListeningForCalls() throws Exception {
        // A second activity with its own controller, so it can be recreated and destroyed without
        // touching the one from setUp.
        ActivityController<MetronomeActivity> controller = Robolectric.buildActivity(MetronomeActivity.class).setup();
        MetronomeActivity rotated = controller.get();
        rotated.findViewById(R.id.start_view).performClick();
        TestSupport.idleUntil(rotated::isPlaying);
        // recreate destroys the old instance, which must stop its clicks rather than keep playing.
        controller.recreate();
        assertFalse(rotated.isPlaying());

        // The controller now holds the recreated instance, and this takes it through to destroy.
        controller.pause().stop().destroy();
        TelephonyManager telephony = (TelephonyManager) metronome.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE means the call listener was unregistered when the activity was destroyed.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }
}
