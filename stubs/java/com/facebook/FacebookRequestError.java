/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): only the members the app calls.
 */
package com.facebook;

/** A request the service refused; the app reads only that there is one. */
public class FacebookRequestError {
}
