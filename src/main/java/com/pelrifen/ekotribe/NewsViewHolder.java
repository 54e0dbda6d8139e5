/*
 * Holds the four views of a newsletter row and fills them from the current cursor row using the
 * activity's database readers. Read and unread rows differ in icon, title text and weight: read
 * rows get the events title in normal type, unread rows get the news title in bold.
 */
package com.pelrifen.ekotribe;

import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NewsViewHolder extends CursorViewHolder
{
	final NewsListAdapter adapter;

	private final ImageView iconView;
	private final TextView titleView, messageView, dateView;

	public NewsViewHolder(NewsListAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		// Views are looked up once here, so bind does not search the row again.
		iconView = ViewUtils.findView(view, R.id.icon_view);
		titleView = ViewUtils.findView(view, R.id.title_view);
		messageView = ViewUtils.findView(view, R.id.message_view);
		dateView = ViewUtils.findView(view, R.id.date_view);
	}

	@Override
	public void bind(Cursor cursor)
	{
		EkoTribeDatabase database = adapter.activity.getDatabase();

		messageView.setText(database.readMessage(cursor));
		dateView.setText(Utils.formatDate(database.readDate(cursor)));

		// Each branch sets every typeface and icon, since a recycled holder keeps the style of its
		// previous row.
		if(database.readIsRead(cursor))
		{
			iconView.setImageResource(R.drawable.ic_news_readed);
			titleView.setText(adapter.activity.getResources().getString(R.string.events));
			titleView.setTypeface(null, Typeface.NORMAL);
			messageView.setTypeface(null, Typeface.NORMAL);
			dateView.setTypeface(null, Typeface.NORMAL);
		}
		else
		{
			iconView.setImageResource(R.drawable.ic_news_unreaded);
			titleView.setText(adapter.activity.getResources().getString(R.string.news));
			titleView.setTypeface(null, Typeface.BOLD);
			messageView.setTypeface(null, Typeface.BOLD);
			dateView.setTypeface(null, Typeface.BOLD);
		}
	}
}
