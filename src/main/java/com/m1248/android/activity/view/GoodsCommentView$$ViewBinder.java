/*
 * Finds each child view of a GoodsCommentView's comment layout by resource id and assigns it to
 * the target's fields. Any missing id makes the lookup fail with the field's description. unbind
 * sets the same six fields back to null.
 */
package com.m1248.android.activity.view;

import android.view.View;

import butterknife.ButterKnife;

import com.m1248.android.R;

public class GoodsCommentView$$ViewBinder<T extends com.m1248.android.activity.view.GoodsCommentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // The rating view is cast to the CustomRatingBar type of the field bar.
        view = finder.findRequiredView(source, R.id.rb_bar, "field 'bar'");
        target.bar = finder.castView(view, R.id.rb_bar, "field 'bar'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
        view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
        target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
    }

    @Override
    public void unbind(T target) {
        // After this call the target holds no view references, so bind has to run again before
        // setComment is used.
        target.mTvName = null;
        target.mTvDate = null;
        target.mTvContent = null;
        target.bar = null;
        target.mTvLike = null;
        target.mTvReply = null;
    }
}
