/*
 * Adds per-position selection on top of CursorHolderAdapter, keyed by view position rather than
 * row id, so a selection stays with its position when the cursor changes. Every mutation calls
 * notifyDataSetChanged so rows redraw.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * @see CursorHolderAdapter
 */
public abstract class SelectableListAdapter extends CursorHolderAdapter
{
	// <viewPosition:Integer, isSelected:Boolean>
	private final Map<Integer, Boolean> selectedPositions = new HashMap<Integer, Boolean>();

	public SelectableListAdapter(@NonNull Context context, @LayoutRes int layoutId)
	{
		super(context, layoutId);
	}

	public void clearSelection()
	{
		selectedPositions.clear();
		notifyDataSetChanged();
	}

	public void setSelected(int viewPosition, boolean selected)
	{
		selectedPositions.put(viewPosition, selected);
		notifyDataSetChanged();
	}

	public boolean isSelected(int viewPosition)
	{
		Boolean isSelected = selectedPositions.get(viewPosition);
		// Missing entries and an explicit false both read as unselected.
		return isSelected == null ? false : isSelected;
	}

	public void deselect(int viewPosition)
	{
		// Same reading as setSelected(false), but the entry is dropped from the map.
		selectedPositions.remove(viewPosition);
		notifyDataSetChanged();
	}
}
