/*
 * Applies the tuning at the selected spinner position, so the spinner's items must line up index
 * for index with TunerActivity.TUNINGS.
 */
package com.pelrifen.ekotribe;

import android.view.View;
import android.widget.AdapterView;

class TunerSpinnerListener extends ItemSelectedListenerBase {

    final TunerActivity activity;

    TunerSpinnerListener(TunerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.selectTuning(TunerActivity.TUNINGS[position]);
    }

}
