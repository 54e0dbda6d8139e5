/*
 * Stand-in for Google Play services (present on this device): only the members the app calls.
 */
package com.google.android.gms.common.api;

public final class Api {
}
