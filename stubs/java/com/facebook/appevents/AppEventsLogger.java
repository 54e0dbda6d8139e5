/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    /** The service counts app launches; nothing is counted here. */
    public static void activateApp(Application application) {
    }
}
