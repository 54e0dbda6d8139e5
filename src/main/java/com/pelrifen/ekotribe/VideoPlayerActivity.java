/*
 * Plays one video, named in the intent extra, streamed from a fixed server path. A progress dialog
 * shows until the player is prepared or fails. Once prepared, the view is shrunk to fit the
 * display and resized again on size changes. Playback ends the screen on completion, and an error
 * shows a message through ErrorCountdownTimer. A call-state monitor runs from create to destroy,
 * and the playback position is saved and restored across recreation.
 */
package com.pelrifen.ekotribe;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    private ProgressDialogFragment progressDialog = null;
    TextView errorView = null;
    VideoView videoView = null;
    private CallStateMonitor callMonitor = null;

    /**
     * Only larger videos are scaled down, by the larger of the two ratios, so both sides fit and
     * the aspect ratio is kept. Smaller videos keep their pixel size. Example: a 2000 by 1000
     * video on a 1000 by 2000 display gives rW 2 and rH 0.5, so the view becomes 1000 by 500.
     */
    final void resizeVideo(int oW, int oH){
        // A zero size, as reported before the size is known, leaves the layout unchanged.
        if(oW == 0 || oH == 0){
            return;
        }
        Point size = getDisplaySize();
        int dW = size.x, dH = size.y;
        if(oW > dW || oH > dH){
            float rH = oH / (float) dH;
            float rW = oW / (float) dW;
            if(rH > 1 || rW > 1){
                if(rH > rW){
                    oH = (int) Math.ceil(oH / rH);
                    oW = (int) Math.ceil(oW / rH);
                } else {
                    oH = (int) Math.ceil(oH / rW);
                    oW = (int) Math.ceil(oW / rW);
                }
            }
        }
        videoView.setLayoutParams(new LinearLayout.LayoutParams(oW, oH));
    }

    private Point getDisplaySize(){
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Listeners are registered before the URI is set and start is called, so preparation and early
     * errors always reach this activity.
     */
    private void setupPlayer(){
        progressDialog = showProgressDialog();
        errorView = ViewUtils.findView(this, R.id.error_view);
        videoView = ViewUtils.findView(this, R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setVideoURI(getVideoUri());
        videoView.start();
    }

    private void startCallMonitor(){
        callMonitor = new VideoCallListener(this, this);
    }

    private String getVideoName(){
        return getIntent().getStringExtra("com.pelrifen.ekotribe.video_name");
    }

    /**
     * The name is appended as-is, with no encoding.
     */
    private Uri getVideoUri(){
        return Uri.parse("http://www.studioapp.example/ekotribe/uploads/videos/" + getVideoName());
    }

    /**
     * Playing to the end closes the screen, using BaseActivity's exit animation.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        setupPlayer();
        startCallMonitor();
    }

    /**
     * The monitor is created in onCreate, so it is always present by the time this runs.
     */
    @Override
    protected void onDestroy() {
        callMonitor.release();
        super.onDestroy();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion,
     * which would finish the screen at once. Without a network connection, the offline message is
     * shown whatever the error code.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        progressDialog.dismiss();
        videoView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if(!NetworkUtils.isNetworkAvailable(this)){
            new ErrorCountdownTimer(this, "Nessuna connessione Internet attiva.").start();
        } else {
            if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                new ErrorCountdownTimer(this, "Il server sembra non dare alcuna risposta.").start();
            } else if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                new ErrorCountdownTimer(this, "Errore sconosciuto.").start();
            } else {
                new ErrorCountdownTimer(this, "Impossibile riprodurre il video.").start();
            }
        }

        return true;
    }

    /**
     * Playback stops only when the screen is finishing. A plain pause keeps the player so the
     * position saved in onSaveInstanceState stays usable.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isFinishing()) {
            videoView.stopPlayback();
        }
    }

    /**
     * The prepared size is applied first, and the size listener then handles later changes
     * reported by the player.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        progressDialog.dismiss();
        int width = mp.getVideoWidth();
        int height = mp.getVideoHeight();
        resizeVideo(width, height);
        mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
    }

    /**
     * Seeks to the saved position, or to 0 when no position was saved.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle state) {
        super.onRestoreInstanceState(state);
        videoView.seekTo(state.getInt("com.pelrifen.ekotribe.video_seek"));
    }

    /**
     * Saves the current position under the key that onRestoreInstanceState reads, then pauses
     * playback.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putInt("com.pelrifen.ekotribe.video_seek", videoView.getCurrentPosition());
            videoView.pause();
        }
    }
}
