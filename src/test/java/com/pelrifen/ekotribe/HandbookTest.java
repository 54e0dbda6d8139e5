/*
 * Robolectric tests of the handbook screen, reached as a user would by clicking the handbook tile
 * on Home. They check the first note and its variants, that both spinners filter the listed chord
 * images, and that dragging an image moves it. setUp resets process state before building Home,
 * and the helpers read the list's items or change a spinner and then drain the main looper.
 */
package com.pelrifen.ekotribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandbookTest {
    private HandbookActivity handbook;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.handbook_view).performClick();
        // Turns the activity Home started into a running HandbookActivity.
        handbook = TestSupport.next(home, HandbookActivity.class);
        // Spinner selections and list filling are posted to the main looper, so it is drained
        // before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins the listed image names with commas, such as "do_maggiore.png,do_minore.png", and fails
     * if any bitmap is null, so each image must load.
     */
    private String shown() {
        HandbookAdapter adapter = (HandbookAdapter) ((RecyclerView) handbook.findViewById(R.id.handbooks)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HandbookItem item = (HandbookItem) adapter.getItem(i);
            // The item's name is the failure message, which points to the image that did not load.
            assertNotNull(item.getName(), item.getBitmap());
            names.append(names.length() > 0 ? "," : "").append(item.getName());
        }
        return names.toString();
    }

    private void choose(int spinnerId, int position) {
        ((Spinner) handbook.findViewById(spinnerId)).setSelection(position);
        // setSelection posts its callback, so the looper is drained for the listener to run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheFirstNoteWithAllItsChords() {
        assertEquals("DO", ((Spinner) handbook.findViewById(R.id.notes)).getSelectedItem());
        // TUTTE comes first in the variant list, ahead of the note's own variants.
        assertEquals("TUTTE,MAGGIORE,MINORE,SETTIMA", TestSupport.items(handbook.findViewById(R.id.extensions)));
        assertEquals("do_maggiore.png,do_minore.png,do_settima.png", shown());
        RecyclerView list = handbook.findViewById(R.id.handbooks);
        // Each row takes the full height of the list.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, list.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void variantAndNoteChoicesFilterTheImages() {
        // Position 2 is MINORE, since TUTTE takes position 0.
        choose(R.id.extensions, 2);
        assertEquals("do_minore.png", shown());

        // Position 1 is RE; picking a note resets the variant to TUTTE, so all four RE images show
        // even though MINORE was picked before.
        choose(R.id.notes, 1);
        Spinner extensions = handbook.findViewById(R.id.extensions);
        assertEquals("TUTTE,MAGGIORE,MINORE,SETTIMA,SUS4", TestSupport.items(extensions));
        assertEquals("TUTTE", extensions.getSelectedItem());
        assertEquals("re_maggiore.png,re_minore.png,re_settima.png,re_sus4.png", shown());
    }

    @Test
    public void draggingAnImageMovesIt() {
        RecyclerView list = handbook.findViewById(R.id.handbooks);
        ImageView image = list.getChildAt(0).findViewById(R.id.image_view);
        assertNotNull(image.getDrawable());

        long now = SystemClock.uptimeMillis();
        // The finger goes from (10,10) to (40,30), so the translation must become 30 on x and 20
        // on y.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 40, 30, 0));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
    }
}
