/*
 * Home screen: six tiles open the tuner, metronome, handbook, tutor, video and newsletter screens.
 * Tutor, video and newsletter need a logged-in session, so otherwise UserActivity is started with
 * a request code and onActivityResult opens the chosen screen on success. The title bar's user
 * icon shows only while logged in and leads to a logout confirmation. Leaving takes two back
 * presses or finish calls within 2 seconds.
 */
package com.pelrifen.ekotribe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Toast;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the three sections behind login; onActivityResult maps each back to its
     * screen.
     */
    private static final int REQUEST_TUTOR = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_NEWSLETTER = 3;

    /**
     * Tag that onDialogResult matches to tell the logout confirmation from other dialogs.
     */
    private static final String LOGOUT_DIALOG = "com.pelrifen.ekotribe.dialog_logout";

    private void startUserActivityForResult(int requestCode) {
        startActivityForResult(new Intent(this, UserActivity.class), requestCode);
    }

    private void openTuner() {
        startActivity(new Intent(this, TunerActivity.class));
    }

    private void openMetronome() {
        startActivity(new Intent(this, MetronomeActivity.class));
    }

    private void openHandbook() {
        startActivity(new Intent(this, HandbookActivity.class));
    }

    private void openTutor() {
        startActivity(new Intent(this, TutorActivity.class));
    }

    private void openVideo() {
        startActivity(new Intent(this, VideoActivity.class));
    }

    private void openNewsletter() {
        startActivity(new Intent(this, NewsletterActivity.class));
    }

    /**
     * Rebuilds the title bar actions. The user icon is shown with a logout listener when logged in
     * and hidden otherwise, so calling this again after logout hides it.
     */
    @Override
    protected void setupBackButton() {
        final View view = getTitleBar();

        if (view != null) {
            final View closeView = ViewUtils.findView(view, R.id.back_view);

            if (closeView != null) closeView.setOnClickListener(new CloseClickListener(this));

            final View logoutView = ViewUtils.findView(view, R.id.user_view);

            if (logoutView != null)
                if (getUserSession().isLogged()) {
                    logoutView.setVisibility(View.VISIBLE);
                    logoutView.setOnClickListener(new LogoutClickListener(this));
                } else logoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs out only for the logout dialog's positive button, then refreshes the title bar so the
     * icon disappears.
     */
    @Override
    public void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which) {
        super.onDialogResult(dialog, autoDismiss, which);

        if (dialog.getTag().equals(LOGOUT_DIALOG)) {
            if (which == Dialog.BUTTON_POSITIVE) {
                logout();
                setupBackButton();
            }
        }
    }

    protected void logout() {
        getUserSession().setLogged(false);
    }

    /**
     * Exits only if the previous attempt was under 2000 ms ago: a first call at 10,000 ms shows
     * the toast, a second at 11,500 ms exits, and one at 12,500 ms shows the toast again.
     * lastBackPressTime starts at 0, so the first call always shows the toast.
     */
    @Override
    public void finish() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (toast != null) toast.cancel();

            super.finish();
        } else {
            toast = showToast("Premere nuovamente per uscire");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * The request code is only checked under RESULT_OK, so cancelled or failed logins open
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_TUTOR) openTutor();
                else if (requestCode == REQUEST_VIDEO) openVideo();
                else if (requestCode == REQUEST_NEWSLETTER) openNewsletter();
                break;
            // A result code of 2 is none of the platform's standard codes; it shows the notice
            // that the registration is not active yet.
            case 2:
                showMessageDialog("Informazione", "La tua registrazione non è attiva. Segui le istruzioni inviate al tuo indirizzo email e completa la registrazione.", "OK");
                break;
        }
    }

    /**
     * The same two-press window as finish: the first press arms it and shows the toast, and a
     * second within 2000 ms cancels the toast and goes back.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (toast != null) toast.cancel();

            super.onBackPressed();
        } else {
            toast = showToast("Premere nuovamente per uscire");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Tuner, metronome and handbook open directly; the other three first check the session.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.handbook_view:
                openHandbook();
                break;
            case R.id.metronome_view:
                openMetronome();
                break;
            case R.id.newsletter_view: {
                if (getUserSession().isLogged()) openNewsletter();
                else startUserActivityForResult(REQUEST_NEWSLETTER);
                break;
            }
            case R.id.tuner_view:
                openTuner();
                break;
            case R.id.tutor_view: {
                if (getUserSession().isLogged()) openTutor();
                else startUserActivityForResult(REQUEST_TUTOR);
                break;
            }
            case R.id.video_view: {
                if (getUserSession().isLogged()) openVideo();
                else startUserActivityForResult(REQUEST_VIDEO);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity);

        final PercentRelativeLayout tutorView = ViewUtils.findView(this, R.id.tutor_view);

        tutorView.setOnClickListener(this);

        final PercentRelativeLayout videoView = ViewUtils.findView(this, R.id.video_view);

        videoView.setOnClickListener(this);

        final PercentRelativeLayout tunerView = ViewUtils.findView(this, R.id.tuner_view);

        tunerView.setOnClickListener(this);

        final PercentRelativeLayout metronomeView = ViewUtils.findView(this, R.id.metronome_view);

        metronomeView.setOnClickListener(this);

        final PercentRelativeLayout handbookView = ViewUtils.findView(this, R.id.handbook_view);

        handbookView.setOnClickListener(this);

        final PercentRelativeLayout newsletterView = ViewUtils.findView(this, R.id.newsletter_view);

        newsletterView.setOnClickListener(this);
    }

    /**
     * Kept so a confirmed exit can cancel the "press again" toast still on screen.
     */
    private Toast toast = null;
    private long lastBackPressTime = 0;
}
