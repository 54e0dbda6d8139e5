/*
 * Request that parses the server's JSON reply into a NamesResponse. parseJson passes straight to
 * parseVideoList, which subclasses may override.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

public class VideoListRequest extends ParsedJsonRequest {
    public VideoListRequest(@NonNull String url, Map params, ResponseCallback callback) {
        super(url, params, callback);
    }

    @Override
    protected @NonNull Object parseJson(@NonNull JSONObject json) {
        return parseVideoList(json);
    }

    protected @NonNull NamesResponse parseVideoList(@NonNull JSONObject json){
        return NamesResponse.parse(json);
    }
}
