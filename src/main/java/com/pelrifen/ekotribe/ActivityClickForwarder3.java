package com.pelrifen.ekotribe;

import android.view.View;

/**
 * Passes each click to MetronomeActivity.handleTap with the clicked view.
 */
class ActivityClickForwarder3 implements View.OnClickListener
{
	final MetronomeActivity activity;

	ActivityClickForwarder3(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.handleTap(v);
	}
}
