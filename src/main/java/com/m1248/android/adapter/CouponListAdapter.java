/*
 * Fills one list row per coupon held in the base adapter's data list, reusing a row's holder when
 * the recycled view carries one. Each bind writes the name, price and validity dates, then picks a
 * description line from the coupon's channel and discount fields. It then styles the row from its
 * status. Status 10 rows are highlighted and get a 立即使用 (use now) button, and they turn yellow
 * with a badge when within 72 hours of the valid date. Statuses 20 and 30 are greyed out as used
 * or expired. Taps on the use button go to the delegate given to the constructor.
 */
package com.m1248.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Coupon;
import com.m1248.android.widget.PriceTextView;

import java.util.Calendar;
import java.util.Date;

public class CouponListAdapter extends ListBaseAdapter {

    /**
     * Reference time as a date string for the 72-hour check; when it is unset or empty, the device
     * clock is used instead. Set it before the list is drawn so highlighted rows match it.
     */
    private String mCurrentTime;

    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
    }

    public CouponListAdapter(CouponDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Receives the use-button taps; it may be null, in which case taps do nothing.
     */
    private CouponDelegate mDelegate;

    @Override
    protected View getRealView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A view without a holder tag is treated as new, so a fresh row is inflated and tagged
        // before binding.
        if (view == null || view.getTag() == null) {
            view = getConvertView(viewGroup, R.layout.list_cell_coupon);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The cast assumes every entry in _data is a Coupon.
        final Coupon coupon = (Coupon) _data.get(i);
        vh.couponName.setText(coupon.getName());
        vh.price.setText(PriceFormatter.format(coupon.getAmount()));
        // Channel 10 describes a threshold rule. With no minimum amount it reads as storewide;
        // otherwise it shows the minimum and either the amount or the discount, with minimum and
        // amount each divided by 100. Channel 20 shows the divided amount or the discount as a
        // storewide coupon, and any other channel repeats the coupon name.
        switch (coupon.getChannel()) {
            case 10: {
                    if (coupon.getDiscount() <= 0) {
                        if (coupon.getMinAmount() <= 0) {
                            vh.name.setText("降价商品除外，全场通用");
                        } else {
                            vh.name.setText("满" + coupon.getMinAmount() / 100 +
                                    "减" + coupon.getAmount() / 100);
                        }
                    } else {
                        if (coupon.getMinAmount() <= 0) {
                            vh.name.setText("降价商品除外，全场通用");
                        } else {
                            vh.name.setText("满" + coupon.getMinAmount() / 100 +
                                    "享" + coupon.getDiscount() + "折扣券");
                        }
                    }
                }
                break;
            case 20:
                if (coupon.getDiscount() <= 0) {
                    vh.name.setText(coupon.getAmount() / 100 + "元现金券，全场通用");
                } else {
                    vh.name.setText(coupon.getDiscount() + "折扣券，全场通用");
                }
                break;
            default:
                vh.name.setText(coupon.getName());
                break;
        }

        vh.from.setText(DateUtils.formatDate(coupon.getCreateTime()) + " -");
        vh.to.setText(DateUtils.formatDate(coupon.getValidDate()));
        // Every property changed in one branch is also set in the other, so a recycled row that
        // switches between status 10 and status 20 or 30 shows no leftover styling.
        switch (coupon.getStatus()) {
            case 10:
                boolean outofdate = isNearlyOutOfData(coupon.getValidDate());
                if (outofdate) {
                    vh.content.setBackgroundResource(R.drawable.coupon_list_yellow_bg);
                    vh.outofdate.setVisibility(View.VISIBLE);
                } else {
                    vh.content.setBackgroundResource(
                            R.drawable.coupon_list_pink_bg);
                    vh.outofdate.setVisibility(View.GONE);
                }

                int white = viewGroup.getResources().getColor(R.color.white);
                vh.couponName.setTextColor(white);
                vh.line1.setBackgroundColor(white);
                vh.price.setTextColor(white);
                vh.name.setTextColor(white);
                vh.line2.setBackgroundColor(white);


                vh.labelDate.setTextColor(white);
                vh.from.setTextColor(white);
                vh.to.setTextColor(white);
                vh.status.setTextColor(white);

                vh.status.setBackgroundResource(R.drawable.btn_coupon_selector);
                vh.status.setText("立即使用");
                vh.status.setTextSize(13);
                vh.labelDate.setText("有效期");
                vh.from.setVisibility(View.VISIBLE);
                vh.right.setBackgroundResource(R.color.transparent);
                // The listener captures this row's coupon, so it is replaced on each bind to keep
                // taps pointing at the coupon now shown.
                vh.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onCouponUse(coupon);
                        }
                    }
                });
                break;
            case 20:
            case 30:
                int lightest = viewGroup.getResources().getColor(R.color.text_lightest);
                vh.couponName.setTextColor(lightest);
                vh.line1.setBackgroundColor(lightest);
                vh.price.setTextColor(viewGroup.getResources().getColor(R.color.text_light));
                vh.name.setTextColor(lightest);
                vh.line2.setBackgroundColor(lightest);


                vh.labelDate.setTextColor(lightest);
                vh.from.setTextColor(lightest);
                vh.to.setTextColor(lightest);
                vh.status.setTextColor(lightest);

                vh.status.setBackgroundResource(R.color.transparent);
                if (coupon.getStatus() == 20) {
                    vh.status.setText("已使用");
                } else if (coupon.getStatus() == 30) {
                    vh.status.setText("已过期");
                }
                vh.status.setTextSize(15);
                vh.labelDate.setText("有效期至");
                vh.from.setVisibility(View.GONE);
                vh.content.setBackgroundResource(R.drawable.coupon_list_gray_bg);
                vh.right.setBackgroundResource(R.color.coupon_list_cell_right_outofdate);
                // Clearing the listener stops a recycled row from still reporting a coupon that
                // was bound while it had status 10.
                vh.status.setOnClickListener(null);
                vh.outofdate.setVisibility(View.GONE);
                break;
        }
        return view;
    }

    /**
     * Returns true when the valid date falls before the reference time plus 72 hours, which also
     * holds for dates already past. Example: a reference of noon on day 1 plus 72 hours gives noon
     * on day 4, so a valid date of noon on day 3 returns true and one of noon on day 5 returns
     * false.
     */
    private boolean isNearlyOutOfData(String dateStr) {
        Date d = DateUtils.parse(dateStr);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Calendar now = Calendar.getInstance();
        if (!TextUtils.isEmpty(mCurrentTime)) {
            now.setTime(DateUtils.parse(mCurrentTime));
        }
        now.add(Calendar.HOUR_OF_DAY, 72);
        return now.getTimeInMillis() > c.getTimeInMillis();
    }


    static class ViewHolder {
        @Bind(R.id.ly_content) View content;
        @Bind(R.id.right) View right;
        @Bind(R.id.line1) View line1;
        @Bind(R.id.line2) View line2;
        @Bind(R.id.tv_coupon_name) TextView couponName;
        @Bind(R.id.tv_name) TextView name;
        @Bind(R.id.tv_price) PriceTextView price;
        @Bind(R.id.tv_lb_date) TextView labelDate;
        @Bind(R.id.tv_from_date) TextView from;
        @Bind(R.id.tv_to_date) TextView to;
        @Bind(R.id.tv_status) TextView status;
        @Bind(R.id.iv_outofdate) ImageView outofdate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CouponDelegate {
        void onCouponUse(Coupon coupon);
    }
}
