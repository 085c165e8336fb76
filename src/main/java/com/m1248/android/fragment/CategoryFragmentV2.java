/*
 * Shows top-level categories in a list filled by CategoryPresenterV2, and opens search from the
 * search bar. initViews creates the adapter and calls refresh(true). refresh runs BaseFragment's
 * refresh and then asks the presenter for categories, and the result comes back through
 * executeOnLoadSuccess or executeOnLoadError.
 */
package com.m1248.android.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.CategoryAdapterV2;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.category.CategoryTop;
import com.m1248.android.mvp.category.v2.CategoryPresenterV2;
import com.m1248.android.mvp.category.v2.CategoryViewV2;
import com.m1248.android.mvp.category.v2.CategoryPresenterImplV2;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragmentV2 extends BaseFragment<CategoryViewV2, CategoryPresenterV2> implements CategoryViewV2 {
    @Bind(R.id.list_view)
    ListView mListView;

    private CategoryAdapterV2 mAdapter;

    @Override
    public CategoryPresenterV2 createPresenter() {
        return new CategoryPresenterImplV2();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_category_v2;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mAdapter = new CategoryAdapterV2();
        mListView.setAdapter(mAdapter);
        refresh(true);
    }

    @Override
    protected void refresh(boolean clearContent) {
        super.refresh(clearContent);
        presenter.requestCategory();
    }

    @Override
    public void executeOnLoadSuccess(List<CategoryTop> list) {
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        mAdapter.setData((ArrayList<CategoryTop>) list);
    }

    @Override
    public void executeOnLoadError(String msg) {
        // An empty adapter gets the full error view from showError; with data on screen the error
        // is only a toast, so the old list stays visible.
        if (mAdapter.getDataSize() <= 0) {
            showError(msg);
        } else {
            Application.showToastShort(msg);
        }
    }
    @OnClick(R.id.ly_search)
    void clickSearchBar() {
        Navigator.openSearchInput(getActivity());
    }
}
