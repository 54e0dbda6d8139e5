/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginCallbackManager;

import java.util.Collection;
import java.util.UUID;

/**
 * A login answers "cancelled" unless a signed-in profile was set with setSignedInProfile (only a
 * test's own call does that); with one, it succeeds with a new current access token.
 */
public class LoginManager {
    private static LoginManager instance;
    private static String profileName;
    private static String profileEmail;

    private LoginCallbackManager callbackManager;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The profile the next logins sign in as; null email signs nobody in. */
    public static void setSignedInProfile(String name, String email) {
        profileName = name;
        profileEmail = email;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        callbackManager = (LoginCallbackManager) manager;
        callbackManager.setCallback(callback);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        final FacebookCallback callback = callbackManager == null ? null : callbackManager.getCallback();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (profileEmail == null) {
                callback.onCancel();
            } else {
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), profileName, profileEmail);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
