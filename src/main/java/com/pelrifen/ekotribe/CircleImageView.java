/*
 * Extends the circle view with an optional drawable, taken from the first attribute, which is
 * drawn centred inside the circle. It is scaled down to fit while keeping its aspect ratio, and
 * tinted by multiplying with the stroke colour, or with the background colour while pressed, so it
 * follows the circle's colour inversion.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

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

        initColorFilters();
    }

    /**
     * The filters are built once from the colours read by the superclass constructor, so they keep
     * those colours for the life of the view.
     */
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
            int imageWidth = image.getIntrinsicWidth();
            int imageHeight = image.getIntrinsicHeight();

            // An oversized image is divided by the larger of its two overflow ratios: a 200×100
            // image in a 100×100 view gives ratioX 2 and ratioY 1, so it becomes 100×50. Smaller
            // images keep their intrinsic size and are not enlarged.
            if (imageWidth > width || imageHeight > height) {
                final float ratioY = ((float) imageHeight) / height;
                final float ratioX = ((float) imageWidth) / width;

                if (ratioY > 1 || ratioX > 1) {
                    if (ratioY > ratioX) {
                        imageHeight = (int) Math.ceil(((float) imageHeight) / ratioY);
                        imageWidth = (int) Math.ceil(((float) imageWidth) / ratioY);
                    } else {
                        imageHeight = (int) Math.ceil(((float) imageHeight) / ratioX);
                        imageWidth = (int) Math.ceil(((float) imageWidth) / ratioX);
                    }
                }
            }

            // Centres the image: for the 100×50 case above the bounds are x 0 to 100 and y 25 to
            // 75.
            final int imageX = (width - imageWidth) / 2;
            final int imageY = (height - imageHeight) / 2;

            image.setBounds(imageX, imageY, imageX + imageWidth, imageY + imageHeight);
            // The filter is chosen on every draw, so a redraw from a press change switches the
            // tint.
            image.setColorFilter(isPressed() ? backgroundColorFilter : strokeColorFilter);
            image.draw(canvas);
        }
    }

    private Drawable image = null;
    private ColorFilter strokeColorFilter;
    private ColorFilter backgroundColorFilter;
}
