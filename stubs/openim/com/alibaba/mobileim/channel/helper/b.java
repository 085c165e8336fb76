// Stand-in for OpenIM's com.alibaba.mobileim.channel.helper.b: the sizes of chat thumbnails and gifs, in pixels.
package com.alibaba.mobileim.channel.helper;

import android.content.Context;

public class b {
    private final float density;

    public b(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Thumbnail side. */
    public int f() {
        return (int) (120 * density);
    }

    /** Thumbnail maximum width. */
    public int g() {
        return (int) (160 * density);
    }

    /** Gif width. */
    public int i() {
        return (int) (90 * density);
    }

    /** Gif height. */
    public int j() {
        return (int) (90 * density);
    }
}
