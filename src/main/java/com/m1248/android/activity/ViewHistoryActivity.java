/*
 * Shows the browsing-history screen: a pinned-section list filled by a ViewHistoryAdapter. There
 * is no screen-specific presenter; createPresenter returns a plain MvpBasePresenter. init sets the
 * title, blanks the toolbar's right text, turns off the list shadow and attaches a new adapter.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.ViewHistoryAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.widget.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 浏览记录
 */
public class ViewHistoryActivity extends BaseActivity {


    @Bind(R.id.list_view)
    PinnedSectionListView mListView;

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
    protected int getLayoutRes() {
        // Reuses activity_transaction_record, so this screen's list must carry the list_view id
        // the binder expects.
        return R.layout.activity_transaction_record;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // A bare MvpBasePresenter meets the BaseActivity contract; this screen issues no presenter
        // requests.
        return new MvpBasePresenter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("浏览记录");
        // The right-text toolbar layout is used but its text is set empty.
        setActionBarRight("");
        mListView.setShadowVisible(false);
        ViewHistoryAdapter viewHistoryAdapter=new ViewHistoryAdapter();
        mListView.setAdapter(viewHistoryAdapter);
    }
}
