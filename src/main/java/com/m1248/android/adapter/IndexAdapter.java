/*
 * Renders the home list, where group buying entries and special items sit under pinned section
 * headers, and runs a one-second countdown to midnight that is shown in the special header.
 * getRealView picks one of two layouts by the item's class, GroupBuying or GroupBuyingHeader
 * against everything else. Within that layout it shows either the header part or the content part,
 * depending on getItemViewType. setCountDownTime starts a LessTimeCountDown whose ticks rewrite
 * lessTime and call notifyDataSetChanged, so header rows rebind with the new text. Those ticks
 * continue until the countdown ends or cancelCountDown is called.
 */
package com.m1248.android.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.NumberFormatUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.index.SpecialItem;
import com.m1248.android.model.index.header.GroupBuyingHeader;
import com.m1248.android.model.index.header.SpecialHeader;
import com.m1248.android.widget.PinnedSectionListView;
import com.m1248.android.widget.PriceTextView;

import java.util.Calendar;

public class IndexAdapter extends ListBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * TYPE_HEADER is returned for GroupBuyingHeader and SpecialHeader items and is the only pinned
     * type. Every other item is TYPE_CONTENT.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_CONTENT = 1;

    /**
     * Keeps the last argument of setCountDownTime; the countdown length is computed from the
     * argument itself, not read back from here.
     */
    private long countDownTime;

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup viewGroup) {

        Object object = _data.get(position);
        // GroupBuying rows and their header share one layout. Every other item, such as
        // SpecialHeader or SpecialItem, uses the cjfl layout.
        if (object instanceof GroupBuying
                || object instanceof GroupBuyingHeader) {
            final ViewHeaderGroupBuying holder;
            // The two view types separate headers from content, not one layout from the other, so
            // a recycled view may come from the other layout. The tag's class is checked, and a
            // fresh view is inflated when it does not match.
            if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHeaderGroupBuying)) {
                view = getConvertView(viewGroup, R.layout.list_cell_index_group_buying);
                holder = new ViewHeaderGroupBuying(view);
                // The image and the status overlay both get a height of half the screen width, set
                // once per inflated view; on a 1080 px wide screen that is 540 px.
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(DisplayUtils.getScreenWidth()/2f));
                holder.image.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams statusLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(DisplayUtils.getScreenWidth()/2f));
                holder.status.setLayoutParams(statusLayoutParams);

                view.setTag(holder);
            } else {
                holder = (ViewHeaderGroupBuying) view.getTag();
            }

            // A header row hides the entry body and the bottom link, leaving only the section
            // header visible.
            if (getItemViewType(position) == TYPE_HEADER) {
                holder.header.setVisibility(View.VISIBLE);
                holder.root.setVisibility(View.GONE);
                holder.bottom.setVisibility(View.GONE);
            } else {
                holder.header.setVisibility(View.GONE);
                holder.root.setVisibility(View.VISIBLE);
                Object nextObject = null;
                if (position + 1 < _data.size()) {
                    nextObject = _data.get(position + 1);
                }
                // The bottom link shows only under the last GroupBuying in a run, when the next
                // item is of another class or there is none. With header, A, B, special header, it
                // appears under B only. Visibility is set on every path because a recycled view
                // keeps the previous row's state.
                if (nextObject != null && nextObject instanceof GroupBuying) {
                    holder.bottom.setVisibility(View.GONE);
                } else {
                    holder.bottom.setVisibility(View.VISIBLE);
                    holder.bottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //openGroupBuyingList
                            Navigator.openGroupBuyingList(v.getContext());
                        }
                    });
                }
                // A content row in this branch can only be a GroupBuying, since GroupBuyingHeader
                // always maps to TYPE_HEADER.
                final GroupBuying groupBuying = (GroupBuying) _data.get(position);
                holder.count.setText(groupBuying.getLimitMemberCount() + "人团");
                holder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize500x250(groupBuying.getImage())));
                holder.title.setText(groupBuying.getName());
                if (!TextUtils.isEmpty(groupBuying.getDescription())) {
                    Spanned spanned = Html.fromHtml(groupBuying.getDescription());
                    holder.desc.setText(spanned);
                } else {
                    holder.desc.setText("");
                }
                holder.desc.setVisibility(View.GONE);

                holder.hasCount.setText("已成团" + groupBuying.getTeamCount() + "个");
                holder.discount.setText(NumberFormatUtils.formatTenths(groupBuying.getDiscount()) + "折");

                holder.price.setText(PriceFormatter.formatPrice(groupBuying.getPrice()));
                // The listener captures this row's item. Each rebind replaces it, so a recycled
                // view opens the item it currently shows.
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGroupBuyingDetail(v.getContext(), groupBuying.getId(), groupBuying.getProductId());
                    }
                });


                // Status 10 shows the ic_groupon_notstart image, and 30 or 100 shows
                // ic_groupon_outofdate. Any other status hides the overlay.
                if (groupBuying.getStatus() == 10) {
                    holder.status.setImageResource(R.mipmap.ic_groupon_notstart);
                    holder.status.setVisibility(View.VISIBLE);
                } else if (groupBuying.getStatus() == 30 || groupBuying.getStatus() == 100) {
                    holder.status.setImageResource(R.mipmap.ic_groupon_outofdate);
                    holder.status.setVisibility(View.VISIBLE);
                } else {
                    holder.status.setVisibility(View.GONE);
                }
                // The badge is visible only when getNewGuyCount is above zero.
                holder.newGuy.setVisibility(groupBuying.getNewGuyCount() > 0 ? View.VISIBLE : View.GONE);

            }
        } else {
            final ViewHolder holder;
            if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
                view = getConvertView(viewGroup, R.layout.list_cell_index_cjfl);
                holder = new ViewHolder(view);
                // The icon is the screen width minus 24 dp wide and half that tall. On a 1080 px
                // screen at density 3 that gives 1008 by 504 px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
                holder.icon.setLayoutParams(layoutParams);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (getItemViewType(position) == TYPE_HEADER) {
                holder.header.setVisibility(View.VISIBLE);
                holder.root.setVisibility(View.GONE);
                // lessTime is rewritten on each timer tick, and the notifyDataSetChanged that
                // follows rebinds this header with the new text.
                holder.time.setText(lessTime);
            } else {
                holder.header.setVisibility(View.GONE);
                holder.root.setVisibility(View.VISIBLE);
                // Any content item that is not a GroupBuying is cast to SpecialItem, so a content
                // item of another class would throw ClassCastException here.
                final SpecialItem specialItem = (SpecialItem) _data.get(position);
                holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize500x250(specialItem.getImage())));
                holder.name.setText(specialItem.getTitle());
                holder.price.setText(PriceFormatter.formatPrice(specialItem.getPrice()));
                holder.orgPrice.setText(PriceFormatter.formatPrice(specialItem.getMarketPrice()));
                // setFlags replaces every paint flag, anti-aliasing included, so setAntiAlias
                // comes after it to turn smoothing back on. The strike-through marks the market
                // price.
                holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orgPrice.getPaint().setAntiAlias(true);
                holder.soldCount.setText(specialItem.getSoldCount() + "人已购买");
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGoodsDetail(v.getContext(), specialItem.getProductId());
                    }
                });
            }
        }
        return view;
    }

    // Counts down from the given time to the following midnight.
    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(countDownTime);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(countDownTime);
        // This set call moves the date fields to the start date and zeroes hour, minute and
        // second, but keeps the milliseconds from countDownTime, so the span is whole seconds. A
        // start of 13:45:30.250 gives an end of 00:00:00.250 the next day, a span of 36,870,000
        // ms.
        endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE), 0, 0, 0);
        endCalendar.add(Calendar.DATE, 1);
        // Cancelling the old timer first means only one timer at a time writes lessTime.
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new LessTimeCountDown(endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis());
        mTimer.start();
    }

    // Stops the countdown, for the screen that owns the list when it is destroyed.
    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    /**
     * Ticks once per 1000 ms and turns the remaining milliseconds into the HH:MM:SS text of
     * lessTime.
     */
    class LessTimeCountDown extends CountDownTimer {

        private long days;
        private long hours;
        private long minutes;
        private long seconds;

        public LessTimeCountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Worked through with 36,870,000 ms: 36,870 s gives 0 days, 10 hours, 14 minutes and
            // 30 seconds. days is computed but left out of the text, and it is 0 for any span
            // under 24 hours.
            days = millisUntilFinished / 1000 / 86400;
            hours = (millisUntilFinished / 1000 - days * 86400) / 3600;
            minutes = (millisUntilFinished / 1000 - days * 86400 - hours * 3600) / 60;
            seconds = millisUntilFinished / 1000 - days * 86400 - hours * 3600 - minutes * 60;

            // Values below 10 get a leading zero, so the example above becomes "10:14:30".
            lessTime = (hours < 10 ? ("0" + hours) : hours) + ":" + (minutes < 10 ? ("0" + minutes) : minutes) + ":" + (seconds < 10 ? ("0" + seconds) : seconds);
            // Rebinding the rows once a second is what refreshes the header's time text.
            notifyDataSetChanged();
        }

        @Override
        public void onFinish() {
            // Sets the text to zero once the countdown ends, since the last tick can still show a
            // second or more.
            lessTime = "00:00:00";
            notifyDataSetChanged();
        }
    }

    private LessTimeCountDown mTimer;
    /**
     * Computed once, when the adapter is constructed, from the screen width DisplayUtils reports
     * at that time.
     */
    private final int mImageWidth = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24f));
    private final int mImageHeight = mImageWidth / 2;
    private String lessTime = "00:00:00";

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // PinnedSectionListView keeps rows of this type stuck at the top while their section
        // scrolls.
        return viewType == TYPE_HEADER;
    }

    @Override
    public int getViewTypeCount() {
        // Only TYPE_HEADER and TYPE_CONTENT are returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of _data are reported as content rather than read from the
        // list.
        if (position < _data.size()) {
            Object o = _data.get(position);
            return (o != null && (o instanceof GroupBuyingHeader || o instanceof SpecialHeader)) ? TYPE_HEADER : TYPE_CONTENT;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Views for special item rows and the special header. ButterKnife.bind fills the fields
     * through IndexAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        @Bind(R.id.btn_buy)
        TextView buy;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_org_price)
        TextView orgPrice;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_sold_count)
        TextView soldCount;
        @Bind(R.id.rl_cjfl_header)
        View header;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.root)
        View root;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views for group buying rows and their header. They are filled through
     * IndexAdapter$ViewHeaderGroupBuying$$ViewBinder.
     */
    static class ViewHeaderGroupBuying {

        @Bind(R.id.rl_group_buying_header)
        View header;
        @Bind(R.id.root)
        View root;
        @Bind(R.id.ly_bottom)
        View bottom;
        @Bind(R.id.tv_count)
        TextView count;
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_desc)
        TextView desc;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_discount)
        TextView discount;
        @Bind(R.id.tv_has_count)
        TextView hasCount;
        @Bind(R.id.tv_new_guy)
        View newGuy;
        @Bind(R.id.iv_status)
        ImageView status;

        ViewHeaderGroupBuying(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
