/*
 * A LinearLayout for one goods entry in a topic detail list, showing the image, title, price and a
 * purchase count. All four constructors call init, which inflates the layout into this view, binds
 * the fields with ButterKnife and sizes the image. setData then copies values from a Goods model
 * into those fields. Unlike the special-offer card, this view has no struck-through market price,
 * origin place or divider.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Goods;
import com.m1248.android.widget.PriceTextView;

public class TopicDetailGoodsItemView extends LinearLayout {
    @Bind(R.id.iv_icon)
    SimpleDraweeView icon;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_price)
    PriceTextView price;
    @Bind(R.id.tv_sold_count)
    TextView soldCount;

    public TopicDetailGoodsItemView(Context context) {
        super(context);
        init(context);
    }

    public TopicDetailGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TopicDetailGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicDetailGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_topic_detail_goods, this);
        ButterKnife.bind(this, view);
        // The height is half the screen width after 16dp is subtracted, with the difference
        // truncated to int first. For example, a 720px screen at 2x density gives (720 - 32) / 2 =
        // 344px. The width matches the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16.0F)) / 2);
        icon.setLayoutParams(params);

    }

    public void setData(Goods goods) {
        // The main thumbnail, not a full image, is used, passed through the 350x350 size helper.
        icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(goods.getMainThumbnail())));
        title.setText(goods.getTitle());
        // The count is followed by a fixed label meaning "people have bought"; the concatenation
        // also forces the String overload of setText.
        soldCount.setText(goods.getSoldCount() + "人已购买");
        price.setText(PriceFormatter.formatPrice(goods.getPrice()));
    }

    /**
     * The body is empty, so the flag is ignored; no divider field is bound in this view.
     */
    public void setSplitVisiable(boolean visable){

    }
}
