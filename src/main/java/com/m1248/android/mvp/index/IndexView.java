/*
 * Callbacks the index presenter drives: banners, group buys, a page of specials with server time
 * and page count, a page's id-load error, and a load-ended signal.
 */
package com.m1248.android.mvp.index;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.Banner;
import com.m1248.android.model.groupon.GroupBuying;

import java.util.List;

public interface IndexView extends BaseView {
    void executeLoadedBanners(List<Banner> list);
    void executeRefreshSuccess(long currentTimeMillis, int currentPage, int pageCount, List list);
    void executeOnLoadFinish();
    void executeOnLoadIdError(int page, String error);
    void executeLoadedGroupBuyings(List<GroupBuying> list);
}
