package com.m1248.android.mobileim.fundamental.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar view of a chat row; AvatarLoader loads the network image into it.
 */
public class WXNetworkImageView extends ImageView {

    public WXNetworkImageView(Context context) {
        super(context);
    }

    public WXNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
