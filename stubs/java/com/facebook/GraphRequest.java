/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers "me" with the signed-in profile's requested fields and records each "me/feed" POST;
 * a request without the current token fails, as the service refuses it.
 */
public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private static final List<Bundle> feedPosts = new ArrayList<>();

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    /** The feed posts published so far, oldest first. */
    public static List<Bundle> getFeedPosts() {
        return feedPosts;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = execute();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
        }
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            // An invalid OAuth access token.
            return new GraphResponse(null, new FacebookRequestError());
        }
        try {
            JSONObject json = new JSONObject();
            if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
                for (String field : parameters.getString("fields", "").split(",")) {
                    if (field.equals("name")) json.put("name", accessToken.getName());
                    if (field.equals("email")) json.put("email", accessToken.getEmail());
                }
            } else if ("me/feed".equals(graphPath) && httpMethod == HttpMethod.POST) {
                feedPosts.add(new Bundle(parameters));
                json.put("id", "post_" + feedPosts.size());
            } else {
                // An unknown path.
                return new GraphResponse(null, new FacebookRequestError());
            }
            return new GraphResponse(json, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError());
        }
    }
}
