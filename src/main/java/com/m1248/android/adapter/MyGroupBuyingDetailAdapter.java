/*
 * Backs a list whose row 0 is a detail header for one group-buying team and whose later rows show
 * other group-buying offers from the same result. setDataInfo stores the result and refreshes the
 * list. getDataSize counts one header row plus one row per extra offer, and getRealView picks the
 * header or an offer cell by position. The header reflects the team status and, for a signed-in
 * user with a record, that record's status, then lays out one avatar slot per member place. Offer
 * rows reuse a ViewHolder kept in the view tag, so their visibilities are set explicitly on each
 * bind.
 */
package com.m1248.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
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
import com.m1248.android.api.result.GetGroupBuyingTeamDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.NumberFormatUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.groupon.GroupBuying;
import com.m1248.android.model.groupon.GroupBuyingRecord;
import com.m1248.android.widget.PriceTextView;

public class MyGroupBuyingDetailAdapter extends ListBaseAdapter {

    /**
     * The detail result being shown. It is null until setDataInfo is called, and while it is null
     * no header or offer rows are counted.
     */
    private GetGroupBuyingTeamDetailResult mData;

    @Override
    public int getDataSize() {
        // With data present, one header row plus one row per extra offer is added on top of the
        // base count. Example: a base of 0 and 3 offers gives 4 rows, with the header at 0 and the
        // offers at 1 to 3.
        if (mData != null) {
            if (mData.getMoreInfoList() != null && mData.getMoreInfoList().size() > 0) {
                return super.getDataSize() + 1 + mData.getMoreInfoList().size();
            } else {
                return super.getDataSize() + 1;
            }
        } else {
            return super.getDataSize();
        }
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Row 0 is the header, taken from getConvertView on each call regardless of convertView.
        // It reads team, info and record list without null checks, so the result must carry all
        // three.
        if (position == 0) {
            convertView = getConvertView(parent, R.layout.list_header_my_groupbuying);
            View lyTop = convertView.findViewById(R.id.ly_top);
            ImageView ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            TextView tvStatusTitle = (TextView) convertView.findViewById(R.id.tv_status_title);
            TextView tvStatusSubTitle = (TextView) convertView.findViewById(R.id.tv_status_sub_title);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

            SimpleDraweeView ivImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
            TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_info);

            ImageView ivTeamStatus = (ImageView) convertView.findViewById(R.id.iv_team_status);


            LinearLayout lyMember = (LinearLayout) convertView.findViewById(R.id.ly_member);
            LinearLayout lyMember2 = (LinearLayout) convertView.findViewById(R.id.ly_member2);

            TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            PriceTextView tvGroupPrice = (PriceTextView) convertView.findViewById(R.id.tv_group_price);
            TextView tvTeamCount = (TextView) convertView.findViewById(R.id.tv_team_count);
            TextView tvOrgPrice = (TextView) convertView.findViewById(R.id.tv_org_price);
            TextView tvGoGoodsDetail = (TextView) convertView.findViewById(R.id.tv_go_goods_detail);
            View tvGo = convertView.findViewById(R.id.tv_go);

            // The team status picks the banner colour, face, status stamp and texts; a status
            // other than 10, 20 or 30 sets none of them here.
            switch (mData.getTeam().getStatus()) {
                case 10:
                    lyTop.setBackgroundResource(R.color.orange);
                    tvStatusTitle.setText("组团进行中");
                    ivStatus.setImageResource(R.mipmap.ic_face_sad);
                    ivTeamStatus.setImageResource(R.mipmap.ic_groupbuying_status_doing);

                    // The signed-in wording applies only when the user also has a record in this
                    // team; otherwise the invitation to join is shown.
                    if (Application.hasAccessToken() && mData.getRecord() != null) {
                        //登录
                        tvStatusSubTitle.setText("当前人数未满，快通知其他小伙伴");
                    } else {
                        tvStatusSubTitle.setText("当前人数未满，可立即加入");
                    }
                    // The remaining places are the member limit minus the joined records. For a
                    // limit of 5 with 3 records, the text reads 3 joined and 2 still needed.
                    tvInfo.setText("已有" + mData.getRecordList().size() + "人参加，还差" + (mData.getInfo().getLimitMemberCount() - mData.getRecordList().size()) + "人");
                    break;
                case 20:
                    //组团成功
                    tvStatusTitle.setText("组团成功");
                    ivTeamStatus.setImageResource(R.mipmap.ic_groupbuying_status_done);

                    // For a signed-in member, the record status picks the message. Record status
                    // 10 only clears the subtitle, and statuses not listed leave banner, face and
                    // subtitle unset.
                    if (Application.hasAccessToken() && mData.getRecord() != null) {
                        switch (mData.getRecord().getStatus()) {
                            case 10:
                                tvStatusSubTitle.setText("");
                                break;
                            case 20:
                                //未下单
                                lyTop.setBackgroundResource(R.color.light_green);
                                ivStatus.setImageResource(R.mipmap.ic_face_happy);
                                tvStatusSubTitle.setText("您还未下单，要抓紧时间了哦");
                                break;
                            case 30:
                                lyTop.setBackgroundResource(R.color.light_green);
                                ivStatus.setImageResource(R.mipmap.ic_face_happy);
                                tvStatusSubTitle.setText("小伙伴真给力，尽快付款吧");
                                break;
                            case 40:
                                //已付款
                                lyTop.setBackgroundResource(R.color.light_green);
                                ivStatus.setImageResource(R.mipmap.ic_face_happy);
                                tvStatusSubTitle.setText("恭喜你，您已完成支付");
                                break;
                            case 100:
                                //已过期
                                ivStatus.setImageResource(R.mipmap.ic_face_sad);
                                lyTop.setBackgroundResource(R.color.orange);
                                tvStatusSubTitle.setText("很遗憾，您的组团过期了");
                                break;
                            case 110:
                                //组团失败，过期
                                ivStatus.setImageResource(R.mipmap.ic_face_sad);
                                lyTop.setBackgroundResource(R.color.orange);
                                tvStatusSubTitle.setText("很遗憾，您未在指定时间内完成购买，组团过期了");
                                break;
                            case 120:
                                //组团失败，未支付
                                ivStatus.setImageResource(R.mipmap.ic_face_sad);
                                lyTop.setBackgroundResource(R.color.orange);
                                tvStatusSubTitle.setText("很遗憾，您未在指定时间内完成付款，组团过期了");
                                break;
                        }
                    } else {
                        // Users who are not signed in, or who have no record in this completed
                        // team, are told the team is already full.
                        tvStatusSubTitle.setText("您来晚啦，当前团人数已满");
                        ivStatus.setImageResource(R.mipmap.ic_face_sad);
                        lyTop.setBackgroundResource(R.color.orange);
                    }
                    tvInfo.setText("组团成功，人数已满");
                    break;
                case 30:
                    //组团失败
                    tvStatusTitle.setText("此团已失效");
                    lyTop.setBackgroundResource(R.color.orange);
                    ivStatus.setImageResource(R.mipmap.ic_face_sad);
                    ivTeamStatus.setImageResource(R.mipmap.ic_groupbuying_status_outofdate);

                    // Record statuses other than 100, 110 and 120 get the generic expired text
                    // through default.
                    if (Application.hasAccessToken() && mData.getRecord() != null) {

                        switch (mData.getRecord().getStatus()) {
                            case 100:
                                //已过期
                                tvStatusSubTitle.setText("很遗憾，组团未满足条件过期了");
                                break;
                            case 110:
                                //组团失败，过期
                                tvStatusSubTitle.setText("很遗憾，您未在指定时间内完成购买，组团过期了");
                                break;
                            case 120:
                                //组团失败，未支付
                                tvStatusSubTitle.setText("很遗憾，您未在指定时间内进行付款，组团过期了");
                                break;
                            default:
                                tvStatusSubTitle.setText("很遗憾，组团过期了");
                                break;
                        }
                    } else {
                        tvStatusSubTitle.setText("很遗憾，来晚了");
                    }
                    tvInfo.setText("该团已失效");
                    break;
            }
            // The team thumbnail, title and price are set the same way for every status.
            ivImage.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mData.getTeam().getThumbnail())));
            tvTitle.setText(mData.getTeam().getTitle());
            tvPrice.setText(PriceFormatter.formatPrice(mData.getTeam().getPrice()));


            // Both member containers are emptied before refilling, since only one of them receives
            // the slots below.
            lyMember.removeAllViews();
            lyMember2.removeAllViews();
            // members fit into one row: use the second layout
            if (!(mData.getInfo().getLimitMemberCount() * DisplayUtils.dpToPx(62) > DisplayUtils.getScreenWidth())) {
                lyMember = lyMember2;
            }
            // There is one slot per member place. The first slots show joined records in list
            // order and the rest stay empty, so records beyond the limit are not drawn.
            for (int i = 0; i < mData.getInfo().getLimitMemberCount(); i++) {
                View memberView;
                SimpleDraweeView ivAvatar;
                TextView tvLeader;
                if (i < mData.getRecordList().size()) {
                    GroupBuyingRecord r = mData.getRecordList().get(i);
                    // The leader is the record whose user id equals the team's leader id. It gets
                    // the leader layout and a visible leader label, while other members keep the
                    // label's space by making it INVISIBLE.
                    if (mData.getTeam().getLeaderId() == r.getUserId()) {
                        memberView = getConvertView(parent, R.layout.item_group_leader);
                    } else {
                        memberView = getConvertView(parent, R.layout.item_group_member);
                    }
                    ivAvatar = (SimpleDraweeView) memberView.findViewById(R.id.iv_avatar);
                    tvLeader = (TextView) memberView.findViewById(R.id.tv_leader);

                    ivAvatar.setImageURI(Uri.parse(ImageUrlUtils.appendOrPlaceholder150(r.getUserAvatar())));
                    tvLeader.setVisibility(mData.getTeam().getLeaderId() == r.getUserId() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    memberView = getConvertView(parent, R.layout.item_group_member);
                    ivAvatar = (SimpleDraweeView) memberView.findViewById(R.id.iv_avatar);
                    tvLeader = (TextView) memberView.findViewById(R.id.tv_leader);

                    ivAvatar.setImageURI(Uri.EMPTY);
                    tvLeader.setVisibility(View.INVISIBLE);
                }
                int dp60 = (int) DisplayUtils.dpToPx(60);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp60, dp60);
                // Every slot except the last gets a 2dp right gap. With a limit of 3, slots 0 and
                // 1 get it and slot 2 does not.
                if (i < mData.getInfo().getLimitMemberCount() - 1) {
                    lp.rightMargin = (int) DisplayUtils.dpToPx(2);
                }
                lyMember.addView(memberView, lp);
            }
            // The newline stacks the member limit above its label on two lines.
            tvCount.setText(mData.getInfo().getLimitMemberCount() + "\n人团");
            tvGroupPrice.setText(PriceFormatter.formatPrice(mData.getInfo().getPrice()));
            tvTeamCount.setText("已成团" + mData.getInfo().getTeamCount() + "个");
            tvOrgPrice.setText("特卖价：" + PriceFormatter.formatPrice(mData.getInfo().getOriginalPrice()));
            // The click handlers read mData when tapped, not when bound, so they follow the latest
            // result passed to setDataInfo.
            tvGoGoodsDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), mData.getInfo().getProductId());
                }
            });

            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGroupBuyingDetail(v.getContext(), mData.getInfo().getId(), mData.getInfo().getProductId());
                }
            });

        } else {
            // A holder is reused only when convertView carries one in its tag. The header view
            // gets no tag, so a recycled header is replaced by a new offer cell.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = getConvertView(parent, R.layout.list_cell_index_group_buying);
                holder = new ViewHolder(convertView);

                // The image and the status overlay are sized to full width by half the screen
                // width, a 2:1 box matching the 500x250 image request. On a 1080px screen both are
                // 540px tall.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth() / 2f));
                holder.image.setLayoutParams(lp1);

                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth() / 2f));
                holder.status.setLayoutParams(lp2);
                convertView.setTag(holder);
            }
            // The offer cell's own header section stays hidden in this list, and the row body is
            // shown.
            holder.header.setVisibility(View.GONE);
            holder.root.setVisibility(View.VISIBLE);
            // Offer rows start at position 1, so position minus 1 indexes the offer list.
            final GroupBuying groupBuying = mData.getMoreInfoList().get(position - 1);
            holder.count.setText(groupBuying.getLimitMemberCount() + "人团");
            holder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize500x250(groupBuying.getImage())));
            holder.title.setText(groupBuying.getName());

            holder.desc.setText(!TextUtils.isEmpty(groupBuying.getDescription()) ? Html.fromHtml(groupBuying.getDescription()) : "");
            holder.desc.setVisibility(View.GONE);

            holder.hasCount.setText("已成团" + groupBuying.getTeamCount() + "个");
            holder.discount.setText(NumberFormatUtils.formatTenths(groupBuying.getDiscount()) + "折");
            holder.price.setText(PriceFormatter.formatPrice(groupBuying.getPrice()));
            // Each bind sets a new listener over the offer now in the row, so a recycled cell
            // opens the right detail.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();
                    Navigator.openGroupBuyingDetail(context, groupBuying.getId(), groupBuying.getProductId());
                }
            });

            // Status 10, and status 30 or 100, each get their own stamp. Any other status hides
            // it, which also clears a stamp left over from a recycled cell.
            if (groupBuying.getStatus() == 10) {
                //未开始
                holder.status.setImageResource(R.mipmap.ic_groupon_notstart);
                holder.status.setVisibility(View.VISIBLE);
            } else if (groupBuying.getStatus() == 30 || groupBuying.getStatus() == 100) {
                //组团过期
                holder.status.setImageResource(R.mipmap.ic_groupon_outofdate);
                holder.status.setVisibility(View.VISIBLE);
            } else {
                holder.status.setVisibility(View.GONE);
            }

            holder.newGuy.setVisibility(groupBuying.getNewGuyCount() > 0 ? View.VISIBLE : View.GONE);

            // Offer rows run from 1 to the list size, so the last one has a position equal to that
            // size. With 3 offers, only row 3 shows the bottom link to the full group-buying list.
            boolean isLast = position == mData.getMoreInfoList().size();

            holder.bottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
            holder.bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGroupBuyingList(v.getContext());
                }
            });
        }
        return convertView;
    }

    /**
     * Replacing the result and calling notifyDataSetChanged makes the list recount rows through
     * getDataSize and rebuild the header; passing null drops back to the base count.
     */
    public void setDataInfo(GetGroupBuyingTeamDetailResult data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Holder for one offer cell, kept in the cell's tag. Its fields are package-private so the
     * generated binder can assign them, and the constructor fills them through ButterKnife.bind.
     */
    static class ViewHolder {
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
