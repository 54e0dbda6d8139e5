/*
 * Supplies the cursor for AbstractCursorLoader by asking the owning activity's database for the
 * newsletters.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.database.Cursor;

class NewsCursorLoader extends AbstractCursorLoader
{
	final NewsletterActivity activity;

	NewsCursorLoader(NewsletterActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected Cursor queryCursor()
	{
		return activity.getDatabase().queryNewsletters();
	}
}
