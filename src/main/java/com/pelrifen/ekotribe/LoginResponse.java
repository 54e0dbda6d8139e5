/*
 * Turns the JSON reply to a login into a fixed result: whether it succeeded (the "result" key),
 * whether the account is active, the token and the error text. parse uses the opt getters, so a
 * missing key gives false or an empty string instead of throwing.
 */
package com.pelrifen.ekotribe;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

public class LoginResponse {

    private final boolean success;

    private final boolean active;

    private final String token;
	
	private final String error;

    private LoginResponse(boolean success, boolean active, String token, String error) {
        this.success = success;
        this.active = active;
        this.token = token;
		this.error = error;
    }

    @NonNull
    public static LoginResponse parse(@NonNull JSONObject json) {
        boolean success = json.optBoolean("result");
        boolean active = json.optBoolean("active");
        String token = json.optString("token");
		// A missing "error" key yields "" through optString, so getError returns empty text rather
		// than null in that case.
		String error = json.optString("error");

        return new LoginResponse(success, active, token, error);
    }
	
	@Nullable
	public String getError() {
		return error;
	}

    /**
     * A reply without a "result" key parses to false and so counts as failed.
     */
    public boolean isFailed() {
        return !success;
    }

    public boolean isActive() {
        return active;
    }

}
