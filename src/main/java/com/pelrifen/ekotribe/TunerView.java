package com.pelrifen.ekotribe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
* Widget personalizzato rappresentante un accordatore strumentale.
*/
public class TunerView extends View {

    /**
     * La costante inversa del logaritmo in base 10 di 2.
     */
    private static final double INV_LOG10_2 = 1 / Math.log10(2);

    /**
     * Il colore di default per il testo della frequenza rilevata.
     */
    private static final int DEFAULT_NOTE_COLOR = Color.rgb(0xB4, 0xB4, 0xB4);

    /**
     * Il colore di default per le etichette dei tick disegnati sul gauge.
     */
    private static final int DEFAULT_LABEL_COLOR = Color.rgb(0xFF, 0xFF, 0xFF);

    /**
     * Il colore di default per la parte iniziale dello sfondo del gauge.
     */
    private static final int DEFAULT_GAUGE_START_COLOR = Color.rgb(0x1E, 0x1E, 0x1E);

    /**
     * Il colore di default per la parte finale dello sfondo del gauge.
     */
    private static final int DEFAULT_GAUGE_END_COLOR = Color.rgb(0x5E, 0x5E, 0x5E);

    /**
     * Il colore di default per il contorno del gauge.
     */
    private static final int DEFAULT_OUTLINE_COLOR = Color.rgb(0x5E, 0x5E, 0x5E);

    /**
     * Il colore di default per i tick minori del gauge.
     */
    private static final int DEFAULT_MINOR_TICK_COLOR = Color.rgb(0xB4, 0xB4, 0xB4);

    /**
     * Il colore di default per i tick maggiori del gauge.
     */
    private static final int DEFAULT_MAJOR_TICK_COLOR = Color.rgb(0xFF, 0xFF, 0xFF);

    /**
     * Il colore di default per l'indice dell'accordatore rappresentante l'accordatura fuori di sintonia.
     */
    private static final int DEFAULT_OUT_OF_TUNE_COLOR = Color.rgb(0xC6, 0x28, 0x28);

    /**
     * Il colore di default per l'indice dell'accordatore rappresentante l'accordatura in sintonia.
     */
    private static final int DEFAULT_IN_TUNE_COLOR = Color.rgb(0x2E, 0x7D, 0x32);

    /**
     * Il colore di default per la parte interna al perno dell'indice d'accordatura.
     */
    private static final int DEFAULT_CENTER_FILL_COLOR = Color.rgb(0x21, 0x21, 0x21);

    /**
     * Il colore di default per il bordo del perno dell'indice d'accordatura.
     */
    private static final int DEFAULT_CENTER_STROKE_COLOR = Color.rgb(0x42, 0x42, 0x42);

    /**
     * Il colore utilizzato per la parte iniziale del gradiente lineare che compone lo sfondo del gauge.
     */
    private int gaugeStartColor;

    /**
     * Il colore utilizzato per la parte finale del gradiente lineare che compone lo sfondo del gauge.
     */
    private int gaugeEndColor;

    /**
     * Il colore utilizzato per il contorno del gauge.
     */
    private int outlineColor;

    /**
     * La larghezza del contorno del gauge.
     */
    private float outlineWidth;

    /**
     * Il colore utilizzato per i tick minori del gauge.
     */
    private int minorTickColor;

    /**
     * La larghezza dei tick minori.
     */
    private float minorTickWidth;

    /**
     * Il colore utilizzato per i tick maggiori del gauge.
     */
    private int majorTickColor;

    /**
     * La larghezza dei tick maggiori.
     */
    private float majorTickWidth;

    /**
     * Il colore per l'indice dell'accordatore quando l'accordatura è fuori di sintonia.
     */
    private int outOfTuneColor;

    /**
     * Lo spessore dell'indice dell'accordatore quando è fuori di sintonia.
     */
    private float outOfTuneWidth;

    /**
     * Il colore per l'indice dell'accordatore quando l'accordatura è in sintonia.
     */
    private int inTuneColor;

    /**
     * Lo spessore dell'indice dell'accordatore quando è in sintonia.
     */
    private float inTuneWidth;

    /**
     * Il colore utilizzato per la parte interna al perno dell'indice d'accordatura.
     */
    private int centerFillColor;

