/*
 * Lists comment replies, each with the author's avatar, name, date and text. Taps on a row's reply
 * view are reported to a delegate given at construction. A reply aimed at another user gets a
 * prefix naming that user, with the name in the light text colour. A reply with toUserId 0 shows
 * its content alone. With a null delegate, taps do nothing.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.CommentReply;

public class CommentRepliesAdapter extends ListBaseAdapter {
    /**
     * Set once in the constructor and may be null; the click handler checks it before each call.
     */
    private final CommentReplyOperationDelegate mDelegate;
    public interface CommentReplyOperationDelegate{
        public void onReplyClick(CommentReply reply);
    }

    public CommentRepliesAdapter(CommentReplyOperationDelegate delegate) {
        mDelegate=delegate;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null||convertView.getTag()==null){
            convertView=getConvertView(parent,R.layout.list_cell_comment_reply);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        final CommentReply comment=(CommentReply)_data.get(position);
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(comment.getUserAvatar())));
        holder.name.setText(comment.getUserName());
        // A toUserId of 0 marks a reply with no addressee, so the plain content is shown.
        if(comment.getToUserId()==0){
            holder.content.setText(comment.getContent());
        }else{
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("回复 ").append(comment.getToUserName()).append(": ").append(comment.getContent());
            // The span covers only the addressee name. The prefix "回复 " is three characters, so
            // the name runs from 3 to 3+length; a four-character name spans 3 to 7, and the colon
            // and content keep the default colour.
            ssb.setSpan(new ForegroundColorSpan(parent.getResources().getColor(R.color.text_light)),
                    3, 3 + comment.getToUserName().length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.content.setText(ssb);
        }
        holder.date.setText(DateUtils.formatDate(comment.getCreateTime()));
        // The listener is rebuilt on every bind, so it hands the delegate this position's reply,
        // not one a recycled row showed before.
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mDelegate!=null){
                    mDelegate.onReplyClick(comment);
                }
            }
        });
        return convertView;
    }
    static class ViewHolder{
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.tv_reply)
        TextView reply;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
