/*
 * Loads one page of group-buying activities into GroupBuyingListView, using the DisplayUtils page
 * size and the stored access token and user id. A first-page request may show the loading state.
 * The response is then checked for missing data, a missing page or an empty list, and on page 1
 * any of these shows the empty-state message. Otherwise the page goes to executeOnLoadList and
 * loading is hidden. executeOnLoadFinish closes out every response that reaches an available view,
 * errors included.
 */
package com.m1248.android.mvp.groupon;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetGroupBuyingListPageRequest;
import com.m1248.android.api.result.GetGroupBuyingListResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.groupon.GroupBuying;

import java.util.List;

public class GroupBuyingListPresenterImpl extends MvpBasePresenter<GroupBuyingListView> implements GroupBuyingListPresenter {
    @Override
    public void requestGroupBuyingList(boolean showLoading, final int pageNumber) {
        final GroupBuyingListView view = getView();
        // Only a first-page request that asks for it shows the loading state.
        if (pageNumber <= 1 && showLoading){
            view.showLoading();
        }
        view.createApi(ServerAPi.class)
                .getGroupBuyingList(pageNumber,DisplayUtils.getPageSize(), Application.getAccessToken(),Application.getUID(),"1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetGroupBuyingListPageRequest>() {
                    @Override
                    public void onSuccess(GetGroupBuyingListPageRequest response) throws M1248Exception {
                        if (view == null || !view.isAvailable())return;
                        // On later pages a null data or a null page is skipped silently, e.g. page
                        // 2 with no data reaches only executeOnLoadFinish. Page 2 with an empty
                        // list is still delivered to executeOnLoadList.
                        if (response.getData() == null && pageNumber == 1){
                            view.showEmpty("当前没有任何团购活动哦~");
                        }else if (response.getData() != null) {
                            GetGroupBuyingListResult groupBuyingPage =  response.getData().getPage();
                            if (groupBuyingPage == null && pageNumber == 1){
                                view.showEmpty("当前没有任何团购活动哦~");
                            }else if (groupBuyingPage != null){
                                List<GroupBuying> groupBuyings = groupBuyingPage.getList();
                                if ((groupBuyings == null || groupBuyings.size() == 0) && pageNumber == 1){
                                    view.showEmpty("当前没有任何团购活动哦~");
                                }else {
                                    view.executeOnLoadList(groupBuyingPage);
                                    view.hideLoading();
                                }
                            }
                        }
                        view.executeOnLoadFinish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (view == null || !view.isAvailable())return;
                        view.showError(message);
                        view.executeOnLoadFinish();
                    }
                });
    }
}
