/*
 * Shows a paged home list with a banner header, pull-to-refresh, load-more on scroll and a go-top
 * button, and lets the list adapter ask the host activity to switch to the category tab. initViews
 * builds the header and adapter and starts the page-1 load. The presenter answers through
 * executeOnLoadData or executeOnLoadError, and executeOnLoadFinish resets the inherited mState.
 * mState gates loading: refresh sets 1, requestNextPage sets 2, and new loads start only at 0.
 * Page-1 replies also carry the banners, the countdown time and whether category navigation is
 * present.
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
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.IndexAdapterV2;
import com.m1248.android.adapter.IndexBannerAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Banner;
import com.m1248.android.model.index.IndexParseResult;
import com.m1248.android.mvp.index.v2.IndexPresenterV2;
import com.m1248.android.mvp.index.v2.IndexPresenterV2Impl;
import com.m1248.android.mvp.index.v2.IndexViewV2;
import com.m1248.android.widget.AnimationEndListener;
import com.m1248.android.widget.PinnedSectionListView;
import com.m1248.android.widget.pager.AutoScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class IndexFragmentV2 extends BaseFragment<IndexViewV2,IndexPresenterV2> implements SwipeRefreshLayout.OnRefreshListener, IndexAdapterV2.IndexDelegateV2, IndexViewV2 {

    @Bind(R.id.list_index)
    PinnedSectionListView mLvIndex;
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.iv_go_top)
    ImageView mIvGoTop;
    private IndexAdapterV2 mAdapter;
    /**
     * Page last requested: requestNextPage raises it before asking, and executeOnLoadError lowers
     * it again when a later page fails.
     */
    private int mCurrentPage = 1;
    private static final int MAX_TO_TOP = 15;
    /**
     * The two split views sit inside the banner header and are hidden when category navigation is
     * present.
     */
    private View mHeader, mBannerSplit, mBannerSplitHalf;
    private AutoScrollViewPager mVpBanner;
    private IndexBannerAdapter mBannerAdapter;
    private Animation mSlowShow;
    private Animation mSlowHide;


    @Override
    public IndexPresenterV2 createPresenter() {
        return new IndexPresenterV2Impl();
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
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.list_header_index, null);
        mHeader.setVisibility(View.VISIBLE);
        mBannerSplit=mHeader.findViewById(R.id.bannerSplit);
        mBannerSplitHalf=mHeader.findViewById(R.id.bannerSplitHalf);
        mVpBanner = (AutoScrollViewPager)mHeader.findViewById(R.id.view_pager);
        // banner height keeps a 750:260 ratio to the width
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(DisplayUtils.getScreenWidth()*260.0F/750.0F));
        // For a 720 px wide screen the banner height is 720*260/750 = 249.6, truncated to 249 px.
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
                // Pull-to-refresh is off unless the pager is idle (state 0), so dragging a banner
                // cannot start a refresh.
                mRefreshView.setEnabled(state == 0);
            }
        });
        mVpBanner.setPageMargin((int) DisplayUtils.dpToPx(6.0F));
        CirclePageIndicator indicator = (CirclePageIndicator) mHeader.findViewById(R.id.indicator);
        mBannerAdapter = new IndexBannerAdapter();
        mVpBanner.setAdapter(mBannerAdapter);
        indicator.setViewPager(mVpBanner);
        mRefreshView.setOnRefreshListener(this);
        // The fragment passes itself as the adapter's delegate, which is how onTabToCategory is
        // reached.
        mAdapter = new IndexAdapterV2(this);
        mLvIndex.setShadowVisible(false);
        mLvIndex.setAdapter(mAdapter);
        mVpBanner.setSlideBorderMode(2);
        mVpBanner.setInterval(5000);
        // The first load shows progress; banners come with the page-1 data rather than separately.
        refresh(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on initViews having set mVpBanner.
        mVpBanner.startAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVpBanner.startAutoScroll();
    }

    @Override
    public void onPause() {
        mVpBanner.stopAutoScroll();
        super.onPause();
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
            // Loads more only when idle, when the adapter has more data and when the last row,
            // counting header views, is visible.
            if (mState == 0
                    && mAdapter != null
                    && mAdapter.hasMoreData()
                    && mLvIndex.getLastVisiblePosition() == mLvIndex.getCount() - 1) {
                requestNextPage();
            }
            // Threshold example: last visible position 16 shows the button, 15 hides it.
            if (mLvIndex.getLastVisiblePosition() > MAX_TO_TOP && mIvGoTop.getVisibility() != View.VISIBLE) {
                mIvGoTop.setVisibility(View.VISIBLE);
            } else if (mLvIndex.getLastVisiblePosition() <= MAX_TO_TOP && mIvGoTop.getVisibility() == View.VISIBLE) {
                mIvGoTop.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Any running load, first or next page, blocks a new refresh; only the spinner is stopped.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean showProgress) {
        mState = 1;
        mCurrentPage = 1;
        // Page 1 goes with no previous item; next pages pass the adapter's last item along with
        // the page number.
        presenter.requestIndex(showProgress, 1,null);
    }

    private void requestNextPage() {
        mState = 2;
        // Pre-increments, so after page 2 this asks for page 3 and mCurrentPage is already 3
        // before any reply.
        presenter.requestIndex(false, ++mCurrentPage,mAdapter.getLastItem());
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
    public void onTabToCategory() {
        // getActivity is null once detached, hence the check; the cast assumes the host is
        // MainActivity.
        MainActivity mainActivity=(MainActivity) getActivity();
        if(mainActivity!=null){
            mainActivity.requestTabToCategory();
        }
    }

    @Override
    public void executeOnLoadData(IndexParseResult data, int page) {
        // Only page 1 clears the rows and applies the countdown and banners; later pages just
        // append.
        if(page<=1){
            mAdapter.clear();
            mAdapter.setCountDownTime(data.getSpecialTime());
            setBanners(data.getBanners(),data.hasCategoryNavigation());
        }
        // Ceiling division: total 45 with page size 20 gives 45/20 = 2 plus 1 for the remainder 5,
        // so 3 pages; page 2 then sets state 1 and page 3 sets state 2.
        int pageCount=data.getTotal()/data.getPageSize();
        pageCount+=(data.getTotal()%data.getPageSize()==0?0:1);
        if(page<pageCount){
            mAdapter.setState(1);
        }else{
            mAdapter.setState(2);
        }
        mAdapter.addData(data.getItems());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadFinish() {
        mState = 0;
        // The binder's unbind nulls mRefreshView, so a late reply only resets mState.
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    private void setBanners(List<Banner> banners,boolean hasCategory) {
        if (banners != null && banners.size() > 0) {
            mHeader.setVisibility(View.VISIBLE);
            // Before KitKat a header can be added only with no adapter set, so the adapter is
            // detached and set again; the count check adds it at most once.
            if (mLvIndex.getHeaderViewsCount() == 0) {
                mLvIndex.setAdapter(null);
                mLvIndex.addHeaderView(mHeader);
                mLvIndex.setAdapter(mAdapter);
            }
            mBannerAdapter = new IndexBannerAdapter();
            mBannerAdapter.setData(banners);
            mVpBanner.setAdapter(mBannerAdapter);
            // Both split views are hidden when category navigation is present and shown otherwise.
            mBannerSplit.setVisibility(hasCategory?View.GONE:View.VISIBLE);
            mBannerSplitHalf.setVisibility(hasCategory?View.GONE:View.VISIBLE);
        } else {
            // With no banners the header is removed from the list and hidden.
            if (mLvIndex.getHeaderViewsCount() > 0) {
                mLvIndex.removeHeaderView(mHeader);
            }
            mHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public void executeOnLoadError(String errMsg) {
        // mCurrentPage still holds the requested page; if page 3 fails it goes back to 2, so the
        // next scroll asks for page 3 again, while a failed first page shows an error or a toast.
        if (mCurrentPage <= 1) {
            if (mAdapter.getDataSize() == 0) {
                showError(errMsg);
            } else {
                Application.showToastShort(errMsg);
            }
        } else {
            mAdapter.setState(5);
            mCurrentPage--;
        }
    }
}
