/*
 * Binds the four views of a refund remark row to the fields of a RefundRemarkView and clears them
 * again. bind finds each required id in source, fails with the quoted field name if one is
 * missing, and casts the view to the field's type. unbind nulls the same fields.
 */
package com.m1248.android.activity.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;

public class RefundRemarkView$$ViewBinder<T extends RefundRemarkView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
        target.mIvAvatar = (SimpleDraweeView) finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = (TextView) finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
    }

    @Override
    public void unbind(T target) {
        // Resets every field that bind assigned, so the target no longer holds the row's views.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvComment = null;
    }
}
