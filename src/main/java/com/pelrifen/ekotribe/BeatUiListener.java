/*
 * Passes each engine beat, which arrives on the playback thread, to the activity's UI thread as a
 * BeatUiRunnable.
 */
package com.pelrifen.ekotribe;

class BeatUiListener implements BeatListener
{
	final MetronomeActivity activity;

	BeatUiListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBeat(MetronomeEngine mt, int beat)
	{
		activity.runOnUiThread(new BeatUiRunnable(this, beat));
	}
}
