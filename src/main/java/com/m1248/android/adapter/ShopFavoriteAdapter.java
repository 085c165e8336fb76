/*
 * Lists the shops a user has marked as favorite, showing each shop's logo and name. Taps on a
 * row's more button are passed to the ShopOperationDelegate given at construction. Rows reuse
 * their views through a holder stored in the view tag.
 */
package com.m1248.android.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.FavoriteItem;

public class ShopFavoriteAdapter extends ListBaseAdapter {
    /**
     * May be null; the click handler checks it before calling.
     */
    ShopOperationDelegate mDelegate;

    public ShopFavoriteAdapter(ShopOperationDelegate delegate){
        this.mDelegate = delegate;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A convert view without a tag has no holder, so it is inflated anew, the same as when no
        // view is given.
        if (convertView == null || convertView.getTag() == null){
            convertView = getConvertView(parent, R.layout.list_cell_favorite_shop);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FavoriteItem favoriteItem = (FavoriteItem) _data.get(position);
        // The logo is requested at the 150x150 size through ImageUrlUtils before it is loaded.
        viewHolder.icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(favoriteItem.getLogo())));
        viewHolder.name.setText(favoriteItem.getName());
        // The listener is set on every bind, so a reused row reports the item it now shows rather
        // than the item it was created for.
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null){
                    mDelegate.onClickMore(favoriteItem);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_icon)
        SimpleDraweeView icon;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.ly_container)
        LinearLayout container;
        @Bind(R.id.tv_new)
        TextView newCount;
        @Bind(R.id.iv_more)
        ImageView more;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ShopOperationDelegate{
        void onClickMore(FavoriteItem favoriteItem);
    }
}
