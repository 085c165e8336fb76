/*
 * Empty public class with no members, fields or methods.
 */
package com.m1248.android.mobileim.kit;

public class KitPlaceholder {
}
