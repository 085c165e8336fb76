/*
 * Hosts the base-info page of a goods detail: a DragLayout holding a top and a bottom child
 * fragment, driven by a GoodsDetailBaseInfoPresenterImpl. initViews either reuses the children
 * already in the child FragmentManager or creates and adds a fresh pair, then listens for drags.
 * Dragging on to the next page tells the bottom child that page 1 is selected and sets the host
 * activity's title to 1; dragging back sets it to 0. Goods data and spec text from outside reach
 * the children through setGoodsDetail and updateSpecSelectInfo, which do nothing until initViews
 * has run.
 */
package com.m1248.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.mvp.goods.GoodsDetailBaseInfoPresenter;
import com.m1248.android.mvp.goods.GoodsDetailBaseInfoPresenterImpl;
import com.m1248.android.mvp.goods.GoodsDetailBaseInfoView;
import com.m1248.android.widget.pullnext.DragLayout;

public class GoodsDetailBaseInfoFragment extends BaseFragment<GoodsDetailBaseInfoView, GoodsDetailBaseInfoPresenter> implements GoodsDetailBaseInfoView {
    @Bind(R.id.drag_layout)
    DragLayout mDragLayout;

    /**
     * Null until initViews runs; the public setters check these fields, so calls made before the
     * views exist are dropped instead of failing.
     */
    private GoodsDetailTopFragment mTopFragment;
    private GoodsDetailBottomFragment mBottomFragment;

    @Override
    public GoodsDetailBaseInfoPresenter createPresenter() {
        return new GoodsDetailBaseInfoPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_base_info;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Both children are created and added in one transaction, or reused when already restored.
        // The setters below only forward data once these fields exist.
        FragmentManager childManager = getChildFragmentManager();
        Fragment restoredTop = childManager.findFragmentById(R.id.top);
        Fragment restoredBottom = childManager.findFragmentById(R.id.bottom);
        // Reuse happens only when both containers hold the expected types; in every other case a
        // new pair is created.
        if (restoredTop instanceof GoodsDetailTopFragment && restoredBottom instanceof GoodsDetailBottomFragment) {
            mTopFragment = (GoodsDetailTopFragment) restoredTop;
            mBottomFragment = (GoodsDetailBottomFragment) restoredBottom;
        } else {
            mTopFragment = new GoodsDetailTopFragment();
            mBottomFragment = new GoodsDetailBottomFragment();
            childManager.beginTransaction().add(R.id.top, mTopFragment).add(R.id.bottom, mBottomFragment).commit();
        }
        // Both callbacks cast getActivity() to GoodsDetailActivity, so this fragment must be
        // attached to that activity or a ClassCastException follows.
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (mTopFragment != null) {
                }
                if (mBottomFragment != null) {
                    mBottomFragment.notifyPageSelected(1);
                }
                ((GoodsDetailActivity) getActivity()).updateTitle(1);
            }

            @Override
            public void onDragPreview() {
                ((GoodsDetailActivity) getActivity()).updateTitle(0);
            }
        });
    }

    public void setGoodsDetail(GetGoodsDetailResult data){
        if (mTopFragment!=null)
            mTopFragment.setGoodsDetail(data);
        if (mBottomFragment!=null)
            mBottomFragment.setGoodsDetail(data);
    }

    /**
     * Keeps one top and one bottom instance, each created the first time getItem asks for it, so
     * repeated calls return the same fragment.
     */
    class GoodsDetailPagerAdapter2 extends com.m1248.android.widget.verticalpager.VerticalFragmentPagerAdapter {
        GoodsDetailTopFragment topFragment;
        GoodsDetailBottomFragment bottomFragment;

        public GoodsDetailPagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Position 0 yields the top page and every other position yields the bottom page,
            // matching getCount of 2.
            if (position==0){
                if (topFragment==null){
                    topFragment = new GoodsDetailTopFragment();
                }
                fragment = topFragment;
            }
            else{
                if (bottomFragment==null){
                    bottomFragment = new GoodsDetailBottomFragment();
                }
                fragment = bottomFragment;
            }
            return fragment;
        }

        /**
         * Both pages must already have been created through getItem, since neither field is
         * checked here.
         */
        public void setGoodsDetail2(GetGoodsDetailResult data){
            topFragment.setGoodsDetail(data);
            bottomFragment.setGoodsDetail(data);
        }

        @Override
        public int getCount() {
            return 2;
        }

        public void notifyPageSelected(int position){
            if (bottomFragment!=null)
                bottomFragment.notifyPageSelected(position);
        }

        public void updateSpecSelectInfo2(String value){
            topFragment.updateSpecSelectInfo(value);
        }
    }

    public void updateSpecSelectInfo(String value){
        if (mTopFragment!=null){
            mTopFragment.updateSpecSelectInfo(value);
        }
    }
}
