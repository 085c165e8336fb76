/*
 * Shows the signed-in user's comment summary, which is an avatar, a tip line and three counts
 * above a tabbed pager of comment lists. init fills the avatar from the current user, wires the
 * pager adapter to the tab layout, then asks the presenter for the counts. The presenter reports
 * back through executeOnLoadMyCommentInfo, which writes those counts into the text views.
 */
package com.m1248.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.adapter.MyCommentListViewPagerAdapter;
import com.m1248.android.api.result.GetMyCommentsInfoResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.User;
import com.m1248.android.mvp.user.MyCommentsPresenter;
import com.m1248.android.mvp.user.MyCommentsView;
import com.m1248.android.mvp.user.MyCommentsPresenterImpl;

public class MyCommentsActivity extends BaseActivity<MyCommentsView, MyCommentsPresenter> implements MyCommentsView{
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.tv_tip)
    TextView tip;
    @Bind(R.id.tv_total_count)
    TextView mTvTotalCount;
    @Bind(R.id.tv_image_count)
    TextView mTvImageCount;
    @Bind(R.id.tv_like_count)
    TextView mTvLikeCount;
    private MyCommentListViewPagerAdapter mPagerAdapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_comments;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        User user = Application.getCurrentUser();
        // With no current user the avatar keeps whatever the layout set; an empty avatar URL falls
        // back to a bundled resource URI instead.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                mIvAvatar.setImageURI(Uri.parse(user.getAvatar()));
            } else {
                // default avatar drawable
                mIvAvatar.setImageURI(Uri.parse("res:///2130903072"));
            }
        }
        mPagerAdapter = new MyCommentListViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter must be set
        // on the pager before this call.
        mTabLayout.setupWithViewPager(mViewPager);
        presenter.requestMyCommentsInfo();
    }
    @Override
    public void executeOnLoadMyCommentInfo(GetMyCommentsInfoResult result) {
        tip.setText("亲，当前累计口碑"+result.getTotalCount());
        // Each count is concatenated with an empty string so setText receives text rather than a
        // number.
        mTvTotalCount.setText(result.getTotalCount()+"");
        mTvImageCount.setText(result.getHasImagesCount() + "");
        mTvLikeCount.setText(result.getLikedCount()+"");
    }
    @NonNull
    @Override
    public MyCommentsPresenter createPresenter() {
        return new MyCommentsPresenterImpl();
    }
    @Override
    public boolean isNeedSignIn() {
        // Opening this screen requires a signed-in user, as reported to BaseActivity.
        return true;
    }
    @OnClick(R.id.iv_back)
    void clickBack(){
        onBackPressed();
    }

}
