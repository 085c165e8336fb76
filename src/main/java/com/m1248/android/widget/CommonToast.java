package com.m1248.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toast with white text on a dark rounded panel, placed by gravity and a vertical offset.
 */
public class CommonToast {

    private final Context mContext;
    private String mMessage;
    private int mGravity = Gravity.CENTER;
    private int mYOffset;

    public CommonToast(Context context) {
        mContext = context;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public void show() {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView text = new TextView(mContext);
        text.setText(mMessage);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        text.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        text.setBackgroundDrawable(background);

        Toast toast = new Toast(mContext.getApplicationContext());
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(mGravity, 0, mYOffset);
        toast.show();
    }
}
