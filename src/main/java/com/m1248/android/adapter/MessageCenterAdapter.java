/*
 * Fills the message-center list rows, one per MessageCenterItem, with the sender's name and icon,
 * the last message, an unread badge and a time. getRealView reuses a cell's tagged ViewHolder or
 * inflates a new one. For the SERVICE sender it refreshes the unread count from the IM kit, then
 * passes the last message to setSmilyContent. That method sets up the smiley manager and the text
 * width on first use, and caches each built smiley text under its raw message string, so a message
 * seen again is not rebuilt.
 */
package com.m1248.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.login.YWLoginState;
import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.mobileim.utility.SmilyManager;
import com.m1248.android.model.message.MessageCenterItem;
import com.m1248.android.model.message.MessageSender;

import java.util.HashMap;
import java.util.Map;

public class MessageCenterAdapter extends ListBaseAdapter {

    /**
     * Width in pixels available to the last-message text, set once in initSmilyManager and used to
     * shorten text before smiley parsing.
     */
    private int                   contentWidth;
    SmilyManager                  smilyManager;

    /**
     * Maps raw message text to its built smiley text; this class only adds entries, so the map
     * grows with every distinct message shown.
     */
    private Map<String,CharSequence> mSmilyContentCache    = new HashMap<String,CharSequence>();
    /**
     * Smiley image size in pixels, which stays zero until initSmilyManager runs.
     */
    int                           defaultSmilySize         = 0;

    @Override
    protected View getRealView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A cell without a tag is treated as fresh and inflated again.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getConvertView(viewGroup, R.layout.list_cell_message_center);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final MessageCenterItem item = (MessageCenterItem) _data.get(i);
        // Only the SERVICE sender's count is overwritten here; other items keep the count they
        // already carry. The count falls back to 0 unless the kit exists, an access token is
        // present, c() equals YWLoginState.success and e() returns a conversation service.
        if(MessageSender.SERVICE.equals(item.getSender())){
            i imKit = LoginSampleHelper.getInstance().getImKit();
            if(imKit != null && Application.hasAccessToken() && imKit.c() == YWLoginState.success){
                IYWConversationService conversationService = imKit.e();
                if(conversationService != null){
                    item.setNewCount(conversationService.getAllUnreadCount());
                }else{
                    item.setNewCount(0);
                }
            }else{
                item.setNewCount(0);
            }
        }
        viewHolder.count.setVisibility(item.getNewCount() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show as "99+", so 150 gives "99+" while 42 gives "42"; a count of 0 has
        // already hidden the badge.
        viewHolder.count.setText(item.getNewCount() > 99 ? "99+" : item.getNewCount() + "");
        viewHolder.title.setText(item.getSender().getName());
        viewHolder.icon.setImageURI(Uri.parse("res:///" + item.getSender().getIconRes()));
        // Plain text is set first, then setSmilyContent replaces it with the smiley version.
        viewHolder.desc.setText(item.getLastMessage());
        setSmilyContent(viewGroup.getContext(), item.getLastMessage(), viewHolder.desc);
        // A receive time of 0 hides the time view and skips formatting, so the old text stays but
        // is not visible.
        viewHolder.time.setVisibility(item.getLastReceiveTime() == 0 ? View.GONE : View.VISIBLE);
        if(item.getLastReceiveTime() != 0){
            viewHolder.time.setText(DateUtils.formatTime(item.getLastReceiveTime()));
        }
        return convertView;
    }

    /**
     * 根据消息内容，设置表情
     *
     * @param context
     * @param content
     * @param textView
     */
    private void setSmilyContent(Context context,  String content, TextView textView) {
        // 表情容错处理
        initSmilyManager(context);
        // With a paint available, the text is first cut to contentWidth; otherwise the full text
        // is parsed. Both branches read and fill the same cache keyed by the raw content.
        if (content != null && textView.getPaint() != null) {
            CharSequence cachedSmilyContent = mSmilyContentCache.get(content);
            if (cachedSmilyContent != null) {
                textView.setText(cachedSmilyContent);
            } else {
                // Shortens content to fit contentWidth using the view's own ellipsize mode, so
                // long messages are truncated before smiley images are inserted and cached.
                CharSequence displayFullCs = TextUtils.ellipsize(content,textView.getPaint(), contentWidth, textView.getEllipsize());
                cachedSmilyContent = smilyManager.buildSmilyText(context, String.valueOf(displayFullCs),defaultSmilySize,false);
                mSmilyContentCache.put(content, cachedSmilyContent);
                textView.setText(cachedSmilyContent);
            }
        } else {
            // This branch also runs when content is null, so the cache lookup and put then use a
            // null key, which HashMap accepts.
            CharSequence cachedSmilyContent = mSmilyContentCache.get(content);
            if (cachedSmilyContent != null) {
                textView.setText(cachedSmilyContent);
            } else {
                cachedSmilyContent = smilyManager.buildSmilyText(context,content,defaultSmilySize,false);
                mSmilyContentCache.put(content, cachedSmilyContent);
                textView.setText(cachedSmilyContent);
            }
        }
    }

    /**
     * The body runs only while smilyManager is null, so the size and width come from the first
     * context passed in and are not recomputed later.
     */
    private void initSmilyManager(Context context) {
        if (smilyManager == null) {
            smilyManager = SmilyManager.getInstance();
            // getDimension returns a float that is truncated to int here. Take, for example, a
            // 1080 px screen, a 24 px side margin, a 96 px head size and a 36 px right margin: the
            // width below is 1080 − 48 − 96 − 36 = 900 px.
            defaultSmilySize = (int) context.getResources().getDimension(
                    R.dimen.im_smily_column_width);
            //文本最大宽度 - 左右两边边距 - 图标宽度 - 图标边距
            contentWidth = context.getResources().getDisplayMetrics().widthPixels
                    - context.getResources().getDimensionPixelSize(R.dimen.im_column_up_unit_margin) * 2
                    - context.getResources().getDimensionPixelSize(R.dimen.im_common_head_size)
                    - context.getResources().getDimensionPixelSize(R.dimen.im_message_content_margin_right);
        }
    }

    /**
     * Stored as the cell's tag, so a recycled cell skips the view lookups.
     */
    static class ViewHolder{
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_desc)
        TextView desc;
        @Bind(R.id.tv_count)
        TextView count;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
