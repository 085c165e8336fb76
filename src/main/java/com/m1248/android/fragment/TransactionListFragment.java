/*
 * Shows a ListView from the fragment_refresh_listview layout with a TransactionListAdapter, and
 * pairs it with a TransactionListPresenterImpl.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.adapter.TransactionListAdapter;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.mvp.user.TransactionListPresenter;
import com.m1248.android.mvp.user.TransactionListPresenterImpl;
import com.m1248.android.mvp.user.TransactionListView;

public class TransactionListFragment extends BaseFragment<TransactionListView, TransactionListPresenter> implements TransactionListView {
    @Bind(R.id.list_view)
    ListView mListView;

    @Override
    public TransactionListPresenter createPresenter() {
        return new TransactionListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_refresh_listview;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The adapter starts empty, and this class issues no request and defines no view callback,
        // so any rows must come through BaseFragment or the adapter itself.
        mListView.setAdapter(new TransactionListAdapter());
    }
}
