/*
 * Filters VideoListAdapter's video names on Filter's worker thread. performFiltering matches
 * against the adapter's full list. publishResults then sets the matches as the adapter's
 * filteredItems on the main thread and refreshes the list. Matching is a case-insensitive
 * substring test.
 */
package com.pelrifen.ekotribe;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class AdapterFilter extends Filter {
    final VideoListAdapter adapter;

    AdapterFilter(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    private FilterResults buildResults(List items) {
        FilterResults results = new FilterResults();
        results.values = items;
        results.count = items.size();
        return results;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List items = adapter.getItems();
        FilterResults results;
        // An empty or null constraint returns the full list itself, so clearing the search
        // restores every item.
        if (TextUtils.isEmpty(constraint)) {
            results = buildResults(items);
        } else {
            // Both sides are lowercased, so "Ri" matches "Mario" and "RIO".
            final String filterString = constraint.toString().toLowerCase();
            // Items are cast to String. The new list is sized to the full list because every item
            // may match.
            List filteredItems = new ArrayList(items.size());
            for (Object o : items) {
                String item = (String) o;
                if (item.toLowerCase().contains(filterString))
                    filteredItems.add(item);
            }
            results = buildResults(filteredItems);
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList) results.values;
        adapter.notifyDataSetChanged();
    }
}
