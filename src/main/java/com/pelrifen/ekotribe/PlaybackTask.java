/*
 * Runs MetronomeEngine.play off the UI thread, so the task stays inside doInBackground until
 * playback stops. It must be executed with Integer arguments, the first taken as bpm, and beat
 * index and measure length are reset before play.
 */
package com.pelrifen.ekotribe;

import android.os.AsyncTask;

class PlaybackTask extends AsyncTask
{
	final MetronomeActivity activity;

	PlaybackTask(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	protected Void playInBackground(Integer... bpms)
	{
		activity.metronome.resetBeat();
		activity.metronome.setBeatsPerMeasure(activity.beatsPerBar);
		activity.metronome.play(bpms[0]);
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return playInBackground((Integer[]) params);
	}
}
