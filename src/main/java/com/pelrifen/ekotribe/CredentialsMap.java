/*
 * Request parameter map with "email" and "password" entries. It also keeps the values and the
 * calling UserActivity as fields.
 */
package com.pelrifen.ekotribe;

import java.util.HashMap;

class CredentialsMap extends HashMap {
    final UserActivity activity;
    final String email, password;

    CredentialsMap(UserActivity activity, int count, String email, String password) {
        // count is the initial capacity passed to HashMap.
        super(count);
        this.activity = activity;
        this.email = email;
        this.password = password;
        put("email", email);
        put("password", password);
    }
}
