/*
 * Shows the user's own product comments in a recycler list, one Comment per row, with the product
 * thumbnail, title, spec, rating, text, date, attached images and like and reply counts.
 * onCreateItemView inflates the cell, onCreateItemViewHolder wraps it in a MyViewHolder, and
 * onBindItemViewHolder fills it from the comment at that position. Like and reply taps go to the
 * CommentOperationDelegate passed to the constructor, while image taps open the comment image
 * preview through Navigator.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.Comment;
import com.m1248.android.widget.CustomRatingBar;

public class MyCommentListAdapter extends RecycleBaseAdapter {
    /**
     * May be null; each click handler checks it before calling, so taps are then ignored.
     */
    private final CommentOperationDelegate mDelegate;

    public MyCommentListAdapter(CommentOperationDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the layout's root are not turned
        // into layout parameters here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_goods_my_comment, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new MyViewHolder(viewType, itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        // The base bind runs first, before this row's own views are filled.
        super.onBindItemViewHolder(viewHolder, position);
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        final Comment comment = (Comment) _data.get(position);
        holder.title.setText(comment.getProductTitle());
        // Hidden here, and shown again below only when the comment has spec info.
        holder.spec.setVisibility(View.GONE);
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize120x120(comment.getProductMainThumbnail())));
        holder.content.setText(comment.getThought());
        holder.date.setText(DateUtils.formatDate(comment.getCreateTime()));
        holder.rbBar.setScore(comment.getScore());
        if (TextUtils.isEmpty(comment.getSpecInfo())) {
            holder.spec.setVisibility(View.GONE);
        } else {
            holder.spec.setText(comment.getSpecInfo());
            holder.spec.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so a reused holder reports the comment now at this
        // position.
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onLikeClick(comment);
                }
            }
        });
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onReplyClick(comment);
                }
            }
        });
        if (!TextUtils.isEmpty(comment.getImages())) {
            try {
                // images holds a JSON array of URL strings, so ["a.jpg","b.jpg"] adds two image
                // cells. Any parse failure, or a null result that makes the loop throw, is caught
                // below and hides the container.
                String[] strings = new Gson().fromJson(comment.getImages(), new TypeToken<String[]>() {
                }.getType());
                // Cleared before adding so a recycled holder does not keep the previous comment's
                // images.
                holder.mImageContainer.removeAllViews();
                for (String s : strings) {
                    View view = LayoutInflater.from(holder.mImageContainer.getContext()).inflate(R.layout.item_goods_comment_image, null);
                    SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_image);
                    holder.mImageContainer.addView(view);
                    imageView.setImageURI(Uri.parse(s));
                    // Only the comment is passed to the preview, not which image was tapped.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openCommentImagePreview(v.getContext(), comment);
                        }
                    });
                }
                holder.mImageContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.mImageContainer.setVisibility(View.GONE);
            }
        } else {
            holder.mImageContainer.setVisibility(View.GONE);
        }
        // The like icon depends on isLike, and the counts are shown in brackets, so 3 likes gives
        // "(3)".
        holder.like.setCompoundDrawablesWithIntrinsicBounds(comment.isLike() ? R.mipmap.ic_goods_comment_like : R.mipmap.ic_goods_comment_unlike, 0, 0, 0);
        holder.like.setText("(" + comment.getLikedCount() + ")");
        holder.reply.setText("(" + comment.getReplyCount() + ")");
        // Divider visibility is the same for every row: the big and long dividers show, and the
        // short one stays hidden.
        holder.splitBig.setVisibility(View.VISIBLE);
        holder.splitLong1.setVisibility(View.VISIBLE);
        holder.splitLong2.setVisibility(View.VISIBLE);
        holder.splitShort.setVisibility(View.GONE);
    }

    public static class MyViewHolder extends ViewHolder {
        @Bind(R.id.tv_spec)
        TextView spec;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_type)
        TextView type;
        @Bind(R.id.tv_like)
        TextView like;
        @Bind(R.id.tv_reply)
        TextView reply;
        @Bind(R.id.rb_bar)
        CustomRatingBar rbBar;
        @Bind(R.id.split_big)
        View splitBig;
        @Bind(R.id.split_short)
        View splitShort;
        @Bind(R.id.split_long_1)
        View splitLong1;
        @Bind(R.id.split_long_2)
        View splitLong2;

        @Bind(R.id.image_container)
        LinearLayout mImageContainer;

        /**
         * viewType goes to the base ViewHolder before the views are bound.
         */
        public MyViewHolder(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the comment whose like or reply view was tapped; the adapter itself changes no
     * state on these taps.
     */
    public interface CommentOperationDelegate {
        void onLikeClick(Comment comment);

        void onReplyClick(Comment comment);
    }
}
