/*
 * Shows a paged home list with an optional banner pager header, group-buying entries at the top
 * and paged items below, plus pull-to-refresh, load-more on scroll and a go-top button. initViews
 * builds the header and adapters and starts the page-1 load. The presenter then reports through
 * executeLoadedBanners, executeLoadedGroupBuyings, executeRefreshSuccess, executeOnLoadIdError and
 * executeOnLoadFinish. The inherited mState gates loading: refresh sets it to 1, requestNextPage
 * to 2 and executeOnLoadFinish back to 0, and both scrolling and pull-to-refresh start a load only
 * at 0.
 */
package com.m1248.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.IndexAdapter;
import com.m1248.android.adapter.IndexBannerAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Banner;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.index.header.GroupBuyingHeader;
import com.m1248.android.model.index.header.SpecialHeader;
import com.m1248.android.mvp.index.IndexPresenter;
import com.m1248.android.mvp.index.IndexPresenterImpl;
import com.m1248.android.mvp.index.IndexView;
import com.m1248.android.widget.AnimationEndListener;
import com.m1248.android.widget.PinnedSectionListView;
import com.m1248.android.widget.pager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment<IndexView,IndexPresenter> implements SwipeRefreshLayout.OnRefreshListener, IndexView {

    @Bind(R.id.list_index)
    PinnedSectionListView mLvIndex;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.iv_go_top)
    ImageView mIvGoTop;
    private IndexAdapter mAdapter;
    /**
     * Last page whose reply was applied; raised only in executeRefreshSuccess and reset to 1 by
     * refresh.
     */
    private int mCurrentPage = 1;
    /**
     * The go-top button shows once the last visible position is above this, e.g. position 16 shows
     * it and 15 hides it.
     */
    private static final int MAX_TO_TOP = 15;
    private View mHeader;
    private AutoScrollViewPager mVpBanner;
    private IndexBannerAdapter mBannerAdapter;
    /**
     * Last group-buying list received, kept so a page-1 reply, which clears the adapter, can put
     * those entries back at the front.
     */
    private List<GroupBuying> mGroupBuyingList = new ArrayList<>();
    private Animation mSlowShow;
    private Animation mSlowHide;


    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenterImpl();
    }

    @OnClick(R.id.iv_go_top)
    void clickGoTop() {
        mLvIndex.smoothScrollToPosition(0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initViews(View rootView) {
        mSlowShow = AnimationUtils.loadAnimation(getActivity(), R.anim.slow_show);
        mSlowHide = AnimationUtils.loadAnimation(getActivity(), R.anim.slow_hide);
        mSlowHide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mLvIndex.setOnScrollListener(mScrollListener);
        // Inflated without a parent; it enters the list only in executeLoadedBanners, and only
        // when banners are non-empty.
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_index, null);
        mHeader.setVisibility(View.VISIBLE);
        mVpBanner = (AutoScrollViewPager)mHeader.findViewById(R.id.view_pager);
        // banner height keeps a 750:260 ratio to the width
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(DisplayUtils.getScreenWidth()*260.0F/750.0F));
        // For a 1080 px wide screen the height is 1080*260/750 = 374.4, truncated to 374 px.
        mVpBanner.setLayoutParams(params);
        mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the pager's idle state; while a banner is dragged or settling,
                // pull-to-refresh is off so a sideways swipe that drifts down does not start a
                // refresh.
                mRefreshView.setEnabled(state == 0);
            }
        });
        mVpBanner.setPageMargin((int) DisplayUtils.dpToPx(6.0F));
        CirclePageIndicator indicator = (CirclePageIndicator) mHeader.findViewById(R.id.indicator);
        mBannerAdapter = new IndexBannerAdapter();
        mVpBanner.setAdapter(mBannerAdapter);
        indicator.setViewPager(mVpBanner);
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new IndexAdapter();
        mLvIndex.setShadowVisible(false);
        mLvIndex.setAdapter(mAdapter);
        mVpBanner.setSlideBorderMode(2);
        mVpBanner.setInterval(5000);
        // First load shows progress; pull-to-refresh later calls refresh(false).
        refresh(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initViews having set mVpBanner; auto-scroll is also restarted in onResume and
        // stopped in onPause.
        mVpBanner.startAutoScroll();
    }

    @Override
    public void onPause() {
        mVpBanner.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVpBanner.startAutoScroll();
    }

    @Override
    public void onDestroy() {
        // The adapter is made with the view, which a fragment destroyed early never had.
        if (mAdapter != null) {
            mAdapter.cancelCountDown();
        }
        super.onDestroy();
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Next page only when no load runs, the adapter reports more data and the last row is
            // visible; getCount includes header views, so with the banner header and 10 rows the
            // check needs position 10.
            if (mState == 0
                    && mAdapter != null
                    && mAdapter.hasMoreData()
                    && mLvIndex.getLastVisiblePosition() == mLvIndex.getCount() - 1) {
                requestNextPage();
            }
            // Visibility is compared first so the button changes only when the threshold is
            // crossed.
            if (mLvIndex.getLastVisiblePosition() > MAX_TO_TOP && mIvGoTop.getVisibility() != View.VISIBLE) {
                mIvGoTop.setVisibility(View.VISIBLE);
            } else if (mLvIndex.getLastVisiblePosition() <= MAX_TO_TOP && mIvGoTop.getVisibility() == View.VISIBLE) {
                mIvGoTop.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onRefresh() {
        // While page 1 or a next page is loading no second request is made; the spinner the
        // gesture started is just stopped.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean showProgress) {
        mGroupBuyingList.clear();
        mState = 1;
        // mCurrentPage is 1 before the request, so the page-1 reply passes the page check in
        // executeRefreshSuccess.
        mCurrentPage = 1;
        presenter.requestSpecialList(showProgress, 1);
    }

    private void requestNextPage() {
        mState = 2;
        // Asks for the page after the last applied one, e.g. page 3 after page 2, leaving
        // mCurrentPage unchanged until that reply.
        presenter.requestSpecialList(false, mCurrentPage + 1);
    }

    @OnClick(R.id.iv_message)
    void clickMessage() {
        Navigator.openMessageCenter(getActivity());
    }


    @OnClick({R.id.iv_search, R.id.ly_search})
    void clickSearch() {
        Navigator.openSearchInput(getActivity());
    }

    @Override
    public void executeRefreshSuccess(long countDownTime, int page, int totalPage, List items) {
        // The requested next page raises mCurrentPage once it arrives (mState still 2), so a failed
        // page is asked for again. Replies for any other page are dropped: if a pull-to-refresh
        // resets mCurrentPage to 1 while page 2 is loading, the late page 2 reply is ignored.
        if (mState == 2 && page == mCurrentPage + 1) {
            mCurrentPage++;
        }
        // Page 1 rebuilds the rows: clear, then the saved group-buying header at 0 and its entries
        // from 1, then the page items appended after them.
        if (mCurrentPage == page) {
            mAdapter.setCountDownTime(countDownTime);
            if(page==1){
                mAdapter.clear();
                if(mGroupBuyingList!=null&&mGroupBuyingList.size()>0){
                    mAdapter.addItem(0, new GroupBuyingHeader());
                    mAdapter.addData(1, mGroupBuyingList);
                }
                // A single page (page 1 of 1) sets state 4, otherwise 1.
                if (page == totalPage) {
                    mAdapter.setState(4);
                }else{
                    mAdapter.setState(1);
                }
            }else{
                // For later pages, reaching or passing totalPage sets state 2 and an earlier page
                // sets 1; e.g. page 3 of 3 gives 2, page 2 of 3 gives 1.
                if(page>=totalPage){
                    if(page==1){
                        mAdapter.setState(4);
                    }else{
                        mAdapter.setState(2);
                    }
                }else{
                    mAdapter.setState(1);
                }
            }
            if (page == 1) {
                // Adds the section header to the caller's own list before it is handed to the
                // adapter.
                items.add(0, new SpecialHeader());
            }
            // The raw cast requires items to be an ArrayList.
            mAdapter.addData((ArrayList)items);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void executeLoadedBanners(List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            // Before KitKat a ListView takes header views only while no adapter is set, so the
            // adapter is detached, the header added, then the adapter set again; the count check
            // adds it at most once.
            if (mLvIndex.getHeaderViewsCount() == 0) {
                mLvIndex.setAdapter(null);
                mLvIndex.addHeaderView(mHeader);
                mLvIndex.setAdapter(mAdapter);
            }
            mHeader.setVisibility(View.VISIBLE);
            // Each banner load builds a new pager adapter with the received list.
            mBannerAdapter = new IndexBannerAdapter();
            mBannerAdapter.setData(banners);
            mVpBanner.setAdapter(mBannerAdapter);
        } else {
            // With no banners the header is both removed from the list and hidden.
            if (mLvIndex.getHeaderViewsCount() > 0) {
                mLvIndex.removeHeaderView(mHeader);
            }
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void executeOnLoadFinish() {
        mState = 0;
        // The binder's unbind nulls mRefreshView, so a reply arriving after that only resets
        // mState.
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void executeOnLoadIdError(int currentPage, String errMsg) {
        // A failed first page shows the full-screen error when no rows exist, otherwise a toast so
        // existing rows stay; a failed later page only sets adapter state 5.
        if (currentPage <= 1) {
            if (mAdapter.getDataSize() == 0) {
                showError(errMsg);
            } else {
                Application.showToastShort(errMsg);
            }
        } else {
            mAdapter.setState(5);
        }
    }

    @Override
    public void executeLoadedGroupBuyings(List<GroupBuying> groupBuyingList) {
        // Saves the list for the next page-1 rebuild and, if non-empty, inserts the header at 0
        // and the entries from 1 in front of rows already shown; a null or empty list changes
        // nothing on screen.
        mGroupBuyingList = groupBuyingList;
        if(mGroupBuyingList!=null&&mGroupBuyingList.size()>0){
            mAdapter.addItem(0, new GroupBuyingHeader());
            mAdapter.addData(1, mGroupBuyingList);
            mAdapter.notifyDataSetChanged();
        }
    }
}
