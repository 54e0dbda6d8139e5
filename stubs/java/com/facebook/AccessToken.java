/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook;

/**
 * The token of a signed-in profile; the current one is kept until log out.
 */
public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String name;
    private final String email;

    public AccessToken(String token, String name, String email) {
        this.token = token;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }
}
