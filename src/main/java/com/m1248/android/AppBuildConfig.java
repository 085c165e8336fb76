/*
 * Build settings for the app: debug off, release build type, distribution channel, and version
 * code and name.
 */
package com.m1248.android;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.m1248.android";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "channel_yingyongbao";
  public static final int VERSION_CODE = 150;
  public static final String VERSION_NAME = "1.3.0";
}
