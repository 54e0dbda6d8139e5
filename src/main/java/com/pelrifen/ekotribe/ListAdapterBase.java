/*
 * Base list adapter using the view-holder pattern. getView inflates the item layout only when no
 * recycled view is passed in. It stores a subclass-made holder in the view's tag and rebinds that
 * holder for each position. Count and items come from the list given to the constructor, which is
 * kept, not copied.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapterBase extends BaseAdapter {
    private final List items;
    private final LayoutInflater inflater;
    @LayoutRes
    private final int itemLayoutId;

    public ListAdapterBase(@NonNull Context context, @NonNull List items, @LayoutRes int itemLayoutId) {
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        inflater = LayoutInflater.from(context);
    }

    protected abstract ViewHolder createViewHolder(View view);

    protected List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(itemLayoutId, null);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled view was inflated by the branch above, so its tag holds the holder stored
            // there.
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(position);
        return view;
    }
}
