/*
 * Handler for a request outcome: either a Volley error or the parsed response object.
 */
package com.pelrifen.ekotribe;

import com.android.volley.VolleyError;

public interface ResponseCallback {
    void onError(VolleyError cause);
    void onResponse(Object response);
}
