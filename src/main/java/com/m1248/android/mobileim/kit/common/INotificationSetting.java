package com.m1248.android.mobileim.kit.common;

/**
 * 通知设置接口
 */
public interface INotificationSetting {
    /**
     * 有新消息时震动是否开启
     * @return  true 震动， false 不震动
     */
    boolean isPhoneVibrator();

    /**
     * 有新消息时声音是否开启
     * @return  true 打开，false关闭
     */
    boolean isPhoneVoice();
}
