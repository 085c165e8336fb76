/*
 * Shows topic goods two per row in a recycler adapter built on RecycleBaseAdapter. Each _data
 * entry is a TopicTwoItem whose left and right Goods fill two TopicDetailGoodsItemView cells, and
 * tapping a cell opens that goods' detail screen. Visibility is set on every bind because holders
 * are reused with whatever state the last row left.
 */
package com.m1248.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.view.TopicDetailGoodsItemView;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.model.Goods;
import com.m1248.android.model.TopicTwoItem;

public class TopicDetailGoodsAdapter extends RecycleBaseAdapter {
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {

        // With a null parent, the inflater does not apply the layout_ attributes of the XML root.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_topic_detail_two_goods, null);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View v, int viewType) {
        // The view type is passed into the constructor's position parameter, which hands it
        // unchanged to the base holder.
        return new ViewHolderGrid(viewType, v);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        Logger.debug("bind position:"+position);
        final ViewHolderGrid vh = (ViewHolderGrid) holder;
        final TopicTwoItem topicItem = (TopicTwoItem) _data.get(position);
        if(topicItem.getLeft()!=null){
            vh.left.setVisibility(View.VISIBLE);
            vh.left.setData(topicItem.getLeft());
            // The listener captures this bind's item, so a reused holder gets a new listener for
            // its current goods.
            vh.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGoodsDetail(v.getContext(),topicItem.getLeft().getId());
                }
            });
            final Goods right = topicItem.getRight();
            if(right!=null){
                vh.right.setVisibility(View.VISIBLE);
                vh.right.setData(right);
                vh.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGoodsDetail(v.getContext(),right.getId());
                    }
                });
            }else{
                // INVISIBLE keeps the right cell's space in the row when there is no right item.
                // GONE would remove that space.
                vh.right.setVisibility(View.INVISIBLE);
            }

        }else{
            // With no left item, both cells are GONE and the row takes no space. The right item is
            // not checked in this case.
            vh.left.setVisibility(View.GONE);
            vh.right.setVisibility(View.GONE);
        }

    }

    public static class ViewHolderGrid extends RecycleBaseAdapter.ViewHolder {
        @Bind(R.id.left)
        TopicDetailGoodsItemView left;
        @Bind(R.id.right)
        TopicDetailGoodsItemView right;

        public ViewHolderGrid(int position, View root) {
            super(position, root);
            ButterKnife.bind(this, root);
        }
    }
}
