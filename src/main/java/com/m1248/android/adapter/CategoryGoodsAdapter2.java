/*
 * Shows one Goods per list row, with a thumbnail URL run through ImageUrlUtils.appendSize150x150,
 * the title, the formatted price and a purchase count. Tapping the row opens the goods detail
 * screen. Holders are cached in the view tag, so recycled rows skip the id lookups.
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
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;
import com.m1248.android.widget.PriceTextView;

public class CategoryGoodsAdapter2 extends ListBaseAdapter {
    @Override
    protected View getRealView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view==null||view.getTag()==null){
            view=getConvertView(viewGroup,R.layout.list_cell_category_goods);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        // Declared final so the click listener below can capture this position's goods.
        final Goods goods=(Goods)_data.get(i);
        // The thumbnail path goes through appendSize150x150 before parsing. The icon in
        // CategoryAdapterV2 goes through ensureNonNull instead.
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(goods.getMainThumbnail())));
        holder.name.setText(goods.getTitle());
        holder.price.setText(PriceFormatter.format(goods.getPrice()));
        // The raw sold count is joined to a fixed suffix with no number formatting; for example,
        // 12 shows as "12" followed by the suffix.
        holder.soldCount.setText(""+goods.getSoldCount()+"人已购买");
        // The listener sits on the whole row view and is replaced on each bind, so a recycled row
        // always opens the goods bound to it now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openGoodsDetail(view.getContext(),goods.getId());
            }
        });
        return view;
    }
    static class ViewHolder{
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_price)
        PriceTextView price;
        @Bind(R.id.tv_sold_count)
        TextView soldCount;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
