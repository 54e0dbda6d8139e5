package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateMonitor
{
	private final TelephonyManager manager;
	private final CallStateListener listener = new CallStateListener(this);

	/**
	 * Registers for call-state changes as soon as it is constructed, until release; subclasses
	 * override the hooks.
	 */
	public CallStateMonitor(@NonNull Context context)
	{
		manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Stops the call-state changes; the owner calls it when it is destroyed.
	 */
	public void release()
	{
		manager.listen(listener, PhoneStateListener.LISTEN_NONE);
	}

	public void onCallStarted()
	{
	}

	public void onCallEnded()
	{
	}
}
