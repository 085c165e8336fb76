/*
 * Shows favorite goods two per row, with an edit mode that adds check marks and tracks a
 * selection. getDataSize reports half the item count, rounded up, so row p maps to data indices 2p
 * and 2p+1, and getRealView fills the left and right halves from those. In edit mode a tap toggles
 * selection through updateToggleSelected, which keeps the item's selected flag and the id-keyed
 * map in step; outside edit mode a tap opens the goods detail. removeItem drops a removed item
 * from the map as well.
 */
package com.m1248.android.adapter;

import android.net.Uri;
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
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.FavoriteItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoodsFavoriteAdapter extends ListBaseAdapter {
  //选择的状态
  private Map<String, FavoriteItem> mSeletedItems = new ConcurrentHashMap<String, FavoriteItem>();

  /**
   * Edit-mode flag: decides whether check marks are visible and whether a tap toggles selection or
   * opens the detail.
   */
  private boolean showCheck;
  /**
   * Each image is half of the screen width less 24dp; the cast happens before the integer
   * division, e.g. a 1080px screen at density 3 gives (1080 - 72) / 2 = 504px.
   */
  private final int mImageWidth = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(24.0F)) / 2;
  private final int mImageHeight = mImageWidth;

  @Override public void removeItem(Object item) {
    super.removeItem(item);
    // selected items are keyed by their id
    if (item instanceof FavoriteItem) {
      // The key must be built exactly as in updateToggleSelected, or the entry stays in the map.
      mSeletedItems.remove("" + ((FavoriteItem) item).getId());
    }
  }

  /**
   * notifyDataSetChanged redraws every visible row so the check marks appear or disappear at once.
   */
  public void toogleEditMode() {
    showCheck = !showCheck;
    notifyDataSetChanged();
  }

  public void showEditMode() {
    showCheck = true;
    notifyDataSetChanged();
  }

  public void hideEditMode() {
    showCheck = false;
    notifyDataSetChanged();
  }

  // two items per row
  @Override public int getDataSize() {
    // Rounds up so an odd last item still gets a row, e.g. 5 items give 2 + 1 = 3 rows and 0 items
    // give 0.
    return super.getDataSize() / 2 + super.getDataSize() % 2;
  }

  @Override protected View getRealView(int position, View convertView, final ViewGroup viewGroup) {
    ViewHolder viewHolder;
    // Only views built here carry a ViewHolder tag, so a recycled view without one is replaced.
    if (convertView == null || convertView.getTag() == null) {
      convertView = getConvertView(viewGroup, R.layout.list_cell_favorite_two_goods);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
      // Image size is set once when the row view is built; recycled views keep it. Each icon gets
      // its own LayoutParams instance.
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
      viewHolder.iconLeft.setLayoutParams(params);
      params = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
      viewHolder.iconRight.setLayoutParams(params);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final FavoriteItem leftItem;
    // Row 2, for example, shows items 4 and 5.
    final int index = position * 2;
    if (index < _data.size()) {
      leftItem = (FavoriteItem) _data.get(index);
    } else {
      leftItem = null;
    }
    if (leftItem != null) {
      viewHolder.left.setVisibility(View.VISIBLE);
      viewHolder.iconLeft.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(leftItem.getMainThumbnail())));
      viewHolder.titleLeft.setText(leftItem.getTitle());
      viewHolder.priceLeft.setText(PriceFormatter.formatPrice(leftItem.getPrice()));
      // The check mark follows the item's own flag, not the selection map.
      viewHolder.mCbLeft.setSelected(leftItem.isSelected());
      final FavoriteItem leftItemRef = leftItem;
      // Listeners are reattached on every bind because a recycled row would otherwise act on the
      // item it showed before.
      viewHolder.mCbLeft.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          updateToggleSelected(leftItemRef);
        }
      });
      final long leftTargetId = leftItem.getTargetId();
      viewHolder.left.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // showCheck is read when the tap happens, so a mode switch applies without rebinding the
          // listener.
          if (showCheck) {
            updateToggleSelected(leftItemRef);
          } else {
            Navigator.openGoodsDetail(view.getContext(), leftTargetId);
          }
        }
      });
    } else {
      // INVISIBLE rather than GONE keeps the empty half's space in the row.
      viewHolder.left.setVisibility(View.INVISIBLE);
    }

    FavoriteItem rightItem;
    if (index + 1 < _data.size()) {
      rightItem = (FavoriteItem) _data.get(index + 1);
    } else {
      rightItem = null;
    }
    if (rightItem != null) {
      viewHolder.right.setVisibility(View.VISIBLE);
      viewHolder.iconRight.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(rightItem.getMainThumbnail())));
      viewHolder.titleRight.setText(rightItem.getTitle());
      viewHolder.priceRight.setText(PriceFormatter.formatPrice(rightItem.getPrice()));
      viewHolder.mCbRight.setSelected(rightItem.isSelected());
      final FavoriteItem rightItemRef = rightItem;
      viewHolder.mCbRight.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          updateToggleSelected(rightItemRef);
        }
      });
      final long rightTargetId = rightItem.getTargetId();
      viewHolder.right.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          if (showCheck) {
            updateToggleSelected(rightItemRef);
          } else {
            Navigator.openGoodsDetail(view.getContext(), rightTargetId);
          }
        }
      });
    } else {
      viewHolder.right.setVisibility(View.INVISIBLE);
    }

    // Applied to both halves after binding, so a hidden half's check mark follows the mode too.
    viewHolder.mCbLeft.setVisibility(showCheck ? View.VISIBLE : View.GONE);
    viewHolder.mCbRight.setVisibility(showCheck ? View.VISIBLE : View.GONE);

    return convertView;
  }

  static class ViewHolder {
    @Bind(R.id.ly_left) View left;
    @Bind(R.id.iv_left_icon) SimpleDraweeView iconLeft;
    @Bind(R.id.cb_left) ImageView mCbLeft;
    @Bind(R.id.tv_left_title) TextView titleLeft;
    @Bind(R.id.tv_left_price) TextView priceLeft;

    @Bind(R.id.ly_right) View right;
    @Bind(R.id.iv_right_icon) SimpleDraweeView iconRight;
    @Bind(R.id.cb_right) ImageView mCbRight;
    @Bind(R.id.tv_right_title) TextView titleRight;
    @Bind(R.id.tv_right_price) TextView priceRight;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * The map is updated from the old flag before the flag is flipped; notifyDataSetChanged then
   * redraws the check marks.
   */
  private void updateToggleSelected(FavoriteItem item) {
    if (item.isSelected()) {
      mSeletedItems.remove("" + item.getId());
    } else {
      mSeletedItems.put("" + item.getId(), item);
    }
    item.setSelected(!item.isSelected());
    notifyDataSetChanged();
  }

  /**
   * Returns the map itself, so changes made by the caller change the adapter's selection.
   */
  public Map<String, FavoriteItem> getSelectedItems() {
    return mSeletedItems;
  }
}
