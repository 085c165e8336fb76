/*
 * Renders push notifications as list rows in one of three layouts chosen by the content's display
 * type: 10 for a big image, 20 for a small image and any other value for text only. getRealView
 * first checks whether the recycled cell's holder matches that type and inflates a new cell when
 * it does not. It then fills the holder's views in a second switch over the same type. Each holder
 * subclass records its type in displayType, which is what the reuse check compares.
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
import com.m1248.android.base.ListBaseAdapter;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.message.PushNotification;

public class MessageListAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int i, View convertView, ViewGroup viewGroup) {
        PushNotification pushNotification = (PushNotification) _data.get(i);

        ItemViewHolder holder = null;

        int displayType = pushNotification.getPushContent().getDisplayType();
        boolean needUpdateViewHolder = false;
        // A recycled cell is kept only when its holder's displayType equals the row's type. For
        // example, a cell built for type 20 that is shown for a type 10 row is replaced by a new
        // big-image cell.
        if(convertView != null && convertView.getTag() != null){
            holder = (ItemViewHolder) convertView.getTag();
            // Any type other than 10 or 20 builds a holder with displayType 30, so a row with,
            // say, type 0 never matches and always inflates a fresh cell.
            if(holder.displayType != displayType){
                needUpdateViewHolder = true;
            }
        }else{
            needUpdateViewHolder = true;
        }
        BigImageViewHolder bigImageViewHolder;
        if(needUpdateViewHolder) {
            switch (displayType) {
                case 10:
                    convertView = getConvertView(viewGroup, R.layout.list_cell_message_big_image);
                    bigImageViewHolder = new BigImageViewHolder(convertView);
                    holder = bigImageViewHolder;
                    //截屏和测量尺寸 如果图片有margin 需要减去
                    int height = (int)((DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(32.0F)) * 5.0F / 8.0F);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
                    layoutParams.leftMargin = (int)DisplayUtils.dpToPx(8.0F);
                    layoutParams.rightMargin = (int)DisplayUtils.dpToPx(8.0F);
                    bigImageViewHolder.image.setLayoutParams(layoutParams);
                    convertView.setTag(holder);
                    break;
                case 20:
                    convertView = getConvertView(viewGroup, R.layout.list_cell_message_small_image);
                    holder = new SmallImageViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                default:
                    convertView = getConvertView(viewGroup, R.layout.list_cell_message_no_image);
                    holder = new NoImageViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
            }
        }
        SmallImageViewHolder smallImageViewHolder;
        NoImageViewHolder noImageViewHolder;
        // The cast in each case relies on the first switch having made or kept a holder of the
        // matching class.
        switch (displayType){
            case 10:
                bigImageViewHolder = (BigImageViewHolder) holder;
                bigImageViewHolder.date.setText(pushNotification.getSendTime());
                bigImageViewHolder.title.setText(pushNotification.getPushContent().getTitle());
                bigImageViewHolder.content.setText(pushNotification.getPushContent().getContent());
                // Big images request a 400x250 size through ImageUrlUtils, while small images
                // below request 200x200.
                bigImageViewHolder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize400x250(pushNotification.getPushContent().getImage())));
                break;
            case 20:
                smallImageViewHolder = (SmallImageViewHolder) holder;
                smallImageViewHolder.date.setText(pushNotification.getSendTime());
                smallImageViewHolder.title.setText(pushNotification.getPushContent().getTitle());
                smallImageViewHolder.content.setText(pushNotification.getPushContent().getContent());
                smallImageViewHolder.image.setImageURI(Uri.parse(ImageUrlUtils.appendSize200x200(pushNotification.getPushContent().getImage())));
                break;
            default:
                noImageViewHolder = (NoImageViewHolder) holder;
                noImageViewHolder.date.setText(pushNotification.getSendTime());
                noImageViewHolder.title.setText(pushNotification.getPushContent().getTitle());
                noImageViewHolder.content.setText(pushNotification.getPushContent().getContent());
                break;
        }

        return convertView;
    }

    /**
     * Common base for the three holders, so a tagged cell can be cast and its displayType compared
     * before its layout is known.
     */
    static class ItemViewHolder{
        int displayType;
    }

    static class BigImageViewHolder extends ItemViewHolder{
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        BigImageViewHolder(View view){
            // displayType is set before binding and matches the case in getRealView that inflates
            // this holder's layout.
            displayType = 10;
            ButterKnife.bind(this, view);
        }
    }

    static class SmallImageViewHolder extends ItemViewHolder{
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.iv_image)
        SimpleDraweeView image;
        SmallImageViewHolder(View view){
            displayType = 20;
            ButterKnife.bind(this, view);
        }
    }

    static class NoImageViewHolder extends ItemViewHolder{
        @Bind(R.id.tv_date)
        TextView date;
        @Bind(R.id.tv_title)
        TextView title;
        @Bind(R.id.tv_content)
        TextView content;
        NoImageViewHolder(View view){
            // 30 covers every type other than 10 or 20, so it matches a row only when that row's
            // own type is exactly 30.
            displayType = 30;
            ButterKnife.bind(this, view);
        }
    }
}
