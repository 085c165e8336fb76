/*
 * Shows a shop's goods in a recycler adapter that switches between a list with one item per row
 * and a grid with two items per row. The display mode decides the row count, the view type, the
 * inflated layout and the holder class, so setDisplayType refreshes every row at once. In list
 * mode a row position indexes _data directly. In grid mode row n shows items 2n and 2n+1 and hides
 * a half whose item is past the end. Each filled cell opens the goods detail page for its own item
 * when tapped.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;
import com.m1248.android.widget.PriceTextView;

public class ShopAllAdapter extends RecycleBaseAdapter {
    /**
     * Starts in grid mode and changes only through setDisplayType.
     */
    private DisplayType mDisplayType = DisplayType.GRID;

    public boolean isDisplayGrid() {
        return DisplayType.GRID.equals(mDisplayType);
    }

    public void setDisplayType(DisplayType displayType) {
        this.mDisplayType = displayType;

        // A full refresh is needed because a mode change alters the row count and the view type of
        // every row at once.
        notifyDataSetChanged();
    }

    public enum DisplayType {LIST, GRID}

    /**
     * Grid mode rounds up: 5 goods give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row has only a
     * left cell. In list mode the row count equals the data size.
     */
    @Override
    public int getDataSize() {
        // in grid mode each row holds two goods
        return mDisplayType == DisplayType.GRID ? super.getDataSize() / 2 + super.getDataSize() % 2 : super.getDataSize();
    }

    /**
     * All rows share one type, 1 for grid and 2 for list. onCreateItemView and
     * onCreateItemViewHolder both test for 1, so they must change together with this method.
     */
    @Override
    public int getItemViewType(int position) {
        if (DisplayType.GRID.equals(mDisplayType)) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Inflated with a null root, so the layout params on the cell's root element are not
            // applied when it is created.
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_shop_two_goods, null);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_shop_goods, null);
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        if (viewType == 1) {
            return new ViewHolderGrid(viewType, view);
        } else {
            return new ViewHolderList(viewType, view);
        }
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder vh, final int position) {
        super.onBindItemViewHolder(vh, position);
        if (vh instanceof ViewHolderList) {
            ViewHolderList viewHolder = (ViewHolderList) vh;
            // In list mode the row position is the index into _data.
            final Goods goods = (Goods) _data.get(position);
            viewHolder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(goods.getMainThumbnail())));
            viewHolder.name.setText(goods.getTitle());
            viewHolder.price.setText(PriceFormatter.format(goods.getPrice()));
            // Shows the sold count followed by a fixed Chinese suffix meaning "people have
            // bought".
            viewHolder.soldCount.setText(goods.getSoldCount() + "人已购买");
            // The listener is replaced on every bind, so a recycled row opens the goods it
            // currently shows.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(), goods.getId());
                }
            });
        } else if (vh instanceof ViewHolderGrid) {
            ViewHolderGrid viewHolder = (ViewHolderGrid) vh;
            // Row n covers items 2n and 2n+1. For example, row 2 shows items 4 and 5.
            int index = position * 2;
            final Goods leftGoods;
            final Goods rightGoods;
            if (index < _data.size()) {
                leftGoods = (Goods) _data.get(index);
            } else {
                leftGoods = null;
            }
            if (leftGoods != null) {
                viewHolder.left.setVisibility(View.VISIBLE);
                viewHolder.iconLeft.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(leftGoods.getMainThumbnail())));
                viewHolder.titleLeft.setText(leftGoods.getTitle());
                viewHolder.priceLeft.setText(PriceFormatter.format(leftGoods.getPrice()));
                viewHolder.soldCountLeft.setText(leftGoods.getSoldCount() + "人已购买");
                viewHolder.left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGoodsDetail(v.getContext(), leftGoods.getId());
                    }
                });
            } else {
                // INVISIBLE keeps the space the cell occupies, unlike GONE.
                viewHolder.left.setVisibility(View.INVISIBLE);
            }
            // With 5 goods the last row is 2: index 4 exists, so the left cell shows, but index 5
            // does not, so the right cell is hidden.
            if (index + 1 < _data.size()) {
                rightGoods = (Goods) _data.get(index + 1);
            } else {
                rightGoods = null;
            }
            if (rightGoods != null) {
                viewHolder.right.setVisibility(View.VISIBLE);
                viewHolder.iconRight.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(rightGoods.getMainThumbnail())));
                viewHolder.titleRight.setText(rightGoods.getTitle());
                viewHolder.priceRight.setText(PriceFormatter.format(rightGoods.getPrice()));
                viewHolder.soldCountRight.setText(rightGoods.getSoldCount() + "人已购买");
                viewHolder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGoodsDetail(v.getContext(), rightGoods.getId());
                    }
                });
            } else {
                // getDataSize rounds up, so a missing right item occurs only on the last row when
                // the data size is odd.
                viewHolder.right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds one list-mode goods row; ButterKnife fills its fields from the item view when the
     * holder is constructed.
     */
    public static class ViewHolderList extends ViewHolder {
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_sold_count)
        TextView soldCount;
        @Bind(R.id.root)
        View root;

        public ViewHolderList(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one grid row with a left and a right goods cell. Each cell has an icon, title, price
     * and sold count inside a container view whose visibility is toggled.
     */
    public static class ViewHolderGrid extends ViewHolder {
        @Bind(R.id.iv_left_icon)
        SimpleDraweeView iconLeft;
        @Bind(R.id.tv_left_price)
        TextView priceLeft;
        @Bind(R.id.tv_left_sold_count)
        TextView soldCountLeft;
        @Bind(R.id.iv_right_icon)
        SimpleDraweeView iconRight;
        @Bind(R.id.tv_right_price)
        TextView priceRight;
        @Bind(R.id.tv_right_sold_count)
        TextView soldCountRight;
        @Bind(R.id.ly_left)
        View left;
        @Bind(R.id.ly_right)
        View right;
        @Bind(R.id.tv_left_title)
        TextView titleLeft;
        @Bind(R.id.tv_right_title)
        TextView titleRight;

        public ViewHolderGrid(int viewType, View itemView) {
            super(viewType, itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
