/*
 * Draws a custom view: a gradient bar running the full height, centred horizontally, with a filled
 * and outlined circle on top that holds one or two characters. The two-argument constructor reads
 * XML attributes once and overrides the field defaults. onSizeChanged caches the size that drawBar
 * and drawChord scale everything from. onDraw draws the bar first so the circle lands over it. A
 * touch down on an enabled view selects it and fires a click, and selection swaps the circle's
 * fill and outline colours.
 */
package com.pelrifen.ekotribe;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ChordView extends View {
    /**
     * The code-only constructor reads no attributes, so every drawing value keeps its field
     * default, such as text "A" and both ratios at 0.5.
     */
    public ChordView(Context context) {
        super(context);
        init();
    }

    public ChordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index, so each index must match its position in
        // R.styleable.ChordView.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChordView);

        try {
            text = getStringOrDefault(typedArray, 0, "A");
            // With base 1 a fraction attribute of 50% gives 0.5, so the bar is half the view
            // width; a missing attribute gives the default as it is, so it is 0.5 as well.
            barWidthRatio = typedArray.getFraction(1, 1, 1, 0.5f);
            // Fraction of the view height where the circle centre sits: 0.5 in a 300 px tall view
            // puts it at y 150.
            circleYRatio = typedArray.getFraction(2, 1, 1, 0.5f);
            gradientStartColor = typedArray.getColor(7, Color.BLACK);
            gradientMiddleColor = typedArray.getColor(8, Color.WHITE);
            gradientEndColor = typedArray.getColor(9, Color.BLACK);
            fillColorLight = typedArray.getColor(3, Color.WHITE);
            fillColorDark = typedArray.getColor(4, Color.BLACK);
            // getDimension returns pixels already scaled from dp or sp; the default of 1 is taken
            // as 1 px.
            strokeWidth = typedArray.getDimension(5, 1);
            circleInset = typedArray.getDimension(6, 1);
            selected = typedArray.getBoolean(10, false);
            enabled = typedArray.getBoolean(11, true);
        } finally {
            typedArray.recycle();
        }

        init();
    }

    /**
     * Treats both a missing attribute (null) and an empty string as absent, so the caller's
     * default always wins over blank text.
     */
    private String getStringOrDefault(TypedArray typedArray, int index, @NonNull String defValue) {
        @Nullable
        final String value = typedArray.getString(index);

        return !TextUtils.isEmpty(value) ? value : defValue;
    }

    /**
     * Both constructors end here; drawChord needs paint and textBounds, so neither may be null
     * once onDraw runs.
     */
    private void init() {
        textBounds = new Rect();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(TypefaceHelper.getTypeface(getContext(), "led.ttf"));
    }

    /**
     * Bar width is barWidthRatio times the view width, centred on the view: width 200 with ratio
     * 0.5 gives barWidth 100, so the rect spans x 50 to 150.
     */
    private void drawBar(Canvas canvas) {
        final float barWidth = barWidthRatio * width;
        final float centerX = width / 2;
        final float barPosition = barWidth / 2;

        final int[] gradientColors = new int[]{gradientStartColor, gradientMiddleColor, gradientEndColor};
        // The gradient runs diagonally from (0,0) to (barWidth,height) with MIRROR tiling, so past
        // barWidth the colours reflect back instead of clamping.
        final Shader gradientShader = new LinearGradient(0, 0, barWidth, height, gradientColors, null, Shader.TileMode.MIRROR);

        paint.setShader(gradientShader);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(centerX - barPosition, 0, centerX + barPosition, height, paint);
    }

    /**
     * paint is shared with drawBar, so its shader is cleared first; otherwise the circle and text
     * would take the bar's gradient.
     */
    private void drawChord(Canvas canvas) {
        paint.setShader(null);

        final float centerX = width / 2;
        final float centerY = circleYRatio * height;
        final int colorFill;
        final int colorStroke;

        // Selection swaps the two colours: unselected draws a light fill with a dark outline,
        // selected draws a dark fill with a light outline.
        if (selected) {
            colorFill = fillColorDark;
            colorStroke = fillColorLight;
        } else {
            colorFill = fillColorLight;
            colorStroke = fillColorDark;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorFill);
        // The radius depends only on width, not height, so in a tall narrow view the circle can be
        // cut off at top or bottom when circleYRatio is near 0 or 1.
        canvas.drawCircle(centerX, centerY, centerX - circleInset, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorStroke);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(centerX, centerY, centerX - circleInset, paint);

        // The colour is left at colorStroke, so the characters are drawn filled in the outline
        // colour and stay in contrast with the fill.
        paint.setStyle(Paint.Style.FILL);

        // Two characters are drawn as a large first glyph and a small raised second one. With
        // width 100 the first uses size 66, shifted 16 px left of centre, and the second uses size
        // 34, shifted 16 px right.
        if (text.length() == 2) {
            final String first = text.substring(0, 1);

            paint.setTextSize(width * 0.66f);
            paint.getTextBounds(first, 0, 1, textBounds);

            final float left = centerX - (textBounds.width() / 2) - (width * 0.16f);
            final float bottom = centerY + (textBounds.height() / 2);

            canvas.drawText(first, left, bottom, paint);

            final String last = text.substring(1, 2);

            paint.setTextSize(width * 0.34f);
            paint.getTextBounds(last, 0, 1, textBounds);

            // The second glyph's baseline sits its own height above the first's bottom, which
            // places it like a superscript.
            canvas.drawText(last, centerX - (textBounds.width() / 2) + (width * 0.16f), bottom - textBounds.height(), paint);
        } else {
            // One character, or any other length set through the XML attribute, is centred as a
            // whole at size 0.66 × width.
            paint.setTextSize(width * 0.66f);
            paint.getTextBounds(text, 0, text.length(), textBounds);

            canvas.drawText(text, centerX - (textBounds.width() / 2), centerY + (textBounds.height() / 2), paint);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawBar(canvas);
        drawChord(canvas);
    }

    /**
     * Caches the new size only when it differs; width and height stay 0 until the first layout,
     * and drawing before then collapses to zero size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            width = w;
            height = h;
        }
    }

    /**
     * Only ACTION_DOWN selects the view and clicks it; nothing here clears selection, so that
     * needs setSelected(false).
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        final boolean handled;

        if (!isEnabled()) {
            handled = super.onTouchEvent(event);
        } else {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                setSelected(true);

                performClick();

                handled = true;
            } else {
                handled = super.onTouchEvent(event);
            }
        }

        return handled;
    }

    /**
     * Stores the flag only; neither drawing method reads it, so there is no redraw.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;

            invalidate();
        }
    }

    /**
     * Accepts one or two characters, matching drawChord's two layouts; an empty or longer value
     * throws before any state changes.
     */
    public void setText(@NonNull String value) {
        if (TextUtils.isEmpty(value) || value.length() > 2) {
            throw new IllegalArgumentException("String value null or invalid.");
        }

        if (!text.equals(value)) {
            text = value;

            invalidate();
        }
    }

    private int width;
    private int height;

    private Paint paint;
    private Rect textBounds;

    private String text = "A";
    private float barWidthRatio = 0.5f;
    private float circleYRatio = 0.5f;
    private int gradientStartColor = Color.BLACK;
    private int gradientMiddleColor = Color.WHITE;
    private int gradientEndColor = Color.BLACK;
    private int fillColorLight = Color.WHITE;
    private int fillColorDark = Color.BLACK;
    private float strokeWidth = 1;
    private float circleInset = 1;
    private boolean selected = false;
    private boolean enabled = true;
}
