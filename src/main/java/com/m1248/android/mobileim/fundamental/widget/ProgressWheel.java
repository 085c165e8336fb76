/*
 * Draws a circular progress indicator: onDraw strokes a full rim circle, then a bar arc clockwise
 * from the top in proportion to progress, with the text centred. While progress is below zero (its
 * initial -1), the bar is a short arc that moves spinSpeed degrees each frame, and onDraw
 * schedules its own redraw about every 16 ms. The styling setters only store values, which are
 * read on the next draw. The length string is held for callers and is not drawn.
 */
package com.m1248.android.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a rim circle with a bar arc over it for the progress (0 to 100) and
 * the percentage in the middle. Before any progress is known the bar spins. It also holds the
 * announced length of the transfer it shows.
 */
public class ProgressWheel extends View {

    private int barColor = Color.DKGRAY;
    private int barLength = 20;
    private int barWidth = 8;
    private int rimColor = Color.LTGRAY;
    private int rimWidth = 8;
    private int spinSpeed = 4;
    private int textColor = Color.BLACK;
    private int textSize = 20;
    private String text = "";
    private String length;
    /**
     * -1 selects the spinning mode in onDraw; any value of 0 or more from setProgress switches to
     * the proportional bar.
     */
    private int progress = -1;
    private int spinAngle = 0;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getLength() {
        return length;
    }

    /**
     * Sets the progress in percent and shows it as text.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Overwrites any text set through setText; text is drawn only while progress is at least
        // 0.
        this.text = progress + "%";
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setBarLength(int barLength) {
        this.barLength = barLength;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
    }

    public void setSpinSpeed(int spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the wider stroke keeps both strokes inside the view, since a stroke is
        // centred on the arc's edge.
        int stroke = Math.max(barWidth, rimWidth);
        bounds.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);

        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);

        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        if (progress >= 0) {
            // The sweep is progress times 3.6 degrees from 12 o'clock: 25 gives 90 degrees, and
            // 100 gives a full circle.
            canvas.drawArc(bounds, -90, progress * 360 / 100f, false, barPaint);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically on
            // the circle's centre.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.centerX(), y, textPaint);
        } else {
            // Unknown progress: a short bar turns around the rim.
            canvas.drawArc(bounds, spinAngle - 90, Math.max(barLength, 10), false, barPaint);
            // With spinSpeed 4, the bar moves 4 degrees per frame, a full turn every 90 frames, or
            // about 1.5 s at 16 ms per frame.
            spinAngle = (spinAngle + spinSpeed) % 360;
            postInvalidateDelayed(16);
        }
    }
}
