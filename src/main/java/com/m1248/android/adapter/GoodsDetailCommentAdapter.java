/*
 * Fills one list row per comment in the base adapter's data list, reusing the holder stored as the
 * view tag. Each bind writes the buyer name, text, date, score and optional spec line, and
 * rebuilds the image strip from a JSON array of URLs. It also sets the like and reply counts and
 * the like icon. Like, reply and image taps are wired on each bind to the current comment: like
 * and reply go to the delegate passed in, and image taps open the comment image preview.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.TextUtils;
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
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.model.Comment;
import com.m1248.android.widget.CustomRatingBar;

public class GoodsDetailCommentAdapter extends ListBaseAdapter {

    public interface CommentOperationDelegate {
        void onLikeClick(Comment comment);

        void onReplyClick(Comment comment);
    }

    /**
     * Fixed at construction; null is allowed and makes like and reply taps do nothing.
     */
    private final CommentOperationDelegate mDelegate;

    public GoodsDetailCommentAdapter(CommentOperationDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag is inflated afresh, so only tagged rows reuse their
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent, R.layout.list_cell_goods_detail_comment);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Comment comment = (Comment) _data.get(position);
        holder.name.setText(comment.getBuyerUserName());
        holder.content.setText(comment.getThought());
        holder.date.setText(DateUtils.formatDate(comment.getCreateTime()));
        holder.rbBar.setScore(comment.getScore());
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onLikeClick(comment);
                }
            }
        });
        // Empty spec info hides the line; the other branch sets it back to VISIBLE because a
        // recycled row may have been hidden.
        if (TextUtils.isEmpty(comment.getSpecInfo())) {
            holder.spec.setVisibility(View.GONE);
        } else {
            holder.spec.setText(comment.getSpecInfo());
            holder.spec.setVisibility(View.VISIBLE);
        }
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onReplyClick(comment);
                }
            }
        });

        // getImages holds a JSON array of URL strings, so ["a.jpg","b.jpg"] yields two thumbnails.
        // Any exception while parsing or adding the thumbnails hides the whole container instead
        // of failing the row.
        if (!TextUtils.isEmpty(comment.getImages())) {
            try {
                String[] images = new Gson().fromJson(comment.getImages(), new TypeToken<String[]>() {
                }.getType());
                // Old thumbnails from a recycled row are removed before new ones are appended, so
                // each row shows only its own comment's images.
                holder.mImageContainer.removeAllViews();
                for (String url : images) {
                    View convertView1 = getConvertView(parent, R.layout.item_goods_comment_image);
                    SimpleDraweeView imageView = (SimpleDraweeView) convertView1.findViewById(R.id.iv_image);
                    holder.mImageContainer.addView(convertView1);
                    imageView.setImageURI(Uri.parse(url));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every thumbnail opens the same preview for the whole comment rather
                            // than for its own URL.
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
        // The icon is reset in both states so a recycled row never keeps the previous comment's
        // like state.
        holder.like.setCompoundDrawablesWithIntrinsicBounds(comment.isLike() ? R.mipmap.ic_goods_comment_like : R.mipmap.ic_goods_comment_unlike, 0, 0, 0);
        holder.like.setText("(" + comment.getLikedCount() + ")");
        holder.reply.setText("(" + comment.getReplyCount() + ")");
        // Divider visibility is the same for every row: the big and long dividers are shown and
        // the short one is hidden.
        holder.splitBig.setVisibility(View.VISIBLE);
        holder.splitLong1.setVisibility(View.VISIBLE);
        holder.splitLong2.setVisibility(View.VISIBLE);
        holder.splitShort.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView name;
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
        @Bind(R.id.tv_spec)
        TextView spec;
        @Bind(R.id.split_short)
        View splitShort;
        @Bind(R.id.split_big)
        View splitBig;
        @Bind(R.id.split_long_1)
        View splitLong1;
        @Bind(R.id.split_long_2)
        View splitLong2;
        @Bind(R.id.image_container)
        LinearLayout mImageContainer;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
