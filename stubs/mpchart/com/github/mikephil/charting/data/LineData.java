// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data); no registry serves the library.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a line chart shows: the x labels and the line whose entries sit at those labels.
 */
public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }
}
