/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /** The service's SDK reads its app id here; the stand-in needs none. */
    public static void sdkInitialize(Context context) {
    }
}
