package com.pelrifen.ekotribe;

import android.os.AsyncTask;

import java.io.IOException;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Asks GCM for a registration id off the UI thread and hands it, or the failure, to the callback.
 */
class GcmRegistrationTask extends AsyncTask
{
	private static final String SENDER_ID = "482905761034";

	final UserActivity activity;
	final GcmRegistrationListener callback;

	GcmRegistrationTask(UserActivity activity, GcmRegistrationListener callback)
	{
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		try
		{
			return GoogleCloudMessaging.getInstance(activity).register(SENDER_ID);
		}
		catch (IOException e)
		{
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (result instanceof Exception)
		{
			callback.onError((Exception) result);
		}
		else
		{
			callback.onSuccess((String) result);
		}
	}
}
