/*
 * Parses the JSON reply of the names request into a result flag, an error string and a list of
 * names. Only opt getters are used, so missing keys never throw. A missing "result" reads as
 * false, and a missing "error" reads as an empty string.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NamesResponse {
    private final boolean result;
    private final List names;
    private final String error;

    private NamesResponse(boolean result, @NonNull List names, String error) {
        this.result = result;
        this.names = names;
        this.error = error;
    }

    @NonNull
    public static NamesResponse parse(@NonNull JSONObject jsonObject) {
        final boolean result = jsonObject.optBoolean("result");
        final String error = jsonObject.optString("error");
        List names = new ArrayList();
        // Names are read only when result is true, so a failed reply always has an empty list.
        if (result) {
            final JSONArray array = jsonObject.optJSONArray("names");
            if (array != null)
                for (int index = 0; index < array.length(); index++) {
                    final String name = array.optString(index);
                    // Empty entries are dropped, so ["a", ""] yields ["a"].
                    if (!TextUtils.isEmpty(name))
                        names.add(name);
                }
        }
        return new NamesResponse(result, names, error);
    }

    @NonNull
    public List getNames() {
        return names;
    }

    @Nullable
    public String getError() {
        return error;
    }

    public boolean isFailed() {
        return !result;
    }
}
