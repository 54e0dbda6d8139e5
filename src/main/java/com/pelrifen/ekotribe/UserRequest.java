/*
 * Request that parses the server's JSON reply into a LoginResponse. ParsedJsonRequest calls
 * parseJson, which passes straight to parseUser, so a subclass can override either one.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;

import java.util.Map;

import org.json.JSONObject;

public class UserRequest extends ParsedJsonRequest {
    public UserRequest(@NonNull String url, Map params, ResponseCallback callback) {
        super(url, params, callback);
    }

    @Override
    protected @NonNull Object parseJson(@NonNull JSONObject json) {
        return parseUser(json);
    }

    protected @NonNull LoginResponse parseUser(@NonNull JSONObject json){
        return LoginResponse.parse(json);
    }
}
