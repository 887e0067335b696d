/*
 * Instances come only from Builder.buildRound_text, because the constructor is private. The
 * drawable paints into whatever bounds its holder gives it, so the circle and the text scale with
 * those bounds. Alpha and colour filter are applied to both paints alike.
 */
package com.veltevik.in2cable_collection.constants;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled circle with a short text (a user's initial) centred on it.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int textColor, int backgroundColor) {
        this.text = text;
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(backgroundColor);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TextDrawable buildRound_text(String text, int textColor, int backgroundColor) {
            return new TextDrawable(text, textColor, backgroundColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The circle fits the shorter side and sits at the centre of the bounds. For example,
        // 100x60 bounds give a radius of 30.
        float radius = Math.min(r.width(), r.height()) / 2f;
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, circlePaint);
        // The text size equals the radius, so the letter grows and shrinks with the bounds.
        textPaint.setTextSize(radius);
        // Ascent is negative, so subtracting half of descent + ascent places the text's vertical
        // middle at the circle's centre.
        canvas.drawText(text, r.exactCenterX(),
                r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        circlePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
        circlePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the corners outside the circle are left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
