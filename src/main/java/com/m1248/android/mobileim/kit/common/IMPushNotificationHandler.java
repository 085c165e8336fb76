/*
 * Singleton that turns incoming IM messages into an in-app sound and vibration or a status-bar
 * notification. showNotification first drops messages muted by the sender's or the group's receive
 * setting. If the app is in the foreground and not silenced, it plays the sound at once. Otherwise
 * it stores the message, conversation list and types and schedules pushRunnable after pushDelayMs,
 * so a burst of messages collapses into one notification. pushRunnable builds the author name,
 * text, unread totals and launch Intent from that stored state, then posts a notification keyed by
 * receiverId's hash code, which cancelNotification later removes. All deferred work is posted to
 * k.a().b(), and receiverId must be set before a notification is built.
 */
package com.m1248.android.mobileim.kit.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAccountType;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.k;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.i;
import com.alibaba.mobileim.conversation.l;
import com.alibaba.mobileim.gingko.model.tribe.ITribe;
import com.alibaba.mobileim.gingko.presenter.contact.IContact;
import com.alibaba.mobileim.lib.model.message.ITribeSysMessage;
import com.alibaba.mobileim.lib.presenter.conversation.j;
import com.alibaba.mobileim.utility.o;
import com.alibaba.wxlib.util.SysUtil;
import com.m1248.android.R;
import com.m1248.android.activity.EmptyActivity;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.mobileim.utility.SmilyManager;
import com.tencent.android.tpush.logging.TLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMPushNotificationHandler {
    private static final String TAG = IMPushNotificationHandler.class.getSimpleName();

    /**
     * Created lazily by getInstance and set back to null only by the task that release posts.
     */
    private static IMPushNotificationHandler instance;

    private boolean pendingFlag;
    private Context context;
    /**
     * Its hashCode serves as the notification id, the PendingIntent request code and the
     * startForeground id, so cancelling finds the notification only if the value is unchanged
     * since it was shown.
     */
    private String receiverId;
    /**
     * Written by the task that showNotification posts, read by pushRunnable and cleared by
     * cancelRunnable, so all access to it goes through k.a().b().
     */
    private YWMessage pendingMessage;
    private List<com.alibaba.mobileim.conversation.a> conversations;
    /**
     * Set by notifyWithConversation. Its runtime class (j or g) decides which receive-flag check
     * and which message layout apply.
     */
    private com.alibaba.mobileim.conversation.a conversation;
    private  com.alibaba.mobileim.contact.a contactCache;
    private YWAccountType accountType;
    /**
     * Seeded from AudioManager in the constructor and kept current by HeadSetPlugReceiver. When
     * true, the notification sound is set on stream type 3 (AudioManager.STREAM_MUSIC).
     */
    private boolean headsetPlugged;

    private INotificationSetting notificationSetting;
    /**
     * Vibrator timings in milliseconds: wait 100, vibrate 250, wait 100, vibrate 500.
     */
    private static final long[] vibratePattern = {100, 250, 100, 500};
    /**
     * Zero means not yet resolved; getSoundResId fills it on first use.
     */
    private int soundResId = 0;
    /**
     * A new message arriving within this delay reschedules pushRunnable, so only the last message
     * of a burst produces a notification.
     */
    private static final int pushDelayMs = 500;
    private NotificationManager notificationManager;
    private Service service;

    /**
     * Time of the last notification that kept its sound. For example, with lastSoundTime 10,000
     * and now 13,000, the gap of 3,000 is at most 5,000, so the notification is muted and
     * lastSoundTime stays 10,000.
     */
    private long lastSoundTime = 0;
    private static final long soundSilenceWindowMs = 5 * 1000;
    private Vibrator vibrator;
    private YWConversationType conversationType;
    private String tag;

    /**
     * Registered in the constructor. unregisterHeadsetReceiver sets it to null, so a second
     * unregister call is skipped.
     */
    BroadcastReceiver headsetReceiver = new HeadSetPlugReceiver();

    private CompletionReleaseListener completionListener;

    /**
     * soundRunnable creates a new MediaPlayer for each sound, and this listener frees each one
     * once playback ends.
     */
    class CompletionReleaseListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();

        }
    }

    public void setNotificationSetting(INotificationSetting notificationSetting) {
        this.notificationSetting = notificationSetting;
    }

    /**
     * Registers the headset receiver on the given context, so release must run to unregister it.
     */
    private IMPushNotificationHandler(Context context) {
        this.context = context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            headsetPlugged = audioManager.isWiredHeadsetOn();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Synchronized lazy creation that uses the Context returned by com.alibaba.mobileim.f.l().
     */
    public static synchronized IMPushNotificationHandler getInstance() {
        if (instance == null) {
            instance = new IMPushNotificationHandler(com.alibaba.mobileim.f.l());
        }
        return instance;
    }

    /**
     * Cancels the notification and unregisters the receiver at once. It then posts to k.a().b(),
     * after the cancelRunnable that cancelNotification queued there, a task that frees the media
     * player and clears instance.
     */
    public static synchronized void release() {
        if (instance != null) {
            synchronized (IMPushNotificationHandler.class) {
                if (instance != null) {
                    instance.cancelNotification();
                    instance.unregisterHeadsetReceiver();
                }
            }

            k.a().b().post(new Runnable() {

                @Override
                public void run() {
                    if (instance != null) {
                        synchronized (IMPushNotificationHandler.class) {
                            if (instance != null) {
                                if (instance.mediaPlayer != null) {
                                    instance.mediaPlayer.release();
                                    instance.mediaPlayer = null;
                                }
                                instance.vibrator = null;
                                instance = null;
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the conversation for the receive-flag checks and the message text. Direct callers of
     * showNotification reuse whichever conversation was stored last.
     */
    public void notifyWithConversation(final YWMessage message, com.alibaba.mobileim.conversation.a conversation, final List<com.alibaba.mobileim.conversation.a> conversationList, YWConversationType type, YWAccountType yw) {
        this.conversation = conversation;
        showNotification(message, conversationList, type, yw);
    }

    public void showNotification(final YWMessage message, final List<com.alibaba.mobileim.conversation.a> conversationList, final YWConversationType type, final YWAccountType yw) {
        // Nothing at all happens unless com.alibaba.mobileim.channel.f.b().d() returns true.
        if (com.alibaba.mobileim.channel.f.b().d()) {
            // flag comes from the author's contact data (0 if none is found). tribeFlag comes from
            // the current group (2 if there is none). Only the value 1 in either one mutes the
            // message below.
            int flag = resolveMsgRecFlag(message);
            int tribeFlag = getTribeMsgRecType();
            TLog.e("LoginHelper", "showNotification flag:" + flag +" tribeFlag:" + tribeFlag);
            // 按联系人或群的消息接收设置过滤，群消息中@到的不受群设置影响
            if (conversation instanceof com.alibaba.mobileim.lib.presenter.conversation.g && (flag == 1)) {
                return;
            } else if (conversation instanceof  j && tribeFlag == 1 && (message.getAtFlag() == 0)) {
                return;
            }
            // Background or silenced: store the state and schedule a notification. Foreground:
            // cancel any pending notification and play only the in-app sound and vibration.
            if ((!SysUtil.isForeground() || silenced)) {
                TLog.e("LoginHelper", "notify push Runnable");
                // The fields are assigned inside a posted task, so they are written on the same
                // queue that later runs pushRunnable. The list is copied so that later changes by
                // the caller do not alter the pending notification.
                k.a().b().post(new Runnable() {
                    @Override
                    public void run() {
                        pendingMessage = message;
                        conversations = new ArrayList<com.alibaba.mobileim.conversation.a>(conversationList);
                        accountType = yw;
                        conversationType = type;
                    }
                });
                // Removing first means each message pushes the deadline back by pushDelayMs. For
                // example, messages at 0 and 300 ms produce one notification at 800 ms.
                removePendingCallbacks();
                k.a().b().postDelayed(pushRunnable, pushDelayMs);
            } else {
                removePendingCallbacks();
                // Created before soundRunnable runs, so the player it starts can be released on
                // completion.
                if (completionListener == null) {
                    completionListener = new CompletionReleaseListener();
                }
                TLog.e("LoginHelper", "notify notify Runnable");
                k.a().b().post(soundRunnable);
            }
        }
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Asynchronous cancel. It drops queued push and sound tasks and queues cancelRunnable, which
     * also clears the stored message state.
     */
    public void cancelNotification() {
        m.d(TAG, "alex.doe cancelNotification");
        removePendingCallbacks();
        k.a().b().post(cancelRunnable);
    }

    /**
     * Same as cancelNotification, but the clearing and cancelling run on the caller's thread.
     */
    public void cancelNotificationImmediately() {
        m.d(TAG, "alex.doe cancelNotification");
        removePendingCallbacks();
        if (cancelRunnable != null) {
            cancelRunnable.run();
        }
    }


    /**
     * Removes the notification keyed by receiverId, stops foreground mode if a service is attached
     * and frees the media player. pushRunnable calls it before posting the replacement.
     */
    private void cancelNotifyInternal() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        m.d(TAG, "alex.doe cancelNotifyInternal");
        if (notificationManager != null) {
            try {
                // An empty receiverId means no id to cancel, so the cancel is skipped.
                if (!TextUtils.isEmpty(receiverId)) {
                    notificationManager.cancel(receiverId.hashCode());
                }
            } catch (RuntimeException e) {
                m.w(TAG, e);
            }
        }

        if (service != null) {
            service.stopForeground(true);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called before either path is scheduled and on cancel, so a message arriving during the delay
     * replaces queued work instead of adding to it.
     */
    private void removePendingCallbacks() {
        // 清除之前注册的回调
        k.a().b().removeCallbacks(pushRunnable);
        k.a().b().removeCallbacks(soundRunnable);
    }

    /**
     * Map keys for the total unread count and for the number of conversations with unread
     * messages; buildUnreadCounts fills both.
     */
    private static final String unreadTotalKey = "旺旺";
    private static final String conversationCountKey = "会话个数";



    /**
     * Returns null for a null or empty map. When IMChannel.l() returns 2, the Intent comes from
     * o.a().a(...) and is kept only if that result is an Intent. Otherwise it builds an
     * EmptyActivity Intent carrying receiverId, the conversation id and the conversation and
     * account type values.
     */
    private Intent buildIntent(HashMap<String, Integer> result) {
        Intent contentIntent = null;
        if (result != null && result.size() != 0) {
            if (IMChannel.l() == 2) {
                Object notifyIntent = o.a().a(2, result, conversationType, pendingMessage, accountType);
                if (notifyIntent instanceof Intent){
                    contentIntent = (Intent) notifyIntent;
                }
            } else {
                if (contentIntent == null) {
                    contentIntent = new Intent(context, EmptyActivity.class);
                    contentIntent.putExtra("key_show_im", true);
                } else {
                    String className = contentIntent.getComponent()
                            .getClassName();
                    contentIntent = new Intent();
                    contentIntent.setClassName(context, className);
                }
                // SINGLE_TOP lets an existing top instance receive the Intent through onNewIntent
                // instead of a new one being stacked.
                contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                contentIntent.putExtra("receiverId", receiverId);
                if (result.get(conversationCountKey) != 1) {
                }
                // pushRunnable has already checked that pendingMessage is set. conversationType
                // and accountType are assigned by the same posted task.
                String conversationId = pendingMessage.getConversationId();
                contentIntent.putExtra("conversationId", conversationId);
                contentIntent.putExtra("conversationType", conversationType.getValue());
                contentIntent.putExtra(YWAccountType.class.getSimpleName(), accountType.getValue());
                // An id of "tribe" followed by digits also sets the number as extraTribeId; for
                // example "tribe12345" gives 12345. A suffix that is not a number is logged and
                // skipped.
                if (conversationId != null && conversationId.startsWith("tribe") && conversationId.length() > 5) {
                    try {
                        long tribeId = Long.parseLong(conversationId.substring(5));
                        contentIntent.putExtra("extraTribeId", tribeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contentIntent;
    }


    /**
     * Returns null when the context or map is missing or the unread total is zero; pushRunnable
     * then posts nothing.
     */
    private String buildNotificationText(HashMap<String, Integer> unReadInfo, Context ctx, String messageText, String userName) {
        String str = messageText;
        if (ctx != null && unReadInfo != null) {
            int unreadSize = unReadInfo.get(unreadTotalKey);
            if (unreadSize == 0) {
                str = null;
                TLog.d(TAG, "getLatestStr : ww unreadSize = 0");
            } else {
                int conversationCount = unReadInfo.get(conversationCountKey);
                // For the two-entry map from buildUnreadCounts, total is the sum of the unread
                // total and the conversation count, so total - conversationCount is the unread
                // total. For example: 1 unread in 1 conversation gives 2 - 1 = 1 and keeps the
                // message text. 4 unread in 1 conversation uses im_ww_unread_noti2 with the author
                // and 4. 4 unread across 3 conversations uses im_ww_unread_noti3 with 3 and 4.
                int total = 0;
                for (Integer unreadCount : unReadInfo.values()) {
                    total += unreadCount;
                }
                if (total - conversationCount == 1) {
                    // 只有一条未读消息时直接显示消息内容
                } else if (conversationCount == 1) {
                    str = String.format(
                            ctx.getResources().getString(
                                    R.string.im_ww_unread_noti2),
                            userName, unReadInfo.get(unreadTotalKey));
                } else {
                    str = String.format(
                            ctx.getResources().getString(
                                    R.string.im_ww_unread_noti3),
                            unReadInfo.get(conversationCountKey),
                            unReadInfo.get(unreadTotalKey));
                }
            }
        } else {
            TLog.d(TAG, "getLatestStr : unReadInfo is null");
            str = null;
        }
        return str;
    }

    /**
     * Walks the stored conversations and skips nulls, Tribe conversations whose tribe id is 0 and
     * P2P conversations with no user id. A conversation adds its a() to the unread total, and 1 to
     * the conversation count, only when a() is positive.
     */
    private HashMap<String, Integer> buildUnreadCounts() {
        HashMap<String, Integer> unReadInfo = new HashMap<String, Integer>();
        int unreadMsgTotal = 0;
        int conversationCount = 0;
        if (conversations != null) {
            for (com.alibaba.mobileim.conversation.a conversation : conversations) {
                if (conversation != null) {
                    if (conversation.getConversationType() == YWConversationType.Tribe) {
                        if (((l) conversation.i()).a().getTribeId() == 0)
                            continue;
                    } else if (conversation.getConversationType() == YWConversationType.P2P) {
                        if (((i) conversation.i()).a().getUserId() == null) {
                            continue;
                        }
                    }

                    m.d(TAG, "conversation unread : " + conversation.a());
                    if (conversation.a() > 0) {
                        unreadMsgTotal += conversation.a();
                        conversationCount++;
                    }
                }
            }
        }
        unReadInfo.put(unreadTotalKey, unreadMsgTotal);
        unReadInfo.put(conversationCountKey, conversationCount);
        return unReadInfo;

    }

    private void unregisterHeadsetReceiver() {
        if (headsetReceiver != null && context != null) {
            context.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * Looks up the author first in contactCache by appkey and user id. It then tries the
     * conversation's contacts-cache maps j(), i() and c() by author id. A match that is an
     * IContact gives its getMsgRecFlag. Otherwise the Integer stored in d() for the author id is
     * used. Failing both, the result is 0.
     */
    private int resolveMsgRecFlag(YWMessage message) {
        com.alibaba.mobileim.gingko.presenter.contact.a.a contactsCache = null;
        if (conversation instanceof j) {
            contactsCache = ((j)conversation).j_2.getContactManager().getContactsCache();
        } else if (conversation instanceof com.alibaba.mobileim.lib.presenter.conversation.g) {
            contactsCache = ((com.alibaba.mobileim.lib.presenter.conversation.g)conversation).j_2.getContactManager().getContactsCache();
        }

        IYWContact contact = null;
        // Fetched again from the IM kit on every call, not cached between messages.
        contactCache = LoginSampleHelper.getInstance().getImKit().x();
        if (contactCache != null) {
            contact = contactCache.c(message.getAuthorAppkey(), message.getAuthorUserId());
        }
        if (contactsCache != null) {
            if (contact == null && contactsCache.j().containsKey(message.getAuthorId())) {
                contact = (IYWContact) contactsCache.j().get(message.getAuthorId());
            }
            if (contact == null && contactsCache.i().containsKey(message.getAuthorId())) {
                contact = (IYWContact) contactsCache.i().get(message.getAuthorId());
            }
            if (contact == null && contactsCache.c().containsKey(message.getAuthorId())) {
                contact = (IYWContact) contactsCache.c().get(message.getAuthorId());
            }
        }

        if (contact != null && contact instanceof IContact) {
            return ((IContact)contact).getMsgRecFlag();
        } else if (contactsCache != null &&contactsCache.d() != null && contactsCache.d().containsKey(message.getAuthorId())) {
            return ((Integer) contactsCache.d().get(message.getAuthorId())).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Receive type of the current group, or 2 when the conversation is not a j or the group is not
     * found.
     */
    private int getTribeMsgRecType() {
        if (conversation != null && conversation instanceof j) {
            ITribe tribe = ((j) conversation).j_2.getTribeManager().getSingleTribe(((j) conversation).getTribeId());
            if (tribe != null) {
                return tribe.getMsgRecType();
            }
        }

        return 2;
    }

    /**
     * 获取当前群会话对应的群
     * @return 非群会话时为null
     */
    private ITribe getTribe() {
        if (conversation != null && conversation instanceof j) {
            return ((j)conversation).j_2.getTribeManager().getSingleTribe(((j)conversation).getTribeId());
        } else {
            return null;
        }
    }
    private MediaPlayer mediaPlayer;

    private AudioManager audioManager;
    /**
     * Foreground alert. Each step is gated by its Application setting: play the raw sound through
     * a new MediaPlayer, then vibrate. A player that fails to load is released here; one that
     * plays is released by completionListener.
     */
    Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {
            if (Application.isNotificationSoundEnable()) {
                int soundId = getSoundResId();
                Uri notificationUri = Uri.parse("android.resource://" + context.getPackageName() + "/"
                        + soundId);
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(context, notificationUri);
                    mp.prepare();
                    mp.start();
                    mp.setOnCompletionListener(completionListener);
                } catch (IOException e) {
                    mp.release();
                    m.e(TAG, "run: notifyRunnable--",e);
                }
            }
            if (Application.isNotificationVibrateEnable()) {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(vibratePattern, -1);
            }
        }
    };
    /**
     * Does nothing unless a message and a conversation list are stored; after cancelRunnable has
     * cleared them, a late run is a no-op.
     */
    private Runnable pushRunnable = new Runnable() {

        @Override
        public void run() {
            if (context != null && pendingMessage != null && conversations != null) {
                m.d(TAG, "notification push");
                String userName = resolveAuthorName();
                String messageText = buildMessageText(userName);
                String notificationText = "";

                HashMap<String, Integer> result = buildUnreadCounts();
                Intent contentIntent = null;
                if (contentIntent == null) {
                    contentIntent = buildIntent(result);
                }
                if (contentIntent != null) {
                    contentIntent.putExtra("sampleCaller", "push");
                    // FLAG_UPDATE_CURRENT, with receiverId's hash as the request code, makes each
                    // new notification overwrite the extras of the previous PendingIntent.
                    PendingIntent contentPendingIntent = PendingIntent.getActivity(
                            context, receiverId.hashCode(), contentIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    if (TextUtils.isEmpty(notificationText)) {
                        m.d(TAG, "use sdk default notification text");
                        notificationText = buildNotificationText(result, context, messageText, userName);
                    }
                    // An empty or null summary, meaning no unread messages were counted, posts
                    // nothing.
                    if (!TextUtils.isEmpty(notificationText)) {
                        cancelNotifyInternal();
                        Notification notification;
                        Notification.Builder notificationBuilder = new Notification.Builder(context);
                        notificationBuilder.setWhen(System.currentTimeMillis());
                        notificationBuilder.setTicker(messageText);
                        notificationBuilder.setSmallIcon(getSmallIconResId());
                        Uri notificationUri = null;
                        // Vibration and the bundled sound apply when no setting is attached or
                        // vibration is enabled. Otherwise setSound(null) leaves the notification
                        // silent.
                        if (notificationSetting == null
                                || notificationSetting.isPhoneVibrator()) {
                            notificationBuilder.setVibrate(vibratePattern);
                            notificationUri = Uri.parse("android.resource://"
                                    + context.getPackageName()
                                    + "/2131099649");
                        }
                        notificationBuilder.setSound(notificationUri);
                        // 短时间内连续通知时不重复响铃和震动
                        if (!IMChannel.a_4) {
                            long curTime = System.currentTimeMillis();
                            // The > 0 test treats an equal or backward clock as outside the
                            // window, so such notifications keep their sound.
                            if ((curTime - lastSoundTime) <= soundSilenceWindowMs && (curTime - lastSoundTime) > 0) {
                                notificationBuilder.setSound(null);
                                notificationBuilder.setVibrate(null);
                            } else {
                                lastSoundTime = curTime;
                            }
                        }
                        // This runs after the silence-window check, so with a headset plugged in
                        // the sound is set even inside that window.
                        if (headsetPlugged && notificationUri != null) {
                            notificationBuilder.setSound(notificationUri, 3);
                        }

                        // Green LED, 300 ms on and 1000 ms off.
                        notificationBuilder.setLights(0xFF00FF00, 300, 1000);
                        notificationBuilder.setOnlyAlertOnce(true);
                        notificationBuilder.setAutoCancel(true);

                        notificationBuilder.setContentTitle(getAppName());
                        notificationBuilder.setContentText(notificationText);
                        notificationBuilder.setContentIntent(contentPendingIntent);
                        // getNotification is used below API 16, where Builder.build() does not
                        // exist.
                        if (Build.VERSION.SDK_INT < 16) {
                            notification = notificationBuilder.getNotification();
                        } else {
                            notification = notificationBuilder.build();
                        }

                        if (notificationManager == null) {
                            notificationManager = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        try {
                            // Uses the same id that cancelNotifyInternal cancels, so each new
                            // notification replaces the previous one.
                            notificationManager.notify(receiverId.hashCode(), notification);
                        } catch (RuntimeException e) {
                            m.w(TAG, e);
                            m.w(TAG, e);
                        }
                        if (service != null) {
                            service.startForeground(receiverId.hashCode(), notification);
                        }
                        m.d(TAG, "show notify" + System.currentTimeMillis());
                    }
                }
            }
        }
    };

    /**
     * Clears the state pushRunnable relies on, then removes the shown notification.
     */
    private Runnable cancelRunnable = new Runnable() {

        @Override
        public void run() {
            conversations = null;
            pendingMessage = null;
            accountType = null;

            cancelNotifyInternal();
        }
    };

    /**
     * Starts from the message's author name. It then prefers the show name from
     * ImKitUtils.getContact, or else the show name from the IM kit's i().a() lookup. If the result
     * equals the raw user id and the message carries a name, that message name is used. Without an
     * IM kit, the message's own name is returned unchanged.
     */
    private String resolveAuthorName() {
        String userName = pendingMessage.getAuthorUserName();
        if (LoginSampleHelper.getInstance().getImKit() != null) {

            IYWContact wx = ImKitUtils.getContact(pendingMessage.getAuthorUserId(),
                    pendingMessage.getAuthorAppkey());
            if (wx != null)
                m.d(TAG + "@Notification", TextUtils.isEmpty(wx.getShowName()) ? "using ProfileCallback(), userName is empty" : "using ProfileCallback(), userName is " + userName);
            if (wx != null && !TextUtils.isEmpty(wx.getShowName())) {
                userName = wx.getShowName();
            } else {
                IYWContact contact = LoginSampleHelper.getInstance()
                        .getImKit().i().a(pendingMessage.getAuthorUserId());

                if (contact != null) {
                    userName = contact.getShowName();
                }

                if (contact != null)
                    m.d(TAG + "@Notification", TextUtils.isEmpty(contact.getShowName()) ? "using getWXIMContact(), userName is empty" : "using getWXIMContact(), userName is " + userName);
            }
            m.d(TAG + "@Notification", "msgAuthorUserId = " + pendingMessage.getAuthorUserId() + ", msgAuthorUserName = " + pendingMessage.getAuthorUserName());
            if (userName.equals(pendingMessage.getAuthorUserId())) {
                if (!TextUtils.isEmpty(pendingMessage.getAuthorUserName()))
                    userName = pendingMessage.getAuthorUserName();
            }
        }
        return userName;
    }


    /**
     * For a j conversation, an at-flag gives "author + at tip: content". Group system messages get
     * the normal tip, the content and the group name when found. Other group messages get the tip,
     * author and content. Outside groups, custom bodies show only their content and other messages
     * show "author: content". The text then passes through SmilyManager.convertText when an
     * instance exists.
     */
    private String buildMessageText(String authorName) {
        String messageText;
        if (conversation instanceof j) {
            if (pendingMessage.getAtFlag() > 0) {
                messageText = authorName
                        + context.getResources().getString(
                        R.string.im_tribe_at_notification_tip);
                messageText += ": "
                        + getMessageContent(pendingMessage, context);
            } else {
                if (pendingMessage instanceof ITribeSysMessage) {
                    ITribe tribe = getTribe();
                    if (tribe != null) {
                        messageText = context.getResources().getString(R.string.im_tribe_normal_notification_tip) + getMessageContent(pendingMessage, context) + " " + tribe.getTribeName();
                    } else {
                        messageText = context.getResources().getString(R.string.im_tribe_normal_notification_tip) + getMessageContent(pendingMessage, context);
                    }
                } else {
                    messageText = context.getResources().getString(R.string.im_tribe_normal_notification_tip) + authorName + ": " + getMessageContent(pendingMessage, context);
                }
            }

        } else {
            if (pendingMessage.getMessageBody() instanceof YWCustomMessageBody) {
                messageText = getMessageContent(pendingMessage, context);
            } else {
                messageText = authorName + ": " + getMessageContent(pendingMessage, context);
            }
        }
        SmilyManager smilyManager = SmilyManager.getInstance();
        if (smilyManager != null) {
            messageText = smilyManager.convertText(messageText);
        }
        return messageText;
    }

    /**
     * Returns an empty string for a null message. Otherwise it returns the text from
     * com.alibaba.mobileim.utility.i.a, given the IM kit's a() and the P2P type.
     */
    private String getMessageContent(YWMessage message, Context context) {
        String content = "";
        if (message != null) {
            message.getSubType();
            content = com.alibaba.mobileim.utility.i.a(message, LoginSampleHelper.getInstance().getImKit().a(), YWConversationType.P2P);
        }
        return content;
    }

    private String getAppName() {
        return context.getResources().getString(R.string.app_name);
    }

    private int getSmallIconResId() {
        return R.mipmap.push_icon;
    }

    /**
     * Resolved once and kept in soundResId.
     */
    private int getSoundResId() {
        if (soundResId == 0)
            soundResId = R.raw.aliwx_sent;
        return soundResId;
    }

    /**
     * When true, showNotification takes the delayed status-bar path even while the app is in the
     * foreground.
     */
    private boolean silenced;

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    /**
     * A state of 0 means unplugged and 1 means plugged. Any other value, or a missing extra,
     * leaves headsetPlugged unchanged.
     */
    class HeadSetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 2) == 0) {
                    headsetPlugged = false;
                } else if (intent.getIntExtra("state", 2) == 1) {
                    headsetPlugged = true;
                }
            }
        }
    }

    /**
     * Same value that resolveMsgRecFlag returns when no contact or stored flag is found.
     */
    public static final int defaultFlag = 0;
}
