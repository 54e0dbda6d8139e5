/*
 * Handles the reply to a sign-in from UserActivity. It closes the progress dialog first. On
 * success it stores the email in the user session and finishes with a result code; otherwise it
 * shows the error in a dialog. Unlike LoginCallback, it stores no token.
 */
package com.pelrifen.ekotribe;

import android.app.Activity;

import com.android.volley.VolleyError;

class SignInCallback implements ResponseCallback {
    final UserActivity activity;
    final ProgressDialogFragment progressDialog;
    final String email;

    SignInCallback(UserActivity activity, ProgressDialogFragment progressDialog, String email) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.email = email;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
        // A network error shows Volley's message directly.
        activity.showMessageDialog("Errore", error.getMessage(), "OK");
    }

    public void handleResponse(LoginResponse response) {
        progressDialog.dismiss();
        if (!response.isFailed()) {
            // An active account sets the logged flag and returns RESULT_OK. An inactive one stores
            // only the email and returns result code 2.
            if (response.isActive()) {
                activity.getUserSession().setEmail(email).setLogged(true);
                activity.setResult(Activity.RESULT_OK);
            } else {
                activity.getUserSession().setEmail(email);
                activity.setResult(2);
            }
            activity.finish();
        } else {
            activity.showMessageDialog("Errore", response.getError(), "OK");
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((LoginResponse) response);
    }
}
