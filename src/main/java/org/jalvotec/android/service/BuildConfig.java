package org.jalvotec.android.service;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
