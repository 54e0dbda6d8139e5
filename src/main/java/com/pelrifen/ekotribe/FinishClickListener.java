/*
 * Click handler that closes the given activity by calling its finish method.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final BaseActivity activity;

	FinishClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
