/*
 * When a call starts, pauses the activity's video if its video view exists and is playing.
 */
package com.pelrifen.ekotribe;

import android.content.Context;

class VideoCallListener extends CallStateMonitor {
    final VideoPlayerActivity activity;

    VideoCallListener(VideoPlayerActivity activity, Context context) {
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
