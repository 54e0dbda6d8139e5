/*
 * Linear interpolation between two Float animation values; for example, fraction 0.25 from 40 to
 * 44 gives 40 + 0.25 × 4 = 41.
 */
package com.pelrifen.ekotribe;

import android.animation.TypeEvaluator;

class FloatEvaluator implements TypeEvaluator {

    final TunerView view;

    FloatEvaluator(TunerView view) {
        this.view = view;
    }

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return interpolate(fraction, (Float) startValue, (Float) endValue);
	}

	/**
	 * Both ends are unboxed, so a null start or end value throws NullPointerException.
	 */
	public Float interpolate(float fraction, Float startValue, Float endValue) {
		return startValue + fraction * (endValue - startValue);
	}

}
