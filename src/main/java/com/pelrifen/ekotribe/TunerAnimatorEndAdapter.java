/*
 * AnimatorListenerAdapter bound to a TunerView whose onAnimationEnd override leaves the view
 * unchanged.
 */
package com.pelrifen.ekotribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TunerAnimatorEndAdapter extends AnimatorListenerAdapter {

    final TunerView view;

    TunerAnimatorEndAdapter(TunerView view) {
        this.view = view;
    }

	@Override
	public void onAnimationEnd(Animator animation) {
	}

}
