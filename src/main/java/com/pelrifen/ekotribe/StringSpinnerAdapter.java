/*
 * Spinner adapter for strings that inflates its own layouts: spinner_item for the closed spinner
 * and spinner_dropdown_item for each dropdown row, where a separator view shows on every row
 * except the first.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String>
{
	private final LayoutInflater inflater;

	public StringSpinnerAdapter(Context context, List<String> items)
	{
		super(context, R.layout.spinner_item, items);
		inflater = LayoutInflater.from(context);
	}

	public StringSpinnerAdapter(Context context, String[] items)
	{
		super(context, R.layout.spinner_item, items);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Ignores any dropdown resource, since getDropDownView always inflates its own layout.
	 */
	@Override
	public void setDropDownViewResource(int resource)
	{
		// intentionally blocked
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// Recycled views are reused as they are; only new ones are inflated.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
		}

		TextView itemView = ViewUtils.findView(convertView, R.id.dropdown_item_view);
		itemView.setText(getItem(position));

		View separatorView = ViewUtils.findView(convertView, R.id.separator_view);
		// GONE rather than INVISIBLE, so the first row takes no space for the separator.
		separatorView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}

		TextView itemView = ViewUtils.findView(convertView, R.id.item_view);
		itemView.setText(getItem(position));

		return convertView;
	}
}
