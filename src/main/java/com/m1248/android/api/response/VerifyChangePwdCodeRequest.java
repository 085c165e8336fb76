/*
 * Result envelope with a VerifyChangePwdCodeResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.VerifyChangePwdCodeResult;

public class VerifyChangePwdCodeRequest extends Result<VerifyChangePwdCodeResult> {
}
