/*
 * Raises the tempo by one bpm, with a ceiling of 200: it stops playback, shows the new value, and
 * hands it to sendBpmTask only if no change came in the last 500 ms.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class TempoIncrementListener implements View.OnClickListener
{
	final MetronomeActivity activity;

	TempoIncrementListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int bpm = activity.currentBpm();

		if(bpm < 200)
		{
			if(activity.isPlaying())
			{
				activity.stopMetronome();
			}

			activity.showBpm(++bpm);

			if(activity.lastTapTime + 500 < System.currentTimeMillis())
			{
				activity.sendBpmTask(bpm);
			}

			activity.lastTapTime = System.currentTimeMillis();
		}
	}
}
