/*
 * Shows the user's orders as pages in a view pager with a scrollable tab strip, opening on the
 * page index given to goOrderList.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.OrderListPagerAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.AddressListPresenter;
import com.m1248.android.mvp.user.AddressListPresenterImpl;
import com.umeng.analytics.MobclickAgent;

public class OrderListActivity extends BaseActivity {
    /**
     * Extra key carrying the starting page index.
     */
    private static final String INTENT_KEY_INDEX = "key_index";
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    private OrderListPagerAdapter mPagerAdapter;

    public static void goOrderList(Context context, int index) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra(INTENT_KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics timing pairs this onResume call with the onPause below for each visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public AddressListPresenter createPresenter() {
        return new AddressListPresenterImpl();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("我的订单");
        // A missing extra falls back to page 0, the first one.
        int index = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        mPagerAdapter = new OrderListPagerAdapter(getSupportFragmentManager());
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's pages and titles.
        mViewPager.setAdapter(mPagerAdapter);

        // Scrollable mode lets the tab strip scroll sideways instead of squeezing every tab into
        // the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(mViewPager);

        // Selecting the page last moves both the pager and the tab strip to the requested page;
        // ViewPager clamps an index past the last page.
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
