/*
 * Fixes Result's payload type to JudgeAccountTypeResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.JudgeAccountTypeResult;
import com.m1248.android.api.result.Result;

public class JudgeAccountTypeRequest extends Result<JudgeAccountTypeResult> {
}
