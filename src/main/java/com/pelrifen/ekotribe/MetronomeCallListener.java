/*
 * Stops the metronome when a phone call starts; the base class's call-ended hook stays empty, so
 * playback does not resume.
 */
package com.pelrifen.ekotribe;

import android.content.Context;

class MetronomeCallListener extends CallStateMonitor
{
	final MetronomeActivity activity;

	MetronomeCallListener(MetronomeActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onCallStarted()
	{
		if(activity.isPlaying())
		{
			activity.stopMetronome();
		}
	}
}
