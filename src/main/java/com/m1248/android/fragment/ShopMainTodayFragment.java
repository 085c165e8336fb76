/*
 * Displays a vertical RecyclerView backed by a ShopTodayAdapter. It has no view interface of its
 * own, so it pairs with a plain MvpBasePresenter that requests nothing, and the list content comes
 * from the adapter alone.
 */
package com.m1248.android.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.ShopTodayAdapter;
import com.m1248.android.base.BaseFragment;

public class ShopMainTodayFragment extends BaseFragment {
    @Bind(R.id.list_view)
    RecyclerView mRecycleView;

    private LinearLayoutManager mLayoutManager;
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_shop_today;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        // The adapter is not kept in a field, so nothing in this class updates it after this
        // point.
        mRecycleView.setAdapter(new ShopTodayAdapter());
    }

}
