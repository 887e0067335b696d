/*
 * A custom view whose drawing depends only on max and progress. Each setter stores its value and
 * calls invalidate, and onDraw repaints from those two numbers. The stroke, the oval and the text
 * size are all worked out again from the view's current width and height on every draw.
 */
package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dashboard gauge: a 270-degree arc filled in the share progress/max, with the progress in its middle.
 */
public class ArcProgress extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        // A max of zero or below is ignored and the previous max stays, so the division in onDraw
        // never has a zero divisor.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Progress is capped at the max that holds when this is called. A later setMax does not
        // cap it again.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by a full stroke so
        // the round caps stay inside the view. For example, 240x240 gives a 20px stroke and an
        // oval from 20 to 220.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        arcPaint.setColor(Color.argb(80, 255, 255, 255));
        // The arc starts at 135 degrees, measured clockwise from three o'clock, and sweeps 270
        // degrees, which leaves the gap at the bottom. The translucent track is drawn first so the
        // white arc covers it.
        canvas.drawArc(oval, 135, 270, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        // The sweep is 270 * progress / max in float arithmetic. For example, 40 of 100 gives 108
        // degrees.
        canvas.drawArc(oval, 135, 270f * progress / max, false, arcPaint);
        textPaint.setTextSize(getHeight() / 4f);
        // Ascent is negative, so subtracting half of descent + ascent centres the digits
        // vertically on the view's middle.
        canvas.drawText(String.valueOf(progress), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
