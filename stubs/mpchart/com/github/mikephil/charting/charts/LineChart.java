// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts); no registry serves the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.f.i;

import java.util.List;

/**
 * A line chart: the entries of its data set joined by a line over the x labels, with the value
 * range from zero (or the lowest value, if below zero) to the highest value. A touch marks the
 * nearest entry and shows the marker view above it.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final RectF content = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private LineData data;
    private MarkerView markerView;
    private String description = "Description";
    private boolean drawGridBackground = true;
    private String noDataText = "No chart data available.";
    private String noDataTextDescription;
    private d highlight;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /**
     * Text written at the bottom right corner; empty for none.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /**
     * Text shown while there is no data.
     */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * A second line of text shown while there is no data.
     */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = i.a(10f);
        paint.setTextSize(textSize);
        List<Entry> entries = data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
        if (entries == null || entries.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            if (noDataTextDescription != null && noDataTextDescription.length() > 0) {
                canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + textSize * 1.5f, paint);
            }
            return;
        }
        LineDataSet set = data.getDataSet();
        List<String> labels = labels();
        int count = xCount();
        float min = 0f;
        float max = 0f;
        for (Entry e : entries) {
            min = Math.min(min, e.c());
            max = Math.max(max, e.c());
        }
        if (max == min) {
            max = min + 1f;
        }
        // A tenth of the range is left free above the highest value.
        max += (max - min) * 0.1f;

        // Room for the labels of each axis and the legend, and for the first and last x label.
        boolean xAtTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float labelSpace = xAxis.isDrawLabelsEnabled() ? textSize * 1.8f : 0f;
        float left = axisLeft.isDrawLabelsEnabled() ? paint.measureText(format(max)) + textSize : i.a(20f);
        float right = axisRight.isDrawLabelsEnabled() ? paint.measureText(format(max)) + textSize : i.a(20f);
        float top = i.a(15f) + (xAtTop ? labelSpace : 0f);
        float bottom = textSize * 2f + (xAtTop ? 0f : labelSpace);
        content.set(left, top, getWidth() - right, getHeight() - bottom);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }

        // The x-axis: a grid line and a label at each index.
        paint.setStrokeWidth(i.a(1f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int x = 0; x < count; x++) {
            float px = xPos(x, count, content);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled() && labels != null && x < labels.size()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                float py = xAtTop ? content.top - textSize * 0.6f : content.bottom + textSize * 1.3f;
                canvas.drawText(labels.get(x), px, py, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float py = xAtTop ? content.top : content.bottom;
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
        drawYAxis(canvas, axisLeft, content.left, Paint.Align.RIGHT, -textSize / 2f, min, max, content);
        drawYAxis(canvas, axisRight, content.right, Paint.Align.LEFT, textSize / 2f, min, max, content);

        // The line, its points and their values.
        path.reset();
        for (int n = 0; n < entries.size(); n++) {
            Entry e = entries.get(n);
            float px = xPos(e.getXIndex(), count, content);
            float py = yPos(e.c(), min, max, content);
            if (n == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float px = xPos(e.getXIndex(), count, content);
            float py = yPos(e.c(), min, max, content);
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(px, py, i.a(4f), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, i.a(2f), paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(Color.BLACK);
                canvas.drawText(format(e.c()), px, py - i.a(7f), paint);
            }
        }

        // The legend at the bottom left, the description at the bottom right.
        float baseline = getHeight() - textSize * 0.6f;
        if (set.getLabel() != null && set.getLabel().length() > 0) {
            paint.setColor(set.getColor());
            canvas.drawRect(i.a(5f), baseline - textSize * 0.8f, i.a(5f) + textSize * 0.8f, baseline, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), i.a(5f) + textSize * 1.3f, baseline, paint);
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - i.a(10f), baseline, paint);
        }

        // The touched entry: a line in the highlight color and the marker above its point.
        if (highlight != null) {
            for (Entry e : entries) {
                if (e.getXIndex() == highlight.getXIndex()) {
                    float px = xPos(e.getXIndex(), count, content);
                    float py = yPos(e.c(), min, max, content);
                    paint.setColor(set.getHighlightColor());
                    canvas.drawLine(px, content.top, px, content.bottom, paint);
                    if (markerView != null) {
                        markerView.refreshContent(e, highlight);
                        markerView.draw(canvas, px, py);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Each y-axis gets just two labels here, at the top (the padded maximum) and at the bottom
     * (the minimum), with five evenly spaced grid lines. The library's YAxis instead places
     * several labels at computed intervals, six by default, each with its own grid line.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float dx,
                           float min, float max, RectF content) {
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.GRAY);
            for (int n = 0; n <= 4; n++) {
                float py = content.bottom - content.height() * n / 4f;
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(align);
            canvas.drawText(format(max), x + dx, content.top + paint.getTextSize() / 2f, paint);
            canvas.drawText(format(min), x + dx, content.bottom, paint);
        }
    }

    /**
     * This stub only marks the entry nearest to a touch, on down and move, and consumes the touch
     * once data is drawn. The library's chart also drags, pinch-zooms and double-tap-zooms by
     * default, and none of that happens here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The chart's area is known once it has been drawn.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()
                || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int count = xCount();
            float step = count > 1 ? content.width() / (count - 1) : content.width();
            int x = count > 1 ? Math.round((event.getX() - content.left) / step) : 0;
            highlight = new d(Math.max(0, Math.min(count - 1, x)));
            invalidate();
        }
        return true;
    }

    private List<String> labels() {
        return xAxis.getValues() != null ? xAxis.getValues() : data.getXVals();
    }

    /**
     * The number of x positions: one per label, and enough for every entry.
     */
    private int xCount() {
        List<String> labels = labels();
        int count = Math.max(labels == null ? 0 : labels.size(), 1);
        for (Entry e : data.getDataSet().getEntries()) {
            count = Math.max(count, e.getXIndex() + 1);
        }
        return count;
    }

    private static float xPos(int xIndex, int count, RectF content) {
        return count > 1 ? content.left + content.width() * xIndex / (count - 1) : content.centerX();
    }

    private static float yPos(float val, float min, float max, RectF content) {
        return content.bottom - content.height() * (val - min) / (max - min);
    }

    private static String format(float val) {
        return val == (long) val ? String.valueOf((long) val) : String.valueOf(val);
    }
}
