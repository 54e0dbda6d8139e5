/*
 * Non-cancelable progress dialog fragment using the ProgressDialogTheme style and the
 * progress_dialog layout.
 */
package com.pelrifen.ekotribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProgressDialogFragment extends BaseDialogFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.ProgressDialogTheme);
		// Back presses and outside touches cannot dismiss it, so its owner must dismiss it.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.progress_dialog, container, false);
	}
}
