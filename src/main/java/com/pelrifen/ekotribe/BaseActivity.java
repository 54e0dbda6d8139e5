/*
 * Shared base for the app's screens. When a layout is set it finds the title bar, hides it while
 * an action mode runs, and on each resume wires its back view to finish the screen. It also wraps
 * toasts, keyboard hiding, and progress and message dialogs, and plays slide animations when
 * screens start or finish. Message dialogs report back through onDialogResult; subclasses override
 * it and must call super so that dialogs shown without auto-dismiss still get closed.
 */
package com.pelrifen.ekotribe;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ActionMode;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity implements MessageDialogListener {
    /**
     * Set by setContentView. It stays null when the layout has no title_bar view, so callers here
     * check it before use.
     */
    private View titleBar = null;

    void setTitleBarVisible(boolean visible){
        if(titleBar != null){
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected Toast showToast(CharSequence message){
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    /**
     * The single button text goes into the neutral slot, so a click reports BUTTON_NEUTRAL under
     * the fixed tag. Every overload builds a dialog that can't be cancelled and dismisses itself
     * on click.
     */
    protected MessageDialog showMessageDialog(CharSequence title, CharSequence message, CharSequence positiveText) {
        MessageDialog dialog = MessageDialog.newInstance(title, message, null, null, positiveText, false, true);
        dialog.show(getFragmentManager(), "com.pelrifen.ekotribe.dialog_message");
        return dialog;
    }

    /**
     * Shows positive and negative buttons. The tag is what onDialogResult overrides switch on to
     * tell one dialog's answer from another's.
     */
    protected MessageDialog showMessageDialog(CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, String tag) {
        MessageDialog dialog = MessageDialog.newInstance(title, message, positiveText, negativeText, null, false, true);
        dialog.show(getFragmentManager(), tag);
        return dialog;
    }

    protected MessageDialog showMessageDialog(CharSequence title, CharSequence message, CharSequence positiveText, String tag) {
        MessageDialog dialog = MessageDialog.newInstance(title, message, positiveText, null, null, false, true);
        dialog.show(getFragmentManager(), tag);
        return dialog;
    }

    /**
     * Runs from onResume, so the listener is attached again each time the screen returns. Without
     * a title bar or back_view it does nothing.
     */
    protected void setupBackButton(){
        if(titleBar != null) {
            View backView = ViewUtils.findView(titleBar, R.id.back_view);
            if (backView != null) {
                backView.setOnClickListener(new FinishClickListener(this));
            }
        }
    }

    /**
     * The token must come from a view attached to this window. HIDE_NOT_ALWAYS leaves a keyboard
     * open if the user opened it explicitly.
     */
    protected void hideKeyboard(IBinder token){
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * MessageDialog has already dismissed itself when autoDismiss is true, so only the other case
     * needs an explicit dismiss here.
     */
    @Override
    public void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which) {
        if(!autoDismiss) {
            dialog.dismiss();
        }
    }

    @Nullable
    protected View getTitleBar(){
        return titleBar;
    }

    protected UserSession getUserSession(){
        return UserSession.getInstance(this);
    }

    protected EkoTribeDatabase getDatabase(){
        return EkoTribeDatabase.getInstance(this);
    }

    /**
     * Uses one fixed tag; the caller keeps the returned fragment so it can dismiss it later.
     */
    protected ProgressDialogFragment showProgressDialog(){
        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.show(getFragmentManager(), "com.pelrifen.ekotribe.dialog_progress");
        return progress;
    }

    /**
     * Mirrors startActivity: a new screen enters from the right, and a finishing one slides out to
     * the right.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_out_right);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        setTitleBarVisible(true);
    }

    /**
     * The title bar is hidden while an action mode bar is on screen and restored in
     * onActionModeFinished.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        setTitleBarVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupBackButton();
    }

    /**
     * Each call refreshes titleBar, so subclasses that override this must call super first.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(layoutResId);
        titleBar = ViewUtils.findView(this, R.id.title_bar);
    }

    @Override
    public void startActivity(Intent intent){
        super.startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_left);
    }
}
