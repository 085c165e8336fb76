/*
 * Runs the bottom half of a group-buying detail page, where three radio buttons switch among
 * detail, size and comment containers, each holding a child fragment. initViews wires the radio
 * group, reuses restored children or creates new ones, then selects the detail tab. setData passes
 * the product to the web and comment children, and notifyPageSelected forwards the outer page
 * position so the web child can load on demand. Both of these use fields assigned in initViews, so
 * they must run after it.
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
import com.m1248.android.activity.GroupBuyingDetailActivity;
import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.base.BaseFragment;

public class GroupBuyingDetailBottomFragment extends BaseFragment {
    private RadioGroup mRbGroup;
    private GoodsDetailCommentFragment commentFragment;
    private GoodsDetailWebFragment detailFragment;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_base_bottom;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        RadioButton rbDetail = (RadioButton) view.findViewById(R.id.rb_detail);
        RadioButton rbSize = (RadioButton) view.findViewById(R.id.rb_size);
        RadioButton rbComment = (RadioButton) view.findViewById(R.id.rb_comment);
        final View detailContainer = view.findViewById(R.id.detail_container);
        final View sizeContainer = view.findViewById(R.id.size_container);
        final View commentContainer = view.findViewById(R.id.comment_container);
        mRbGroup = (RadioGroup) view.findViewById(R.id.rb_group);
        // Tabs are switched with INVISIBLE, not GONE, so the hidden containers keep their layout
        // and their child fragments stay alive.
        mRbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_detail) {
                    detailContainer.setVisibility(View.VISIBLE);
                    sizeContainer.setVisibility(View.INVISIBLE);
                    commentContainer.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.rb_size) {
                    detailContainer.setVisibility(View.INVISIBLE);
                    sizeContainer.setVisibility(View.VISIBLE);
                    commentContainer.setVisibility(View.INVISIBLE);
                } else if (checkedId == R.id.rb_comment) {
                    detailContainer.setVisibility(View.INVISIBLE);
                    sizeContainer.setVisibility(View.INVISIBLE);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Children go through the child fragment manager. commitAllowingStateLoss lets this commit
        // run even after state is saved, at the cost of the transaction not being restored.
        // Children already restored with the fragment are kept rather than added again.
        Fragment restoredWeb = getChildFragmentManager().findFragmentByTag("web");
        // The "web" tag shows whether the children already exist; if so, the comment child is
        // found by its container id instead of being created.
        if (restoredWeb instanceof GoodsDetailWebFragment) {
            detailFragment = (GoodsDetailWebFragment) restoredWeb;
            commentFragment = (GoodsDetailCommentFragment) getChildFragmentManager().findFragmentById(R.id.comment_container);
        } else {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            detailFragment = new GoodsDetailWebFragment();
            fragmentTransaction.add(R.id.detail_container, detailFragment, "web");
            fragmentTransaction.add(R.id.size_container, new GoodsDetailSizeFragment());
            // Creating new children needs the product id from the host, so the host must be a
            // GroupBuyingDetailActivity on this path.
            commentFragment = GoodsDetailCommentFragment.newInstance(((GroupBuyingDetailActivity)getActivity()).getProducutId());
            fragmentTransaction.add(R.id.comment_container, commentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Checking detail after the listener is registered lets the listener apply matching
        // visibility, if the button was not already checked.
        rbDetail.setChecked(true);
    }

    public void setData(GetGroupBuyingDetailResult data){
        // The web child only loads once the outer page position is also 1 (see
        // notifyPageSelected).
        detailFragment.setData(data.getProduct());
        commentFragment.refreshIfNeed(data.getProduct().getId());
    }

    public void notifyPageSelected(int currentPos) {
        detailFragment.notifyPageSelected(currentPos);
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }
}
