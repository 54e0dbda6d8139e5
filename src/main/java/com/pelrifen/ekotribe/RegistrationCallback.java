/*
 * Continues user registration once the registration listener reports back. On failure it dismisses
 * the progress dialog and shows a retry-later message. On success it submits a registerUser
 * request with the email, the hashed password and the received key, and the reply goes to a
 * LoginCallback.
 */
package com.pelrifen.ekotribe;

class RegistrationCallback implements GcmRegistrationListener {

    final UserActivity userActivity;

    final ProgressDialogFragment progressDialog;

    RegistrationCallback(UserActivity userActivity, ProgressDialogFragment progressDialog) {
        this.userActivity = userActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(Exception e) {
        progressDialog.dismiss();
        userActivity.showMessageDialog("Errore", "Servizio momentaneamente non disponibile. Per favore, riprova pi\u00f9 tardi.", "OK");
    }

    @Override
    public void onSuccess(String accessKey) {
        String email = userActivity.getEmail();
        String password = HashUtils.md5Hex(userActivity.getPassword());

        // The received accessKey becomes the token parameter, and 3 is the map's initial capacity,
        // one slot for each parameter.
        RegistrationParams params = new RegistrationParams(this, 3, email, password, accessKey);
        ParsedJsonRequest request = new UserRequest("http://www.backend.example/app/devices/register", params, new LoginCallback(this, email, accessKey));
        request.setShouldCache(false);
        request.submit("registerUser");
    }

}
