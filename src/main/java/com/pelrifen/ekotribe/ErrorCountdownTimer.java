/*
 * Shows an error in the player activity's errorView, followed by a countdown of the seconds
 * remaining. It ticks once per second and finishes the activity after three seconds.
 */
package com.pelrifen.ekotribe;

import android.os.CountDownTimer;
import android.text.TextUtils;

class ErrorCountdownTimer extends CountDownTimer {
    final VideoPlayerActivity activity;
    private final String message;

    public ErrorCountdownTimer(VideoPlayerActivity activity, String message) {
        // 3000 ms in total, with a tick every 1000 ms.
        super(3000, 1000);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onTick(long left) {
        // Integer division rounds down, so 2950 ms left shows 2.
        final long seconds = left / 1000;
        if (!TextUtils.isEmpty(message)) {
            // A null or empty message falls back to a fixed generic error text.
            activity.errorView.setText(String.format("%s\nTerminazione entro %d sec.", message, seconds));
        } else {
            activity.errorView.setText(String.format("Errore sconosciuto.\nTerminazione entro %d sec.", seconds));
        }
    }
}
