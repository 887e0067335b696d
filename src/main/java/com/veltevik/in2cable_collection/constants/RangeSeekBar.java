/*
 * Keeps both thumbs as fractions from 0 to 1 of the bar and converts them to and from values of T
 * through the absolute min and max. Touch handling and drawing work only with those fractions.
 * They are mapped to pixels with a padding of one thumb radius on each side. setRangeValues resets
 * the selection to the whole range, so any selected values must be set after it.
 */
package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A slider with two thumbs that select a sub-range [selected min, selected max] of [absolute min, absolute max].
 */
public class RangeSeekBar<T extends Number> extends ImageView {

    /**
     * The constructor fills these with Integer 0 and 100 through an unchecked cast, so a bar
     * declared with another T holds Integers until setRangeValues is called.
     */
    private T absoluteMinValue, absoluteMaxValue;
    // thumb positions as fractions 0..1 of the bar
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    private boolean draggingMin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @SuppressWarnings("unchecked")
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        absoluteMinValue = (T) Integer.valueOf(0);
        absoluteMaxValue = (T) Integer.valueOf(100);
    }

    /**
     * Both thumbs return to the ends of the new range. The old selection is dropped, not
     * converted.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(T value) {
        // Each setter clamps against the other thumb, which keeps min no greater than max. To move
        // the whole selection upward, set the max first, or the new min is held down at the old
        // max.
        normalizedMinValue = Math.min(valueToNormalized(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(valueToNormalized(value), normalizedMinValue);
        invalidate();
    }

    private double valueToNormalized(T value) {
        double min = absoluteMinValue.doubleValue(), max = absoluteMaxValue.doubleValue();
        // An empty range, where min equals max, maps every value to 0, which avoids dividing by
        // zero.
        if (max == min) {
            return 0d;
        }
        // For example, with a range of 10 to 50, the value 20 gives 0.25. Values outside the range
        // clamp to 0 or 1.
        return Math.max(0d, Math.min(1d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        double v = absoluteMinValue.doubleValue()
                + normalized * (absoluteMaxValue.doubleValue() - absoluteMinValue.doubleValue());
        // The result type follows absoluteMinValue's class. Integer and Long are rounded: with a
        // range of 0 to 100, 0.333 gives 33. Float is narrowed, and every other type becomes
        // Double.
        if (absoluteMinValue instanceof Integer) return (T) Integer.valueOf((int) Math.round(v));
        if (absoluteMinValue instanceof Long) return (T) Long.valueOf(Math.round(v));
        if (absoluteMinValue instanceof Float) return (T) Float.valueOf((float) v);
        return (T) Double.valueOf(v);
    }

    private float thumbRadius() {
        // The thumb radius is a quarter of the height. It also serves as the horizontal padding,
        // so a thumb at 0 or 1 is not clipped.
        return getHeight() / 4f;
    }

    private float toScreen(double normalized) {
        float pad = thumbRadius();
        // For example, width 400 and height 40 give a padding of 10, so 0 maps to x=10 and 1 maps
        // to x=390.
        return (float) (pad + normalized * (getWidth() - 2 * pad));
    }

    private double toNormalized(float x) {
        float pad = thumbRadius();
        float width = getWidth() - 2 * pad;
        // This is the inverse of toScreen, clamped to 0..1. A view whose width is no more than
        // twice the padding gives 0.
        return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - pad) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double touched = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb follows the finger
                draggingMin = Math.abs(touched - normalizedMinValue) <= Math.abs(touched - normalizedMaxValue);
                // Stops a scrolling parent from taking over the drag until the finger lifts or the
                // gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through to this case, so the first touch already moves the chosen
            // thumb.
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) {
                    // Each thumb stops at the other, so the two may meet but never cross.
                    normalizedMinValue = Math.min(touched, normalizedMaxValue);
                } else {
                    normalizedMaxValue = Math.max(touched, normalizedMinValue);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Any other action is left to ImageView's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(getHeight() / 12f);
        paint.setColor(Color.LTGRAY);
        // The grey track spans the full padded width. The selected segment and both thumbs are
        // drawn over it in the accent colour.
        canvas.drawLine(toScreen(0), cy, toScreen(1), cy, paint);
        paint.setColor(Color.parseColor("#9D3892"));
        float x1 = toScreen(normalizedMinValue), x2 = toScreen(normalizedMaxValue);
        canvas.drawLine(x1, cy, x2, cy, paint);
        canvas.drawCircle(x1, cy, thumbRadius(), paint);
        canvas.drawCircle(x2, cy, thumbRadius(), paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.LEFT);
        // The selected values are printed at the bottom-left and bottom-right corners, with the
        // baseline on the view's bottom edge.
        canvas.drawText(String.valueOf(getSelectedMinValue()), 0, getHeight(), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(String.valueOf(getSelectedMaxValue()), getWidth(), getHeight(), paint);
    }
}
