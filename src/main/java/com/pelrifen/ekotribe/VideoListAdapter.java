/*
 * Adapter for the video names that shows a filtered view of its items. The base class keeps the
 * full list. Count, getItem and row text read filteredItems, which AdapterFilter replaces on each
 * search. Each row is bound through a TitleViewHolder.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

class VideoListAdapter extends ListAdapterBase implements Filterable {
    final VideoActivity activity;
    private final AdapterFilter filter = new AdapterFilter(this);
    List filteredItems;

    public VideoListAdapter(VideoActivity activity, @NonNull Context context, @NonNull List items) {
        super(context, items, R.layout.video_list_item);
        this.activity = activity;
        // Starts as the full list, so every item shows before any search.
        this.filteredItems = items;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public String getItemText(int position) {
        return (String) filteredItems.get(position);
    }

    protected TitleViewHolder newViewHolder(View view) {
        return new TitleViewHolder(this, view);
    }

    @Override
    public int getCount() {
        // Overrides the base count so the list shrinks to the matches.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }
}
