package com.pelrifen.ekotribe;

import android.view.View;

/**
 * Passes each click to MetronomeActivity.handleTap with the clicked view.
 */
class ActivityClickForwarder7 implements View.OnClickListener
{
	final MetronomeActivity activity;

	ActivityClickForwarder7(MetronomeActivity argument)
	{
		activity = argument;
	}

	@Override
	public void onClick(View v)
	{
		activity.handleTap(v);
	}
}
