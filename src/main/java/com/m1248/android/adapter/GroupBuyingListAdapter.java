/*
 * Renders one group-buying deal per list row. It shows the image at a fixed height, the member
 * count, title, teams formed, discount and price, plus a status badge and a new-guy marker.
 * Tapping the row opens the detail screen with the deal id and product id. Row views are reused
 * through the ViewHolder tag, and every bind resets the parts that vary between deals.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class GroupBuyingListAdapter extends ListBaseAdapter {

  /**
   * Half of the screen width less 16dp, e.g. a 1080px screen at density 3 gives (1080 - 48) / 2 =
   * 516px; used as the image and badge height.
   */
  private int height =
      (int) ((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16.0F)) / 2.0F);

  @Override protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    if (convertView == null || convertView.getTag() == null) {
      convertView = getConvertView(viewGroup, R.layout.list_cell_index_group_buying);
      viewHolder = new ViewHolder(convertView);
      // The image and the status badge get the same height so the badge covers the image area;
      // each gets its own LayoutParams.
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
      viewHolder.image.setLayoutParams(params);
      params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
      viewHolder.status.setLayoutParams(params);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    // Reset on every bind so a recycled row does not keep another row's visibility.
    viewHolder.header.setVisibility(View.GONE);
    viewHolder.root.setVisibility(View.VISIBLE);
    viewHolder.bottom.setVisibility(View.GONE);

    final GroupBuying buying = (GroupBuying) _data.get(position);
    viewHolder.count.setText(buying.getLimitMemberCount() + "人团");
    viewHolder.image.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(buying.getImage())));
    viewHolder.title.setText(buying.getName());
    // An empty or null description gives "" instead of being passed to Html.fromHtml; the view is
    // then hidden on every row by the next line.
    viewHolder.desc.setText(
        !TextUtils.isEmpty(buying.getDescription()) ? Html.fromHtml(buying.getDescription()) : "");
    viewHolder.desc.setVisibility(View.GONE);
    viewHolder.hasCount.setText("已成团" + buying.getTeamCount() + "个");
    viewHolder.discount.setText(NumberFormatUtils.formatTenths(buying.getDiscount()) + "折");
    viewHolder.price.setText(PriceFormatter.formatPrice(buying.getPrice()));
    // buying is final so the listener opens the deal this row was bound with.
    viewHolder.root.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Navigator.openGroupBuyingDetail(view.getContext(), buying.getId(), buying.getProductId());
      }
    });
    // Status 10 shows the ic_groupon_notstart image, 30 or 100 show ic_groupon_outofdate, and any
    // other value hides the badge so a recycled row does not keep an old one.
    if (buying.getStatus() == 10) {
      viewHolder.status.setImageResource(R.mipmap.ic_groupon_notstart);
      viewHolder.status.setVisibility(View.VISIBLE);
    } else if (buying.getStatus() == 30
        || buying.getStatus() == 100) {
      viewHolder.status.setImageResource(R.mipmap.ic_groupon_outofdate);
      viewHolder.status.setVisibility(View.VISIBLE);
    } else {
      viewHolder.status.setVisibility(View.GONE);
    }
    // The marker shows only when the new-guy count is above zero.
    viewHolder.newGuy.setVisibility(buying.getNewGuyCount() > 0 ? View.VISIBLE : View.GONE);

    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.rl_group_buying_header) View header;
    @Bind(R.id.root) View root;
    @Bind(R.id.ly_bottom) View bottom;
    @Bind(R.id.tv_count) TextView count;
    @Bind(R.id.iv_image) SimpleDraweeView image;
    @Bind(R.id.tv_title) TextView title;
    @Bind(R.id.tv_desc) TextView desc;
    @Bind(R.id.tv_price) TextView price;
    @Bind(R.id.tv_discount) TextView discount;
    @Bind(R.id.tv_has_count) TextView hasCount;
    @Bind(R.id.tv_new_guy) View newGuy;
    @Bind(R.id.iv_status) ImageView status;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