    /**
     * Il colore utilizzato per il bordo del perno dell'indice d'accordatura.
     */
    private int centerStrokeColor;

    /**
     * La larghezza del bordo del perno dell'indice d'accordatura.
     */
    private float centerStrokeWidth;

    /**
     * Il pennello utilizzato per il disegno dei riempimenti.
     */
    private Paint fillPaint;

    /**
     * Il pennello utilizzato per il disegno dei contorni.
     */
    private Paint outlinePaint;

    /**
     * Il pennello utilizzato per il disegno della frequenza rilevata.
     */
    private Paint notePaint;

    /**
     * Il pennello utilizzato per il disegno dell'etichetta del tick centrale.
     */
    private Paint labelPaint;

    /**
     * Il pennello utilizzato per il disegno delle incisioni.
     */
    private Paint minorTickPaint;

    /**
     * Il pennello utilizzato per il disegno dei tick maggiori.
     */
    private Paint majorTickPaint;

    /**
     * Il pennello utilizzato per il disegno dell'indice d'accordatura quando è fuori di sintonia.
     */
    private Paint outOfTunePaint;

    /**
     * Il pennello utilizzato per il disegno dell'indice d'accordatura quando è in sintonia.
     */
    private Paint inTunePaint;

    /**
     * Il pennello utilizzato per il disegno del riempimento del pernio centrale dell'indice d'accordatura.
     */
    private Paint centerFillPaint;

    /**
     * Il pennello utilizzato per il disegno del bordo del pernio centrale dell'indice d'accordatura.
     */
    private Paint centerStrokePaint;

    /**
     * La dimensione del testo utilizzato per l'etichetta del tick centrale.
     */
    private float labelTextSize = 12;

    /**
     * Il colore del testo utilizzato per l'etichetta del tick centrale.
     */
    private int labelTextColor = DEFAULT_LABEL_COLOR;

    /**
     * La dimensione del testo utilizzato per la frequenza rilevata.
     */
    private float noteTextSize = 14;

    /**
     * Il colore del testo utilizzato per la frequenza rilevata.
     */
    private int noteTextColor = DEFAULT_NOTE_COLOR;

    /**
     * Il valore MIDI relativo al centro del gauge.
     */
    private float centerPitch;

    /**
     * Inizializza una nuova istanza di {@code TunerView} con il contesto dato.
     * @param context Il contesto di applicazione.
     */
    public TunerView(Context context) {
        // Text sizes and the note and label colors keep their field initializers here. Every other
        // style value is set below, before initPaints.
        super(context);
        this.gaugeStartColor = DEFAULT_GAUGE_START_COLOR;
        this.gaugeEndColor = DEFAULT_GAUGE_END_COLOR;
        this.outlineColor = DEFAULT_OUTLINE_COLOR;
        this.outlineWidth = 3;
        this.minorTickColor = DEFAULT_MINOR_TICK_COLOR;
        this.minorTickWidth = 2;
        this.majorTickColor = DEFAULT_MAJOR_TICK_COLOR;
        this.majorTickWidth = 3;
        this.outOfTuneColor = DEFAULT_OUT_OF_TUNE_COLOR;
        this.outOfTuneWidth = 3;
        this.inTuneColor = DEFAULT_IN_TUNE_COLOR;
        this.inTuneWidth = 4.5f;
        this.centerFillColor = DEFAULT_CENTER_FILL_COLOR;
        this.centerStrokeColor = DEFAULT_CENTER_STROKE_COLOR;
        this.centerStrokeWidth = 3;
        // initPaints must run last. The Paints copy the color and width fields only when they are
        // created, and nothing rebuilds them afterwards.
        this.initPaints();
    }

    /**
     * Inizializza una nuova istanza di {@code TunerView} con il contesto e l'insieme di attributi dati.
     * @param context Il contesto di applicazione.
     * @param attrs Gli attributi relativi al widget.
     */
    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The numeric indices below are positions within R.styleable.TunerView, so they follow the
        // order of its attribute declaration. Reordering that declaration changes which attribute
        // each line reads.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TunerView);

