/*
 * Shows one product comment: the buyer name, the formatted date, the text, a star score, and like
 * and reply counts. Each constructor inflates the comment layout into this frame and binds the
 * fields before setComment can fill them.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.model.Comment;
import com.m1248.android.widget.CustomRatingBar;

public class GoodsCommentView extends FrameLayout{

    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.rb_bar)
    CustomRatingBar bar;
    @Bind(R.id.tv_like)
    TextView mTvLike;
    @Bind(R.id.tv_reply)
    TextView mTvReply;

    public GoodsCommentView(Context context) {
        super(context);
        init(context);
    }

    public GoodsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public GoodsCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Binding runs after inflation, because the views must already be children of this frame
        // to be found.
        View view = inflate(context, R.layout.list_cell_goods_detail_comment, this);
        ButterKnife.bind(this, view);
    }

    /**
     * comment must not be null. Each call overwrites every bound view, so the view can be reused
     * for another comment.
     */
    public void setComment(Comment comment) {
        mTvName.setText(comment.getBuyerUserName());
        mTvDate.setText(DateUtils.formatDate(comment.getCreateTime()));
        mTvContent.setText(comment.getThought());
        bar.setScore(comment.getScore());
        // The counts are wrapped in full-width parentheses, so a count of 5 shows as "（5）".
        mTvLike.setText("（" + comment.getLikedCount() + "）");
        mTvReply.setText("（" + comment.getReplyCount() + "）");
        // The counts are filled in but left invisible, and INVISIBLE still keeps their space in
        // the layout.
        mTvLike.setVisibility(View.INVISIBLE);
        mTvReply.setVisibility(View.INVISIBLE);
    }

}
