/*
 * Lists the signed-in user's favorite goods in pages and lets them delete several at once. init
 * wires the list, adapter and pull-to-refresh, then refresh asks the presenter for page 1, and the
 * view callbacks executeOnLoadList and executeOnLoadFinish fill the adapter and clear the busy
 * state. Scrolling to the last row asks for the next page, using mState as a busy flag and the
 * adapter state as a has-more flag. The toolbar's right text toggles edit mode, where the bottom
 * bar's delete button removes the selected items after a confirmation dialog.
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
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.GoodsFavoriteAdapter;
import com.m1248.android.api.result.GetFavoriteListResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.FavoriteItem;
import com.m1248.android.mvp.favorite.GoodsFavoritePresenter;
import com.m1248.android.mvp.favorite.GoodsFavoriteView;
import com.m1248.android.mvp.favorite.GoodsFavoritePresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;

public class GoodsFavoriteActivity extends BaseActivity<GoodsFavoriteView,GoodsFavoritePresenter> implements SwipeRefreshLayout.OnRefreshListener, GoodsFavoriteView {

    @Bind(R.id.list_goods)
    ListView mLvGoods;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @Bind(R.id.rl_bottom)
    View mRlBottom;

    /**
     * Mode values compared against mMode to decide whether a tap on the right toolbar text enters
     * or leaves edit mode.
     */
    private static int MODE_NORMAL = 0;
    private static int MODE_EDIT = 1;

    private int mMode = MODE_NORMAL;
    /**
     * Page number of the latest request; refresh resets it to 1 and requestNextPage increments it.
     */
    private int mCurrentPage;
    private GoodsFavoriteAdapter mAdapter;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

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
    public GoodsFavoritePresenter createPresenter() {
        return new GoodsFavoritePresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_favorite_goods;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    /**
     * Each tap flips the mode and switches the adapter's selection UI, the right text and the
     * bottom delete bar together, so the four stay in step.
     */
    @Override
    protected void onActionRightClick(View v) {
        if (mMode == MODE_NORMAL) {
            mMode = MODE_EDIT;
            mAdapter.showEditMode();
            setActionBarRight("完成");
            mRlBottom.setVisibility(View.VISIBLE);
        } else {
            mMode = MODE_NORMAL;
            mAdapter.hideEditMode();
            setActionBarRight("编辑");
            mRlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("收藏商品");
        setActionBarRight("编辑");
        mLvGoods.setOnScrollListener(mScrollListener);
        mAdapter = new GoodsFavoriteAdapter();
        mLvGoods.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        // The right action stays hidden until executeOnLoadList shows it, so edit mode can't be
        // entered before a page has arrived.
        hideActionBarRight();
        refresh(true);
    }

    @Override
    protected void refresh(boolean forceRefresh) {
        // mState 1 marks a full refresh in progress, and the scroll listener and onRefresh only
        // act while it is 0. The page counter is reset to 1 in the same call, so a later
        // requestNextPage asks for page 2.
        mState = 1;
        presenter.requestFavoriteGoods(forceRefresh, mCurrentPage = 1);
    }

    private void requestNextPage() {
        // mState 2 marks a next-page load. The pre-increment asks for the page after the last one
        // requested, e.g. 1 becomes 2.
        mState = 2;
        presenter.requestFavoriteGoods(false, ++mCurrentPage);
    }

    @Override
    public void executeOnLoadList(GetFavoriteListResult homePagingResult) {
        showActionBarRight();
        // A first page replaces the list. The adapter gets state 4 when the first page is also the
        // last, 2 when a later page is the last, and 1 when more pages remain. The scroll listener
        // only loads more at state 1 or 5.
        if (homePagingResult.isFirstPage()) {
            mAdapter.clear();

            if (homePagingResult.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            if (homePagingResult.isLastPage()) {
                if (homePagingResult.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        // Items are appended after the clear for a first page, or after the earlier pages
        // otherwise.
        mAdapter.addData(homePagingResult.getList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        // Clearing mState lets scrolling and pull-to-refresh start requests again.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // The edit action is hidden along with the list, since the empty view has nothing to
        // select.
        hideActionBarRight();
        super.showEmpty();
    }

    @Override
    public void executeOnDeleteFavoriteBatchSuccess(Map<String, FavoriteItem> selectedItems) {
        // Each key's item is removed from the adapter one by one.
        Iterator<String> iterator = selectedItems.keySet().iterator();

        while (iterator.hasNext()) {
            mAdapter.removeItem(selectedItems.get(iterator.next()));
        }
        // When the removal empties the visible list, state 4 means every page was already loaded,
        // so the empty view is shown. Otherwise more favorites may remain unloaded, and a forced
        // refresh reloads from page 1.
        if (mAdapter.getDataSize() == 0) {
            if (mAdapter.getState() == 4) {
                showEmpty("您还未收藏任何商品哦~");
            } else {
                refresh(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        // A successful delete always ends edit mode, resetting the same pieces that
        // onActionRightClick toggles.
        mMode = MODE_NORMAL;
        mAdapter.hideEditMode();
        setActionBarRight("编辑");
        mRlBottom.setVisibility(View.GONE);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A next page is requested only when no load is running, the adapter allows more, the
            // list isn't empty and its last row is visible. Example: with mState 0, adapter state
            // 1 and the last row at getCount() - 1 in view, page mCurrentPage + 1 is requested.
            // mState then becomes 2, so the repeated onScroll calls send no duplicate request.
            if (mState == 0 && mAdapter != null &&
                    (mAdapter.getState() == 1 || mAdapter.getState() == 5) &&
                    mAdapter.getDataSize() > 0) {
                if (mLvGoods.getLastVisiblePosition() == mLvGoods.getCount() - 1) {
                    requestNextPage();
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // A pull while another load runs is ignored and its spinner stopped, so this path never
        // starts a second request alongside the first.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @OnClick(R.id.btn_delete)
    void clickDelete() {
        // With nothing selected only a toast appears. Otherwise the request waits for the dialog's
        // positive button and reads the selection again at that moment.
        if (mAdapter.getSelectedItems().size() <= 0) {
            Application.showToastShort("请选择您要删除的收藏");
        } else {
            new AlertDialog.Builder(this,R.style.Widget_Dialog).setMessage("是否取消收藏选中商品？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.hashCode();
                            presenter.requestDeleteFavoriteBatch(mAdapter.getSelectedItems());
                        }
                    }).setNegativeButton("取消",null).show();
        }
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        // The empty view's action closes this screen and opens main tab 0.
        finish();
        Navigator.openMainTab((Context) this, 0);
    }

}
