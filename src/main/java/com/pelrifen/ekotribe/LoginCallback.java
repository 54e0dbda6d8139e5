/*
 * Handles the server reply to a login started from the registration flow. It first closes the
 * registration's progress dialog. On success it saves the email and token in the user session and
 * finishes UserActivity with a result code; otherwise it shows an error dialog. onResponse expects
 * a LoginResponse.
 */
package com.pelrifen.ekotribe;

import android.app.Activity;

import com.android.volley.VolleyError;

class LoginCallback implements ResponseCallback {
    final RegistrationCallback registration;
    final String email, token;

    LoginCallback(RegistrationCallback registration, String email, String token) {
        this.registration = registration;
        this.email = email;
        this.token = token;
    }

    @Override
    public void onError(VolleyError error) {
        registration.progressDialog.dismiss();
        // A network failure shows a fixed service-unavailable text rather than the Volley error.
        registration.userActivity.showMessageDialog("Errore", "Servizio momentaneamente non disponibile. Per favore, riprova più tardi.", "OK");
    }

    public void handleResponse(LoginResponse response) {
        registration.progressDialog.dismiss();
        if (!response.isFailed()) {
            // An active account is marked logged in and returns RESULT_OK. An inactive one keeps
            // email and token without the logged flag and returns result code 2.
            if (response.isActive()) {
                registration.userActivity.getUserSession().setEmail(email).setToken(token).setLogged(true);
                registration.userActivity.setResult(Activity.RESULT_OK);
            } else {
                registration.userActivity.getUserSession().setEmail(email).setToken(token);
                registration.userActivity.setResult(2);
            }
            registration.userActivity.finish();
        } else {
            // A failed login keeps the activity open so the user can try again.
            registration.userActivity.showMessageDialog("Errore", response.getError(), "OK");
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((LoginResponse) response);
    }
}
