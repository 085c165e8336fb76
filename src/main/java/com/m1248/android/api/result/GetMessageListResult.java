/*
 * Specialises BaseListPageResult for PushNotification items and adds no members.
 */
package com.m1248.android.api.result;

import com.m1248.android.model.message.PushNotification;

public class GetMessageListResult extends BaseListPageResult<PushNotification>  {

}
