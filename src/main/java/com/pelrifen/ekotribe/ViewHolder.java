/*
 * Base for row holders made by ListAdapterBase. Each keeps its inflated row view, and bind fills
 * that row for a list position.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class ViewHolder {
    private final View itemView;

    public ViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

    protected abstract void bind(int position);
}
