/*
 * Builds a progress dialog entirely in code, with no layout file: the constructor sets up the
 * window, assembles a vertical panel holding a spinner and a message line, and ends by passing the
 * message to setMessage. setMessage can be called again later to change the text or hide it.
 */
package com.m1248.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small progress dialog: a spinner above a one-line message on a dark rounded panel. Touches
 * outside do not close it; the back key does.
 */
public class WaitDialog extends Dialog {

    private TextView mTvMessage;

    public WaitDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, since the platform refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A clear window background leaves only the rounded panel visible, not a frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        // Sizes are given in dp and scaled by density; at density 2, 20 dp gives 40 px padding.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setMinimumWidth((int) (120 * density));
        panel.setPadding(padding, padding, padding, (int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (36 * density);
        panel.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        mTvMessage = new TextView(context);
        mTvMessage.setTextColor(Color.WHITE);
        mTvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * density);
        panel.addView(mTvMessage, params);

        setContentView(panel);
        // Runs last because mTvMessage must already exist for setMessage to use it.
        setMessage(message);
    }

    /**
     * An empty message hides the text line and leaves only the spinner.
     */
    public void setMessage(String message) {
        mTvMessage.setText(message);
        // GONE frees the text line's space and its top margin, so the panel shrinks around the
        // spinner.
        mTvMessage.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
