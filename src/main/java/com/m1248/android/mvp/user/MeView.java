/*
 * View callbacks for loaded MeInfo and for the executeOnUnlogin case.
 */
package com.m1248.android.mvp.user;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.MeInfo;

public interface MeView extends BaseView {
    void executeOnLoadedMeInfo(MeInfo info);
    void executeOnUnlogin();
}
