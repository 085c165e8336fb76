/*
 * Shows a shop's goods in a paged RecyclerView that can switch between grid and list display and
 * be re-sorted by three header tabs. initViews reads the shop id from the hosting
 * ShopMainActivity, or an IM id when the id is 0, and issues the first request. The scroll
 * listener then requests later pages, and the presenter answers with executeOnLoadList for each
 * page and executeOnLoadFinish when a request ends. The shared mState field gates this flow:
 * requests set it to 1 or 2, the finish callback resets it to 0, and paging starts only at 0.
 */
package com.m1248.android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.ShopMainActivity;
import com.m1248.android.adapter.ShopAllAdapter;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.search.SearchResultPage;
import com.m1248.android.mvp.shop.ShopAllGoodsPresenter;
import com.m1248.android.mvp.shop.ShopAllGoodsPresenterImpl;
import com.m1248.android.mvp.shop.ShopAllGoodsView;

public class ShopMainAllFragment extends BaseFragment<ShopAllGoodsView,ShopAllGoodsPresenter> implements ShopAllGoodsView {
    @Bind(R.id.list_view)
    RecyclerView mRecycleView;
    @Bind(R.id.iv_change)
    ImageView mIvChange;
    @Bind(R.id.tv_order_zh)
    TextView mTvOrderZH;
    @Bind(R.id.tv_order_rq)
    TextView mTvOrderRQ;
    @Bind(R.id.tv_order_jg)
    TextView mTvOrderJG;


    private LinearLayoutManager mLayoutManager;
    private ShopAllAdapter mAdapter;
    /**
     * Page number of the latest request. refresh resets it to 1 and requestNextPage pre-increments
     * it, so executeOnLoadList can tell from it whether page 1 arrived.
     */
    private int mCurrentPage = 1;
    /**
     * Zero means no numeric shop id is known, and requests then fall back to mShopIMID. If that is
     * null too, refresh and requestNextPage send nothing.
     */
    private long mShopId;
    private String mShopIMID;
    //订单类型
    private int orderType =0;

    @Override
    public ShopAllGoodsPresenter createPresenter() {
        return new ShopAllGoodsPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_all;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Casts the host, so this fragment must live inside a ShopMainActivity or this throws
        // ClassCastException.
        mShopId=((ShopMainActivity)getActivity()).getShopId();
        // The IM id is read only as a fallback when the numeric id is missing.
        if(mShopId==0){
            mShopIMID=((ShopMainActivity)getActivity()).getShopIMId();
        }
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.addOnScrollListener(mScrollListener);
        mAdapter = new ShopAllAdapter();
        mRecycleView.setAdapter(mAdapter);
        // If neither id is available yet, this refresh does nothing, and tryToLoadData can start
        // the load later.
        refresh();
    }
    /**
     * Lets the host supply a shop id after the views exist. It takes effect only when no id of
     * either kind is set, the fragment is added and no request is in flight (mState 0), so it
     * never replaces an id already in use.
     */
    public void tryToLoadData(long shopId){
        if(mShopId==0&&mShopIMID==null&&isAdded()&&mState == 0){
            mShopId=shopId;
            refresh(true);
        }
    }


    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            int currentItemCount = mLayoutManager.getItemCount();
            // Fires when scrolling down with the last visible position within four of the end; for
            // example, with 20 items it triggers once position 16 is visible. It also needs no
            // request in flight, adapter state 1 or 5 and at least one item.
            if (lastItem >= currentItemCount - 4 && dy > 0 && mState == 0 && mAdapter != null && (mAdapter.getState() == 1 || mAdapter.getState() == 5) && mAdapter.getDataSize() > 0) {
                //加载下一页
                requestNextPage();
            }
        }
    };


    @Override
    public void onDestroy() {
        mRecycleView.removeOnScrollListener(mScrollListener);
        super.onDestroy();
    }

    private void refresh() {
        refresh(true);
    }

    @Override
    protected void refresh(boolean isLoading) {
        // The numeric shop id wins over the IM id; with neither set, no request is made and mState
        // is left unchanged.
        if(mShopId!=0||mShopIMID!=null){
            if(mShopId!=0){
                mState=1;
                // The assignment inside the call resets paging, so a re-sort or refresh always
                // starts again from page 1.
                presenter.requestShopGoods(isLoading,mShopId,orderType,mCurrentPage=1);
            }else if(mShopIMID!=null){
                mState=1;
                presenter.requestShopGoods(isLoading,mShopIMID,orderType,mCurrentPage=1);
            }

        }
    }

    private void requestNextPage() {
        if(mShopId!=0||mShopIMID!=null){
            if(mShopId!=0){
                mState=2;
                // The counter is advanced before the request goes out, so it already holds the
                // page being loaded.
                presenter.requestShopGoods(false,mShopId,orderType,++mCurrentPage);
            }else if(mShopIMID!=null){
                mState=2;
                presenter.requestShopGoods(false,mShopIMID,orderType,++mCurrentPage);
            }

        }
    }

    @OnClick(R.id.tv_order_zh)
    void clickZH(){
        orderType=0;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        // Shows the loading state only when the list is empty; otherwise the current items stay on
        // screen while the re-sorted first page loads.
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }
    @OnClick(R.id.tv_order_rq)
    void clickRQ(){
        orderType=1;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }
    @OnClick(R.id.tv_order_jg)
    void clickJG(){
        // Toggles between 3 and 2 on repeated taps, and from 0 or 1 the first tap always gives 3,
        // e.g. 0 -> 3 -> 2 -> 3.
        orderType=orderType==3?2:3;
        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.orange));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }
    /**
     * Picks the icon on the third tab from orderType: 3 and 2 each get their own arrow, and 0 or 1
     * get the neutral icon.
     */
    private void updateUpDownTip() {
        if(orderType==3){
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_filter_price_up,0);
        }else if(orderType==2){
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_filter_price_down,0);
        }else {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_filter_price_normal,0);
        }
    }
    @OnClick(R.id.iv_change)
    void clickChangeDisplayType(){
        // Flips the adapter between grid and list display and shows the icon of the mode just
        // chosen.
        if(mAdapter.isDisplayGrid()){
            mAdapter.setDisplayType(ShopAllAdapter.DisplayType.LIST);
            mIvChange.setImageResource(R.mipmap.ic_display_list);
        }else {
            mAdapter.setDisplayType(ShopAllAdapter.DisplayType.GRID);
            mIvChange.setImageResource(R.mipmap.ic_display_grid);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        // Resetting mState re-enables the scroll listener and tryToLoadData.
        mState=0;
    }

    @Override
    public void executeOnLoadList(SearchResultPage searchResultPage) {
        // A first page clears the list before adding its items, and a later page is appended. In
        // both cases state 1 is set while more pages remain. A last page sets 4 when it is also
        // the first page and 2 otherwise.
        if (searchResultPage.isFirstPage()) {
            mAdapter.clear();
            if (searchResultPage.isLastPage()) {
                mAdapter.setState(4);
            } else {
                mAdapter.setState(1);
            }
        } else {
            if (searchResultPage.isLastPage()) {
                if (searchResultPage.isFirstPage()) {
                    mAdapter.setState(4);
                } else {
                    mAdapter.setState(2);
                }
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(searchResultPage.getList());
        mAdapter.notifyDataSetChanged();
        // After loading page 1, the list scrolls back to the top so a new sort order shows from
        // its first item; later pages keep the scroll position.
        if (mCurrentPage <= 1 && mRecycleView != null) {
            if (mAdapter.getDataSize() > 0) {
                mRecycleView.scrollToPosition(0);
            }
        }
    }
}
