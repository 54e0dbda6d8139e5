/*
 * Binds HandbookItem objects to handbook_list_item rows for the handbook list, making a
 * HandbookViewHolder for each row.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

class HandbookAdapter extends ItemListAdapter
{
	HandbookAdapter(HandbookActivity activity, @NonNull Context context, @NonNull List<HandbookItem> items)
	{
		super(context, items, R.layout.handbook_list_item);
	}

	@Override
	protected RecyclerView.ViewHolder createItemHolder(View view)
	{
		return new HandbookViewHolder(view);
	}

	/**
	 * Both casts need items to be HandbookItem and holders to come from createItemHolder.
	 */
	@Override
	protected void bindItem(RecyclerView.ViewHolder holder, Object item)
	{
		((HandbookViewHolder) holder).bind((HandbookItem) item);
	}
}
