/*
 * Runs a metronome screen. onCreate builds a MetronomeEngine with beatsPerBar, registers a state
 * listener and a beat listener that each hold this activity, then wires the start/stop, tempo
 * step, preset tempo and beats-per-bar controls. The tempo text in bpmView is the only record of
 * the current tempo, and currentBpm parses it back from there. A preset tap stops playback, shows
 * the new tempo and starts a PlaybackTask on the thread pool, at most once per 500 ms of changes.
 * The engine is stopped and released only when pausing to finish or for a configuration change.
 */
package com.pelrifen.ekotribe;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

public class MetronomeActivity extends BaseActivity {
    private TextView beatView;
    private TextView bpmView;
    MetronomeEngine metronome;
    private CircleTextView startView;
    /**
     * Passed to the engine when it is created and used for the spinner's first selection: position
     * = beatsPerBar - 1, so 4 selects index 3, "4 CLIC PER BATTUTA".
     */
    int beatsPerBar = 4;
    /**
     * Time in ms of the last preset tempo change; starting at 0 lets the first tap always pass the
     * 500 ms check.
     */
    long lastTapTime = 0;
    private CallStateMonitor callMonitor;
    /**
     * Removes every "bpm" from the view's text and trims before parsing, so text "120 bpm" gives
     * 120; a null view gives 60, and text that is not an integer after stripping throws
     * NumberFormatException.
     */
    private int readBpm(TextView bpmTextView) {
        return bpmTextView != null ? Integer
                .parseInt(
                        bpmTextView
                                .getText()
                                .toString()
                                .replace("bpm", "")
                                .trim())
                : 60;
    }
    /**
     * Uses AsyncTask's thread pool instead of the default serial executor, so the task does not
     * queue behind other AsyncTasks; before initMetronome has set the engine nothing is sent.
     */
    void sendBpmTask(int bpm) {
        if (this.metronome != null) {
            new PlaybackTask(this)
                    .executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            new Integer[]{bpm});
        }
    }
    /**
     * The view's own label supplies the tempo; tapping the tempo already shown does nothing,
     * otherwise playback stops and the display changes before the task is considered.
     */
    void handleTap(View presetView) {
        TextView bpmTextView = (TextView) presetView;

        int newBpm = readBpm(bpmTextView);
        if (newBpm != currentBpm()) {
            if (isPlaying()) {
                stopMetronome();
            }
            showBpm(newBpm);
            // Skip the task when the tempo changes again within 500 ms
            if (this.lastTapTime + 500 < System.currentTimeMillis()) {
                sendBpmTask(newBpm);
            }
            // Stamped on every accepted change, sent or skipped: with lastTapTime = 1000, a tap at
            // 1300 is skipped because 1500 > 1300, and the stamp moves to 1300, so a burst of taps
            // 300 ms apart sends only the first task.
            this.lastTapTime = System.currentTimeMillis();
        }
    }
    /**
     * A null beat clears the beat display.
     */
    void setBeatText(Integer beat) {
        this.beatView.setText(beat != null ? beat.toString()
                : null);
    }
    void updateStartLabel(boolean showStart) {
        this.startView.setText(showStart ? "START" : "STOP");
    }
    /**
     * Writes the number and the "bpm" unit with separate styles; since currentBpm parses this view
     * back, the text must stay in a form readBpm accepts.
     */
    final void showBpm(int bpm) {
        TypefaceHelper.setTwoToneText(this.bpmView, String.valueOf(bpm),
                "bpm", R.style.BpmTextValue, R.style.BpmTextUnit);
    }
    private void initMetronome() {
        this.metronome = new MetronomeEngine(this.beatsPerBar);
        this.metronome.setStateListener(new UiPlayStateListener(this));
        this.metronome.setBeatListener(new BeatUiListener(this));
    }
    /**
     * Gives the bpm and beat displays the "led.ttf" typeface and starts the display at 60 bpm;
     * each of the eight preset labels gets its own PresetTempoClickListener, and the tempo
     * handleTap uses comes from the text set here.
     */
    private void initViews() {
        Typeface led = TypefaceHelper.getTypeface(this, "led.ttf");
        this.bpmView = ViewUtils.findView(this, R.id.bpm_view);
        this.bpmView.setTypeface(led);
        showBpm(60);
        this.beatView = ViewUtils.findView(this, R.id.beat_view);
        this.beatView.setTypeface(led);
        this.startView = ViewUtils.findView(this, R.id.start_view);
        this.startView.setOnClickListener(new PlayToggleClickListener(this));
        CircleTextView minus = ViewUtils.findView(this,
                R.id.minus_view);
        minus.setOnClickListener(new TempoDecrementListener(this));
        CircleTextView plus = ViewUtils
                .findView(this, R.id.plus_view);
        plus.setOnClickListener(new TempoIncrementListener(this));
        Spinner spinner = ViewUtils
                .findView(this, R.id.spinner);
        spinner.setAdapter(new StringSpinnerAdapter(this, createBeatLabels()));
        // Label i reads i + 1 clicks, hence the - 1; false turns off the selection animation.
        spinner.setSelection(this.beatsPerBar - 1, false);
        spinner.setOnItemSelectedListener(
                new BeatsPerMeasureSelectedListener(this));
        TextView bpm60View = ViewUtils.findView(this,
                R.id.bpm60_view);
        TypefaceHelper.setTwoToneText(bpm60View, "60", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm60View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm90View = ViewUtils.findView(this,
                R.id.bpm90_view);
        TypefaceHelper.setTwoToneText(bpm90View, "90", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm90View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm100View = ViewUtils.findView(this,
                R.id.bpm100_view);
        TypefaceHelper.setTwoToneText(bpm100View, "100", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm100View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm120View = ViewUtils.findView(this,
                R.id.bpm120_view);
        TypefaceHelper.setTwoToneText(bpm120View, "120", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm120View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm140View = ViewUtils.findView(this,
                R.id.bpm140_view);
        TypefaceHelper.setTwoToneText(bpm140View, "140", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm140View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm160View = ViewUtils.findView(this,
                R.id.bpm160_view);
        TypefaceHelper.setTwoToneText(bpm160View, "160", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm160View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm180View = ViewUtils.findView(this,
                R.id.bpm180_view);
        TypefaceHelper.setTwoToneText(bpm180View, "180", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm180View.setOnClickListener(new PresetTempoClickListener(this));
        TextView bpm200View = ViewUtils.findView(this,
                R.id.bpm200_view);
        TypefaceHelper.setTwoToneText(bpm200View, "200", "bpm",
                R.style.FixedBpmTextValue, R.style.FixedBpmTextUnit);
        bpm200View.setOnClickListener(new PresetTempoClickListener(this));
    }
    /**
     * Kept in a field so onDestroy can release it.
     */
    private void setupCallMonitor() {
        this.callMonitor = new MetronomeCallListener(this, this);
    }
    @NonNull
    private String[] createBeatLabels() {
        // Twenty labels: index 0 is "1 CLIC PER BATTUTA" and index 19 is "20 CLIC PER BATTUTA".
        String[] data = new String[20];
        for (int i = 0; i < data.length; i++) {
            data[i] = ((i + 1) + " CLIC PER BATTUTA");
        }
        return data;
    }
    /**
     * False while no engine has been created.
     */
    final boolean isPlaying() {
        return this.metronome != null && this.metronome.isPlaying();
    }
    final void stopMetronome() {
        if (this.metronome != null) {
            this.metronome.stop();
        }
    }
    private void releaseMetronome() {
        if (this.metronome != null) {
            this.metronome.release();
        }
    }
    /**
     * Reads the tempo back from the displayed text instead of from a field.
     */
    final int currentBpm() {
        return readBpm(this.bpmView);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.metronome_activity);
        initMetronome();
        initViews();
        setupCallMonitor();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Only a finishing activity or one being recreated for a configuration change stops and
        // releases the engine; an ordinary pause, such as moving to the background, leaves
        // playback running.
        if (isFinishing() || isChangingConfigurations()) {
            if (isPlaying()) {
                stopMetronome();
            }
            releaseMetronome();
        }
    }
    @Override
    protected void onDestroy() {
        // callMonitor is assigned in onCreate, so this needs onCreate to have completed.
        this.callMonitor.release();
        super.onDestroy();
    }
}
