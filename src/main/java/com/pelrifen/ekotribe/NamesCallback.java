/*
 * Receives the video names for VideoActivity. Both the error path and the reply path close the
 * progress dialog first. The reply path then passes the names to showVideos, or shows the server's
 * error text in a dialog.
 */
package com.pelrifen.ekotribe;

import com.android.volley.VolleyError;

class NamesCallback implements ResponseCallback {
    final ProgressDialogFragment progressDialog;
    final VideoActivity activity;

    NamesCallback(VideoActivity activity, ProgressDialogFragment progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(VolleyError error) {
        progressDialog.dismiss();
        activity.showMessageDialog("Errore", error.getMessage(), "OK");
    }

    public void handleResponse(NamesResponse response) {
        progressDialog.dismiss();
        // A reply whose result is false shows its error string instead of the list.
        if (!response.isFailed()) {
            activity.showVideos(response.getNames());
        } else {
            activity.showMessageDialog("Errore", response.getError(), "OK");
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((NamesResponse) response);
    }
}
