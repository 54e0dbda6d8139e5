/*
 * Robolectric tests for the tuner screen. setUp builds a PdService and registers its binder, so
 * the tuner's bindService call reaches that same instance. The tests check that opening the tuner
 * writes tuner.pd and starts the service. They also check that the tuning spinner relabels the six
 * chord views and that a pitch sent to Pd selects a string and moves the tuner view. Further tests
 * cover calls stopping and restarting audio, a missing microphone permission closing the screen,
 * and the MIDI adapter forwarding events to Pd.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;

import com.ralvarex.events.MidiEventListener;

import org.jalvotec.android.midi.MidiToPdAdapter;
import org.jalvotec.android.service.PdService;
import org.jalvotec.core.PdBase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The service instance created in setUp, which every test inspects for isRunning.
     */
    private PdService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        // The host's part of binding: the service that bindService reaches.
        Intent intent = new Intent(app, PdService.class);
        // Creating the service is not enough: Robolectric only answers bindService for a component
        // once setComponentNameAndServiceForBindService maps it to a binder.
        service = Robolectric.buildService(PdService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PdService.class), service.onBind(intent));
    }

    /**
     * No login is set up, and TestSupport.next asserts that the tuner tile still opens
     * TunerActivity directly. The looper is idled once so that queued work, such as the service
     * connection, is delivered.
     */
    private TunerActivity openTuner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tuner_view).performClick();
        TunerActivity tuner = TestSupport.next(home, TunerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return tuner;
    }

    /**
     * centerPitch is private in TunerView, so it is read through reflection.
     */
    private static float centerPitch(TunerView view) throws Exception {
        Field field = TunerView.class.getDeclaredField("centerPitch");
        field.setAccessible(true);
        return field.getFloat(view);
    }

    /**
     * Joins the texts of the six chord views with single spaces, for example "E A D G B E" for the
     * first tuning.
     */
    private static String labels(TunerActivity tuner) {
        int[] ids = {R.id.chord_view_1, R.id.chord_view_2, R.id.chord_view_3, R.id.chord_view_4, R.id.chord_view_5, R.id.chord_view_6};
        StringBuilder labels = new StringBuilder();
        for (int id : ids) {
            labels.append(labels.length() > 0 ? " " : "").append(((ChordView) tuner.findViewById(id)).getText());
        }
        return labels.toString();
    }

    @Test
    public void tunerOpensThePatchFollowsTuningsAndPitches() throws Exception {
        // Without this grant the tuner shows the microphone error and closes, as
        // microphoneFailureTellsTheUserAndCloses checks.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TunerActivity tuner = openTuner();
        assertTrue(new File(tuner.getFilesDir(), "tuner.pd").isFile());
        assertTrue(service.isRunning());
        assertEquals("E A D G B E", labels(tuner));

        ((Spinner) tuner.findViewById(R.id.spinner)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting spinner position 4 relabels the strings "D A D F# A D" and sets the view's
        // center pitch to 38.
        assertEquals("D A D F# A D", labels(tuner));
        assertEquals(38f, centerPitch(tuner.tunerView), 0f);

        // Sends 45.2 to the Pd receiver named "pitch". After the looper runs, the second string
        // (index 1) is selected, the first is not, and the view centres on 45.
        PdBase.sendFloat("pitch", 45.2f);
        // Advances the main looper clock by one second, so the view's animated pitch has reached
        // 45.2 by the time it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, tuner.selectedChord);
        assertTrue(((ChordView) tuner.findViewById(R.id.chord_view_2)).isSelected());
        assertFalse(((ChordView) tuner.findViewById(R.id.chord_view_1)).isSelected());
        assertEquals(45f, centerPitch(tuner.tunerView), 0f);
        assertEquals(45.2f, tuner.tunerView.animatedPitch, 0.001f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chordViewWithoutRatiosDrawsItsBarAndCircleInside() {
        // Both constructors are checked: the plain one and the one taking an attribute set with no
        // attributes.
        for (ChordView view : new ChordView[]{new ChordView(app), new ChordView(app, Robolectric.buildAttributeSet().build())}) {
            view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 100, 200);
            Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // On a 100 by 200 view, the corner pixel at (5, 5) stays fully transparent while (50,
            // 60), inside the bar and circle, is opaque.
            assertEquals(0, Color.alpha(bitmap.getPixel(5, 5)));
            assertEquals(255, Color.alpha(bitmap.getPixel(50, 60)));
        }
    }

    @Test
    public void callStopsTheAudioAndItsEndStartsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        openTuner();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Setting the call state notifies the registered phone-state listener at once, so the
        // service is already stopped when the next line runs.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isRunning());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isRunning());

        // Runs a second TunerActivity through to destroy. Afterwards the telephony manager's last
        // registered event flags are LISTEN_NONE, so destroy stops listening for phone state.
        Robolectric.buildActivity(TunerActivity.class).setup().pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }

    @Test
    public void microphoneFailureTellsTheUserAndCloses() {
        // RECORD_AUDIO is not granted here, which is what produces the microphone toast, finish
        // and stopped service.
        TunerActivity tuner = openTuner();
        assertEquals("Sembra che ci siano problemi con il microfono.", ShadowToast.getTextOfLatestToast());
        assertTrue(tuner.isFinishing());
        assertFalse(service.isRunning());
    }

    @Test
    public void midiReachesPdWithNoteOffAsZeroVelocity() {
        List<String> received = new ArrayList<>();
        // A dynamic proxy records each MIDI call as its method name plus its arguments. The
        // ternary yields null whatever add returns.
        PdBase.setMidiReceiver((MidiEventListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MidiEventListener.class},
                (proxy, method, args) -> received.add(method.getName() + Arrays.toString(args)) ? null : null));
        MidiToPdAdapter adapter = new MidiToPdAdapter();
        adapter.onNoteOn(1, 60, 100);
        // A note-off with velocity 64 reaches Pd as a note-on with velocity 0.
        adapter.onNoteOff(1, 60, 64);
        adapter.onControlChange(2, 7, 90);
        adapter.onProgramChange(3, 12);
        adapter.onPitchBend(4, -200);
        adapter.onAftertouch(5, 33);
        adapter.onPolyAftertouch(6, 61, 44);
        // 0xF8 cast to a byte is -8, which is how the call is recorded.
        adapter.onRawByte((byte) 0xF8);
        // Clears the global receiver so later code does not call into this test's list.
        PdBase.setMidiReceiver(null);

        assertEquals(Arrays.asList("onNoteOn[1, 60, 100]", "onNoteOn[1, 60, 0]", "onControlChange[2, 7, 90]",
                "onProgramChange[3, 12]", "onPitchBend[4, -200]", "onAftertouch[5, 33]",
                "onPolyAftertouch[6, 61, 44]", "onRawByte[-8]"), received);
    }
}
