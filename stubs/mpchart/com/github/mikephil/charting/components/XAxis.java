// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components); no registry serves the library.
package com.github.mikephil.charting.components;

import java.util.List;

/**
 * The axis of the x labels, at the top or the bottom of the chart.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private List<String> values;
    private XAxisPosition position = XAxisPosition.TOP;

    /**
     * Sets the labels, one per x index.
     */
    public void a(List<String> values) {
        this.values = values;
    }

    /**
     * Sets where the axis is drawn.
     */
    public void a(XAxisPosition position) {
        this.position = position;
    }

    public List<String> getValues() {
        return values;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
