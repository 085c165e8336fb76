/*
 * Centres a TextView's text together with a single left or right compound drawable by shifting the
 * canvas before the normal drawing. The shift is applied only when exactly one of those two
 * drawables is set; otherwise the view draws as a plain TextView.
 */
package com.m1248.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        if (drawables != null) {
            // Indexes 0 and 2 are the left and right entries of the left, top, right, bottom
            // array.
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];

            if (drawableLeft != null && drawableRight == null) {

                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts by half the spare width. A 300 px view with 100 px of text, a 24 px icon
                // and 6 px padding gives a 130 px body and an 85 px shift.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);

            } else if (drawableLeft == null && drawableRight != null) {

                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableRight.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The right padding is set to the spare width so the icon sits just after the
                // text, and the canvas then moves the whole block by half of that.
                setPadding(0,0,(int)(getWidth() - bodyWidth),0);
                canvas.translate((getWidth() - bodyWidth) / 2, 0);

            }
        }

        super.onDraw(canvas);
    }
}
