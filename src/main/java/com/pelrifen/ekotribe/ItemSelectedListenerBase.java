/*
 * Makes onNothingSelected a no-op, so subclasses need only handle onItemSelected.
 */
package com.pelrifen.ekotribe;

import android.widget.AdapterView;

public abstract class ItemSelectedListenerBase implements AdapterView.OnItemSelectedListener
{
	@Override
	public void onNothingSelected(AdapterView parent)
	{
	}
}
