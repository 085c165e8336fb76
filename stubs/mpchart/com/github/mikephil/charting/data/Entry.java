// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data); no registry serves the library.
package com.github.mikephil.charting.data;

/**
 * One value of the chart, at an x index (the position of its label on the x-axis).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /**
     * The value (the name the callers use).
     */
    public float c() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
