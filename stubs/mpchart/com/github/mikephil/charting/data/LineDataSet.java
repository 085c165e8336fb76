// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data); no registry serves the library.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * The entries of one line and how it is drawn. The setters keep the one-letter names the callers
 * use.
 */
public class LineDataSet {

    private final List<Entry> entries;
    private String label;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int highlightColor = Color.rgb(255, 187, 115);
    private boolean drawValues = true;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /**
     * Sets the label of the line.
     */
    public void a(String label) {
        this.label = label;
    }

    /**
     * Sets the color of the line.
     */
    public void b(int color) {
        this.color = color;
    }

    /**
     * Sets whether each value is written above its point.
     */
    public void c(boolean enabled) {
        drawValues = enabled;
    }

    /**
     * Sets whether each point's circle has a white hole.
     */
    public void f(boolean enabled) {
        drawCircleHole = enabled;
    }

    /**
     * Sets the color of the point circles.
     */
    public void l(int color) {
        circleColor = color;
    }

    /**
     * Sets the color of the line marking the touched point.
     */
    public void n(int color) {
        highlightColor = color;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }
}
