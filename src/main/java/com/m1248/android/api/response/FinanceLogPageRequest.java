/*
 * Fixes Result's payload type to FinanceLogPageResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.FinanceLogPageResult;
import com.m1248.android.api.result.Result;

public class FinanceLogPageRequest extends Result<FinanceLogPageResult> {
}
