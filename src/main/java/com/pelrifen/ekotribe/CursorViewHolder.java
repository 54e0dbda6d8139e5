/*
 * Abstract row holder that keeps its inflated view and leaves subclasses to fill it from the
 * cursor's current row.
 */
package com.pelrifen.ekotribe;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class CursorViewHolder {

    private final View itemView;

    public CursorViewHolder(@NonNull View itemView) {
        this.itemView = itemView;
    }

    protected abstract void bind(Cursor cursor);

}
