/*
 * Shows categories as a column of radio buttons next to a paged goods list for the checked
 * category, and loads both through CategoryPresenter. initViews sets up the list, adapter and
 * check listener, then requests categories. executeLoadedCategory builds one button per category
 * and checks the first, which fires onCheckedChanged and loads page 1. Scrolling to the last row
 * while idle calls requestNextPage. mState from BaseFragment gates loading: it is 1 while
 * refreshing, 2 while paging, and goes back to 0 in executeOnLoadFinish.
 */
package com.m1248.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.CategoryGoodsAdapter2;
import com.m1248.android.api.result.GetGoodsResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Category;
import com.m1248.android.mvp.category.CategoryPresenter;
import com.m1248.android.mvp.category.CategoryPresenterImpl;
import com.m1248.android.mvp.category.CategoryView;
import com.m1248.android.widget.EmptyView;

import java.util.List;

public class CategoryFragment extends BaseFragment<CategoryView,CategoryPresenter> implements RadioGroup.OnCheckedChangeListener ,CategoryView{
	@Bind(R.id.rg_container)
	RadioGroup mRgContainer;
	@Bind(R.id.list_view)
	ListView mLvGoods;
	@Bind(R.id.empty_view)EmptyView mEmptyView;
	@Bind(R.id.empty_view_top)EmptyView mEmptyViewTop;
	private CategoryGoodsAdapter2 mAdapter;
	/**
	 * Number of the last requested goods page: 1 after refresh, then raised by requestNextPage and
	 * lowered again when a later page fails.
	 */
	private int mCurrentPage = 0;
	private Category mCurrentCtg;
	private List<Category> mCategoryList;


	@Override
	public CategoryPresenter createPresenter() {
		return new CategoryPresenterImpl();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.fragment_category;
	}

	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			// load the next page once the last item is visible while idle
			if (mState == 0 && mAdapter != null && mAdapter.hasMoreData() ){
				if (mLvGoods.getLastVisiblePosition() == mLvGoods.getCount()-1) {
					requestNextPage();
				}
			}
		}
	};



	@Override
	protected void initViews(View rootView) {
		super.initViews(rootView);
		mLvGoods.setOnScrollListener(mScrollListener);
		mLvGoods.setDividerHeight(0);
		mAdapter = new CategoryGoodsAdapter2();
		mLvGoods.setAdapter(mAdapter);
		mRgContainer.setOnCheckedChangeListener(this);
		mEmptyViewTop.showLoading();
		presenter.requestCategory();
	}

	private void requestNextPage(){
		// Pre-increments the page, so from page 1 this asks for page 2.
		mState = 2;
		presenter.requestGoodsByCtg(false, mCurrentCtg, ++mCurrentPage);
	}
	@OnClick(R.id.ly_search)
	void clickSearchBar(){
		Navigator.openSearchInput(getActivity());
	}

	@Override
	public void executeLoadedCategory(List<Category> categoryList) {
		mCategoryList = categoryList;
		mRgContainer.clearCheck();
		mRgContainer.removeAllViews();
		int firstCategoryId = -1;
		for (Category category : categoryList) {
			RadioButton rb = (RadioButton) (LayoutInflater.from(getActivity()).inflate(R.layout.item_category, null));
			// Each button's view id is the category id, so RadioGroup.check and onCheckedChanged
			// work by category id; the Category itself is kept as the tag.
			rb.setId(category.getId());
			rb.setText(category.getName());
			rb.setTag(category);

			RadioGroup.LayoutParams layoutParams1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
			rb.setPadding((int)DisplayUtils.dpToPx(8), (int)DisplayUtils.dpToPx(14), (int)DisplayUtils.dpToPx(8),(int)DisplayUtils.dpToPx(14));
			mRgContainer.addView(rb, layoutParams1);


			// A divider 1 px high with 10dp side margins follows every button, so the group holds
			// two children per category.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,1);
			View line = new ImageView(getActivity());
			line.setBackgroundResource(R.color.line_color);
			params.leftMargin = (int)DisplayUtils.dpToPx(10);
			params.rightMargin = (int)DisplayUtils.dpToPx(10);
			mRgContainer.addView(line, params);

			// Records only the first category's id; -1 left over means the list was empty and
			// nothing gets checked.
			if (firstCategoryId == -1) {
				firstCategoryId = category.getId();
			}
		}
		if (firstCategoryId!=-1) {
			mRgContainer.check(firstCategoryId);
		}
		mEmptyViewTop.hide();
	}

	@Override
	public void executeOnLoadedCategoryError(String msg) {
		// With no categories loaded, the top empty view shows the error and a refresh action that
		// requests categories again; once categories exist, a toast is used instead.
		if (mCategoryList == null) {
			if (mEmptyViewTop!=null) {
				mEmptyViewTop.setIcon(getErrorIcon());
				mEmptyViewTop.showError(msg);
				mEmptyViewTop.setActionVisibility(View.VISIBLE);
				mEmptyViewTop.setAction(getString(R.string.refresh), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mEmptyViewTop.showLoading();
						presenter.requestCategory();
					}
				});
			}
		} else {
			Application.showToastShort(msg);
		}
	}

	@Override
	public void executeOnLoadedCategoryFinish() {

	}

    @Override
	public void executeLoadedGoods(GetGoodsResult result) {

		// A first page clears old rows and sets state 4 if it is also the last page, otherwise 1;
		// a later page sets 2 when it is the last, otherwise 1.
		if (result.isFirstPage()) {
			mAdapter.clear();
			if (result.isLastPage()) {
				mAdapter.setState(4);
			} else {
				mAdapter.setState(1);
			}
		} else {
			if (result.isLastPage()) {
				if (result.isFirstPage()) {
					mAdapter.setState(4);
				} else {
					mAdapter.setState(2);
				}
			} else {
				mAdapter.setState(1);
			}
		}
		mAdapter.addData(result.getList());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void executeOnLoadFinish() {
		mAdapter.notifyDataSetChanged();
		mState = 0;
	}

	@Override
	public void executeLoadedFailure(String msg) {
        // A failure on page 1 shows the full error view if there are no rows and a toast
        // otherwise. A failed later page sets adapter state 5 and steps mCurrentPage back, so the
        // next scroll asks for the same page again; for example, page 3 fails, mCurrentPage goes
        // back to 2 and the retry asks for 3.
        if (mCurrentPage <= 1) {
            if (mAdapter.getDataSize() == 0) {
                //首次加载,没数据
                showError(msg);
            } else {
                Application.showToastShort(msg);
            }
        } else {
            mAdapter.setState(5);
            mCurrentPage--;
        }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View checkView = group.findViewById(checkedId);
		if (checkView != null) {
			mCurrentCtg = (Category) checkView.getTag();
			// Clears content only when the adapter is empty; with rows already shown it passes
			// false, and the old rows stay until executeLoadedGoods clears them for the new
			// category's first page.
			refresh(mAdapter.getDataSize()>0?false:true);
		}
	}

	@Override
	protected int getLoadingMode() {
		return 2;
	}


	@Override
	protected void refresh(boolean clearContent) {
		mState = 1;
		// Resets the page to 1 in the same expression that passes it to the presenter.
		presenter.requestGoodsByCtg(clearContent, mCurrentCtg, mCurrentPage = 1);
	}
}
