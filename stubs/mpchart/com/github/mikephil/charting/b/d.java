// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), under the name the callers use; no registry serves the library.
package com.github.mikephil.charting.b;

/**
 * The point of the chart that the user touched, by its x index.
 */
public class d {

    private final int xIndex;

    public d(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
