package com.pelrifen.ekotribe;

import android.content.Context;

class TunerStateListener extends CallStateMonitor {

    final TunerActivity activity;

	TunerStateListener(TunerActivity activity, Context ctx) {
		super(ctx);
        this.activity = activity;
	}

	// The telephony service may report the current state while CallStateMonitor's constructor
	// is still running, before activity is set.
	@Override
	public void onCallStarted() {
		if (activity != null && activity.pdService != null) {
			activity.stopAudio();
			activity.tunerMode = false;
		}
	}

	@Override
	public void onCallEnded() {
		if (activity != null && activity.pdService != null) {
			activity.tunerMode = false;
			activity.startAudio();
		}
	}

}
