package com.m1248.android.im;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.m1248.android.R;
import com.m1248.android.activity.EmptyActivity;
import com.m1248.android.base.Application;
import com.m1248.android.kit.log.Logger;

import java.util.Calendar;

public class IMMessageHelper {

    private static final String TAG = "IMMessageHelper";
    private static long lastNotifyTime;

    /**
     * Posts under fixed id 10101, so each call replaces the previous notification. Returns before
     * building anything when notifications are disabled.
     */
    public static void showNotification(Context context, String title, String msg) {
        if (!Application.isNotificationEnable()) {
            Logger.debug(TAG, "notification is disable");
            return;
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.push_icon)
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(msg);

        Calendar ca = Calendar.getInstance();
        int hour = ca.get(Calendar.HOUR_OF_DAY);//小时

        // Quiet hours (silence on, hour below 8) keep only the light. Sound alone or vibration
        // alone drops to light within 1000 ms of the last notification, e.g. a second message 400
        // ms later only blinks. Sound plus vibration is never throttled.
        if (Application.isNotificationSilenceRange() && (hour == 24 || hour < 8)) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }else{
            if (Application.isNotificationVibrateEnable() && Application.isNotificationSoundEnable()) {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            } else if (Application.isNotificationSoundEnable()) {
                if (System.currentTimeMillis() - lastNotifyTime < 1000) {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS);
                } else {
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                }
            } else if (Application.isNotificationVibrateEnable()) {
                if (System.currentTimeMillis() - lastNotifyTime < 1000) {
                    builder.setDefaults(Notification.DEFAULT_LIGHTS);
                } else {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
            } else {
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
            }
        }

        Intent notificationIntent = new Intent(context, EmptyActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        notificationIntent.putExtra("key_show_im", true);

        // The fixed request code with FLAG_CANCEL_CURRENT drops the older PendingIntent, so a tap
        // always carries this intent's key_show_im extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 10101, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.notify(10101, notification);
        // Set only after a notify, so the disabled-notification return never restarts the 1000 ms
        // window.
        lastNotifyTime = System.currentTimeMillis();
    }

}
