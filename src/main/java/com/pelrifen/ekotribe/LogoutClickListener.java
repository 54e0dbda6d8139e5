/*
 * Answers the logout button by asking the home activity for a yes/no confirmation dialog; the
 * click itself does not log out.
 */
package com.pelrifen.ekotribe;

import android.view.View;

/**
 * Listener per il click relativo al bottone logout.
 */
class LogoutClickListener implements View.OnClickListener
{
    final HomeActivity activity;
    LogoutClickListener(HomeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showMessageDialog("Conferma", "Vuoi disconnetterti?", "Sì", "No", "com.pelrifen.ekotribe.dialog_logout");
    }
}
