package com.pelrifen.ekotribe;

import android.content.Context;

class PauseOnTimeout extends CallStateMonitor {
    final VideoPlayerActivity activity;

    PauseOnTimeout(VideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onCallStarted() {
        if (activity.videoView != null && activity.videoView.isPlaying()) {
            activity.videoView.pause();
        }
    }
}
