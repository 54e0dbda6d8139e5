/*
 * Start/stop button: stops a running metronome, otherwise hands the current tempo to sendBpmTask,
 * with no 500 ms wait applied.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener
{
	final MetronomeActivity activity;

	PlayToggleClickListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.isPlaying())
		{
			activity.stopMetronome();
		}
		else
		{
			activity.sendBpmTask(activity.currentBpm());
		}
	}
}
