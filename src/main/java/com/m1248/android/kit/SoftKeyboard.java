package com.m1248.android.kit;

/**
 * The soft keyboard of a chat input; the chat screen only keeps a field of this type.
 */
public class SoftKeyboard {
}
