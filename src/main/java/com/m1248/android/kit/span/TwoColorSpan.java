/*
 * A replacement span that reserves room in getSize and then paints the text itself in draw. It
 * uses a padding of a quarter of the paint's text size.
 */
package com.m1248.android.kit.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a small tag: a rounded box in the first color with the text in the
 * second color.
 */
public class TwoColorSpan extends ReplacementSpan {
    private final int mBackgroundColor;
    private final int mTextColor;

    public TwoColorSpan(int backgroundColor, int textColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text plus three paddings: two inside the box and one left blank after
        // it. At a text size of 40 the padding is 10, so text 100px wide takes 130px.
        return Math.round(paint.measureText(text, start, end) + padding(paint) * 3);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        float padding = padding(paint);
        float width = paint.measureText(text, start, end);
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // at the end.
        int color = paint.getColor();
        paint.setColor(mBackgroundColor);
        // The box reaches from the ascent to the descent, plus half a padding above and below, and
        // is one padding wider than the text on each side.
        RectF box = new RectF(x, y + paint.ascent() - padding / 2, x + width + padding * 2, y + paint.descent() + padding / 2);
        canvas.drawRoundRect(box, padding, padding, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
    }

    private static float padding(Paint paint) {
        return paint.getTextSize() / 4;
    }
}
