/*
 * A LinearLayout row that shows one refund remark: avatar, name, creation time and comment text.
 * Every constructor runs init, which inflates the row layout into this view and binds the four
 * child fields. setRemark then copies a RefundRemark's values into those fields, so it relies on
 * init having completed.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.RefundRemark;

public class RefundRemarkView extends LinearLayout {

    @Bind(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_comment)
    TextView mTvComment;

    public RefundRemarkView(Context context) {
        super(context);
        init(context);
    }

    public RefundRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RefundRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RefundRemarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // Passing this with attachToRoot set to true adds the layout's children directly to this
        // row.
        View view= LayoutInflater.from(context).inflate(R.layout.item_refund_remark,this,true);
        ButterKnife.bind(this,view);
    }

    public void setRemark(RefundRemark remark){
        // remark must be non-null. The avatar value goes through ImageUrlUtils before it is parsed
        // into the Uri that the image view loads.
        mIvAvatar.setImageURI(Uri.parse(ImageUrlUtils.appendOrPlaceholder150(remark.getAvatar())));
        mTvName.setText(remark.getName());
        // The creation time is shown exactly as getCreateTime returns it, with no formatting here.
        mTvTime.setText(remark.getCreateTime());
        mTvComment.setText(remark.getComment());
    }
}
