/*
 * Fills transaction rows for a PinnedSectionListView from TransactionRecord items in _data. The
 * type code picks a label, the direction signs the formatted amount, and the creation time is
 * shown as given. getItemViewType always returns TYPE_CONTENT, while isItemViewTypePinned is true
 * only for an argument equal to TYPE_HEADER, so no row reports the pinned type.
 */
package com.m1248.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.finance.TransactionRecord;
import com.m1248.android.widget.PinnedSectionListView;

public class TransactionRecordAdapter extends ListBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * View type values 0 and 1 lie in the 0..getViewTypeCount()-1 range that ListView requires.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_CONTENT = 1;

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag has no holder, so a new layout is inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent, R.layout.list_cell_transaction_record);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransactionRecord record = (TransactionRecord) _data.get(position);
        // Type codes map to fixed labels. An unlisted code shows an empty name.
        switch (record.getType()) {
            case 0:
                holder.name.setText("所有");
                break;
            case 10:
                holder.name.setText("担保交易");
                break;
            case 20:
                holder.name.setText("直接转账");
                break;
            case 30:
                holder.name.setText("充值");
                break;
            case 35:
                holder.name.setText("平台分享");
                break;
            case 40:
                holder.name.setText("提现");
                break;
            default:
                holder.name.setText("");
                break;
        }

        // Only the exact string "income" gets a plus sign. Any other direction, null included,
        // gets a minus. Calling equals on the literal avoids a NullPointerException for a null
        // direction.
        if ("income".equals(record.getDirection())) {
            holder.price.setText("+" + PriceFormatter.format(record.getAmount()));
        } else {
            holder.price.setText("-" + PriceFormatter.format(record.getAmount()));
        }
        // createTime is shown as received, with no parsing or reformatting.
        holder.date.setText(record.getCreateTime());
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        return position == TYPE_HEADER;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per declared type, and there are two declared types even
        // though only TYPE_CONTENT is returned.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_price)
        TextView price;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
