/*
 * Lists finance log entries one per row, choosing the label, sign and colour from the entry's
 * direction. It also reports two view types to the pinned-section list, with positions 0 and 10
 * typed as headers, but none is ever pinned. Both types are drawn with the same row layout.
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
import com.m1248.android.model.finance.FinanceLog;
import com.m1248.android.widget.PinnedSectionListView;

public class IncomeAndExpensesAdapter extends ListBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
  /**
   * These are static but not final, so code elsewhere can reassign them, and getItemViewType
   * returns whatever they hold.
   */
  public static int TYPE_HEADER = 0;
  public static int TYPE_CONTENT = 1;

  @Override protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null || convertView.getTag() == null) {
      convertView = getConvertView(viewGroup, R.layout.list_cell_income_and_expenses);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    FinanceLog financeLog = (FinanceLog) _data.get(position);

    // Direction 10 shows 收益 with a "+" and orange, 20 shows 转出 with a "-" and deep red, and any
    // other value shows 其他 with no sign in the dark text colour.
    switch (financeLog.getDirection()) {
      case 10:
        viewHolder.name.setText("收益");
        viewHolder.price.setText("+" + PriceFormatter.formatPrice(financeLog.getCapital()));
        viewHolder.price.setTextColor(
            viewGroup.getContext().getResources().getColor(R.color.orange));
        viewHolder.date.setText(financeLog.getCreateTime());
        break;
      case 20:
        viewHolder.name.setText("转出");
        viewHolder.price.setText("-" + PriceFormatter.formatPrice(financeLog.getCapital()));
        viewHolder.price.setTextColor(
            viewGroup.getContext().getResources().getColor(R.color.deep_red));
        viewHolder.date.setText(financeLog.getCreateTime());
        break;
      default:
        viewHolder.name.setText("其他");
        viewHolder.price.setText("" + PriceFormatter.formatPrice(financeLog.getCapital()));
        viewHolder.price.setTextColor(
            viewGroup.getContext().getResources().getColor(R.color.text_dark));
        viewHolder.date.setText(financeLog.getCreateTime());
    }

    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.tv_name) TextView name;
    @Bind(R.id.tv_price) TextView price;
    @Bind(R.id.tv_date) TextView date;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Returns false for every position, so no row stays pinned.
   */
  @Override public boolean isItemViewTypePinned(int i) {
    return false;
  }

  /**
   * Two types means the list recycles header rows and content rows separately.
   */
  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public int getItemViewType(int position) {
    // For example, position 10 gives TYPE_HEADER (0) and position 11 gives TYPE_CONTENT (1).
    return position == 0 || position == 10 ? TYPE_HEADER : TYPE_CONTENT;
  }
}
