/*
 * Fills one list row per TiXianRecord held in the base adapter's _data. The creation time is split
 * into a day label and a clock time or month-day, the amount goes through PriceFormatter, and the
 * status code sets the label, icon and colour. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.finance.TiXianRecord;

import java.util.Date;

public class TiXianRecordAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag has no holder to reuse, so a fresh layout is inflated and tagged
        // instead of casting a null tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent, R.layout.list_cell_tixian_record);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // _data holds plain Objects. The element at this position must be a TiXianRecord, or the
        // cast throws ClassCastException.
        TiXianRecord record = (TiXianRecord) _data.get(position);
        holder.date.setText(formatDate(record.getCreateTime()));
        holder.time.setText(formatTime(record.getCreateTime()));
        holder.amount.setText(PriceFormatter.format(record.getAmount()));
        formatStatus(holder.status, record.getStatus());
        return convertView;
    }

    /**
     * Codes 10, 20 and 30 each have a label, icon and colour; any other code shows no label and no
     * icon, so a recycled row keeps nothing of its last record. The drawable goes in the top slot,
     * above the label.
     */
    private String formatStatus(TextView text, int status) {
        String result = "";
        switch (status) {
            case 10:
                text.setText("处理中");
                text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tixian_status_doing, 0, 0);
                text.setTextColor(text.getResources().getColor(R.color.tixian_blue));
                break;
            case 20:
                text.setText("提现成功");
                text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tixian_status_success, 0, 0);
                text.setTextColor(text.getResources().getColor(R.color.tixian_green));
                break;
            case 30:
                text.setText("提现失败");
                text.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_tixian_status_error, 0, 0);
                text.setTextColor(text.getResources().getColor(R.color.tixian_red));
                break;
            default:
                text.setText("");
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        return result;
    }

    /**
     * Codes 10, 20, 30 and 40 map to fixed labels. Any other code, 0 included, returns the empty
     * string.
     */
    private String formatTransferType(int type) {
        String result = "";
        switch (type) {
            case 10:
                result = "网银";
                break;
            case 20:
                result = "支付宝";
                break;
            case 30:
                result = "柜台";
                break;
            case 40:
                result = "微信";
                break;
        }
        return result;
    }

    /**
     * Today and yesterday get fixed words, and any other date is formatted with the weekday
     * pattern EEE. If parsing yields null, date.getTime() throws NullPointerException.
     */
    private String formatDate(String dateTime) {
        String result = "";
        Date date = DateUtils.parse(dateTime);
        if (DateUtils.isToday(date.getTime())) {
            result = "今天";
        } else if (DateUtils.isYesterday(date.getTime())) {
            result = "昨天";
        } else {
            result = DateUtils.format(date, "EEE");
        }
        return result;
    }

    /**
     * Pairs with formatDate. For today or yesterday this shows HH:mm, otherwise MM-dd. A record
     * made at 09:30 today shows 今天 beside 09:30, while an older one shows its weekday beside its
     * month and day.
     */
    private String formatTime(String dateTime) {
        String result = "";
        Date date = DateUtils.parse(dateTime);
        if (DateUtils.isToday(date.getTime())) {
            result = DateUtils.format(date.getTime(), "HH:mm");
        } else if (DateUtils.isYesterday(date.getTime())) {
            result = DateUtils.format(date.getTime(), "HH:mm");
        } else {
            result = DateUtils.format(date, "MM-dd");
        }
        return result;
    }

    /**
     * The fields are package-private because the generated ViewBinder in this package assigns them
     * directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_time)
        TextView time;
        @Bind(R.id.tv_amount)
        TextView amount;
        @Bind(R.id.tv_to)
        TextView to;
        @Bind(R.id.tv_status)
        TextView status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
