package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateMonitor
{
	/**
	 * Registers for call-state changes as soon as it is constructed; subclasses override the
	 * hooks.
	 */
	public CallStateMonitor(@NonNull Context context)
	{
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void onCallStarted()
	{
	}

	public void onCallEnded()
	{
	}
}
