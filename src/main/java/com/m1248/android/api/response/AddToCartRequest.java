/*
 * Fixes Result's payload type to AddToCartResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.AddToCartResult;
import com.m1248.android.api.result.Result;

public class AddToCartRequest extends Result<AddToCartResult> {
}
