package com.m1248.android.activity.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.m1248.android.R;
import com.m1248.android.kit.utils.PriceFormatter;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // The layout passed in must contain a TextView with id tvContent, or refreshContent
        // throws.
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, d highlight) {

        tvContent.setText(PriceFormatter.formatPrice(e.c()));
    }

    /**
     * E.g. a 120px-wide marker gets -60; a 40px-tall one is raised by 40.
     */
    @Override
    public int getXOffset(float xpos) {
        // this will center the marker-view horizontally
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        return -getHeight();
    }
}
