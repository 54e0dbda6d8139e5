/*
 * Selectable cursor adapter for the newsletter list. Rows are inflated from newsletter_list_item
 * and bound through NewsViewHolder. getView then replaces the row icon with a check mark for
 * selected positions, or with the read or unread icon otherwise.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class NewsListAdapter extends SelectableListAdapter
{
	final NewsletterActivity activity;

	public NewsListAdapter(NewsletterActivity activity, Context context)
	{
		super(context, R.layout.newsletter_list_item);
		this.activity = activity;
	}

	@Override
	@NonNull
	protected CursorViewHolder createHolder(View rowView)
	{
		return createNewsHolder(rowView);
	}

	@NonNull
	protected NewsViewHolder createNewsHolder(View rowView)
	{
		return new NewsViewHolder(this, rowView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = super.getView(position, convertView, parent);

		if(rowView != null)
		{
			ImageView iconView = ViewUtils.findView(rowView, R.id.icon_view);

			// Selection takes priority over the read state, so selected rows never show the read
			// icons.
			if(isSelected(position))
			{
				iconView.setImageResource(R.drawable.ic_check_mark);
			}
			else
			{
				// getCursor() must be positioned on this row by super.getView for the flag to
				// match the row.
				iconView.setImageResource(activity.getDatabase().readIsRead(getCursor()) ? R.drawable.ic_news_readed : R.drawable.ic_news_unreaded);
			}
		}

		return rowView;
	}
}
