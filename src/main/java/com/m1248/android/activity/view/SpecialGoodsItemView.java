/*
 * A LinearLayout that shows one special-offer goods card: image, title, struck-through market
 * price, current price, sold count and an optional origin place. Every constructor calls init,
 * which inflates the layout into this view, binds the fields through ButterKnife and sizes the
 * image. setData then fills the views from a SpecialItem, and setSplitVisiable toggles a divider.
 * The fields are null until init has bound them, so setData relies on construction having
 * finished.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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
import com.m1248.android.model.index.SpecialItem;
import com.m1248.android.widget.PriceTextView;

public class SpecialGoodsItemView extends LinearLayout {
    @Bind(R.id.iv_icon)
    SimpleDraweeView icon;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.tv_org_price)
    TextView orgPrice;
    @Bind(R.id.tv_price)
    PriceTextView price;
    @Bind(R.id.tv_sold_count)
    TextView soldCount;
    @Bind(R.id.tv_lb_from)
    View from;
    @Bind(R.id.tv_origin_place)
    TextView place;
    @Bind(R.id.split)
    View split;

    public SpecialGoodsItemView(Context context) {
        super(context);
        init(context);
    }

    public SpecialGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SpecialGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpecialGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_special_goods, this);
        ButterKnife.bind(this, view);
        // The image fills the parent's width, and its height is the screen width less 16dp; that
        // difference is truncated to int and then halved. For example, a 1080px screen at 3x
        // density gives (1080 - 48) / 2 = 516px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(16.0F)) / 2);
        icon.setLayoutParams(params);
        // setFlags replaces all paint flags with strike-through alone, which drops anti-aliasing,
        // so the next line turns it back on.
        orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        orgPrice.getPaint().setAntiAlias(true);
    }

    public void setData(SpecialItem item) {
        // The image URL is passed through ImageUrlUtils.appendSize350x350 before it is parsed into
        // a Uri for Fresco.
        icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(item.getImage())));
        title.setText(item.getTitle());
        // Concatenating with "" turns the count into a String, so setText(CharSequence) is called
        // rather than the int resource-id overload.
        soldCount.setText(item.getSoldCount() + "");
        price.setText(PriceFormatter.formatPrice(item.getPrice()));
        orgPrice.setText(PriceFormatter.formatPrice(item.getMarketPrice()));
        // The "from" label is hidden when there is no producing area, so an empty place text is
        // not preceded by a dangling label.
        if (TextUtils.isEmpty(item.getProducingArea())) {
            from.setVisibility(View.GONE);
        } else {
            from.setVisibility(View.VISIBLE);
        }
        place.setText(item.getProducingArea());
    }

    /**
     * GONE removes the divider from layout rather than leaving blank space, as INVISIBLE would.
     */
    public void setSplitVisiable(boolean visable){
        split.setVisibility(visable?VISIBLE:GONE);
    }
}
