/*
 * Shows a dialog after removing any fragment already registered under the same tag, in one
 * transaction. The transaction goes on the back stack, so Back undoes it.
 */
package com.pelrifen.ekotribe;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        final Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) ft.remove(prev);
        ft.addToBackStack(null);
        show(ft, tag);
    }
}
