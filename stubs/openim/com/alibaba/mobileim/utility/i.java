// Stand-in for OpenIM's com.alibaba.mobileim.utility.i: small helpers of the chat kit (texts, sizes, threads, storage).
package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.widget.TextView;

import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class i {
    /** The user id of a message's author. */
    public static String a(YWMessage message, String sid, String authorLongId) {
        if (message.getAuthorUserId() != null) {
            return message.getAuthorUserId();
        }
        return com.alibaba.mobileim.channel.util.a.m(authorLongId);
    }

    /** Keeps only the last maxVisible messages of the set. */
    public static void a(Set<YWMessage> messages, int maxVisible) {
        if (maxVisible <= 0) {
            return;
        }
        Iterator<YWMessage> iterator = messages.iterator();
        int extra = messages.size() - maxVisible;
        while (extra-- > 0 && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    /** A size in bytes as "512B", "12.3K" or "1.5M". */
    public static String a(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024f));
    }

    /** The mention text drawn in the text view's paint, as a drawable. */
    public static Drawable a(String userId, String appKey, String mention, TextView view) {
        return a(userId, appKey, mention, view, Integer.MAX_VALUE);
    }

    public static Drawable a(String userId, String appKey, String mention, TextView view, int maxWidth) {
        Paint paint = new Paint(view.getPaint());
        paint.setColor(view.getCurrentTextColor());
        int width = Math.max(1, Math.min(maxWidth, (int) Math.ceil(paint.measureText(mention))));
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int height = Math.max(1, metrics.bottom - metrics.top);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(mention, 0, -metrics.top, paint);
        return new BitmapDrawable(view.getResources(), bitmap);
    }

    /** The text of a message as a notification shows it. */
    public static String a(YWMessage message, String selfUserId, YWConversationType type) {
        if (message.getMessageBody() == null) {
            return "";
        }
        return message.getMessageBody().getSummary();
    }

    /** Whether the url is a web (http or https) url. */
    public static boolean b(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Whether the caller is on the main thread and may touch views. */
    public static boolean c() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Free external storage in MB, or -1 when there is none. */
    public static long d() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }
}
