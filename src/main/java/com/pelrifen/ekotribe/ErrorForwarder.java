/*
 * Passes a Volley request error on to a ResponseCallback, and drops it when no callback was given.
 */
package com.pelrifen.ekotribe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwarder implements Response.ErrorListener {
    final ResponseCallback callback;

    ErrorForwarder(ResponseCallback callback){
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(callback != null) {
            callback.onError(error);
        }
    }
}
