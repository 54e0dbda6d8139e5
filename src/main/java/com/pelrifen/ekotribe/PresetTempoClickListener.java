/*
 * Forwards a preset tempo button click, with the clicked view, to the activity's handleTap.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class PresetTempoClickListener implements View.OnClickListener
{
	final MetronomeActivity activity;

	PresetTempoClickListener(MetronomeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.handleTap(v);
	}
}
