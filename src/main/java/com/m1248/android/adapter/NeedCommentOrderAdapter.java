/*
 * Shows order goods one per row, each with a thumbnail, title and two buttons. Rows are reused via
 * a ViewHolder kept in the view tag. Each bind replaces the button listeners so they pass this
 * row's goods to the delegate: the yellow one asks to evaluate and the gray one to view logistics.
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
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.order.OrderGoods;

public class NeedCommentOrderAdapter extends ListBaseAdapter{
    /**
     * Set once in the constructor and may be null, in which case button clicks do nothing.
     */
    private final OrderGoodsOperationDelegate mDelegate;

    public NeedCommentOrderAdapter(OrderGoodsOperationDelegate delegate){
        mDelegate = delegate;
    }
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a view already holding a ViewHolder tag is reused; otherwise the layout is inflated
        // and bound.
        if(convertView == null || convertView.getTag() == null) {
            convertView = getConvertView(parent,(R.layout.list_cell_order_need_comment));
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // _data items are cast to OrderGoods, so the list must hold only that type.
        final OrderGoods goods = (OrderGoods) _data.get(position);
        holder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(goods.getThumbnail())));
        holder.name.setText(goods.getTitle());
        holder.yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDelegate != null)mDelegate.onClickEvaluate(goods);
            }
        });
        holder.gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDelegate != null) mDelegate.onClickLogistics(goods);
            }
        });
        return convertView;
    }

    public interface OrderGoodsOperationDelegate{
        public void onClickEvaluate(OrderGoods goods);
        public void onClickLogistics(OrderGoods goods);
    }
    static class ViewHolder {
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.btn_yellow)
        View yellow;
        @Bind(R.id.btn_gray)
        View gray;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
