package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        File videos = folder.newFolder("videos");
        for (String name : new String[]{"lezione-uno.mp4", "lezione-due.mp4", "scale.mp4"}) {
            new File(videos, name).createNewFile();
        }
        backend = TestSupport.startBackend(videos);
        TestSupport.createAccount(backend, "mario@example.it", "token-mario");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private VideoActivity openVideos(String token) {
        TestSupport.logIn("mario@example.it", token);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.video_view).performClick();
        return TestSupport.next(home, VideoActivity.class);
    }

    @Test
    public void listsSearchesAndPlaysTheServersVideos() throws Exception {
        VideoActivity videos = openVideos("token-mario");
        ListView list = videos.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> list.getCount() > 0);
        assertEquals("lezione-due.mp4,lezione-uno.mp4,scale.mp4", TestSupport.items(list));

        ((EditText) videos.findViewById(R.id.search_edit)).setText("LEZIONE");
        TestSupport.idleUntil(() -> list.getCount() == 2);
        assertEquals("lezione-due.mp4,lezione-uno.mp4", TestSupport.items(list));

        list.performItemClick(null, 1, 1);
        VideoPlayerActivity player = TestSupport.next(videos, VideoPlayerActivity.class);
        String uri = shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString();
        assertEquals("http://www.studioapp.example/ekotribe/uploads/videos/lezione-uno.mp4", uri);
    }

    @Test
    public void unknownTokenShowsTheServersError() throws Exception {
        VideoActivity videos = openVideos("token-sconosciuto");
        TestSupport.idleUntil(() -> TestSupport.dialog(videos, TestSupport.MESSAGE_DIALOG) != null);
        assertEquals("Accesso non autorizzato.", TestSupport.dialogMessage(videos, TestSupport.MESSAGE_DIALOG));
    }

    @Test
    public void playerErrorCountsDownAndFinishes() {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("com.pelrifen.ekotribe.video_name", "scale.mp4")).setup();
        VideoPlayerActivity player = controller.get();
        VideoView videoView = player.findViewById(R.id.video_view);
        shadowOf(videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowLooper.idleMainLooper();

        TextView errorView = player.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, videoView.getVisibility());
        assertTrue(errorView.getText().toString().startsWith("Il server sembra non dare alcuna risposta.\nTerminazione entro"));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        TelephonyManager telephony = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(telephony).getEventFlags());
    }
}
