/*
 * Result envelope with a CreateGroupBuyingTeamResult payload, usable as a concrete response type.
 */
package com.m1248.android.api.response;

import com.m1248.android.api.result.CreateGroupBuyingTeamResult;
import com.m1248.android.api.result.Result;

public class CreateGroupBuyingTeamRequest extends Result<CreateGroupBuyingTeamResult> {

}
