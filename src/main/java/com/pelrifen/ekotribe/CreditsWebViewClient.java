/*
 * Keeps navigation inside the WebView only for URLs whose host equals the activity's credits file
 * value, and sends every other link to another app through an ACTION_VIEW intent.
 */
package com.pelrifen.ekotribe;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditsWebViewClient extends WebViewClient {

    final TutorCreditsActivity activity;

    CreditsWebViewClient(TutorCreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overridden;
        // Links without a host (mailto:, tel:) are handed to other apps
        String host = Uri.parse(url).getHost();
        // The null check keeps host-less URLs from reaching equals and routes them to the external
        // branch.
        if (host != null && host.equals(activity.getTutorCreditsFile())) {
            // Returning false lets the WebView load the page itself.
            overridden = false;
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            overridden = true;
        }
        return overridden;
    }

}
