/*
 * Draws a circle as big as the view allows and tracks its own pressed state, which the base View
 * state does not supply here. Pressing swaps the fill and outline colours. Subclasses draw over it
 * through the protected shared Paint, which still holds the outline style, colour and width after
 * this onDraw. When enabled, a touch down marks the view pressed and clicks at once, and up or
 * cancel releases it.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CircleView extends View {
    public CircleView(Context context) {
        super(context);
    }

    /**
     * enabled defaults to false in both constructors, so touches only reach View's own handling
     * unless the attribute or setEnabled turns it on.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);

        try {
            backgroundColor = typedArray.getColor(0, Color.WHITE);
            strokeColor = typedArray.getColor(1, Color.BLACK);
            strokeWidth = typedArray.getDimension(2, 1);
            enabled = typedArray.getBoolean(3, false);
        } finally {
            typedArray.recycle();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Subclasses draw with this same Paint after super.onDraw, so any style, colour or width left
     * here carries into their drawing.
     */
    protected Paint getPaint() {
        return paint;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float centerX = getWidth() / 2;
        final float centerY = getHeight() / 2;
        // The radius is half the shorter side, so the circle fits either orientation: a 200×100
        // view gives radius 50.
        final float radius = Math.min(centerX, centerY);

        paint.setStyle(Paint.Style.FILL);
        // Pressed swaps the colours, so the fill takes strokeColor and the outline takes
        // backgroundColor.
        paint.setColor(pressed ? strokeColor : backgroundColor);
        // The radius is reduced by strokeWidth so the outline, which straddles the edge, stays
        // inside the view bounds.
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pressed ? backgroundColor : strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, radius - strokeWidth, paint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        final boolean handled;

        if (!isEnabled()) {
            handled = super.onTouchEvent(event);
        } else {
            // The click fires on ACTION_DOWN. ACTION_UP and ACTION_CANCEL clear pressed; other
            // actions go to View handling.
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;

                    invalidate();

                    performClick();

                    handled = true;

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pressed = false;

                    invalidate();

                    handled = true;

                    break;
                default:
                    handled = super.onTouchEvent(event);

                    break;
            }
        }

        return handled;
    }

    /**
     * Stores the flag without redrawing; only onTouchEvent reads it.
     */
    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }

    private boolean enabled = false;
    private boolean pressed = false;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int backgroundColor = Color.WHITE;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 1;
}
