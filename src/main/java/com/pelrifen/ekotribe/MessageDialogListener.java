/*
 * Receives a MessageDialog's result: the button constant and whether the dialog already dismissed
 * itself.
 */
package com.pelrifen.ekotribe;

public interface MessageDialogListener {
    void onDialogResult(MessageDialog dialog, boolean autoDismiss, int which);
}
