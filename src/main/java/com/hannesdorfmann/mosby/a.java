/*
 * Holds compile-time constants: one boolean, four strings and one int, all public static final.
 */
package com.hannesdorfmann.mosby;

public final class a {
  public static final boolean a = false;
  public static final String b = "com.hannesdorfmann.mosby";
  public static final String c = "release";
  public static final String d = "";
  public static final int e = 120;
  public static final String f = "1.2.0";
}
