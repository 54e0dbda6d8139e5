package com.pelrifen.ekotribe;

import android.view.View;

/**
 * Passes each click to MetronomeActivity.handleTap with the clicked view.
 */
class ActivityClickForwarder5 implements View.OnClickListener
{
	final MetronomeActivity activity;

	ActivityClickForwarder5(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.handleTap(v);
	}
}
