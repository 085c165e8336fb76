/*
 * Supplies search-result goods to a list, showing them either one per row or two side by side. The
 * display type decides how many rows getDataSize reports, which layout getRealView builds, and
 * which holder it keeps in the view's tag. setDisplayType switches the type and refreshes the list
 * so rows are rebuilt in the new form. Each filled cell shows a thumbnail URL passed through
 * ImageUrlUtils.appendSize350x350, plus the title, the formatted price and the sold count. Tapping
 * a cell opens that goods' detail page through Navigator.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.m1248.android.model.Goods;
import com.m1248.android.widget.PriceTextView;

public class SearchGoodsAdapter extends ListBaseAdapter {

    /**
     * Starts as GRID, so a new adapter shows two goods per row until setDisplayType is called.
     */
    private DisplayType mDisplayType=DisplayType.GRID;
    /**
     * Computed once when the adapter is built. The cast applies before the division, so the
     * halving is integer division. For example, a screen width of 1080 with dpToPx(8) returning 24
     * gives (1080 - 24) / 2 = 528.
     */
    private final int mImageWidth = (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(8.0F)) / 2;
    /**
     * Thumbnails are square, so the height reuses the width.
     */
    private final int mImageHeight = mImageWidth;

    public boolean isDisplayGrid(){
        return DisplayType.GRID.equals(mDisplayType);
    }

    /**
     * The refresh is needed because both the row count and the cell layout depend on the type.
     */
    public void setDisplayType(DisplayType type){
        mDisplayType=type;
        notifyDataSetChanged();
    }

    // In grid mode each row holds two goods.
    @Override
    public int getDataSize() {
        // The extra modulo term rounds up, so an odd last goods still gets a row: 5 goods give 5/2
        // + 5%2 = 2 + 1 = 3 rows, while list mode reports all 5.
        return mDisplayType==DisplayType.GRID?super.getDataSize()/2+super.getDataSize()%2:super.getDataSize();
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup viewGroup) {
        if(DisplayType.GRID.equals(mDisplayType)){
            GridViewHolder holder;
            // A recycled view is reused only if its tag is a GridViewHolder. After a switch from
            // list mode the tag is a ListViewHolder, so a new two-cell row is built instead of
            // failing on the cast.
            if(null==convertView||null==convertView.getTag()||!(convertView.getTag() instanceof GridViewHolder)){
                convertView=getConvertView(viewGroup, R.layout.list_cell_search_goods_two);
                holder=new GridViewHolder(convertView);
                // Both icons get the square size only when the row is first built; reused rows
                // keep the size set here.
                LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(mImageWidth,mImageHeight);
                holder.iconLeft.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(mImageWidth,mImageHeight);
                holder.iconRight.setLayoutParams(layoutParams2);
                convertView.setTag(holder);
            }else {
                holder = (GridViewHolder) convertView.getTag();
            }
            // Row n covers goods 2n and 2n+1. With 5 goods, row 2 maps to index 4 on the left and
            // index 5 on the right, which is past the end of the data.
            int leftPosition=position*2;
            Goods leftGoods=leftPosition<_data.size()?(Goods)_data.get(leftPosition):null;
            if(null!=leftGoods){
                holder.left.setVisibility(View.VISIBLE);
                holder.iconLeft.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(leftGoods.getMainThumbnail())));
                holder.titleLeft.setText(leftGoods.getTitle());
                holder.priceLeft.setText(PriceFormatter.format(leftGoods.getPrice()));
                // The sold count is shown with a fixed Chinese suffix appended.
                holder.soldCountLeft.setText(leftGoods.getSoldCount()+"人已购买");
                // The goods is copied into a final local so the anonymous listener can capture it.
                // Each binding replaces the listener that a recycled row held from its earlier
                // goods.
                final Goods finalV1 = leftGoods;
                holder.left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openGoodsDetail(view.getContext(),
                                finalV1.getId());
                    }
                });
            }else {
                holder.left.setVisibility(View.INVISIBLE);
            }
            Goods rightGoods=leftPosition+1<_data.size()?(Goods)_data.get(leftPosition+1):null;
            if(null!=rightGoods){
                holder.right.setVisibility(View.VISIBLE);
                holder.iconRight.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(rightGoods.getMainThumbnail())));
                holder.titleRight.setText(rightGoods.getTitle());
                holder.priceRight.setText(PriceFormatter.format(rightGoods.getPrice()));
                holder.soldCountRight.setText(rightGoods.getSoldCount()+"人已购买");
                final Goods finalV = rightGoods;
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openGoodsDetail(view.getContext(),
                                finalV.getId());
                    }
                });
            }else {
                // INVISIBLE, unlike GONE, keeps the empty cell's space in the row, so the filled
                // left cell keeps its place in the row.
                holder.right.setVisibility(View.INVISIBLE);
            }
        }else {
            ListViewHolder holder;
            // The same tag check as the grid branch applies, so a row left over from grid mode is
            // rebuilt with the single-goods layout.
            if(null==convertView||null==convertView.getTag()||!(convertView.getTag() instanceof ListViewHolder)){
                convertView=getConvertView(viewGroup,R.layout.list_cell_search_goods);
                holder=new ListViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(ListViewHolder)convertView.getTag();
            }
            // In list mode rows map one to one onto _data, so position indexes it directly.
            final Goods goods=(Goods)_data.get(position);
            holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(goods.getMainThumbnail())));
            holder.name.setText(goods.getTitle());
            holder.price.setText(PriceFormatter.format(goods.getPrice()));
            holder.soldCount.setText(goods.getSoldCount()+"人已购买");
            // The click target is the whole row, and the listener captures this binding's goods,
            // replacing any listener from an earlier use of the view.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openGoodsDetail(view.getContext(), goods.getId());
                }
            });
        }
        return convertView;
    }

    static class ListViewHolder{
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_sold_count)
        TextView soldCount;

        ListViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds a two-cell row's views. The left and right fields are the cell containers whose
     * visibility and click handling are set per cell.
     */
    static class GridViewHolder{
        @Bind(R.id.iv_left_icon)
        SimpleDraweeView iconLeft;
        @Bind(R.id.tv_left_title)
        TextView titleLeft;
        @Bind(R.id.ly_left)
        View left;
        @Bind(R.id.tv_left_price)
        TextView priceLeft;
        @Bind(R.id.tv_left_sold_count)
        TextView soldCountLeft;

        @Bind(R.id.iv_right_icon)
        SimpleDraweeView iconRight;
        @Bind(R.id.tv_right_title)
        TextView titleRight;
        @Bind(R.id.tv_right_price)
        TextView priceRight;
        @Bind(R.id.ly_right)
        View right;
        @Bind(R.id.tv_right_sold_count)
        TextView soldCountRight;

        GridViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * LIST shows one goods per row; GRID shows two.
     */
    public static enum  DisplayType{
        LIST,GRID
    }

}
