/*
 * Shows the user's favorited shops as a paged list with pull-to-refresh, loads further pages as
 * the list scrolls to its end, and lets the user remove a favorite. init installs the listeners
 * and adapter and calls refresh(true). Every load goes through presenter.requestFavoriteShops; its
 * rows arrive in executeOnLoadList and its end in executeOnLoadFinish. mState, inherited from
 * BaseActivity, is 1 during a refresh and 2 during a next-page load, is reset to 0 on finish, and
 * gates new loads. Removal runs from onClickMore's dialog through presenter.requestCancelFavorite
 * to executeUnFavoritedSuccess, with mCancelItem carrying the chosen item between them.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.ShopFavoriteAdapter;
import com.m1248.android.api.result.GetFavoriteListResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.FavoriteItem;
import com.m1248.android.mvp.favorite.ShopFavoritePresenter;
import com.m1248.android.mvp.favorite.ShopFavoritePresenterImpl;
import com.m1248.android.mvp.favorite.ShopFavoriteView;
import com.umeng.analytics.MobclickAgent;

public class ShopFavoriteActivity extends BaseActivity<ShopFavoriteView, ShopFavoritePresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, ShopFavoriteAdapter.ShopOperationDelegate, ShopFavoriteView {
    @Bind(R.id.list_shop)
    ListView mLvShop;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private ShopFavoriteAdapter mAdapter;

    /**
     * Item picked in the confirm dialog, kept until the removal callback in
     * executeUnFavoritedSuccess uses it.
     */
    private FavoriteItem mCancelItem;

    /**
     * Last page number requested. refresh resets it to 1 and each next-page load pre-increments
     * it, so the first scroll load asks for page 2, the next for page 3.
     */
    private int mCurrentPage = 1;

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the last row becomes visible while idle
            if (mState == 0 && mAdapter != null && (mAdapter.getState() == 1
                    || mAdapter.getState() == 5) && mAdapter.getDataSize() > 0 && mLvShop.getLastVisiblePosition() == mLvShop.getCount() - 1) {
                // requestNextPage sets mState to 2, so later scroll events fail the mState check
                // and no second request starts until executeOnLoadFinish resets it to 0.
                requestNextPage();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public ShopFavoritePresenter createPresenter() {
        return new ShopFavoritePresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_favorite_shop;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("收藏店铺");
        mRefreshView.setOnRefreshListener(this);
        mLvShop.setOnItemClickListener(this);
        mLvShop.setOnScrollListener(mScrollListener);
        mAdapter = new ShopFavoriteAdapter(this);
        mLvShop.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    public void onRefresh() {
        // A swipe during a running load is dropped and its spinner hidden, instead of starting an
        // overlapping request.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean showLoading) {
        mState = 1;
        mCurrentPage = 1;
        // Always asks for page 1. In this class showLoading is true only for the first load from
        // init and for the reload after the last row is removed; a swipe passes false.
        presenter.requestFavoriteShops(showLoading, 1);
    }

    private void requestNextPage() {
        mState = 2;
        presenter.requestFavoriteShops(false, ++mCurrentPage);
    }

    @Override
    public void executeOnLoadList(GetFavoriteListResult result) {
        // The first page clears old rows before adding, so a refresh replaces the list; it sets
        // state 4 if it is also the last page, else 1. A later page sets 2 when it is the last and
        // 1 otherwise, and its rows are appended to the ones already shown.
        if (result.isFirstPage()) {
            mAdapter.clear();
            if (result.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            if (result.isLastPage()) {
                if (result.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(result.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeUnFavoritedSuccess() {
        // Does nothing when no item was chosen through the dialog.
        if (mCancelItem != null) {
            mAdapter.removeItem(mCancelItem);
            // When no further pages are expected, fewer rows than a page size are shown as a
            // single complete page.
            if (mAdapter.getState() != 1 && mAdapter.getState() != 5
                    && mAdapter.getDataSize() < DisplayUtils.getPageSize()) {
                mAdapter.setState(4);
            }
            // With the list now empty, state 4 shows the empty screen, and any other state reloads
            // from page 1. Example: page size 20, state 1, the one remaining row is removed,
            // giving size 0; the state stays 1 because the check above skips state 1, so
            // refresh(true) runs.
            if (mAdapter.getDataSize() == 0) {
                if (mAdapter.getState() == 4) {
                    showEmpty("您还没有收藏任何商店哦~");
                } else {
                    refresh(true);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void executeOnLoadFinish() {
        // Resets mState to 0 so scroll and swipe loads are allowed again, and stops the refresh
        // spinner.
        mRefreshView.setRefreshing(false);
        mState = 0;
    }

    @Override
    public void onClickMore(final FavoriteItem item) {
        // The button labelled with R.string.ok records the item and sends the cancel request; the
        // other button has no listener and only closes the dialog.
        new AlertDialog.Builder(this, R.style.Widget_Dialog).setMessage("确定要取消收藏吗？").setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCancelItem = item;
                presenter.requestCancelFavorite(item.getId());
            }
        }).setPositiveButton("先留着嘛", null).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows for which getItem gives null are ignored; otherwise the shop's page opens with its
        // target id, name and thumbnail.
        FavoriteItem item = (FavoriteItem) mAdapter.getItem(position);
        if (item != null) {
            Navigator.openShopMain(this, item.getTargetId(), item.getName(), item.getMainThumbnail());
        }
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        // The empty-state action closes this screen, then opens main tab 0.
        finish();
        Navigator.openMainTab((Context) this, 0);
    }
}
