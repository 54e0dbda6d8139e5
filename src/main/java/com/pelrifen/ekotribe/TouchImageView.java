/*
 * An ImageView that pans with one finger and pinch-zooms with two by editing a Matrix and applying
 * it as the image matrix after every touch event. When a gesture starts, savedMatrix snapshots the
 * current matrix, and each move resets to that snapshot before applying the total offset or scale
 * since the start, so changes do not compound from event to event. mode decides which gesture a
 * move belongs to.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
    /**
     * Holds the finger spacing in pixels when the second finger landed, not a scale factor; zoom
     * divides the current spacing by it.
     */
    private float currentScale = 1.0f;
    private TouchState mode = TouchState.NONE;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Position of the first finger at ACTION_DOWN; drag offsets are measured from here.
     */
    private PointF startPoint = new PointF();
    /**
     * Pivot for zooming, fixed when the second finger lands.
     */
    private PointF midPoint = new PointF();
    public TouchImageView(Context context) {
        super(context);
    }
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TouchImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }
    /**
     * Distance between pointers 0 and 1, so the event must have two pointers; fingers at (0,0) and
     * (30,40) give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }
    private void computeMidPoint(MotionEvent event, PointF point) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(), event.getY());
                this.mode = TouchState.DRAG;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; after a pinch, the remaining finger does not
            // drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                this.mode = TouchState.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == TouchState.DRAG) {
                    this.matrix.set(this.savedMatrix);
                    // The offset is measured from the start point and applied to the snapshot, so
                    // moving 40 px right and then back 10 px ends 30 px right.
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                    break;
                } else if (this.mode == TouchState.ZOOM) {
                    float newScale = spacing(event);
                    // Spacings of 10 px or less leave the matrix unchanged; a start spacing of 100
                    // and a current spacing of 150 scale the snapshot by 1.5 around midPoint.
                    if (newScale > 10.0f) {
                        this.matrix.set(this.savedMatrix);
                        float scale = newScale / this.currentScale;
                        this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.currentScale = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart; otherwise mode
                // keeps its previous value, such as DRAG.
                if (this.currentScale > 10.0f) {
                    this.savedMatrix.set(this.matrix);
                    computeMidPoint(event, this.midPoint);
                    this.mode = TouchState.ZOOM;
                    break;
                }
                break;
        }
        // Applied on every event, even those that changed nothing; returning true consumes the
        // gesture so later events keep arriving.
        setImageMatrix(this.matrix);
        return true;
    }
}
