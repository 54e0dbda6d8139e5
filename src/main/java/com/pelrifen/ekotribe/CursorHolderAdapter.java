/*
 * Base CursorAdapter that inflates one layout for each new row and stores a subclass-made
 * CursorViewHolder in that view's tag. Later binds find the holder through the tag and hand it the
 * cursor. Subclasses only supply createHolder.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class CursorHolderAdapter extends CursorAdapter {

    @LayoutRes
    private final int layoutResId;

    public CursorHolderAdapter(@NonNull Context ctx, @LayoutRes int layoutResId) {
        this(ctx, layoutResId, null);
    }

    public CursorHolderAdapter(@NonNull Context ctx, @LayoutRes int layoutResId, Cursor cursor) {
        // Passing false turns off auto-requery, and the cursor may start null and be supplied
        // later.
        super(ctx, cursor, false);
        this.layoutResId = layoutResId;
    }

    /**
     * Relies on newView having set the tag, so a view not created by newView fails the cast or
     * hits null here.
     */
    @Override
    public void bindView(View view, Context ctx, Cursor cursor) {
        ((CursorViewHolder)view.getTag()).bind(cursor);
    }

    @Override
    public View newView(Context ctx, Cursor cursor, ViewGroup parent) {
        View view = ViewUtils.inflateLayout(ctx, layoutResId);
        CursorViewHolder holder = createHolder(view);
        // The tag is how bindView finds this holder again when the row view is recycled.
        view.setTag(holder);
        return view;
    }

    @NonNull
    protected abstract CursorViewHolder createHolder(View view);

}
