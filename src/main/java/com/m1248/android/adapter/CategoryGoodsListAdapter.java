/*
 * Binds one Goods per row in a detailed list layout: a thumbnail URL run through
 * appendSize350x350, the title, the origin, the sales count, the current price and a
 * struck-through market price. The strike-through paint is set only when a row view is first
 * created, and it stays with that view through recycling. No click handling is attached to these
 * rows.
 */
package com.m1248.android.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;
import com.m1248.android.widget.PriceTextView;

public class CategoryGoodsListAdapter extends ListBaseAdapter {
    @Override
    protected View getRealView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null||view.getTag()==null){
            view=getConvertView(viewGroup,R.layout.list_cell_category_goods_v2);
            holder=new ViewHolder(view);
            view.setTag(holder);
            // setFlags replaces all paint flags with STRIKE_THRU_TEXT_FLAG, which drops
            // anti-aliasing, so the next line turns it back on. Reversing the two lines would lose
            // the anti-aliasing.
            holder.orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.orgPrice.getPaint().setAntiAlias(true);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        Goods goods=(Goods)_data.get(i);
        holder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(goods.getMainThumbnail())));
        holder.title.setText(goods.getTitle());
        // Both labels are fixed prefixes joined directly to the raw model value, with no
        // formatting.
        holder.place.setText("来自: "+goods.getProducingArea());
        holder.soldCount.setText("销量: "+goods.getSoldCount());
        holder.price.setText(PriceFormatter.format(goods.getPrice()));
        // The market price goes through PriceFormatter.formatPrice, while the current price above
        // uses PriceFormatter.format.
        holder.orgPrice.setText(PriceFormatter.formatPrice(goods.getMarketPrice()));
        return view;
    }
    static class ViewHolder{
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_place)
        TextView place;
        @Bind(R.id.tv_sold_count)
        TextView soldCount;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_org_price)
        TextView orgPrice;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
