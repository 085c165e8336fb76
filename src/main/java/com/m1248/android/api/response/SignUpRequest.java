/*
 * Fixes Result's payload type to SignUpResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.SignUpResult;

public class SignUpRequest extends Result<SignUpResult> {
}
