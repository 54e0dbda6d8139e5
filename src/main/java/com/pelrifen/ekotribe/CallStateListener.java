/*
 * Forwards telephony call-state changes to a CallStateMonitor, treating idle as a call ending and
 * every other state (ringing or off-hook) as a call starting.
 */
package com.pelrifen.ekotribe;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
	final CallStateMonitor monitor;

	CallStateListener(CallStateMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		if(state == TelephonyManager.CALL_STATE_IDLE)
		{
			monitor.onCallEnded();
		}
		else
		{
			monitor.onCallStarted();
		}
	}
}