        try {
            // Dimension defaults are raw pixels, not dp. Without the attribute the note text is 14
            // px at any screen density, and likewise for the other widths.
            this.noteTextSize = array.getDimension(2, 14);
            this.noteTextColor = array.getColor(3, DEFAULT_NOTE_COLOR);
            this.labelTextSize = array.getDimension(4, 12);
            this.labelTextColor = array.getColor(5, DEFAULT_LABEL_COLOR);
            this.gaugeStartColor = array.getColor(0, DEFAULT_GAUGE_START_COLOR);
            this.gaugeEndColor = array.getColor(1, DEFAULT_GAUGE_END_COLOR);
            this.outlineColor = array.getColor(6, DEFAULT_OUTLINE_COLOR);
            this.outlineWidth = array.getDimension(7, 3);
            this.minorTickColor = array.getColor(8, DEFAULT_MINOR_TICK_COLOR);
            this.minorTickWidth = array.getDimension(9, 2);
            this.majorTickColor = array.getColor(10, DEFAULT_MAJOR_TICK_COLOR);
            this.majorTickWidth = array.getDimension(11, 3);
            this.outOfTuneColor = array.getColor(12, DEFAULT_OUT_OF_TUNE_COLOR);
            this.outOfTuneWidth = array.getDimension(13, 3);
            this.inTuneColor = array.getColor(14, DEFAULT_IN_TUNE_COLOR);
            this.inTuneWidth = array.getDimension(15, 4.5f);
            this.centerFillColor = array.getColor(16, DEFAULT_CENTER_FILL_COLOR);
            this.centerStrokeColor = array.getColor(17, DEFAULT_CENTER_STROKE_COLOR);
            this.centerStrokeWidth = array.getDimension(18, 3);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a getter throws. It must
            // not be read after this point.
            array.recycle();
        }

