/*
 * Draws a circle view with a symbol in the middle. The strings "+", "-", ">" and "<" are drawn as
 * line shapes and any other text as centred glyphs. The lines and text use the paint the
 * superclass has just drawn with, so they keep its outline colour, which flips when pressed, and
 * its stroke width.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CircleTextView extends CircleView {
    public CircleTextView(Context context) {
        super(context);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);

        try {
            // Without the attribute the text is empty, which falls to the default branch in onDraw
            // and draws nothing visible.
            text = getStringOrDefault(typedArray, 0, "");
            textSize = typedArray.getDimension(1, 16);
        } finally {
            typedArray.recycle();
        }
    }

    private String getStringOrDefault(TypedArray typedArray, int index, @NonNull String defValue) {
        @Nullable final String value = typedArray.getString(index);

        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth()/2 is integer division before widening, so a 101 px wide view gives centerX
        // 50.
        final float centerX = getWidth() / 2;
        final float centerY = getHeight() / 2;
        // Half the shorter half-side, so the symbols span half the view: a 100×100 view gives
        // radius 25 and lines from x 25 to 75, shortened at each end by the stroke width.
        final float radius = Math.min(centerX, centerY) / 2;
        final float insetWidth = getStrokeWidth();
        final Paint paint = getPaint();

        paint.setStyle(Paint.Style.FILL);

        // The symbols are matched as exact strings, so "+ " or "++" is drawn as text instead of
        // lines.
        switch (text) {
            case "+":
                canvas.drawLine(centerX - radius + insetWidth, centerY, centerX + radius - insetWidth, centerY, paint);
                canvas.drawLine(centerX, centerY - radius + insetWidth, centerX, centerY + radius - insetWidth, paint);
                break;
            case "-":
                canvas.drawLine(centerX - radius + insetWidth, centerY, centerX + radius - insetWidth, centerY, paint);
                break;
            // In a 100×100 view with stroke 1, the shaft runs from x 26 to the tip at x 74, and
            // the two arrowhead lines start at (50,25) and (50,75).
            case ">": {
                final float tipX = centerX + radius - insetWidth;

                canvas.drawLine(centerX - radius + insetWidth, centerY, tipX, centerY, paint);
                canvas.drawLine(centerX, radius, tipX, centerY, paint);
                canvas.drawLine(centerX, getHeight() - radius, tipX, centerY, paint);
                break;
            }
            case "<": {
                final float tipX = centerX - radius + insetWidth;

                canvas.drawLine(tipX, centerY, centerX + radius - insetWidth, centerY, paint);
                canvas.drawLine(centerX, radius, tipX, centerY, paint);
                canvas.drawLine(centerX, getHeight() - radius, tipX, centerY, paint);
                break;
            }
            // textSize is used as pixels; text is centred by its measured bounds, with the
            // baseline half its height below the centre.
            default:
                paint.setTextSize(textSize);
                paint.getTextBounds(text, 0, text.length(), textBounds);

                canvas.drawText(text, centerX - (textBounds.width() / 2), (textBounds.height() / 2) + centerY, paint);
                break;
        }
    }

    /**
     * Rejects null or empty text; the same value causes no redraw.
     */
    public void setText(@NonNull String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("String value null or empty.");
        }

        if (!text.equals(value)) {
            text = value;

            invalidate();
        }
    }

    private Rect textBounds = new Rect();

    private String text = "";
    private float textSize = 16;
}
