package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

/**
 * Single process-wide wrapper over the default shared preferences.
 */
public class UserSession
{
	private static UserSession instance = null;

	private final SharedPreferences prefs;

	private UserSession(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Get user session instance
	 *
	 * @param context
	 * @return user session instance
	 */
	public static synchronized UserSession getInstance(@NonNull Context context)
	{
		if(instance == null)
		{
			// Only the first context builds the instance; later calls ignore theirs.
			instance = new UserSession(context);
		}

		return instance;
	}

	/**
	 * Set email
	 *
	 * @param value
	 * @return object instance
	 */
	public UserSession setEmail(String value)
	{
		// apply() writes to disk in the background, but reads in this process see the new value at
		// once.
		prefs.edit().putString("email", value).apply();
		return this;
	}

	/**
	 * Set logged
	 *
	 * @param value
	 * @return object instance
	 */
	public UserSession setLogged(boolean value)
	{
		prefs.edit().putBoolean("logged", value).apply();
		return this;
	}

	/**
	 * Get email
	 *
	 * @return email
	 */
	public String getEmail()
	{
		// Null when no email is stored.
		return prefs.getString("email", null);
	}

	/**
	 * Set token
	 *
	 * @param value
	 * @return object instance
	 */
	public UserSession setToken(String value)
	{
		prefs.edit().putString("token", value).apply();
		return this;
	}

	/**
	 * Get token
	 *
	 * @return token
	 */
	public String getToken()
	{
		// Null when no token is stored.
		return prefs.getString("token", null);
	}

	/**
	 * Is logged
	 *
	 * @return true if logged
	 */
	public boolean isLogged()
	{
		return prefs.getBoolean("logged", false);
	}
}
