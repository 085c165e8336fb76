// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components); no registry serves the library.
package com.github.mikephil.charting.components;

/**
 * An axis of the values, at the left or the right of the chart; its labels are the lowest and the
 * highest value shown.
 */
public class YAxis extends AxisBase {
}
