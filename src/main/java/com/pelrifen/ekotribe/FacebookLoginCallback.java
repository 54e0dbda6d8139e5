/*
 * Handles the Graph API reply after a Facebook login. On a request error or a missing email it
 * shows an error dialog under the same dialog key. Otherwise it marks the user session logged in
 * with that email, publishes to the feed with the returned name, and finishes the activity with
 * RESULT_OK.
 */
package com.pelrifen.ekotribe;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FacebookLoginCallback implements GraphRequest.Callback {

    final UserActivity activity;

    FacebookLoginCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        FacebookRequestError error = response.getError();
        if (error != null) {
            activity.showMessageDialog("Errore", "Si è verificato un errore durante l'accesso.", "OK", "com.pelrifen.ekotribe.dialog_fblogin_error");
        } else {
            JSONObject object = response.getJSONObject();
            // optString returns an empty string rather than null for an absent field, so name may
            // be empty when passed to publishToFeed.
            String name = object.optString("name");
            String email = object.optString("email");

            // isEmpty covers both null and the empty string that optString returns for an absent
            // email.
            if (!TextUtils.isEmpty(email)) {
                activity.getUserSession().setEmail(email).setLogged(true);

                activity.publishToFeed(name);

                // The result must be set before finish for the calling activity to receive it.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.showMessageDialog("Errore", "Non riesco a recuperare la tua email.", "OK", "com.pelrifen.ekotribe.dialog_fblogin_error");
            }
        }
    }

}
