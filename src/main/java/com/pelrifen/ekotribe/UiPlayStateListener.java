/*
 * Posts each play-state change to the activity's UI thread as a PlayStateRunnable, whatever thread
 * reported it.
 */
package com.pelrifen.ekotribe;

class UiPlayStateListener implements PlayStateListener
{
	final MetronomeActivity activity;

	UiPlayStateListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPlayStateChanged(MetronomeEngine mt, boolean isPlaying)
	{
		activity.runOnUiThread(new PlayStateRunnable(this, isPlaying));
	}
}
