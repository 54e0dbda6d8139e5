/*
 * Holds the title TextView of one video row and fills it from the adapter's filtered list, so the
 * row text follows the current search.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class TitleViewHolder extends ViewHolder {
    final VideoListAdapter adapter;
    private final TextView titleView;

    public TitleViewHolder(VideoListAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Looked up once per inflated row, not on every bind.
        titleView = ViewUtils.findView(itemView, R.id.title_view);
    }

    @Override
    protected void bind(int position) {
        titleView.setText(adapter.getItemText(position));
    }
}
