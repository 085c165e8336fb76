// Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils), under the name the tree's f/j.java calls; no registry serves the library.
package com.github.mikephil.charting.f;

import android.content.res.Resources;

/**
 * Helpers of the chart.
 */
public final class i {

    private i() {
    }

    /**
     * Converts a length in dp to pixels of this screen; a(10) is 20 on an xhdpi screen.
     */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
