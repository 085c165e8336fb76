/*
 * Subclass of AvatarLoader that adds nothing; its constructor only passes the activity and adapter
 * up.
 */
package com.m1248.android.mobileim.kit.avatar;

import android.app.Activity;

import com.m1248.android.mobileim.kit.common.IWwAsyncBaseAdapter;

public class DefaultAvatarLoader extends AvatarLoader {
	public DefaultAvatarLoader(Activity context, IWwAsyncBaseAdapter adapter) {
		super(context, adapter);
	}	
}
