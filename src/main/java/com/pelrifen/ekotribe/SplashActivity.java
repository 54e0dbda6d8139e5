package com.pelrifen.ekotribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();

    private void scheduleNavigation(long delay) {
        handler.postDelayed(new SplashFinishRunnable(this), delay);
    }

    final void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    // Back is ignored while the splash screen is shown
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleNavigation(350);
    }

    // A pause cancels the hand-over; the next resume schedules it again
    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }
}
