package com.m1248.android.model;

/**
 * 滚轮中显示的值
 */
public interface IWheelValue {
    /**
     * 获取显示的文本
     *
     * @return 文本
     */
    String getValue();
}
