/*
 * Extends Result raw, with no type argument, so its payload has no declared type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;

public class GenericResultRequest extends Result {
}
