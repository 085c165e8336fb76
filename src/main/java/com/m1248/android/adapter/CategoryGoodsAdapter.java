/*
 * Lays out a flat list of Goods two per list row, so row n shows items 2n and 2n+1 side by side.
 * getDataSize reports the halved, rounded-up row count, so the list asks for the right number of
 * rows. getRealView maps each row back to its pair of items. A missing item leaves its cell
 * INVISIBLE rather than GONE, so the empty cell still takes its space in the row. Tapping a filled
 * cell opens that item's detail screen.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;

public class CategoryGoodsAdapter extends ListBaseAdapter {
    // Two goods per row
    @Override
    public int getDataSize() {
        // This is the ceiling of half the item count: 5 goods give 5/2+5%2 = 2+1 = 3 rows, 4 give
        // 2, and 0 give 0.
        return super.getDataSize()/2+super.getDataSize()%2;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null||convertView.getTag()==null){
            convertView=getConvertView(parent,R.layout.list_cell_category_goods_two);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        // Index of the first item of the pair for this row; for example, row 2 reads items 4 and
        // 5.
        int index=position*2;

        // Bounds-checked so the last row of an odd-sized list can have only a left item. For
        // example, with 5 goods, row 2 gets index 4 and no index 5.
        Goods leftGoods=index<_data.size()?(Goods)_data.get(index):null;
        if(leftGoods!=null){
            holder.left.setVisibility(View.VISIBLE);
            holder.iconLeft.setImageURI(Uri.parse(leftGoods.getMainThumbnail()));
            holder.titleLeft.setText(leftGoods.getTitle());
            holder.priceLeft.setText(PriceFormatter.format(leftGoods.getPrice()));
            // A final copy is captured so the click opens the item bound now. The listener is
            // replaced on every rebind of a recycled row.
            final Goods leftItem=leftGoods;
            holder.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openGoodsDetail(view.getContext(),leftItem.getId());
                }
            });
        }else{
            // The cell is hidden while keeping its space. Any later bind with an item sets VISIBLE
            // again before filling it.
            holder.left.setVisibility(View.INVISIBLE);
        }

        // The right cell needs index+1 in range, so it is present only when the pair is complete.
        Goods rightGoods=index+1<_data.size()?(Goods)_data.get(index+1):null;
        if(rightGoods!=null){
            holder.right.setVisibility(View.VISIBLE);
            holder.iconRight.setImageURI(Uri.parse(rightGoods.getMainThumbnail()));
            holder.titleRight.setText(rightGoods.getTitle());
            holder.priceRight.setText(PriceFormatter.format(rightGoods.getPrice()));
            final Goods rightItem=rightGoods;
            holder.right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openGoodsDetail(view.getContext(),rightItem.getId());
                }
            });
        }else{
            holder.right.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    static class ViewHolder{
        @Bind(R.id.iv_left_icon)
        SimpleDraweeView iconLeft;
        @Bind(R.id.tv_left_title)
        TextView titleLeft;
        @Bind(R.id.tv_left_price)
        TextView priceLeft;
        @Bind(R.id.ly_left)
        View left;
        @Bind(R.id.iv_right_icon)
        SimpleDraweeView iconRight;
        @Bind(R.id.tv_right_title)
        TextView titleRight;
        @Bind(R.id.tv_right_price)
        TextView priceRight;
        @Bind(R.id.ly_right)
        View right;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
