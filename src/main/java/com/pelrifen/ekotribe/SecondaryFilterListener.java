/*
 * Stores the variant picked in the second spinner in the activity's repository, then reloads the
 * chord images for that choice.
 */
package com.pelrifen.ekotribe;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing a variant refreshes the chord images.
 */
class SecondaryFilterListener extends ItemSelectedListenerBase
{
	final HandbookActivity activity;

	SecondaryFilterListener(HandbookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The cast needs the spinner's adapter to hold strings.
		activity.repository.setVariant((String) parent.getItemAtPosition(position));
		activity.populateHandbooks();
	}
}
