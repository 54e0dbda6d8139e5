/*
 * Passes a Volley success response on to a ResponseCallback, and ignores it when the callback is
 * null.
 */
package com.pelrifen.ekotribe;

import com.android.volley.Response;

class ResponseForwarder implements Response.Listener {
    final ResponseCallback callback;
    /**
     * Held alongside the callback, but onResponse uses only the callback.
     */
    final ParsedJsonRequest request;

    ResponseForwarder(ParsedJsonRequest request, ResponseCallback callback){
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        if(callback != null) {
            callback.onResponse(response);
        }
    }
}
