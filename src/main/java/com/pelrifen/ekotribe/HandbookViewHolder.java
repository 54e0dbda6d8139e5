/*
 * Keeps the name text and TouchImageView of one handbook row and fills both from a HandbookItem.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class HandbookViewHolder extends RecyclerView.ViewHolder
{
	private final TextView nameView;
	private final TouchImageView imageView;

	HandbookViewHolder(@NonNull View itemView)
	{
		super(itemView);
		nameView = ViewUtils.findView(itemView, R.id.name_view);
		imageView = ViewUtils.findView(itemView, R.id.image_view);
	}

	/**
	 * Rows are recycled, so bind sets both views on every call; the bitmap is null when its image
	 * could not be read.
	 */
	void bind(@NonNull HandbookItem item)
	{
		nameView.setText(item.getName());
		imageView.setImageBitmap(item.getBitmap());
	}
}
