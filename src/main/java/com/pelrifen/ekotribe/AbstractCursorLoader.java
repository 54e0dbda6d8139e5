/*
 * Loads a Cursor off the main thread and manages its lifetime. loadInBackground calls the
 * subclass's queryCursor. deliverResult keeps the newest cursor and closes the one it replaces,
 * and a cancel or reset closes cursors that will not be used. Each loaded cursor gets a content
 * observer, so a change in its data forces a fresh load. onStartLoading redelivers a cached cursor
 * at once and reloads only when content changed or nothing is cached.
 */
package com.pelrifen.ekotribe;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.support.annotation.NonNull;

public abstract class AbstractCursorLoader extends AsyncTaskLoader {
    /**
     * One observer is shared by every loaded cursor, and any change it sees forces another load.
     */
    private final Loader.ForceLoadContentObserver observer = new Loader.ForceLoadContentObserver();
    /**
     * The last delivered cursor. This loader owns it and closes it when it is replaced or on
     * reset.
     */
    private Cursor cursor;

    public AbstractCursorLoader(@NonNull Context context) {
        super(context);
    }

    public Cursor loadCursor() {
        final Cursor cursor = queryCursor();
        if (cursor != null) {
            // fill the cursor window on the background thread
            cursor.getCount();
            // Registered before returning, so changes made after this query still trigger a
            // reload.
            cursor.registerContentObserver(observer);
        }
        return cursor;
    }

    public void deliverCursor(Cursor cursor) {
        // After a reset no one will take the result, so it is closed at once instead of cached.
        if (isReset()) {
            if (cursor != null)
                cursor.close();
        } else {
            Cursor old = this.cursor;
            this.cursor = cursor;
            // While stopped, the cursor is still cached and is delivered later by onStartLoading.
            if (isStarted())
                super.deliverResult(cursor);
            // The old cursor is closed only after the new one is delivered, so the consumer never
            // holds a closed cursor. The identity check keeps the cached cursor open when
            // onStartLoading redelivers it.
            if (old != null && old != cursor && !old.isClosed())
                old.close();
        }
    }

    protected abstract Cursor queryCursor();

    /**
     * Called on cancel to close a result that arrived too late. onContentChanged marks content as
     * changed, so the next start reloads.
     */
    public void releaseCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        onContentChanged();
    }

    @Override
    public void deliverResult(Object result) {
        deliverCursor((Cursor) result);
    }

    @Override
    public Object loadInBackground() {
        return loadCursor();
    }

    @Override
    public void onCanceled(Object data) {
        releaseCursor((Cursor) data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        // Cancels any load still running before the cached cursor is closed.
        onStopLoading();
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        this.cursor = null;
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null)
            deliverCursor(cursor);
        // takeContentChanged also clears the flag, so each change triggers one reload.
        if (takeContentChanged() || cursor == null)
            forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
