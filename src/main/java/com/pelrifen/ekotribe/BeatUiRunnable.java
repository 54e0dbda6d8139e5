/*
 * On the UI thread, shows the beat number, or passes null instead once playback has stopped, since
 * the runnable may run after a stop.
 */
package com.pelrifen.ekotribe;

class BeatUiRunnable implements Runnable
{
	final BeatUiListener relay;
	final int beat;

	BeatUiRunnable(BeatUiListener relay, int beat)
	{
		this.relay = relay;
		this.beat = beat;
	}

	@Override
	public void run()
	{
		relay.activity.setBeatText(relay.activity.isPlaying() ? beat : null);
	}
}
