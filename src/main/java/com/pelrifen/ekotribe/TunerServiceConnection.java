/*
 * When the Pd service binds, stores it on the TunerActivity, then sets up Pure Data and opens the
 * patch. An IOException shows a microphone-problem toast and closes the activity.
 */
package com.pelrifen.ekotribe;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.IOException;

import org.jalvotec.android.service.PdService;

class TunerServiceConnection implements ServiceConnection {

    final TunerActivity activity;

    TunerServiceConnection(TunerActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onServiceConnected(ComponentName name, IBinder iBinder) {
		activity.pdService = ((PdService.PdBinder)iBinder).getService();
		try {
			// openPatch runs only if initPureData returns without throwing.
			activity.initPureData();
			activity.openPatch();
		} catch (IOException e) {
			activity.showToast("Sembra che ci siano problemi con il microfono.");
			activity.finish();
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
