/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook;

import android.content.Intent;

/**
 * Holds the callback that a login reports to.
 */
public class LoginCallbackManager implements CallbackManager {
    private FacebookCallback callback;

    public void setCallback(FacebookCallback callback) {
        this.callback = callback;
    }

    public FacebookCallback getCallback() {
        return callback;
    }

    /** The login here reports without an activity of its own, so no result is for it. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
