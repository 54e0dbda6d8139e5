/*
 * Refilters the video list after every edit of the search field, passing the current text to the
 * adapter's filter.
 */
package com.pelrifen.ekotribe;

import android.text.Editable;

class SearchTextWatcher extends TextWatcherAdapter {
    final VideoActivity activity;

    SearchTextWatcher(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped while the activity has no adapter yet.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(editable.toString());
        }
    }
}
