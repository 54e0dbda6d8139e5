/*
 * Screen listing the available videos. On create it finds the search field, the list and its empty
 * view, then requests the names with the session token and shows a progress dialog. NamesCallback
 * receives the reply together with that dialog. Tapping an entry opens VideoPlayerActivity with
 * the tapped name as an extra.
 */
package com.pelrifen.ekotribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

public class VideoActivity extends BaseActivity implements ListView.OnItemClickListener {
    private ListView listView;
    /**
     * Replaced by each call to showVideos and left null until the first list arrives.
     */
    VideoListAdapter adapter;

    private void playVideo(String name){
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("com.pelrifen.ekotribe.video_name", name);
        startActivity(intent);
    }

    /**
     * Builds a new adapter each time, so the previous list and its state are dropped.
     */
    void showVideos(List vids){
        adapter = new VideoListAdapter(this, this, vids);
        listView.setAdapter(adapter);
    }

    private void setupViews(){
        EditText searchView = ViewUtils.findView(this, R.id.search_edit);
        searchView.addTextChangedListener(new SearchTextWatcher(this));

        // The list shows this view whenever its adapter is empty or absent, as when offline or
        // before results arrive.
        View emptyView = ViewUtils.findView(this, R.id.empty_view);

        listView = ViewUtils.findView(this, R.id.list_view);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
    }

    final String getToken(){
        return getUserSession().getToken();
    }

    /**
     * Offline, only a toast is shown and no request is made, so the list stays on its empty view.
     * Caching is disabled so the list is always fetched fresh.
     */
    private void loadVideos(){
        if(NetworkUtils.isNetworkAvailable(this)) {
            final ProgressDialogFragment dialog = showProgressDialog();
            TokenMap p = new TokenMap(this, 2);
            ParsedJsonRequest videoRequest = new VideoListRequest("http://www.studioapp.example/ekotribe/devices/videos", p, new NamesCallback(this, dialog));
            videoRequest.setShouldCache(false);
            videoRequest.submit("requestVideoList");
        } else {
            showToast("Nessuna connessione Internet attiva.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        setupViews();
        loadVideos();
    }

    /**
     * Items are assumed to be String video names; anything else fails the cast.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
        playVideo((String) parent.getItemAtPosition(pos));
    }
}
