/*
 * Shows the newsletters from getDatabase in a list with swipe-to-refresh, multi-select deletion
 * and a clear-all action. One loader with id 0 produces a cursor through NewsCursorLoader, and
 * onLoadFinished hands it to the adapter, refreshes the unread header and empty view, and stops
 * the refresh spinner. Each change made here, whether marking read, deleting selected rows or
 * clearing, writes to the database and then restarts the loader so the list reloads. Deletions go
 * through a confirmation dialog whose tag routes the positive answer back through onDialogResult.
 */
package com.pelrifen.ekotribe;

import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class NewsletterActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, AbsListView.MultiChoiceModeListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Created in initViews; onDestroy detaches its cursor and sets it to null.
     */
    private NewsListAdapter adapter;
    /**
     * Set by a long click and cleared when the mode ends; while it is non-null, further long
     * clicks do not start another mode.
     */
    private ActionMode actionMode;
    private ListView listView;
    private SwipeRefreshLayout swipeRefresh;
    private TextView emptyView;
    private TextView inboxView;

    /**
     * The activity is its own listener for refresh, item clicks, long clicks and selection
     * changes; the email label is filled once from the user session.
     */
    private void initViews() {
        this.swipeRefresh = ViewUtils.findView(this, R.id.swipe_refresh_layout);
        this.swipeRefresh.setOnRefreshListener(this);
        this.adapter = new NewsListAdapter(this, this);
        this.listView = ViewUtils.findView(this, R.id.list_view);
        // multiple choice with contextual action mode
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        this.listView.setOnItemClickListener(this);
        this.listView.setMultiChoiceModeListener(this);
        this.listView.setOnItemLongClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.inboxView = ViewUtils.findView(this, R.id.inbox_view);
        this.emptyView = ViewUtils.findView(this, R.id.empty_view);
        ((TextView) ViewUtils.findView(this, R.id.email_view)).setText(getUserSession().getEmail());
    }

    private void updateHeader() {
        // Runs after each cursor swap so the count matches the newest data; with 3 unread rows the
        // header reads "inbox ( 3 )".
        this.inboxView.setText(String.format("inbox ( %d )", getDatabase().countUnread()));
        // the empty view is shown only when the list has no items
        this.emptyView.setVisibility(this.listView.getCount() != 0 ? View.GONE : View.VISIBLE);
    }

    private void startLoader() {
        // initLoader reuses loader 0 if it already exists and delivers its last result again,
        // while restartLoader below discards it and queries anew.
        getLoaderManager().initLoader(0, null, this);
    }

    private void restartLoader() {
        getLoaderManager().restartLoader(0, null, this);
    }

    private void destroyLoader() {
        getLoaderManager().destroyLoader(0);
    }

    /**
     * Detaches the cursor from the adapter before dropping the adapter.
     */
    private void releaseAdapter() {
        if (this.adapter != null) {
            this.adapter.changeCursor(null);
            this.adapter = null;
        }
    }

    /**
     * Finishing the mode also calls onDestroyActionMode, which clears the adapter's selection.
     */
    private void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
            this.actionMode = null;
        }
    }

    private void confirmDelete() {
        // The tag passed here is the key onDialogResult switches on; the two strings must stay
        // identical.
        showMessageDialog("Conferma", "Tutti gli elementi selezionati saranno eliminati. Sei sicuro di voler procedere?", "Elimina", "Annulla", "com.pelrifen.ekotribe.dialog_delete");
    }

    private void confirmClear() {
        showMessageDialog("Conferma", "La lista sta per essere svuotata. Sei sicuro di voler procedere?", "Svuota", "Annulla", "com.pelrifen.ekotribe.dialog_clear");
    }

    private void deleteSelected() {
        try {
            // getCheckedItemIds gives row ids only when the adapter reports stable ids. Any
            // exception shows an error dialog and skips the reload.
            long[] ids = this.listView.getCheckedItemIds();
            getDatabase().deleteByIds(ids);
            restartLoader();
        } catch (Exception ex) {
            showMessageDialog("Errore", "Non riesco ad eliminare i messaggi selezionati.", "OK");
        }
    }

    private void clearAll() {
        try {
            // As with deleteSelected, the list reloads only after the deletion succeeds.
            getDatabase().deleteAllNewsletters();
            restartLoader();
        } catch (Exception ex) {
            showMessageDialog("Errore", "Non riesco a svuotare la lista.", "OK");
        }
    }
    public void swapCursor(Loader loader, Cursor data) {
        // The adapter must get the new cursor before updateHeader, which reads listView.getCount
        // to decide whether the empty view shows.
        this.adapter.changeCursor(data);
        updateHeader();
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which) {
        super.onDialogResult(dialog, autoDismiss, which);
        // Only the positive button of the two confirmation dialogs acts; any other button, or a
        // dialog with another tag such as the error dialogs, just returns after the base handling.
        switch (dialog.getTag()) {
            case "com.pelrifen.ekotribe.dialog_delete":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deleteSelected();
                    return;
                }
                return;
            case "com.pelrifen.ekotribe.dialog_clear":
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    clearAll();
                    return;
                }
                return;
            default:
                return;
        }
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Both items only open a confirmation, and the work waits for the dialog answer; false
        // leaves other ids unhandled.
        switch (item.getItemId()) {
            case R.id.menu_delete:
                confirmDelete();
                return true;
            case R.id.menu_clear:
                confirmClear();

                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsletter_activity);
        initViews();
        // Started after initViews because load results go straight to the adapter and the header
        // views.
        startLoader();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.newsletter_menu, menu);
        mode.setTitle("Elementi");

        // True lets the mode start with the newsletter menu inflated.
        return true;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id is ignored because only loader 0 is used.
        return new NewsCursorLoader(this, this);
    }

    @Override
    protected void onDestroy() {
        finishActionMode();
        destroyLoader();
        releaseAdapter();
        super.onDestroy();
    }
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clears the adapter's own selection marks, which it keeps apart from the ListView's
        // checked state, and forgets the mode so a later long click can start a new one.
        this.adapter.clearSelection();
        this.actionMode = null;
    }
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        if (checked)
            this.adapter.setSelected(position, true);
        else
            this.adapter.deselect(position);
        // The subtitle uses the ListView's checked count: 1 gives "1 selezionato", while 0, 2 or
        // more give forms like "2 selezionati".
        int count = this.listView.getCheckedItemCount();
        if (count == 1)
            mode.setSubtitle(count + " selezionato");
        else
            mode.setSubtitle(count + " selezionati");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list reloads only when markRead returns true.
        if (getDatabase().markRead(id))
            restartLoader();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // While a mode is active, false lets the list handle the long click itself; otherwise the
        // mode is started here and its reference kept.
        if (this.actionMode != null)
            return false;

        this.actionMode = startActionMode(this);
        return true;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        swapCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the cursor because the loader's data is no longer valid.
        this.adapter.changeCursor(null);
    }
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False because the menu does not change after creation.
        return false;
    }

    @Override
    public void onRefresh() {
        // The swipe reloads the cursor, and swapCursor turns the spinner off.
        restartLoader();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Without a network only a toast is shown and the current list stays; with one, the list
        // reloads on every resume.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("Nessuna connessione Internet attiva.");
        } else {
            restartLoader();
        }
    }
}
