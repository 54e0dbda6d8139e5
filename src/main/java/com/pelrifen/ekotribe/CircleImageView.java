package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A CircleView with a drawable centered inside, shrunk to fit while keeping its aspect ratio.
 */
public class CircleImageView extends CircleView {
    public CircleImageView(Context context) {
        super(context);
        initColorFilters();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        try {
            image = typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }

        // Built after the super constructor has read the colors, so the filters use the attribute
        // values.
        initColorFilters();
    }

    private void initColorFilters() {
        strokeColorFilter = new PorterDuffColorFilter(getStrokeColor(), PorterDuff.Mode.MULTIPLY);
        backgroundColorFilter = new PorterDuffColorFilter(getBackgroundColor(), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (image != null) {
            final int width = getWidth();
            final int height = getHeight();
            int argWidth = image.getIntrinsicWidth();
            int argHeight = image.getIntrinsicHeight();

            // Images are only shrunk, never enlarged. A 200x100 image in 100x100: ratioX 2 wins,
            // giving 100x50 at y 25.
            if (argWidth > width || argHeight > height) {
                final float ratioY = ((float) argHeight) / height;
                final float ratioX = ((float) argWidth) / width;

                if (ratioY > 1 || ratioX > 1) {
                    if (ratioY > ratioX) {
                        // Ceil keeps a nonzero side from rounding down to zero.
                        argHeight = (int) Math.ceil(((float) argHeight) / ratioY);
                        argWidth = (int) Math.ceil(((float) argWidth) / ratioY);
                    } else {
                        argHeight = (int) Math.ceil(((float) argHeight) / ratioX);
                        argWidth = (int) Math.ceil(((float) argWidth) / ratioX);
                    }
                }
            }

            final int argX = (width - argWidth) / 2;
            final int argY = (height - argHeight) / 2;

            image.setBounds(argX, argY, argX + argWidth, argY + argHeight);
            // Tint follows CircleView's pressed swap: background color while pressed, otherwise
            // stroke color.
            image.setColorFilter(isPressed() ? backgroundColorFilter : strokeColorFilter);
            image.draw(canvas);
        }
    }

    private Drawable image = null;
    private ColorFilter strokeColorFilter;
    private ColorFilter backgroundColorFilter;
}
