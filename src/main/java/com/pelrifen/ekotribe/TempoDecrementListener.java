/*
 * Lowers the tempo by one bpm, with a floor of 60: it stops playback, shows the new value, and
 * hands it to sendBpmTask only if no change came in the last 500 ms.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class TempoDecrementListener implements View.OnClickListener
{
	final MetronomeActivity activity;

	TempoDecrementListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		int bpm = activity.currentBpm();

		if(bpm > 60)
		{
			if(activity.isPlaying())
			{
				activity.stopMetronome();
			}

			activity.showBpm(--bpm);

			if(activity.lastTapTime + 500 < System.currentTimeMillis())
			{
				activity.sendBpmTask(bpm);
			}

			activity.lastTapTime = System.currentTimeMillis();
		}
	}
}
