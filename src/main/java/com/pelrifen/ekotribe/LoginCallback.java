package com.pelrifen.ekotribe;

import android.app.Activity;

import com.android.volley.VolleyError;

class LoginCallback implements ResponseCallback {
    final RegistrationCallback loginContext;
    final String email, password;

    LoginCallback(RegistrationCallback loginContext, String email, String password) {
        this.loginContext = loginContext;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onError(VolleyError error) {
        loginContext.progressDialog.dismiss();
        loginContext.userActivity.showMessageDialog("Errore", "Servizio momentaneamente non disponibile. Per favore, riprova più tardi.", "OK");
    }

    public void handleResponse(LoginResult2 response) {
        loginContext.progressDialog.dismiss();
        if (!response.isFailed()) {
            if (response.isActive()) {
                loginContext.userActivity.getUserPreferences().setEmail(email).setToken(password).setLogged(true);
                loginContext.userActivity.setResult(Activity.RESULT_OK);
            } else {
                loginContext.userActivity.getUserPreferences().setEmail(email).setToken(password);
                loginContext.userActivity.setResult(2);
            }
            loginContext.userActivity.finish();
        } else {
            loginContext.userActivity.showMessageDialog("Errore", response.getError(), "OK");
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((LoginResult2) response);
    }
}
