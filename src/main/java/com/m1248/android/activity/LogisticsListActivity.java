/*
 * Shows a screen with a list of logistics notices, backed by a LogisticsListAdapter, with a back
 * button and a simple toolbar. It requires a signed-in user and reports resume and pause to the
 * analytics agent. It has no presenter logic of its own, so it uses a plain base presenter.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.LogisticsListAdapter;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class LogisticsListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private LogisticsListAdapter mAdapter;
    @Bind(R.id.list_view)
    ListView mListView;

    /**
     * Returning true tells BaseActivity that this screen requires a signed-in user.
     */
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

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_logistics_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("物流通知");
        mListView.setOnItemClickListener(this);
        mAdapter = new LogisticsListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
