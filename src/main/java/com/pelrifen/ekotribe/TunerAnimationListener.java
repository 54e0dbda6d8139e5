/*
 * On each animation frame, copies the animated Float into the view's animatedPitch and invalidates
 * the view so it redraws at that pitch.
 */
package com.pelrifen.ekotribe;

import android.animation.ValueAnimator;

class TunerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final TunerView view;

    TunerAnimationListener(TunerView view) {
        this.view = view;
    }

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		Float tempPitch = (Float) valueAnimator.getAnimatedValue();

		// A null animated value is skipped, which leaves the last drawn pitch in place.
		if (tempPitch != null) {
			view.animatedPitch = tempPitch.floatValue();
			view.invalidate();
		}
	}

}
