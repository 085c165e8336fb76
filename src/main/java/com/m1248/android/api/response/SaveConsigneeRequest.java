/*
 * Fixes Result's payload type to SaveConsigneeResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.SaveConsigneeResult;

public class SaveConsigneeRequest extends Result<SaveConsigneeResult> {
}
