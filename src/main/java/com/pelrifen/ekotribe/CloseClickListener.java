package com.pelrifen.ekotribe;

import android.view.View;

/**
 * Listener per il click del bottone esci dall'applicazione.
 */
class CloseClickListener implements View.OnClickListener
{
    final HomeActivity activity;

    CloseClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
