/*
 * Shows a paged list of one category's goods with three sort choices and pull-to-refresh, and
 * opens a goods detail page when a row is tapped. The category id and title come from intent
 * extras or, failing that, from the id and name query parameters of the launching URI; with no
 * non-zero id the screen closes. Each request goes through the presenter with the current sort
 * type and page number, and the presenter reports back through executeOnLoadSuccess,
 * executeOnLoadError and executeOnLoadFinish. The inherited mState field guards loading: it is 1
 * during a first-page refresh, 2 during a next-page load and 0 once a load finishes. The scroll
 * listener and onRefresh start a load only when mState is 0.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.CategoryGoodsListAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Goods;
import com.m1248.android.model.category.CategoryGoodsListResult;
import com.m1248.android.mvp.category.CategoryGoodsListPresenter;
import com.m1248.android.mvp.category.CategoryGoodsListPresenterImpl;
import com.m1248.android.mvp.category.CategoryGoodsListView;
import com.umeng.analytics.MobclickAgent;

public class CategoryGoodsListActivity extends BaseActivity<CategoryGoodsListView, CategoryGoodsListPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, CategoryGoodsListView {
    public static final String INTENT_CATEGORY_ID = "key_cid";
    public static final String INTENT_CATEGORY_NAME = "key_cname";

    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.tv_order_zh)
    TextView mTvOrderZH;
    @Bind(R.id.tv_order_rq)
    TextView mTvOrderRQ;
    @Bind(R.id.tv_order_jg)
    TextView mTvOrderJG;

    private CategoryGoodsListAdapter mAdapter;
    /**
     * Category id sent with every request. 0 means none was given, which makes init close the
     * screen.
     */
    private long mNavigationId;
    /**
     * clickJG toggles between 3 and 2. updateUpDownTip shows the up arrow for 3, the down arrow
     * for 2 and the plain icon for anything else.
     */
    private int orderType = 0;//0:综合  1:热度  2,3:价格  当进行价格筛选时,如果第一次是价格从高到低,那么下次就是价格从低到高,否则相反

    /**
     * 1-based number of the last requested page. refresh resets it to 1, requestNextPage
     * increments it before sending, and executeOnLoadError steps it back.
     */
    private int mCurrentPage = 1;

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
    public CategoryGoodsListPresenter createPresenter() {
        return new CategoryGoodsListPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_category_goods_list;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_icon;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        ImageView iv = (ImageView) toolbar.findViewById(R.id.iv_right);
        iv.setImageResource(R.mipmap.ic_search);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSearchInput(v.getContext());
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The default of 0 doubles as "no id passed", which triggers the URI fallback below.
        mNavigationId = getIntent().getLongExtra(INTENT_CATEGORY_ID, 0);
        String ncName = getIntent().getStringExtra(INTENT_CATEGORY_NAME);
        //如果没有传入cid，那么cid和名称从getData的链接参数里取。
        if (mNavigationId == 0 && getIntent().getData() != null) {
            String param = getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(param)) {
                // A non-numeric id leaves mNavigationId at 0, so the check below closes the
                // screen.
                try {
                    mNavigationId = Long.parseLong(param);
                } catch (NumberFormatException e) {
                    mNavigationId = 0;
                }
            }
            // The URI name replaces the extra even when it is null. The title is set only if it is
            // non-empty.
            ncName = getIntent().getData().getQueryParameter("name");
        }
        if (mNavigationId == 0) {
            // The return skips list setup and the first request for a screen that is already
            // finishing.
            Application.showToastShort("参数不合法");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(ncName)) {
            setActionBarTitle(ncName);
        }
        // The adapter and listeners must be in place before refresh(), so the first result has an
        // adapter to fill.
        mListView.setOnScrollListener(mScrollListener);
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new CategoryGoodsListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        refresh();
    }

    @Override
    protected void refresh(boolean showLoading) {
        // Page 1 is passed directly, and mState 1 blocks scroll and pull loads until
        // executeOnLoadFinish resets it.
        this.mState = 1;
        mCurrentPage = 1;
        presenter.requestGoodsList(showLoading, mNavigationId, orderType, 1);
    }

    private void refresh() {
        refresh(true);
    }

    private void requestNextPage() {
        // The pre-increment means that after page 1 has loaded this asks for page 2. If that
        // request fails, executeOnLoadError steps the counter back so the next scroll retries page
        // 2.
        this.mState = 2;
        presenter.requestGoodsList(false, mNavigationId, orderType, ++mCurrentPage);
    }

    @OnClick(R.id.tv_order_zh)
    void clickZH() {
        orderType = 0;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        // The loading indicator shows only when the list is empty. Otherwise the current rows stay
        // visible while the new order loads.
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    @OnClick(R.id.tv_order_rq)
    void clickRQ() {
        orderType = 1;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    @OnClick(R.id.tv_order_jg)
    void clickJG() {
        // From sort 0 or 1 the first tap gives 3, the next gives 2, then 3 again. Each tap reloads
        // from page 1.
        orderType = orderType == 3 ? 2 : 3;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.orange));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    private void updateUpDownTip() {
        if (orderType == 3) {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_up, 0);
        } else if (orderType == 2) {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_down, 0);
        } else {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_normal, 0);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        // Clears the loading guard and the pull spinner so that a later scroll or pull can start a
        // new load.
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    public void executeOnLoadError(String err) {
        // Undoes requestNextPage's pre-increment. Page 1 is never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // The error view appears only when nothing is listed. A failed next page keeps the rows
        // already shown.
        if (mAdapter.getDataSize() <= 0) {
            showError(err);
        }
    }

    @Override
    public void executeOnLoadSuccess(CategoryGoodsListResult result) {
        // A first page replaces the list; later pages append. A full page sets adapter state 1,
        // which lets the scroll listener fetch more. A short first page sets 4, and a short later
        // page sets 2. For example, with a page size of 20, a third page of 7 items sets 2 and
        // scrolling stops requesting pages.
        if (mCurrentPage <= 1) {
            mAdapter.clear();
            if (result.getProductList().size() >= DisplayUtils.getPageSize()) {
                mAdapter.setState(1);
            } else {
                mAdapter.setState(4);
            }
        } else {
            if (result.getProductList().size() >= DisplayUtils.getPageSize()) {
                mAdapter.setState(1);
            } else {
                mAdapter.setState(2);
            }
        }
        mAdapter.addData(result.getProductList());
        mAdapter.notifyDataSetChanged();
        // After a refresh, such as a new sort order, the list jumps back to the first row.
        if (mCurrentPage <= 1) {
            if (mAdapter.getDataSize() > 0 && mListView != null) {
                mListView.setSelection(0);
            }
        }
        // A name returned with the result overrides the title taken from the intent.
        if (!TextUtils.isEmpty(result.getNcName())) {
            setActionBarTitle(result.getNcName());
        }
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the last item is visible and nothing is loading
            if (mState == 0 && mAdapter != null &&
                    (mAdapter.getState() == 1 ||
                            mAdapter.getState() == 5) &&
                    mAdapter.getDataSize() > 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                requestNextPage();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Goods goods = (Goods) mAdapter.getItem(position);
        // getItem can yield null, for example at a position with no goods, and such taps are
        // ignored.
        if (goods != null) {
            Navigator.openGoodsDetail(this, goods.getId());
        }
    }

    @Override
    public void onRefresh() {
        // A pull while another load runs is dropped, and its spinner is hidden at once. Otherwise
        // the pull reloads page 1 without the loading view, because the spinner already shows
        // progress.
        if (mState == 0)
            refresh(false);
        else
            mRefreshView.setRefreshing(false);
    }
}
