/*
 * Renders a list of group-buying records, one row per record. The team status and then the
 * record's own status decide the status label, countdown line, action button and divider. Rows are
 * reused through a ViewHolder stored in the view tag, so each bind first resets the countdown and
 * then sets the views each case needs. Clicks on the row and on the action button go to an
 * optional delegate along with that row's record.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.groupon.GroupBuyingRecord;
import com.m1248.android.widget.CountDownTimerViewForList;

public class MyGroupBuyingListAdapter extends ListBaseAdapter {

    /**
     * May be null; every click handler checks it before calling.
     */
    private IGroupBuyingOperationDelegate mDelegate;
    public MyGroupBuyingListAdapter(IGroupBuyingOperationDelegate delegate){
        this.mDelegate = delegate;
    }
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag is treated like a fresh one, so only views already carrying a
        // ViewHolder are reused.
        if(convertView == null || convertView.getTag() == null){
            convertView = getConvertView(parent,R.layout.list_cell_my_groupbuying);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else  {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items in _data are expected to be GroupBuyingRecord; any other type fails this cast.
        final GroupBuyingRecord groupBuyingRecord = (GroupBuyingRecord) _data.get(position);
        // A reused row may still run the countdown of the record it showed before, so it is
        // stopped and hidden before this record decides whether to show it.
        holder.lessTime.cancelCountDown();
        holder.lessTime.setVisibility(View.INVISIBLE);
        // Team status codes 10, 20 and 30 are handled here; for any other code only the countdown
        // reset above applies.
        switch (groupBuyingRecord.getTeam().getStatus()){
            case 10:
                holder.status.setText("组团中");
                holder.status.setTextColor(parent.getContext().getResources().getColor(R.color.orange));
                // Counts down to the team's next end time; the three countdown calls in this
                // method pass 0, 1 or 2 as the second argument.
                holder.lessTime.startCountDown(groupBuyingRecord.getTeam().getNextEndTime(),0);
                holder.lessTime.setVisibility(View.VISIBLE);
                holder.splitOpt.setVisibility(View.GONE);
                holder.btnYellow.setVisibility(View.GONE);
                break;
            case 20://已成团
                holder.status.setText("已成团");
                holder.status.setTextColor(parent.getContext().getResources().getColor(R.color.orange));
                holder.splitOpt.setVisibility(View.GONE);
                holder.btnYellow.setVisibility(View.GONE);
                // Inside a formed team the record status picks what the countdown line shows;
                // divider and button stay hidden unless the case turns them on, as 20 and 30 do.
                switch (groupBuyingRecord.getStatus()){
                    case 10:
                        holder.lessTime.setText("不可购买");
                        break;
                    case 20:
                        // The order deadline is optional; without it no countdown starts and the
                        // line stays hidden.
                        if(!TextUtils.isEmpty(groupBuyingRecord.getTeam().getOrderExpiredTime())){
                            holder.lessTime.startCountDown(groupBuyingRecord.getTeam().getOrderExpiredTime(),1);
                            holder.lessTime.setVisibility(View.VISIBLE);
                        } else {
                            holder.lessTime.setVisibility(View.INVISIBLE);

                        }
                        holder.splitOpt.setVisibility(View.VISIBLE);
                        holder.btnYellow.setVisibility(View.VISIBLE);
                        holder.btnYellow.setText("去购买");
                        // A new listener is set on each bind so a reused button acts on this row's
                        // record, not on one shown earlier.
                        holder.btnYellow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDelegate != null)
                                    mDelegate.onClickBuy(groupBuyingRecord);
                            }
                        });
                        break;
                    case 30:
                        holder.lessTime.startCountDown(groupBuyingRecord.getPayExpiredTime(),2);
                        holder.lessTime.setVisibility(View.VISIBLE);
                        holder.splitOpt.setVisibility(View.VISIBLE);
                        holder.btnYellow.setVisibility(View.VISIBLE);
                        holder.btnYellow.setText("已下单");
                        holder.btnYellow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mDelegate != null)
                                    mDelegate.onClickPay(groupBuyingRecord);
                            }
                        });
                        break;
                    case 40:
                        holder.lessTime.setText("付款成功");
                        holder.lessTime.setVisibility(View.VISIBLE);
                        break;
                    case 100://组团时间超时
                        holder.lessTime.setText("组团超时");
                        break;
                    case 110://下单超时
                        holder.lessTime.setText("下单超时");
                        holder.lessTime.setVisibility(View.VISIBLE);
                        break;
                    case 120://支付超时
                        holder.lessTime.setText("付款超时");
                        holder.lessTime.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Expired teams use the lighter text color, hide the divider and button, and always
            // show the countdown line whatever the record status.
            case 30://已过期
                holder.status.setText("已过期");
                holder.status.setTextColor(parent.getContext().getResources().getColor(R.color.text_lightest));
                switch (groupBuyingRecord.getStatus()){
                    case 100:
                        holder.lessTime.setText("组团超时");
                        break;
                    case 110:
                        holder.lessTime.setText("下单超时");
                        break;
                    case 120:
                        holder.lessTime.setText("支付超时");
                        break;
                }
                holder.lessTime.setVisibility(View.VISIBLE);
                holder.splitOpt.setVisibility(View.GONE);
                holder.btnYellow.setVisibility(View.GONE);
                break;
        }
        // The thumbnail URL goes through appendSize150x150 before parsing, so the image is
        // requested in that sized form.
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(groupBuyingRecord.getTeam().getThumbnail())));
        holder.name.setText(groupBuyingRecord.getTeam().getTitle());
        holder.spec.setText(groupBuyingRecord.getTeam().getSpecInfo());
        // Html.fromHtml colors only the member count; the rest of the sentence keeps the view's
        // own color.
        holder.friendCount.setText(Html.fromHtml("<font color='#DB212E'>"+groupBuyingRecord.getTeam().getMemberCount()+"</font>位好友已加入"));
        // groupPrice shows the team price and price shows the record info's original price, both
        // through PriceFormatter.
        holder.groupPrice.setText(PriceFormatter.formatPrice(groupBuyingRecord.getTeam().getPrice()));
        holder.price.setText(PriceFormatter.formatPrice(groupBuyingRecord.getInfo().getOriginalPrice()));
        // Rebound on every call for the same reuse reason as the button listeners.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDelegate != null)
                    mDelegate.onClickItem(groupBuyingRecord);
            }
        });
        return convertView;
    }

    /**
     * onClickItem comes from a row tap, onClickBuy from the button in record status 20 and
     * onClickPay from the button in record status 30; each receives the tapped row's record.
     */
    public interface IGroupBuyingOperationDelegate{
        public void onClickItem(GroupBuyingRecord record);
        public void onClickPay(GroupBuyingRecord record);
        public void onClickBuy(GroupBuyingRecord record);
    }
    /**
     * Holds one row's views; ButterKnife.bind fills the fields in the constructor and getRealView
     * reads them on each bind.
     */
    static class ViewHolder {
        @Bind(R.id.tv_less_time)
        CountDownTimerViewForList lessTime;
        @Bind(R.id.tv_status)
        TextView status;
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_spec)
        TextView spec;
        @Bind(R.id.tv_count)
        TextView count;
        @Bind(R.id.tv_friend_count)
        TextView friendCount;
        @Bind(R.id.tv_group_price)
        TextView groupPrice;
        @Bind(R.id.btn_yellow)
        TextView btnYellow;
        @Bind(R.id.line_opt)
        View splitOpt;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
