/*
 * Forwards MediaPlayer video size changes to the player activity's resizeVideo, passing the new
 * width and height unchanged.
 */
package com.pelrifen.ekotribe;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerActivity activity;

    VideoSizeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        activity.resizeVideo(width, height);
    }
}
