package com.pelrifen.ekotribe;

/**
 * Leaves the splash screen: opens home, then finishes the splash activity.
 */
class SplashFinishRunnable implements Runnable
{
	final SplashActivity activity;

	SplashFinishRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.openHome();
		activity.finish();
	}
}
