/*
 * Finishes the given TutorActivity whenever a dialog this listener is attached to gets cancelled,
 * for example by the back button.
 */
package com.pelrifen.ekotribe;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {

    final TutorActivity activity;

    CancelDialogListener(TutorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.finish();
    }

}
