/*
 * Calls the activity's openTutorDetails with the id of the Tutor at the captured position, reading
 * the adapter item at click time.
 */
package com.pelrifen.ekotribe;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final TutorListAdapter adapter;
    final int position;

    NextClickListener(TutorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openTutorDetails(((Tutor)adapter.getItem(position)).getId());
    }

}
