/*
 * Applies a spinner choice as beats per bar: it stops any playback, stores the count, and hands
 * the current tempo to sendBpmTask unless another change came within 500 ms.
 */
package com.pelrifen.ekotribe;

import android.view.View;
import android.widget.AdapterView;

class BeatsPerMeasureSelectedListener extends ItemSelectedListenerBase
{
	final MetronomeActivity activity;

	BeatsPerMeasureSelectedListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		if(activity.isPlaying())
		{
			activity.stopMetronome();
		}

		// Positions are zero-based, so position 0 gives one beat per bar.
		activity.beatsPerBar = position + 1;

		// lastTapTime is updated below either way, so quick repeated changes keep putting off the
		// call.
		if(activity.lastTapTime + 500 < System.currentTimeMillis())
		{
			activity.sendBpmTask(activity.currentBpm());
		}

		activity.lastTapTime = System.currentTimeMillis();
	}
}
