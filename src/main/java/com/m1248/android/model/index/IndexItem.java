package com.m1248.android.model.index;

/**
 * 首页显示的单元
 */
public interface IndexItem {
}
