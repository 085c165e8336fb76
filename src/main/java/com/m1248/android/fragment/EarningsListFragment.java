/*
 * Shows an earnings list using the shared refreshable list layout and EarningsListPresenterImpl as
 * its presenter. initViews attaches a new EarningsListAdapter to the list view that ButterKnife
 * binds. Nothing in this class requests data or passes any to the adapter.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.EarningsListAdapter;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.mvp.user.EarningsListPresenter;
import com.m1248.android.mvp.user.EarningsListView;
import com.m1248.android.mvp.user.EarningsListPresenterImpl;

public class EarningsListFragment extends BaseFragment<EarningsListView,EarningsListPresenter> implements EarningsListView {

    @Bind(R.id.list_view)
    ListView mListView;

    @Override
    public EarningsListPresenter createPresenter() {
        return new EarningsListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_refresh_listview;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The adapter is not kept in a field, so it can only be reached through
        // mListView.getAdapter().
        mListView.setAdapter(new EarningsListAdapter());
    }
}
