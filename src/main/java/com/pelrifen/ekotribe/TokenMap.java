/*
 * Request parameter map holding VideoActivity's session token under "token". The token is read
 * once, at construction.
 */
package com.pelrifen.ekotribe;

import java.util.HashMap;

class TokenMap extends HashMap {
    final VideoActivity activity;

    TokenMap(VideoActivity activity, int capacity) {
        super(capacity);
        this.activity = activity;
        put("token", activity.getToken());
    }
}
