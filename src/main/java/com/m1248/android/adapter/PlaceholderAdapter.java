package com.m1248.android.adapter;

/**
 * 空Adapter
 */
public class PlaceholderAdapter {
}
