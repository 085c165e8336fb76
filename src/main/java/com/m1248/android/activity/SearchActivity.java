/*
 * Shows paged search results for a keyword passed in the intent, with sort headers and a list/grid
 * toggle in the toolbar. init reads the keyword, attaches the adapter and scroll listener, and
 * requests page 1. The presenter answers through executeOnLoadList and executeOnLoadFinish. The
 * inherited mState gates paging: refresh sets it to 1, requestNextPage sets 2, and load finish
 * resets it to 0. The scroll listener only fetches more while mState is 0, and any sort change
 * reloads from page 1.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.SearchGoodsAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.search.SearchResultPage;
import com.m1248.android.mvp.goods.SearchGoodsPresenter;
import com.m1248.android.mvp.goods.SearchGoodsPresenterImpl;
import com.m1248.android.mvp.goods.SearchGoodsView;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity<SearchGoodsView,SearchGoodsPresenter> implements SearchGoodsView {
    /**
     * Key under which openSearch writes the keyword and init reads it.
     */
    private static final String INTENT_KEY_KW = "kw";

    private String mKeyWord;
    private TextView mTvKey;

    private ImageView mIvChange;

    @Bind(R.id.list_goods)
    ListView mListView;
    @Bind(R.id.tv_order_zh)
    TextView mTvOrderZH;
    @Bind(R.id.tv_order_rq)
    TextView mTvOrderRQ;
    @Bind(R.id.tv_order_jg)
    TextView mTvOrderJG;
    @Bind(R.id.ly_empty)
    View mLyEmpty;
    @Bind(R.id.ly_data)
    View mLyData;

    private SearchGoodsAdapter mAdapter;
    /**
     * Sort code passed unchanged to the presenter. clickZH sets 0 and clickRQ sets 1, while
     * clickJG toggles between 3 and 2. updateUpDownTip shows the up arrow for 3 and the down arrow
     * for 2.
     */
    private int orderType = 0;
    /**
     * Page last requested. refresh resets it to 1, and requestNextPage increments it before
     * sending.
     */
    private int mCurrentPage = 1;

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Asks for the next page only when idle, when the adapter reports more data and when
            // the last row is visible. Checking mState stops repeated onScroll calls from sending
            // duplicate requests while one is in flight.
            if (mState == 0 && mAdapter != null && mAdapter.hasMoreData() && mListView.getLastVisiblePosition() == mListView.getCount() - 1){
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

    @Override
    @NonNull
    public SearchGoodsPresenter createPresenter() {
        return new SearchGoodsPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_search;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);

        mTvKey = (TextView) toolbar.findViewById(R.id.tv_key);
        // init sets this text again after reading the keyword, so the label ends up right
        // whichever of the two runs first.
        mTvKey.setText(mKeyWord);

        mIvChange = (ImageView) toolbar.findViewById(R.id.iv_change);
        mIvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between grid and list and swaps the icon to match the mode just chosen.
                if (mAdapter.isDisplayGrid()) {
                    mAdapter.setDisplayType(SearchGoodsAdapter.DisplayType.LIST);
                    mIvChange.setImageResource(R.mipmap.ic_display_list);
                }else {
                    mAdapter.setDisplayType(SearchGoodsAdapter.DisplayType.GRID);
                    mIvChange.setImageResource(R.mipmap.ic_display_grid);
                }
            }
        });

        toolbar.findViewById (R.id.ly_input).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Tapping the search field goes back to the previous screen instead of editing
                // here.
                onBackPressed ();
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedState) {
        super.init(savedState);

        mKeyWord = getIntent().getStringExtra(INTENT_KEY_KW);

        mTvKey.setText(mKeyWord);
        mListView.setOnScrollListener(mScrollListener);
        mAdapter = new SearchGoodsAdapter();
        mListView.setAdapter(mAdapter);

        refresh(true);
    }

    @Override
    protected void refresh(boolean showProgressBar) {
        mState = 1;
        // The assignment inside the argument resets the page to 1 before it is passed.
        presenter.requestSearchGoods(showProgressBar,mKeyWord,orderType,mCurrentPage = 1);
    }

    private void requestNextPage(){
        mState = 2;
        // Pre-increment, so from page 1 the request is for page 2.
        presenter.requestSearchGoods(false,mKeyWord,orderType,++mCurrentPage);
    }

    @Override
    public void executeOnLoadFinish() {
        // Returning mState to 0 re-enables the scroll trigger for the next page.
        mState = 0;
    }

    @Override
    public void executeOnLoadList(SearchResultPage page) {
        // A first page clears old rows. The adapter is then set to state 4 if this page is also
        // the last, or 1 if more follow. A later last page sets 2, and a middle page sets 1.
        if (page.isFirstPage()){
            mAdapter.clear();
            if (page.isLastPage()){
                mAdapter.setState(4);
            }else {
                mAdapter.setState(1);
            }
        }else if (page.isLastPage()){
            if (page.isFirstPage()){
                mAdapter.setState(4);
            }else {
                mAdapter.setState(2);
            }
        }else {
            mAdapter.setState(1);
        }

        mAdapter.addData(page.getList ());
        mAdapter.notifyDataSetChanged();

        // After a first-page load with results, for example after a sort change, the list jumps
        // back to the top.
        if (mCurrentPage <= 1 && mAdapter.getDataSize() > 0 && mListView != null){
            mListView.setSelection(0);
        }
    }

    @OnClick(R.id.tv_order_zh)
    void clickZH(){
        orderType = 0;

        mTvOrderZH.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        // The progress bar shows only when the list is empty; otherwise the current rows stay
        // visible while the new sort loads.
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    @OnClick(R.id.tv_order_rq)
    void clickRQ(){
        orderType = 1;

        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.orange));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.text_light));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    @OnClick(R.id.tv_order_jg)
    void clickJG(){
        // Coming from any other sort, the first tap gives 3 (up arrow). The next tap gives 2, and
        // after that it alternates.
        orderType = (orderType == 3)? 2 : 3;

        mTvOrderZH.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderRQ.setTextColor(getResources().getColor(R.color.text_light));
        mTvOrderJG.setTextColor(getResources().getColor(R.color.orange));
        refresh(mAdapter.getDataSize() <= 0);
        updateUpDownTip();
    }

    private void updateUpDownTip(){
        if (orderType == 3) {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_up, 0);
        }else if (orderType == 2){
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_down, 0);
        }else {
            mTvOrderJG.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_price_normal, 0);
        }
    }

    /**
     * Static entry that puts the keyword under INTENT_KEY_KW for init to read.
     */
    public static void openSearch(Context context,String keyWord){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(INTENT_KEY_KW, keyWord);
        context.startActivity(intent);
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        // The empty-state action closes search and opens the main screen at tab 0.
        finish();
        Navigator.openMainTab((Context) this,0);
    }
}
