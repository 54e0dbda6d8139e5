package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <pre>
 * public class ExampleListAdapter extends ItemListAdapter
 * {
 *   public ExampleListAdapter(@NonNull Context context, @NonNull List<ExampleObject> items, @LayoutRes int resId)
 *   {
 *     super(context, items, resId);
 *   }
 *
 *   &#064;Override
 *   protected RecyclerView.ViewHolder createItemHolder(View itemView)
 *   {
 *     return new ExampleViewHolder(this, itemView);
 *   }
 *
 *   &#064;Override
 *   protected void bindItem(RecyclerView.ViewHolder holder, Object object)
 *   {
 *     if (holder instanceof ExampleViewHolder)
 *     {
 *       ((ExampleViewHolder)holder).bind((ExampleObject)object);
 *     }
 *   }
 * }
 * </pre>
 *
 * @see CursorHolderAdapter
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter
{
	/**
	 * Held by reference, so callers changing the list must notify the adapter themselves.
	 */
	private final List items;
	@LayoutRes
	private final int layoutId;
	private final LayoutInflater inflater;

	/**
	 * Public constructor
	 *
	 * @param context
	 * @param items
	 * @param layoutId
	 */
	public ItemListAdapter(@NonNull Context context, @NonNull List items, @LayoutRes int layoutId)
	{
		this.items = items;
		this.layoutId = layoutId;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Get item by position
	 *
	 * @param position
	 * @return item
	 */
	public Object getItem(int position)
	{
		// Positions outside 0..size-1 throw IndexOutOfBoundsException.
		return items.get(position);
	}

	/**
	 * Create item view holder
	 *
	 * @param view
	 * @return new view holder instance
	 */
	protected abstract RecyclerView.ViewHolder createItemHolder(View view);

	/**
	 * Bind item to view holder
	 *
	 * @param holder
	 * @param item
	 */
	protected abstract void bindItem(RecyclerView.ViewHolder holder, Object item);

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	/**
	 * Subclasses receive the raw list element and cast it themselves.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindItem(holder, getItem(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The parent gives the layout root's XML layout parameters; attaching is left to the list.
		return createItemHolder(inflater.inflate(layoutId, parent, false));
	}
}
