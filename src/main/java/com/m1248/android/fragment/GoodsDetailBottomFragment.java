/*
 * Shows the lower part of a goods detail: a RadioGroup switching between three containers for a
 * web detail fragment, a size fragment and a comment fragment. initViews wires the group, then
 * either picks up the restored children or adds all three in one transaction, and finally checks
 * the detail button so the detail container is shown first. Its presenter is a plain
 * MvpBasePresenter with no logic of its own. setGoodsDetail and notifyPageSelected only forward to
 * the web fragment, so they need initViews to have run first.
 */
package com.m1248.android.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.BaseFragment;

public class GoodsDetailBottomFragment extends BaseFragment {
    private RadioGroup mRbGroup;

    private GoodsDetailWebFragment detailFragment;
    private GoodsDetailCommentFragment commentFragment;
    private GetGoodsDetailResult mData;

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_base_bottom;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        final RadioButton rbDetail = (RadioButton) rootView.findViewById(R.id.rb_detail);
        final RadioButton rbSize = (RadioButton) rootView.findViewById(R.id.rb_size);
        final RadioButton rbComment = (RadioButton) rootView.findViewById(R.id.rb_comment);
        final View detailContainer = rootView.findViewById(R.id.detail_container);
        final View sizeContainer = rootView.findViewById(R.id.size_container);
        final View commentContainer = rootView.findViewById(R.id.comment_container);
        mRbGroup = (RadioGroup) rootView.findViewById(R.id.rb_group);
        // Exactly one container is VISIBLE for each known checked id; INVISIBLE keeps the others
        // laid out, so their fragments keep their views. An unknown id changes nothing.
        mRbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_detail){
                    detailContainer.setVisibility(View.VISIBLE);
                    sizeContainer.setVisibility(View.INVISIBLE);
                    commentContainer.setVisibility(View.INVISIBLE);
                }
                else if (checkedId==R.id.rb_size){
                    detailContainer.setVisibility(View.INVISIBLE);
                    sizeContainer.setVisibility(View.VISIBLE);
                    commentContainer.setVisibility(View.INVISIBLE);
                }
                else if (checkedId==R.id.rb_comment){
                    detailContainer.setVisibility(View.INVISIBLE);
                    sizeContainer.setVisibility(View.INVISIBLE);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each container gets its child fragment, or keeps the one already restored. The web
        // fragment is tagged "web" so it can be looked up later.
        Fragment restoredWeb = getChildFragmentManager().findFragmentByTag("web");
        // The web fragment is found by its tag and the comment fragment by its container id; the
        // restored size fragment is left in place.
        if (restoredWeb instanceof GoodsDetailWebFragment) {
            detailFragment = (GoodsDetailWebFragment) restoredWeb;
            commentFragment = (GoodsDetailCommentFragment) getChildFragmentManager().findFragmentById(R.id.comment_container);
        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            detailFragment = new GoodsDetailWebFragment();
            transaction.add(R.id.detail_container, detailFragment, "web");
            transaction.add(R.id.size_container, new GoodsDetailSizeFragment());
            // The goods id comes from the host, which must be a GoodsDetailActivity for this cast
            // to work.
            commentFragment = GoodsDetailCommentFragment.newInstance(((GoodsDetailActivity) getActivity()).getGoodsId());
            transaction.add(R.id.comment_container, commentFragment);
            // Unlike commit, this does not throw when the fragment's state has already been saved.
            transaction.commitAllowingStateLoss();
        }
        // Checking this button fires the group listener above, which makes the detail container
        // the visible one.
        rbDetail.setChecked(true);
    }

    public void setGoodsDetail(GetGoodsDetailResult data) {
        mData = data;
        // Both data and detailFragment are dereferenced, so data must be non-null and initViews
        // must have run.
        detailFragment.setData(mData.getProduct());
    }

    public void notifyPageSelected(int position) {
        detailFragment.notifyPageSelected(position);
    }
}
