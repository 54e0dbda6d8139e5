/*
 * Fills a tutor row's name, address and distance text from the adapter item at the bound position,
 * using formatted string resources from the adapter's activity.
 */
package com.pelrifen.ekotribe;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

public class TutorViewHolder extends ViewHolder {

    final TutorListAdapter adapter;

    private final TextView nameView;

    private final TextView addressView;

    private final TextView distanceView;

    /**
     * The three child views are looked up once here and reused on every bind.
     */
    public TutorViewHolder(TutorListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = ViewUtils.findView(view, R.id.name_view);
        addressView = ViewUtils.findView(view, R.id.address_view);
        distanceView = ViewUtils.findView(view, R.id.distance_view);
    }

    @Override
    protected void bind(int position) {
        Tutor tutor = (Tutor)adapter.getItem(position);
        Resources res = adapter.activity.getResources();

        nameView.setText(res.getString(R.string.tutor_name, tutor.getFirstName(), tutor.getLastName()));
        addressView.setText(res.getString(R.string.tutor_address, tutor.getAddress(), tutor.getCity(), tutor.getProvince()));
        Float distance = tutor.getDistance();
        // When no distance is known, the distance text is cleared so a recycled row shows nothing.
        if (distance == null) {
            distanceView.setText("");
        } else if (distance < 1000) {
            distanceView.setText(res.getString(R.string.distance_meters, distance.intValue()));
        } else {
            // From 1000 up, integer division truncates to whole kilometers; for example, 2750.0
            // gives 2750 / 1000 = 2.
            distanceView.setText(res.getString(R.string.distance_kilometers, distance.intValue() / 1000));
        }
    }

}
