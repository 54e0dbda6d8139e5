/*
 * Static view helpers. The generic findView overloads return the found view as the caller's
 * expected type, searching an activity's whole window or a single row view. There are also helpers
 * for inflating a layout without a parent and for looking up a fragment by container id.
 */
package com.pelrifen.ekotribe;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

public class ViewUtils {
    public static <T extends View> T findView(@NonNull Activity activity, @IdRes int resId) {
        return activity.getWindow().getDecorView().findViewById(resId);
    }

    public static View inflateLayout(@NonNull Context context, @LayoutRes int resId) {
        // With no parent and attachToRoot false, the view comes back detached and the root's XML
        // layout params are not applied.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }

    public static <T extends View> T findView(@NonNull View itemView, @IdRes int resId) {
        return itemView.findViewById(resId);
    }

    public static Fragment findFragment(@NonNull Activity activity, @IdRes int resId) {
        FragmentManager manager= activity.getFragmentManager();
        // Returns null when no fragment is found under that id.
        return manager.findFragmentById(resId);
    }
}
