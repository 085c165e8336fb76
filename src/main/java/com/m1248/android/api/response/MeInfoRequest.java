/*
 * Result envelope whose payload deserializes as MeInfo from the model package.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.model.MeInfo;

public class MeInfoRequest extends Result<MeInfo> {
}
