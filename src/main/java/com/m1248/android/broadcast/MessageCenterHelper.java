/*
 * Builds the message-center list and processes incoming push messages for the current user.
 * getMessageCenterItems merges per-sender unread counts and latest messages from the local
 * MessageHelper store with a summary taken from the IM kit's conversation list for the SERVICE
 * sender. handlePush parses a push payload, maps its template type to a sender, stores it with
 * status 0, optionally posts a system notification, then broadcasts a refresh intent and updates
 * the launcher badge with the total unread count. The notification opens EmptyActivity carrying
 * the push, and openPushTarget navigates by the same template types and sets that stored message
 * to status 1.
 */
package com.m1248.android.broadcast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.a;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.login.YWLoginState;
import com.google.gson.Gson;
import com.m1248.android.R;
import com.m1248.android.activity.EmptyActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.Application;
import com.m1248.android.db.MessageHelper;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.model.message.Message;
import com.m1248.android.model.message.MessageCenterItem;
import com.m1248.android.model.message.MessageSender;
import com.m1248.android.model.message.PushNotification;
import com.m1248.android.model.message.content.PushContent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterHelper {

    /**
     * Serves as the log tag for this class and as one of the manufacturer values compared in
     * updateBadge.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Fully qualified activity name sent to the launcher badge broadcasts and the reflection
     * fallback, so they address the app's launch activity.
     */
    private static final String SPLASH_ACTIVITY_NAME = "com.m1248.android.activity.SplashActivity";

    /**
     * Returns one item per MessageSender value, in enum order. Local senders get their status-0
     * count and latest stored message. SERVICE always gets a count of 0 and only gets a summary
     * from the IM conversations.
     */
    public static List<MessageCenterItem> getMessageCenterItems() {
        List<MessageCenterItem> messageCenterItems = new ArrayList<>();
        for (MessageSender sender : MessageSender.values()) {
            if (MessageSender.SERVICE.equals(sender)) {
                MessageCenterItem messageCenterItem = new MessageCenterItem();
                messageCenterItem.setSender(sender);
                messageCenterItem.setNewCount(0);
                i imKit = LoginSampleHelper.getInstance().getImKit();
                // The IM summary is filled only when the user has an access token and the kit
                // reports YWLoginState.success; otherwise the SERVICE item is added with no last
                // message.
                if (Application.hasAccessToken() && imKit != null && imKit.c() == YWLoginState.success) {
                    IYWConversationService conversationService = imKit.e();
                    if (conversationService != null) {
                        List<a> conversationList = conversationService.getConversationList();
                        // Starting at 0 with a strict > means only conversations whose c() is
                        // above 0 can be chosen, and on equal c() values the earlier entry in the
                        // list wins.
                        long timeReceived = 0;
                        String summary = null;

                        // prefer conversation unreadCount > 0
                        YWMessage latestMessage = null;
                        for (a conversation : conversationList) {
                            YWMessage message = conversation.e();
                            if (message != null && conversation.a() > 0 && conversation.c() > timeReceived) {
                                latestMessage = message;
                                timeReceived = conversation.c();
                                summary = conversation.d();
                            }
                        }

                        // latest conversation
                        if (summary == null) {
                            // Runs only when the first pass set no summary. It drops the a() > 0
                            // condition and again keeps the entry with the largest c() among those
                            // with a non-null e().
                            long latestTime = 0;
                            for (a conversation : conversationList) {
                                YWMessage message = conversation.e();
                                if (message != null && conversation.c() > latestTime) {
                                    latestMessage = message;
                                    latestTime = conversation.c();
                                    summary = conversation.d();
                                }
                            }
                        }

                        if (summary != null) {
                            // For sub-types 66 and 17 the conversation summary is replaced by the
                            // message body's own summary, but only when the body is non-null;
                            // other sub-types keep the conversation summary.
                            if (latestMessage != null &&
                                    (latestMessage.getSubType() == 66 ||
                                    latestMessage.getSubType() == 17)) {
                                if (latestMessage.getMessageBody() != null) {
                                    summary = latestMessage.getMessageBody().getSummary();
                                }
                            }
                            messageCenterItem.setLastMessage(summary);
                        }
                    }
                }
                // Added even when nothing was filled in, so the SERVICE entry is always present in
                // the list.
                messageCenterItems.add(messageCenterItem);
            } else {
                MessageCenterItem messageCenterItem = new MessageCenterItem();
                messageCenterItem.setSender(sender);
                messageCenterItem.setNewCount(getUnreadCount(sender));
                Message message = getLatestMessage(sender);
                if (message != null) {
                    messageCenterItem.setLastReceiveTime(message.getReceiveTime());
                    messageCenterItem.setLastMessage(message.getDesc());
                } else {
                    // With no stored message the row shows time 0 and the sender's default
                    // description in place of real content.
                    messageCenterItem.setLastReceiveTime(0);
                    messageCenterItem.setLastMessage(sender.getDefDesc());
                }
                messageCenterItems.add(messageCenterItem);
            }
        }
        return messageCenterItems;
    }


    /**
     * Looks up by the sender's id and the current user's UID, so each user sees only their own
     * rows.
     */
    private static Message getLatestMessage(MessageSender sender) {
        return MessageHelper.getInstance().getBySenderAndReceiver(sender.getId(), Application.getUID());
    }

    /**
     * Returns 0 when the kit or its conversation service is null. Unlike getMessageCenterItems, it
     * does not check the login state before reading the IM total.
     */
    public static long getImUnreadCount() {
        long count = 0;
        i imKit = LoginSampleHelper.getInstance().getImKit();
        if (imKit != null) {
            IYWConversationService conversationService = imKit.e();
            if (conversationService != null) {
                count = conversationService.getAllUnreadCount();
            }
        }
        return count;
    }

    public static long getTotalUnreadCount() {
        // Adds the local status-0 count, queried with -1 as the sender argument, to the IM unread
        // total. This sum is what handlePush passes to updateBadge.
        return MessageHelper.getInstance().countByStatus(-1, Application.getUID(), 0) + getImUnreadCount();
    }

    public static long getUnreadCount(MessageSender sender) {
        return MessageHelper.getInstance().countByStatus(sender.getId(), Application.getUID(), 0);
    }

    public static void markAllRead() {
        // Sets status 1 on all stored messages whose receiver is the current UID.
        MessageHelper.getInstance().updateStatusByReceiver(Application.getUID(), 1);
    }

    public static void markMessageRead(long messageId) {
        MessageHelper.getInstance().updateStatus(messageId, 1);
    }

    /**
     * Stamps the local receive time and status 0 before saving. The returned id is what handlePush
     * puts on the push so a later markMessageRead targets this row.
     */
    public static long saveMessage(Message m) {
        m.setReceiveTime(System.currentTimeMillis());
        m.setStatus(0);
        return MessageHelper.getInstance().saveMessage(m);
    }

    /**
     * Returns early without an access token, so nothing is saved or shown for logged-out users.
     * dataJson must hold a string under "notification"; a JSONException is caught and only
     * printed.
     */
    public static void handlePush(Context context, String title, String message, String dataJson) {
        try {
            if (!Application.hasAccessToken()) {
                Logger.logMessage("skip .push . unlogin.");
                return;
            }

            JSONObject mJsonObject = new JSONObject(dataJson);
            PushNotification pushNotification = new Gson().fromJson(mJsonObject.getString("notification"), PushNotification.class);
            MessageSender messageSender = null;
            // Maps template codes to senders: 1001 to SYSTEM, 1101–1103 to LOGISTICS, 1201 to
            // PROMOTION, 1301–1302 to MY_PROPERTY and 1401 to MEMBER_ACTIVITY. Any other code
            // leaves the sender null.
            switch (pushNotification.getTemplateType()) {
                case 1001:
                    messageSender = MessageSender.SYSTEM;
                    break;
                case 1101:
                case 1103:
                    messageSender = MessageSender.LOGISTICS;
                    break;
                case 1102:
                    messageSender = MessageSender.LOGISTICS;
                    break;
                case 1201:
                    messageSender = MessageSender.PROMOTION;
                    break;
                case 1301:
                    messageSender = MessageSender.MY_PROPERTY;
                    break;
                case 1302:
                    messageSender = MessageSender.MY_PROPERTY;
                    break;
                case 1401:
                    messageSender = MessageSender.MEMBER_ACTIVITY;
                    break;
            }
            // An unmapped template type stops here before anything is stored, so there is no
            // refresh broadcast or badge change.
            if (messageSender == null)
                return;
            long messageId = MessageCenterHelper.saveMessage(pushNotification.toMessage(title, message, messageSender.getId()));
            Logger.logWithTag(EMPTY_STRING, "local message id:" + messageId);
            // The id must be set before showNotification, because the push object is serialized
            // into the notification intent and openPushTarget later marks that id read.
            pushNotification.setMessageId(messageId);
            // A notification is shown only when the push content is present and flagged as a
            // notice. The switch lists the same codes as the sender mapping, so every template
            // that reaches here qualifies.
            if (pushNotification.getPushContent() != null && pushNotification.getPushContent().isNotice())
                switch (pushNotification.getTemplateType()) {
                    case 1001:
                    case 1101:
                    case 1102:
                    case 1103:
                    case 1201:
                    case 1301:
                    case 1302:
                    case 1401:
                        showNotification(context, title, message, pushNotification);
                        break;
                }
            // The refresh broadcast and badge update run whether or not a notification was shown.
            context.sendBroadcast(new Intent("com.m1248.android.refresh_mc"));
            updateBadge(context, "" + MessageCenterHelper.getTotalUnreadCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when notifications are disabled in the app settings; otherwise it chooses alert
     * defaults from the settings and the current hour.
     */
    private static void showNotification(Context context, String title, String message, PushNotification pushNotification) {
        if (!Application.isNotificationEnable()) {
            Logger.logWithTag(EMPTY_STRING, "notification is disable");
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.push_icon)//设置通知小ICON
                .setTicker(title)
                .setContentTitle(title)
                .setContentText(message);
        // HOUR_OF_DAY runs from 0 to 23, so with the silence range on the quiet window is
        // 00:00–07:59. For example, 07:30 gives lights only, while 08:00 uses the sound and
        // vibrate settings.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (Application.isNotificationSilenceRange() && (hourOfDay == 24 || hourOfDay < 8)) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else {
            // Outside quiet hours each enabled effect is combined: sound plus vibrate, either one
            // alone, or lights only when both are off.
            if (Application.isNotificationVibrateEnable() && Application.isNotificationSoundEnable()) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
            } else if (Application.isNotificationSoundEnable()) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (Application.isNotificationVibrateEnable()) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
            } else
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }


        Intent openIntent = new Intent(context, EmptyActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openIntent.putExtra("key_push", pushNotification);

        // The template type serves as the request code, and FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent with the same code. A newer push of the same template therefore
        // carries its own message rather than the stale one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, pushNotification.getTemplateType(), openIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);

        Notification notification = builder.build();

        NotificationManagerCompat nm = NotificationManagerCompat.from(context);
        // The notification id is also the template type, so two pushes of type 1101 leave a single
        // notification that points to the second message.
        nm.notify(pushNotification.getTemplateType(), notification);
    }

    /**
     * Navigates according to the template type. Branches that need push content skip navigation
     * when it is missing, and unknown types show a toast.
     */
    public static void openPushTarget(Context context, PushNotification pushNotification) {
        switch (pushNotification.getTemplateType()) {
            case 1001:
                PushContent systemContent = pushNotification.getPushContent();
                if (systemContent != null && !TextUtils.isEmpty(systemContent.getUrl()))
                    Navigator.handleInternalUri(context, systemContent.getUrl());
                break;
            case 1101:
                PushContent startContent = pushNotification.getPushContent();
                if (startContent != null)
                    Navigator.openLogisticsDetail(context, startContent.getSerialNumber());
                break;
            case 1102:
                // Template 1102 opens main tab index 3 and ignores the push content.
                Navigator.openMainTab(context, 3);
                break;
            case 1103:
                PushContent remindContent = pushNotification.getPushContent();
                if (remindContent != null && remindContent.getConsignee() != null)
                    Navigator.openLogisticsDetailFull(context, remindContent.getSerialNumber(), false, remindContent.getConsignee().toString());
                break;
            case 1201:
                PushContent adPushContent = pushNotification.getPushContent();
                if (adPushContent != null && !TextUtils.isEmpty(adPushContent.getUrl()))
                    Navigator.handleInternalUri(context, adPushContent.getUrl());

                break;

            case 1301:
                Navigator.openYouFuWallet(context);
                break;
            case 1302:
                Navigator.openIncomeAndExpenses(context);
                break;
            case 1401:
                PushContent activityContent = pushNotification.getPushContent();
                if (activityContent != null && !TextUtils.isEmpty(activityContent.getUrl()))
                    Navigator.handleInternalUri(context, activityContent.getUrl());
                break;
            default:
                Application.showToastShort("不支持的消息类型，请升级到最新版本");
                break;
        }
        // Runs for every branch, including unsupported types and skipped navigation, so opening
        // the push always sets its stored message to status 1.
        MessageCenterHelper.markMessageRead(pushNotification.getMessageId());
    }

    /**
     * Clamps the count to the range 0–99, so "150" becomes "99" and "-3" becomes "0". An empty
     * value stays empty, and non-numeric text throws NumberFormatException from Integer.valueOf.
     */
    public static void updateBadge(Context context, String newCount) {
        String count;
        if (TextUtils.isEmpty(newCount))
            count = EMPTY_STRING;
        else
            count = String.valueOf(Math.max(0, Math.min(Integer.valueOf(newCount), 99)));
        // Picks a badge method by Build.MANUFACTURER; for a manufacturer matching none of the
        // three branches no badge is sent.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase(EMPTY_STRING)) {
            setMiuiBadge(context, count);
        } else if (manufacturer.equalsIgnoreCase("samsung")) {
            setSonyBadge(context, count);
        } else if (Build.MANUFACTURER.toLowerCase().contains("sony")) {
            setStandardBadge(context, count);
        }

    }

    /**
     * Uses reflection to set messageCount on an android.app.MiuiNotification instance. Any
     * exception from those reflective steps is caught and falls back to the broadcast below.
     */
    private static void setMiuiBadge(Context context, String count) {
        boolean success = true;
        try {
            Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, Integer.valueOf(count));
            Notification notification = null;
            field = notification.getClass().getField("extraNotification");
            field.setAccessible(true);
            field.set(null, miuiNotification);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            // The fallback names the component as package/launch-activity and sends the clamped
            // count as the message text.
            Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra("android.intent.extra.update_application_component_name",
                    context.getPackageName() + "/" + SPLASH_ACTIVITY_NAME);
            localIntent.putExtra("android.intent.extra.update_application_message_text", count);
            context.sendBroadcast(localIntent);
        }
    }

    private static void setSonyBadge(Context context, String count) {
        // A count of "0" sends SHOW_MESSAGE false, which hides the badge instead of showing a
        // zero.
        boolean isShow = !"0".equals(count);
        Intent intent = new Intent();
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
        intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", SPLASH_ACTIVITY_NAME);//启动页
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", count);//数字
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());//包名
        context.sendBroadcast(intent);
    }

    private static void setStandardBadge(Context context, String count) {
        // Sends the count as a string extra together with the package and launch-activity names,
        // for launchers that listen for BADGE_COUNT_UPDATE.
        Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        localIntent.putExtra("badge_count", count);
        localIntent.putExtra("badge_count_package_name", context.getPackageName());
        localIntent.putExtra("badge_count_class_name", SPLASH_ACTIVITY_NAME);
        context.sendBroadcast(localIntent);
    }
}
