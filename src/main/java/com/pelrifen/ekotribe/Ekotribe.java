/*
 * Runs as the application object. It keeps static references to itself and its context so other
 * classes can reach them. It creates one Volley request queue on first use, installs itself as the
 * default uncaught-exception handler, and starts the Facebook SDK. onCreate must run before
 * getInstance, getRequestQueue or getAppName give usable results, since all of them rely on the
 * statics it sets.
 */
package com.pelrifen.ekotribe;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class Ekotribe extends Application implements Thread.UncaughtExceptionHandler {
    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized Ekotribe getInstance() {
        return instance;
    }

    /**
     * The process is killed straight after the previous handler runs; System.exit is a fallback in
     * case killProcess returns.
     */
    private static void forceExit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Created lazily and held in a static, so every caller shares one queue; this needs
     * appContext, which onCreate sets.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);

            requestQueue.start();
        }

        return requestQueue;
    }

    /**
     * A null request is ignored. A null or empty tag is replaced by the class's simple name, so
     * those requests share one tag and can be cancelled together.
     */
    public <T> void addToRequestQueue(Request<T> request, String tag) {
        if (request != null) {
            request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

            getRequestQueue().add(request);
        }
    }

    public String getAppName() {
        return appContext.getResources().getString(R.string.app_name);
    }

    /**
     * The instance and context are stored before anything else, so code that runs later in startup
     * can use getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Ekotribe.instance = this;
        Ekotribe.appContext = getApplicationContext();

        // override uncaught exception handler
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // The previous handler was saved first, so uncaughtException can still hand on to it.
        Thread.setDefaultUncaughtExceptionHandler(this);

        // init facebook sdk
        FacebookSdk.sdkInitialize(appContext);

        AppEventsLogger.activateApp(this);
    }

    /**
     * Stops the shared queue only if it was ever created.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    // hand any uncaught exception to the previous handler, which logs and reports it, then kill
    // the process
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        } finally {
            forceExit();
        }
    }

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static Context appContext;
    private static Ekotribe instance;

    private static RequestQueue requestQueue;

    private static final String TAG = Ekotribe.class.getSimpleName();
}
