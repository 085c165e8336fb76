/*
 * Three int mode identifiers, numbered 0 to 2 in declaration order.
 */
package com.jg.constants;

public class ModeConstants {

    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
}
