/*
 * Feeds a list of conversations set through setData, building each row in code and keeping its
 * views in a ViewHolder stored as the row's tag. The AvatarLoader gets this adapter at
 * construction; loadAsyncTask passes it the current count and asks it to refresh all, and recycle
 * releases it. getView fills each row: the name from getShowName, the text from d() with smileys,
 * the time from formatTime and the unread badge. setData does not call notifyDataSetChanged, so
 * the caller must do so after it.
 */
package com.m1248.android.adapter.im;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.a;
import com.alibaba.mobileim.conversation.l;
import com.m1248.android.mobileim.kit.avatar.AvatarLoader;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.mobileim.kit.common.YWAsyncBaseAdapter;
import com.m1248.android.mobileim.utility.SmilyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The conversation list: per row the avatar, the name of the other side, the latest message with
 * its smileys, its time and the unread count. Pinned conversations get a tinted background.
 */
public class IMConversationListAdapter extends YWAsyncBaseAdapter {

    private final Activity context;
    private final AvatarLoader avatarLoader;
    /**
     * Screen density, read once; dp() uses it to turn dp values into pixels.
     */
    private final float density;
    /**
     * Starts empty, so getCount is 0 before setData.
     */
    private ArrayList<a> conversations = new ArrayList<a>();

    public IMConversationListAdapter(Activity context) {
        this.context = context;
        this.avatarLoader = new AvatarLoader(context, this);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(ArrayList<a> conversations) {
        // A null list becomes an empty one. The given list is kept by reference, and nothing is
        // refreshed here.
        this.conversations = conversations != null ? conversations : new ArrayList<a>();
    }

    /**
     * Stops loading avatars.
     */
    public void recycle() {
        avatarLoader.release();
    }

    @Override
    public void loadAsyncTask() {
        // Passes the current row count to the loader before refreshAll, so run this again after
        // the data changes.
        avatarLoader.setSize(getCount());
        avatarLoader.refreshAll();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null here, while getView indexes the list directly.
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only missing rows are built; both new and reused rows carry the ViewHolder that
        // createRow set as their tag, which the next step reads back.
        if (convertView == null) {
            convertView = createRow();
        }
        holder = (ViewHolder) convertView.getTag();
        a conversation = conversations.get(position);

        avatarLoader.loadConversationIcon(holder.head, conversation);
        holder.name.setText(getShowName(conversation));
        String summary = conversation.d();
        // The pixel text size is passed so smileys match the line height; when buildSmilyText
        // returns null the raw d() text is shown.
        CharSequence text = SmilyManager.getInstance().buildSmilyText(context, summary,
                (int) holder.content.getTextSize(), false);
        holder.content.setText(text != null ? text : summary);
        // c() is formatted only when above 0; otherwise the time is cleared so a reused row shows
        // no stale time.
        holder.time.setText(conversation.c() > 0 ? formatTime(conversation.c()) : "");
        int unread = conversation.a();
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 show "99+" (150 gives "99+", 7 gives "7"); a count of 0 or less hides
        // the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Set on every bind because rows are reused: f() true gives light grey 0xFFF4F4F4, else
        // white.
        convertView.setBackgroundColor(conversation.f() ? 0xFFF4F4F4 : Color.WHITE);
        return convertView;
    }

    /**
     * P2P and shop conversations show the contact's name, else the user id; tribes show the tribe
     * name.
     */
    private String getShowName(a conversation) {
        // For a tribe, i() is cast to l and the tribe name read from its a().
        if (conversation.getConversationType() == YWConversationType.Tribe) {
            return ((l) conversation.i()).a().getTribeName();
        }
        if (conversation.getConversationType() == YWConversationType.P2P
                || conversation.getConversationType() == YWConversationType.SHOP) {
            // For P2P and shop, the contact from a() is looked up by user id and app key; a
            // non-empty show name wins, else the raw user id. Any other type falls back to the
            // conversation id.
            IYWContact target = ((com.alibaba.mobileim.conversation.i) conversation.i()).a();
            IYWContact contact = ImKitUtils.getContact(target.getUserId(), target.getAppKey());
            if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                return contact.getShowName();
            }
            return target.getUserId();
        }
        return conversation.getConversationId();
    }

    /**
     * Today's messages show the time of day, older ones the date.
     */
    private String formatTime(long time) {
        // Same year and same day-of-year in the default zone counts as today. A time of 09:05
        // today prints "09:05"; one on 3 March prints "03-03", as does 3 March of an earlier year,
        // since YEAR differs.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private View createRow() {
        // Row: 48dp avatar, a middle column of name over text, and a right column of time over
        // badge, all padded 12dp.
        int pad = dp(12);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        ViewHolder holder = new ViewHolder();
        holder.head = new ImageView(context);
        holder.head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(holder.head, new LinearLayout.LayoutParams(dp(48), dp(48)));

        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setPadding(pad, 0, pad, 0);
        holder.name = new TextView(context);
        holder.name.setTextColor(0xFF333333);
        holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.name.setSingleLine(true);
        holder.name.setEllipsize(TextUtils.TruncateAt.END);
        middle.addView(holder.name);
        holder.content = new TextView(context);
        holder.content.setTextColor(0xFF999999);
        holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        holder.content.setSingleLine(true);
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        middle.addView(holder.content);
        // Width 0 with weight 1 gives the middle column all width the avatar and right column
        // leave, so long text ellipsizes instead of pushing the time off the row.
        row.addView(middle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setGravity(Gravity.RIGHT);
        holder.time = new TextView(context);
        holder.time.setTextColor(0xFF999999);
        holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        right.addView(holder.time);
        holder.unread = new TextView(context);
        holder.unread.setTextColor(Color.WHITE);
        holder.unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.unread.setGravity(Gravity.CENTER);
        // An 18dp minimum width, 18dp height and 9dp corner radius make a one-digit badge round
        // and longer counts a pill.
        holder.unread.setMinWidth(dp(18));
        holder.unread.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF23030);
        badge.setCornerRadius(dp(9));
        holder.unread.setBackgroundDrawable(badge);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dp(18));
        badgeParams.topMargin = dp(4);
        right.addView(holder.unread, badgeParams);
        row.addView(right);

        // getView reads the holder back from this tag for both new and reused rows.
        row.setTag(holder);
        return row;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 9dp at density 1.5 is 13.5, plus 0.5 truncates to 14.
        return (int) (value * density + 0.5f);
    }

    private static class ViewHolder {
        ImageView head;
        TextView name;
        TextView content;
        TextView time;
        TextView unread;
    }
}
