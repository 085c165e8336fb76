// Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting.components); no registry serves the library.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.b.d;
import com.github.mikephil.charting.data.Entry;

/**
 * A view drawn by the chart at the point the user touched, made from a layout.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the touched entry; called each time before the marker is drawn.
     */
    public abstract void refreshContent(Entry e, d highlight);

    /**
     * How far from the point, in pixels, the marker's left edge is drawn.
     */
    public abstract int getXOffset(float xpos);

    /**
     * How far from the point, in pixels, the marker's top edge is drawn.
     */
    public abstract int getYOffset(float ypos);

    /**
     * Draws the marker for the point at (posx, posy) of the chart, after refreshContent().
     */
    public void draw(Canvas canvas, float posx, float posy) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Kept inside the chart, so a marker at an edge is moved in rather than cut off.
        float left = Math.max(0, Math.min(posx + getXOffset(posx), canvas.getWidth() - getWidth()));
        float top = Math.max(0, Math.min(posy + getYOffset(posy), canvas.getHeight() - getHeight()));
        canvas.translate(left, top);
        draw(canvas);
        canvas.translate(-left, -top);
    }
}
