// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components); no registry serves the library.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * What is drawn of an axis: its grid lines, its line and its labels, and the labels' color. The
 * setters keep the one-letter names the callers use.
 */
public abstract class AxisBase {

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int textColor = Color.BLACK;

    /**
     * Sets whether a grid line is drawn at each label.
     */
    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    /**
     * Sets whether the axis line is drawn.
     */
    public void b(boolean enabled) {
        drawAxisLine = enabled;
    }

    /**
     * Sets whether the labels are drawn.
     */
    public void c(boolean enabled) {
        drawLabels = enabled;
    }

    /**
     * Sets the color of the labels.
     */
    public void c(int color) {
        textColor = color;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getTextColor() {
        return textColor;
    }
}