        // Runs after the try block, so the Paints pick up the styled values rather than the field
        // defaults.
        this.initPaints();
    }

    /**
     * Inizializza i {@code Paint} utilizzati durante le operazioni di disegno.
     */
    private void initPaints() {
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setColor(outlineColor);
        this.outlinePaint.setStrokeWidth(outlineWidth);

        this.notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.notePaint.setColor(noteTextColor);
        this.notePaint.setTextSize(noteTextSize);
        this.notePaint.setTextAlign(Paint.Align.CENTER);

        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint.setColor(labelTextColor);
        this.labelPaint.setTextSize(labelTextSize);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        this.labelPaint.setLinearText(true);

        this.minorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.minorTickPaint.setStyle(Paint.Style.STROKE);
        this.minorTickPaint.setColor(minorTickColor);
        this.minorTickPaint.setStrokeWidth(minorTickWidth);

        this.majorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.majorTickPaint.setStyle(Paint.Style.STROKE);
        this.majorTickPaint.setColor(majorTickColor);
        this.majorTickPaint.setStrokeWidth(majorTickWidth);

        this.outOfTunePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outOfTunePaint.setStyle(Paint.Style.STROKE);
        this.outOfTunePaint.setColor(outOfTuneColor);
        this.outOfTunePaint.setStrokeWidth(outOfTuneWidth);

        this.inTunePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inTunePaint.setStyle(Paint.Style.STROKE);
        this.inTunePaint.setColor(inTuneColor);
        this.inTunePaint.setStrokeWidth(inTuneWidth);

        this.centerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centerFillPaint.setStyle(Paint.Style.FILL);
        this.centerFillPaint.setColor(centerFillColor);

        this.centerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centerStrokePaint.setStyle(Paint.Style.STROKE);
        this.centerStrokePaint.setColor(centerStrokeColor);
        this.centerStrokePaint.setStrokeWidth(centerStrokeWidth);
    }

    /**
     * Restituisce il riquadro che definisce i limiti del widget entro il rettangolo fornito
     * @param canvas La tela sulla quale il widget viene disegnato.
     * @param fraction La frazione del riquadro da utilizzare.
     * @return Il riquadro che definisce i limiti del widget entro il rettangolo fornito.
     */
    private RectF computeBounds(Canvas canvas, float fraction) {
        // Otteniamo le dimensioni disponibili sulla tela e calcoliamo larghezza e altezza al netto del padding:
        int paddedWidth = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int paddedHeight = canvas.getHeight() - getPaddingTop() - getPaddingBottom();

        // Il gauge è un semicerchio: il suo diametro è limitato dalla larghezza o dal doppio dell'altezza
        RectF bounds;
        if ((paddedHeight * 2) >= paddedWidth) {
            // Lo spazio è limitato dalla larghezza
            bounds = new RectF(0, 0, paddedWidth * fraction, paddedWidth * fraction);
        } else {
            // Lo spazio è limitato dall'altezza
            bounds = new RectF(0, 0, paddedHeight * 2 * fraction, paddedHeight * 2 * fraction);
        }

        // Centra il riquadro nello spazio disponibile, tenendo conto del padding
        bounds.offset(
                (paddedWidth - bounds.width()) / 2 + getPaddingLeft(),
                (paddedHeight * 2 - bounds.height()) / 2 + getPaddingTop());

        // Whatever the fraction, the box is centered at (paddingLeft + paddedWidth / 2, paddingTop
        // + paddedHeight). That point is the bottom edge of the padded area, so only the upper
        // half of the circle shows and the gauge and the pivot share one center. Example with no
        // padding on a 400x150 canvas: 2 * 150 < 400, so the diameter is 300, the box is (50, 0,
        // 350, 300) and the center is (200, 150). With fraction 0.2 the box is (170, 120, 230,
        // 180), with the same center.
        return bounds;
    }

    /**
     * Disegna lo sfondo.
     * @param canvas La tela sulla quale il widget viene disegnato.
     */
    private void drawBackground(Canvas canvas) {
        // Ottiene il riquadro entro il quale disegnare il gauge
        RectF bounds = getGaugeBounds(canvas);

        // Riempie l'arco utilizzando un gradiente
        int[] colors = new int[]{gaugeStartColor, gaugeStartColor, gaugeEndColor};
        // The first half of the gradient stays gaugeStartColor, and only the second half blends
        // into gaugeEndColor. MIRROR reflects the gradient beyond its end point.
        float[] positions = new float[]{.0f, 0.5f, 1.0f};

        fillPaint.setShader(new LinearGradient(0, 0, bounds.width(), bounds.height(), colors, positions, Shader.TileMode.MIRROR));
        // Starting at 180° (left) and sweeping 180° clockwise covers the upper half. useCenter
        // closes the shape along the diameter. The fill comes first so the outline stays on top.
        canvas.drawArc(bounds, 180.0f, 180.0f, true, fillPaint);
        canvas.drawArc(bounds, 180.0f, 180.0f, true, outlinePaint);
    }

    /**
     * Restituisce l'angolo (in gradi) al quale l'indice d'accordatura deve essere posizionato.
     * @param frequencyHz La frequenza attuale (Hz).
     * @return L'angolo al quale l'indice deve essere posizionato; 90 gradi corrisponde al centro del gauge.
     */
    private double frequencyToAngle(double frequencyHz) {
        // Calcola lo scostamento logaritmico della frequenza indicata rispetto a quella centrale
        double cents = INV_LOG10_2 * 36000 * Math.log10(frequencyHz / midiToFrequency(centerPitch));

        // Sposta l'indice in modo da centrarlo nel gauge
        return cents / 50 + 90;
    }

    /**
     * Converte un valore MIDI in frequenza audio.
     * @param midi Il valore MIDI.
     * @return Un numero maggiore di zero con la frequenza audio rappresentata dal valore MIDI fornito.
     */
    private static double midiToFrequency(float midi) {
        // MIDI 69 maps to 440 Hz and each unit is one semitone. For example, 60 gives 440 *
        // 2^(-9/12) ≈ 261.6 Hz and 81 gives 880 Hz. Fractional values give pitches between
        // semitones.
        return 440 * Math.pow(2, (midi - 69) / 12.0f);
    }

    /**
     * Disegna i tick maggiori e minori del gauge e l'etichetta della frequenza centrale.
     * @param canvas La tela sulla quale il widget viene disegnato.
     */
    private void drawTicks(Canvas canvas) {
        // L'angolo totale coperto dal gauge è di 60 gradi
        float majorStepDegrees = ((float) 5 / 20) * 60;
        // The major step is 0.25 * 60 = 15° and the minor step is 3°. The 60° span covers ±50
        // cents, so one major step is 25 cents and one minor step is 5 cents, the same width as
        // the in-tune window.
        float minorStepDegrees = majorStepDegrees / 5;
        // Major ticks run from radius - 15 to radius + 15 px. Minor ticks use only the outer half,
        // from radius to radius + 15.
        float majorTickSize = 30;

        RectF bounds = getGaugeBounds(canvas);
        // With a 300 px wide box, the radius is 105 and major ticks span 90 to 120 px from the
        // center. The needle (0.3 * width) reaches 90 px, the inner end of the major ticks.
        float radius = bounds.width() * 0.35f;
        // step counts the major ticks. Angles 60, 75, 90, 105 and 120 give steps 0 to 4, so step 2
        // is the 90° center tick. That tick is drawn four times thicker and is the only one
        // labeled. The stroke width is reset on every pass, so it returns to majorTickWidth after
        // the center tick.
        int step = 0;

        // Percorre gli angoli tra 60 e 120 gradi, centrati sull'angolo a 90 gradi
        for (float angle = 60; angle <= 120; angle += majorStepDegrees) {
            // Il tick centrale è disegnato con un contorno più spesso
            majorTickPaint.setStrokeWidth(step == 2 ? (majorTickWidth * 4) : majorTickWidth);

            // Disegna un tick maggiore
            canvas.drawLine(
                    (float) (bounds.centerX() - Math.cos(angle / 180 * Math.PI) * (radius - majorTickSize / 2)),
                    (float) (bounds.centerY() - Math.sin(angle / 180 * Math.PI) * (radius - majorTickSize / 2)),
                    (float) (bounds.centerX() - Math.cos(angle / 180 * Math.PI) * (radius + majorTickSize / 2)),
                    (float) (bounds.centerY() - Math.sin(angle / 180 * Math.PI) * (radius + majorTickSize / 2)),
                    majorTickPaint);

            // Disegna i tick minori
            int minorSteps = 4;

            // Four minor ticks at 3° intervals fill each 15° gap. After the 120° tick the first
            // candidate, 123°, is past the 121.5° limit, so nothing is drawn beyond the end of the
            // scale.
            for (int i = 1; i <= minorSteps; i++) {
                // Incrementa l'angolo del passo minore
                float clippedAngle = angle + i * minorStepDegrees;

                // Se stiamo per oltrepassare l'angolo finale, ci fermiamo
                if (clippedAngle >= 120 + minorStepDegrees / 2) {
                    break;
                }

                // Disegna un piccolo tick
                canvas.drawLine(
                        (float) (bounds.centerX() - Math.cos(clippedAngle / 180 * Math.PI) * radius),
                        (float) (bounds.centerY() - Math.sin(clippedAngle / 180 * Math.PI) * radius),
                        (float) (bounds.centerX() - Math.cos(clippedAngle / 180 * Math.PI) * (radius + majorTickSize / 2)),
                        (float) (bounds.centerY() - Math.sin(clippedAngle / 180 * Math.PI) * (radius + majorTickSize / 2)),
                        minorTickPaint);
            }

            // Ruota la tela per tracciare l'etichetta del tick centrale
            canvas.save();
            // Rotating by 180 + angle turns the canvas +x axis onto the tick's outward ray,
            // because ticks point along (-cos a, -sin a). The label point below therefore lies 16
            // px beyond the outer end of the tick.
            canvas.rotate(180 + angle, bounds.centerX(), bounds.centerY());

            float x = bounds.centerX() + radius + majorTickSize / 2 + 16;
            float y = bounds.centerY();

            // The extra 90° around the label point lays the text along the arc. At the 90° tick
            // the two rotations add up to 360°, so the center label is horizontal.
            canvas.rotate(90, x, y);

            if (step == 2) {
                canvas.drawText(formatFrequency(midiToFrequency(centerPitch)), x, y, labelPaint);
            }

            // The save/restore pair runs on every pass, labeled or not, so rotations never
            // accumulate across ticks.
            canvas.restore();
            step++;
        }
    }

    /**
     * Restituisce il riquadro entro il quale disegnare il gauge.
     * @param canvas La tela sulla quale il widget viene disegnato.
     * @return Il riquadro entro il quale disegnare il gauge.
     */
    private RectF getGaugeBounds(Canvas canvas) {
        return computeBounds(canvas, 1.0f);
    }

    /**
     * Restituisce la frequenza relativa al valore in centesimi (espresso in rapporto a {@link #centerPitch}).
     * @param cents Il valore in centesimi.
     * @return Un numero maggiore di zero con la frequenza relativa al centro il valore in centesimi indicato.
     */
    private double centsToFrequency(double cents) {
        // Same formula as midiToFrequency but expressed in cents, so centsToFrequency(0) equals
        // midiToFrequency(centerPitch). With centerPitch 69, ±5 cents give about 438.73 and 441.27
        // Hz, and ±50 cents give about 427.47 and 452.89 Hz.
        return 440 * Math.pow(2, (centerPitch * 100 + cents - 6900) / 1200);
    }

    /**
     * Restituisce true se la frequenza indicata corrisponde a +/- 5 centesimi dal centro del gauge,
     * false altrimenti.
     * @param frequencyHz La frequenza corrente (Hz).
     * @return True se la frequenza indicata corrisponde a +/- 5 centesimi dal centro del gauge,
     * false altrimenti.
     */
    private boolean isInTune(double frequencyHz) {
        // +/- 5 centesimi
        return frequencyHz >= centsToFrequency(-5) && frequencyHz <= centsToFrequency(5);
    }

    /**
     * Formatta la frequenza indicata in Hz (o in KHz da 1000 Hz in su) con un decimale.
     * @param frequencyHz La frequenza da formattare.
     * @return La frequenza indicata, formattata con un decimale e l'unità di misura.
     */
    private static String formatFrequency(double frequencyHz) {
        // String.format uses the default locale, so the decimal separator follows the device
        // ("440,0 Hz" under an Italian locale). Examples: 440 gives "440.0 Hz" and 1500 gives "1.5
        // KHz".
        return frequencyHz < 1000.0 ?
                String.format("%.1f Hz", frequencyHz) :
                String.format("%.1f KHz", frequencyHz / 1000.0);
    }

    /**
     * Disegna la frequenza rilevata, l'indice d'accordatura e il suo perno.
     * @param canvas La tela sulla quale il widget viene disegnato.
     */
    private void drawNeedle(Canvas canvas) {
        // Ottiene i limiti della frequenza rappresentabile
        double minFrequencyHz = centsToFrequency(-50);
        double maxFrequencyHz = centsToFrequency(50);

        // Ottiene la frequenza attualmente rilevata e se necessario "blocca" l'indice al valore massimo
        // o minimo consentito (impedendo di disegnarlo fuori dall'area di valori)
        double currentFrequencyHz = midiToFrequency(animatedPitch);

        // Clamping to ±50 cents keeps the angle within 60° to 120°, the span the ticks cover. The
        // in-tune test below uses the clamped value, which does not change its result because the
        // ±5 cent window lies inside the clamp range.
        if (currentFrequencyHz < minFrequencyHz) {
            currentFrequencyHz = minFrequencyHz;
        } else if (currentFrequencyHz > maxFrequencyHz) {
            currentFrequencyHz = maxFrequencyHz;
        }

        // Ottiene il gauge
        RectF gaugeBounds = getGaugeBounds(canvas);

        // Ottiene il perno di rotazione dell'indice (con un fattore di scala pari a 0.2)
        RectF centerBounds = computeBounds(canvas, 0.2f);

        // Lunghezza dell'indice dell'accordatore
        float needleLength = gaugeBounds.width() * 0.3f;

        // Disegna la frequenza corrente e l'indice dell'accordatore
        canvas.drawText(formatFrequency(currentFrequencyHz), gaugeBounds.centerX(), gaugeBounds.centerY() / 1.5f, notePaint);

        // frequencyToAngle multiplies log2 of the frequency ratio by 36000, which is 30 times the
        // cents, then divides by 50. The net effect is 0.6° per cent. +50 cents gives 1500 / 50 +
        // 90 = 120°, -50 gives 60°, and 0 gives 90°. Below 90° the needle leans left, because x is
        // computed as centerX - cos(angle) * r.
        double angle = frequencyToAngle(currentFrequencyHz);
        // The needle starts at the pivot's radius (half the width of the 0.2 box) and ends 0.3 *
        // width from the shared center.
        canvas.drawLine(
                (float) (gaugeBounds.centerX() - Math.cos(angle / 180 * Math.PI) * centerBounds.width() * 0.5),
                (float) (gaugeBounds.centerY() - Math.sin(angle / 180 * Math.PI) * centerBounds.width() * 0.5),
                (float) (gaugeBounds.centerX() - Math.cos(angle / 180 * Math.PI) * needleLength),
                (float) (gaugeBounds.centerY() - needleLength * Math.sin(angle / 180 * Math.PI)),
                isInTune(currentFrequencyHz) ? inTunePaint : outOfTunePaint);

        // Disegna il perno
        canvas.drawArc(centerBounds, 180.0f, 180.0f, true, centerFillPaint);
        // The stroke comes after the fill so the border stays visible. Both are drawn after the
        // needle, so the pivot covers the needle's base.
        canvas.drawArc(centerBounds, 180.0f, 180.0f, true, centerStrokePaint);
    }

    /**
     * Chiamato dal sistema per disegnare il contenuto del widget.
     * @param canvas La tela sulla quale il widget viene disegnato.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cancella la tela
        canvas.drawColor(Color.TRANSPARENT);

        // Disegna i componenti della vista
        this.drawBackground(canvas);
        // Order matters, since each step paints over the previous one: background, then ticks,
        // then needle and pivot.
        this.drawTicks(canvas);
        this.drawNeedle(canvas);
    }

    /**
     * Chiamato dal sistema per determinare la dimensione richiesta del widget.
     * @param widthMeasureSpec  Definizione orizzontale dei requisiti spaziali per il widget.
     * @param heightMeasureSpec Definizione verticale dei requisiti spaziali per il widget.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // -1 marks a dimension that was not given, which happens under MeasureSpec.UNSPECIFIED.
        // AT_MOST is handled like EXACTLY and takes the full size offered.
        int measuredWidth = -1;
        int measuredHeight = -1;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = heightSize;
        }

        // La larghezza richiesta deve essere pari al doppio dell'altezza; se nota, la larghezza prevale
        if (measuredHeight >= 0 && measuredWidth >= 0) {
            // When both sizes are known, the height is still recomputed from the width, so an
            // exact height is overridden. Example: width 401 gives height 200 through integer
            // division.
            measuredHeight = measuredWidth / 2;
        } else if (measuredWidth >= 0) {
            measuredHeight = measuredWidth / 2;
        } else if (measuredHeight >= 0) {
            measuredWidth = measuredHeight * 2;
        } else {
            // With neither size known, the view measures 0x0.
            measuredWidth = 0;
            measuredHeight = 0;
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Imposta la nota centrale dell'accordatore.
     * @param pitch Una nota MIDI rappresentante il valore centrale dell'accordatore.
     */
    public void setCenterPitch(float pitch) {
        // Ridisegna solo se la nota è cambiata
        if (centerPitch != pitch) {
            // The comparison is an exact float comparison. Any different value, however small the
            // difference, triggers a redraw.
            centerPitch = pitch;
            invalidate();
        }
    }

    /**
     * Il valore MIDI attualmente mostrato dall'indice, aggiornato durante l'animazione.
     */
    float animatedPitch;

    /**
     * Anima l'indice dell'accordatore dal valore attuale verso la nota indicata.
     * @param pitch La nota MIDI di destinazione.
     */
	public void animateToPitch(float pitch) {
		// The animation starts from the current animatedPitch. A call made mid-animation therefore
		// starts from the partly animated value, not from the previous target. drawNeedle reads
		// animatedPitch, not centerPitch, to place the needle.
		ValueAnimator animator = ValueAnimator.ofObject(new FloatEvaluator(this), animatedPitch, pitch);
		animator.addUpdateListener(new TunerAnimationListener(this));
		animator.addListener(new TunerAnimatorEndAdapter(this));
		animator.setStartDelay(0);
		// Each move takes 1000 ms and starts with no delay.
		animator.setDuration(1000);
		animator.start();
	}
}
