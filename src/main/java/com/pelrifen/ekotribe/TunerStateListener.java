package com.pelrifen.ekotribe;

import android.content.Context;

class TunerStateListener extends CallStateMonitor {

    final TunerActivity activity;

	TunerStateListener(TunerActivity activity, Context ctx) {
		super(ctx);
        this.activity = activity;
	}

	@Override
	public void onCallStarted() {
		if (activity.pdService != null) {
			activity.stopAudio();
			activity.tunerMode = false;
		}
	}

	@Override
	public void onCallEnded() {
		if (activity.pdService != null) {
			activity.tunerMode = false;
			activity.startAudio();
		}
	}

}
