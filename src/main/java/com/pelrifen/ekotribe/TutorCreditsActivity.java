package com.pelrifen.ekotribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Attività che visualizza i meriti, i riconoscimenti e le competenze di un maestro.
 */
public class TutorCreditsActivity extends BaseActivity {

    /**
     * Restituisce il nome del file html contente i meriti del maestro selezionato.
     * @return Il nome del file html contente i meriti del maestro selezionato.
     */
    final String getTutorCreditsFile() {
        Intent intent = getIntent();
        // The key must match the extra set in TutorDetailsActivity.openCredits. Without that extra
        // this returns null.
        return intent.getStringExtra("com.pelrifen.ekotribe.tutor_credits");
    }

    /**
     * Restituisce l'Url associato al file contenente i meriti associati al maestro.
     * @return L'Url associato al file contenente i meriti associati al maestro.
     */
    private String buildCreditsUrl() {
        // The name is appended to the assets path as it is. A null name becomes the literal text
        // "null".
        return "file:///android_asset/tutors/" + getTutorCreditsFile();
    }

    /**
     * Configura la WebView e vi carica la pagina dei meriti del maestro.
     */
    private void setupWebView() {
        WebView webView = ViewUtils.findView(this, R.id.web_view);

        // A transparent background lets the layout behind the page show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The client is set before loadUrl, so the first page load already goes through it.
        webView.setWebViewClient(new CreditsWebViewClient(this));
        webView.loadUrl(buildCreditsUrl());
    }

    /**
     * Inizializza l'attività.
     * @param savedInstanceState Lo stato precedente dell'attività.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutor_credits_activity);

        setupWebView();
    }
}
