package com.m1248.android.model.message;

import com.m1248.android.R;

/**
 * 消息中心的发送方，每个一行，按这里的顺序列出。
 * SERVICE is the customer-service chat (IM); the others are the push notification kinds. Their ids
 * are the hundreds of their push template types (1001 system, 11xx logistics, 1201 promotion,
 * 13xx property, 1401 member activity), are stored with each local message, and are the type the
 * message list asks the server for.
 */
public enum MessageSender {
    SERVICE(1, "客服消息", R.mipmap.ic_message_service, "暂无客服消息"),
    SYSTEM(10, "系统通知", R.mipmap.ic_message_system, "暂无系统通知"),
    LOGISTICS(11, "物流通知", R.mipmap.ic_message_logistics, "暂无物流通知"),
    PROMOTION(12, "优惠促销", R.mipmap.ic_message_promotion, "暂无优惠促销"),
    MY_PROPERTY(13, "我的资产", R.mipmap.ic_message_property, "暂无资产变动"),
    MEMBER_ACTIVITY(14, "会员动态", R.mipmap.ic_message_activity, "暂无会员动态");

    private final long id;
    private final String name;
    private final int iconRes;
    private final String defDesc;

    MessageSender(long id, String name, int iconRes, String defDesc) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.defDesc = defDesc;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Text shown in the row while the sender has no message yet.
     */
    public String getDefDesc() {
        return defDesc;
    }

    /**
     * Returns the sender with this id, or null when there is none.
     */
    public static MessageSender getSender(long id) {
        for (MessageSender sender : values()) {
            if (sender.id == id) {
                return sender;
            }
        }
        return null;
    }
}
