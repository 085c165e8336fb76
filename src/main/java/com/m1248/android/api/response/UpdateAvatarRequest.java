/*
 * Fixes Result's payload type to UpdateAvatarResult, giving a concrete response class.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.Result;
import com.m1248.android.api.result.UpdateAvatarResult;

public class UpdateAvatarRequest extends Result<UpdateAvatarResult> {

}
