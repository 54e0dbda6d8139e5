/*
 * HashMap of the registration fields email, password and token, filled at construction, which also
 * keeps each value and its owning callback as fields.
 */
package com.pelrifen.ekotribe;

import java.util.HashMap;

class RegistrationParams extends HashMap {

    final RegistrationCallback owner;

    final String email;

    final String password;

    final String token;

    RegistrationParams(RegistrationCallback owner, int capacity, String email, String password, String token) {
        // The caller passes a capacity of 3.
        super(capacity);
        this.owner = owner;
        this.email = email;
        this.password = password;
        this.token = token;
        put("email", email);
        put("password", password);
        put("token", token);
    }

}
