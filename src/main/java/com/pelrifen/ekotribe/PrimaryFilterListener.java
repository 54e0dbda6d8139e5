/*
 * Stores the note picked in the notes spinner in the activity's repository, then repopulates the
 * variant choices for that note.
 */
package com.pelrifen.ekotribe;

import android.view.View;
import android.widget.AdapterView;

/**
 * Choosing a note refreshes the variants.
 */
class PrimaryFilterListener extends ItemSelectedListenerBase
{
	final HandbookActivity activity;

	PrimaryFilterListener(HandbookActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// The note is stored before the variants are refreshed so the refresh sees the new note.
		activity.repository.setNote((String) parent.getItemAtPosition(position));
		activity.populateExtensions();
	}
}
