/*
 * A tuner screen that pairs a tuning spinner and six note views with an audio patch run through
 * PdService and PdBase. onCreate builds the views, selecting STANDARD and its first note, then
 * binds to PdService. pdService starts null and is never assigned in this class, yet initAudio,
 * startAudio, stopAudio and openPatch all dereference it, so it must be set before they run.
 * Clicking a note selects it, recenters the tuner view and sends the note value to the patch
 * followed by a "trigger" bang. Pitch messages from the patch arrive through a dispatcher listener
 * registered in initPureData.
 */
package com.pelrifen.ekotribe;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Spinner;

import java.io.File;
import java.io.IOException;

import org.jalvotec.android.io.AudioParameters;
import org.jalvotec.android.service.PdService;
import org.jalvotec.android.utils.PdUiDispatcher;
import org.jalvotec.core.PdBase;
import org.jalvotec.core.utils.IoUtils;

public class TunerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tuningNames lists the spinner labels in this same order.
     */
    static final Tuning[] TUNINGS = new Tuning[]{
            Tuning.STANDARD,
            Tuning.HALF_STEP_DOWN,
            Tuning.FULL_STEP_DOWN,
            Tuning.OPEN_C,
            Tuning.OPEN_D,
            Tuning.OPEN_D_MINOR,
            Tuning.DROP_D,
            Tuning.MODAL_D,
            Tuning.OPEN_G,
            Tuning.MODAL_G,
            Tuning.OPEN_G_MINOR,
            Tuning.OPEN_A,
            Tuning.BALALAIKA,
            Tuning.CITTERN_ONE,
            Tuning.CITTERN_TWO,
            Tuning.DOBRO,
            Tuning.LEFTY,
            Tuning.OVERTONE,
            Tuning.PENTATONIC,
            Tuning.MINOR_THIRD};
    private final ServiceConnection serviceConnection = new TunerServiceConnection(this);
    /**
     * Read once in setupViews: while true, the note views are disabled and get no click listener,
     * so onClick is not reached from them.
     */
    boolean chordsDisabled = true;
    boolean tunerMode = false;
    /**
     * -1 means no selection; set by selectChord and reapplied on resume.
     */
    int selectedChord = -1;
    Tuning currentTuning = null;
    TunerView tunerView = null;
    PdService pdService = null;
    private final ChordView[] chordViews = new ChordView[6];
    private CallStateMonitor callMonitor;
    /**
     * Selects exactly one view; an index outside 0..5 deselects all six and leaves selectedChord
     * unchanged.
     */
    void selectChord(int index) {
        for (int i = 0; i < this.chordViews.length; i++) {
            if (i == index) {
                this.chordViews[i].setSelected(true);
                this.selectedChord = i;
            } else {
                this.chordViews[i].setSelected(false);
            }
        }
    }
    void updatePitch(@NonNull NamedValue note) {
        this.tunerView.setCenterPitch(note.getValue());
    }
    /**
     * Resets to the first note: selects view 0, centers the tuner on note 0 and relabels all six
     * views, so chordViews must already be filled.
     */
    void selectTuning(@NonNull Tuning tuning) {
        this.currentTuning = tuning;
        selectChord(0);
        updatePitch(this.currentTuning.getNote(0));
        updateChordLabels();
    }
    private void sendNote(@NonNull NamedValue noteInfo) {
        // The value goes to "midinote" before the "trigger" bang is sent.
        PdBase.sendFloat("midinote", noteInfo.getValue());
        PdBase.sendBang("trigger");
    }
    @NonNull
    private String[] tuningNames() {
        String[] names = new String[TUNINGS.length];
        for (int i = 0; i < TUNINGS.length; i++) {
            names[i] = TUNINGS[i].getName();
        }
        return names;
    }
    /**
     * Reads notes 0 to 5, so each tuning must supply at least six.
     */
    private void updateChordLabels() {
        for (int i = 0; i < this.chordViews.length; i++) {
            this.chordViews[i].setText(this.currentTuning.getNote(i).getName());
        }
    }
    /**
     * Reapplies the stored selection to the views; does nothing while the value is -1.
     */
    private void reselectChord() {
        if (this.selectedChord != -1) {
            selectChord(this.selectedChord);
        }
    }
    /**
     * The views must exist before selectTuning(STANDARD), which writes to them.
     */
    private void setupViews() {
        Spinner spinner = ViewUtils.findView(this, R.id.spinner);
        spinner.setAdapter(new StringSpinnerAdapter(this, tuningNames()));
        spinner.setOnItemSelectedListener(new TunerSpinnerListener(this));
        this.tunerView = ViewUtils.findView(this, R.id.tuner_view);
        int[] viewIds = new int[]{R.id.chord_view_1,
                R.id.chord_view_2,
                R.id.chord_view_3,
                R.id.chord_view_4,
                R.id.chord_view_5,
                R.id.chord_view_6};
        for (int i = 0; i < this.chordViews.length; i++) {
            this.chordViews[i] = ViewUtils.findView(this, viewIds[i]);
            if (this.chordsDisabled) {
                this.chordViews[i].setEnabled(false);
            } else {
                this.chordViews[i].setEnabled(true);
                this.chordViews[i].setOnClickListener(this);
            }
        }
        selectTuning(Tuning.STANDARD);
    }
    final void initPureData() throws IOException {
        // Audio is set up and started before the receiver is installed and the "pitch" listener
        // added; an IOException from initAudio skips the rest.
        initAudio();
        startAudio();
        PdUiDispatcher dispatcher = new PdUiDispatcher();
        PdBase.setReceiver(dispatcher);
        dispatcher.addListener("pitch", new PitchListener(this));
    }
    private void setupCallMonitor() {
        this.callMonitor = new TunerStateListener(this, this);
    }
    private void initAudio() throws IOException {
        // AudioParameters.init must run before suggestSampleRate is asked for the rate.
        AudioParameters.init(this);
        this.pdService.initAudio(AudioParameters.suggestSampleRate(), 1, 2, 500.0f);
    }
    final void startAudio() {
        // Skipped when audio is already running; the intent leads back to this activity and goes
        // to the service with the launcher icon and app name.
        if (!this.pdService.isRunning()) {
            Intent intent = new Intent(this, TunerActivity.class);
            String title = getResources().getString(R.string.app_name);
            this.pdService.startAudio(intent, R.mipmap.ic_launcher, title, String.format("Clicca per ritornare a %s.", title));
        }
    }
    final void stopAudio() {
        if (this.pdService.isRunning()) {
            this.pdService.stopAudio();
        }
    }
    final void openPatch() throws IOException {
        File dir = getFilesDir();
        // Extracts the raw "tuner" zip into the files directory, then opens tuner.pd from there,
        // so the zip must contain that file.
        IoUtils.extractZipResource(getResources().openRawResource(R.raw.tuner), dir, true);
        File patchFile = new File(dir, "tuner.pd");
        PdBase.openPatch(patchFile.getAbsolutePath());
    }
    @Override
    public void onClick(View v) {
        // Matches the clicked id against the six note views; a match selects it, recenters the
        // tuner and sends that note to the patch.
        int i = v.getId();
        for (int j = 0; j < this.chordViews.length; j++) {
            if (i == this.chordViews[j].getId()) {
                selectChord(j);
                NamedValue selectedNote = this.currentTuning.getNote(j);
                updatePitch(selectedNote);
                sendNote(selectedNote);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuner_activity);
        setupViews();
        setupCallMonitor();
        // BIND_AUTO_CREATE creates the service if needed, and the connection receives it
        // asynchronously once it is bound.
        bindService(new Intent(this, PdService.class), this.serviceConnection, BIND_AUTO_CREATE);
    }
    @Override
    protected void onDestroy() {
        // Mirrors onCreate: releases the call monitor and unbinds the connection bound there.
        this.callMonitor.release();
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the note selection to the views on every resume.
        reselectChord();
    }
}
