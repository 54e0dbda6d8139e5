/*
 * Shows handbook images in a horizontal list, filtered by two spinners. The primary spinner lists
 * the names from Handbook.listNames and has a listener that takes the activity. populateExtensions
 * fills the second spinner from the shared repository with "TUTTE" first. populateHandbooks builds
 * one list item per file, with its bitmap read from assets under "handbooks/".
 */
package com.pelrifen.ekotribe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HandbookActivity extends BaseActivity {
    /**
     * Returns null when the asset cannot be opened or its bytes are not a decodable image. The
     * stream is closed in every case, and close errors are ignored.
     */
    @Nullable
    private Bitmap loadBitmap(String name) {
        @Nullable
        InputStream stream = null;
        Bitmap result = null;

        try {
            stream = getAssets().open("handbooks/" + name);
            result = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // missing or unreadable asset: no bitmap
        } finally {
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                }
        }

        return result;
    }

    /**
     * Assigns extensionSpinner and handbookList before the listeners are attached, since
     * populateExtensions and populateHandbooks write to those fields.
     */
    private void setupViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        handbookList = ViewUtils.findView(this, R.id.handbooks);
        handbookList.setLayoutManager(layoutManager);
        handbookList.setItemAnimator(new DefaultItemAnimator());

        extensionSpinner = ViewUtils.findView(this, R.id.extensions);
        extensionSpinner.setOnItemSelectedListener(new SecondaryFilterListener(this));

        final Spinner primarySpinner = ViewUtils.findView(this, R.id.notes);

        primarySpinner.setAdapter(new StringSpinnerAdapter(this, Handbook.listNames()));
        primarySpinner.setSelection(0);
        primarySpinner.setOnItemSelectedListener(new PrimaryFilterListener(this));
    }

    /**
     * The added entry goes in at index 0 and is selected, so the list starts on "TUTTE" and each
     * real variant is shifted one place.
     */
    final void populateExtensions() {
        final List<String> variants = repository.listVariants();

        variants.add(0, "TUTTE");
        extensionSpinner.setAdapter(new StringSpinnerAdapter(this, variants));
        extensionSpinner.setSelection(0);
    }

    /**
     * Each bitmap is decoded synchronously on the calling thread, and a missing image yields an
     * item with a null bitmap.
     */
    final void populateHandbooks() {
        final List<String> result = repository.findFiles();
        final List<HandbookItem> items = new ArrayList<>(result.size());

        for (String s : result) {
            items.add(new HandbookItem(s, loadBitmap(s)));
        }

        handbookList.setAdapter(new HandbookAdapter(this, this, items));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.handbook_activity);
        setupViews();
    }

    final Handbook repository = new Handbook();

    private RecyclerView handbookList;
    private Spinner extensionSpinner;
}
