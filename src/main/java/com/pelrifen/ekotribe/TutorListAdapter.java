/*
 * List adapter for tutors that uses the tutor_list_item layout and creates a TutorViewHolder for
 * each row. After the base getView builds a row, it wires that row's next_view to open the row's
 * tutor.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class TutorListAdapter extends ListAdapterBase {

    final TutorActivity activity;

    public TutorListAdapter(TutorActivity activity, @NonNull Context ctx, @NonNull List tutors) {
        super(ctx, tutors, R.layout.tutor_list_item);
        this.activity = activity;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        // Delegates to createTutorHolder so subclasses can return a different TutorViewHolder.
        return createTutorHolder(view);
    }

    protected TutorViewHolder createTutorHolder(View view) {
        return new TutorViewHolder(this, view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (view != null) {
            View nextView = ViewUtils.findView(view, R.id.next_view);
            // A new listener is set on every getView call, so a recycled row always points at its
            // current position.
            nextView.setOnClickListener(new NextClickListener(this, position));
        }
        return view;
    }

}
