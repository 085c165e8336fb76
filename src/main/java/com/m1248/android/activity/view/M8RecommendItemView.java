/*
 * A LinearLayout card that shows one goods item: picture, title, struck-through market price,
 * price, sold count and producing area. Each constructor funnels into init, which inflates the
 * layout into this view, binds its children and sizes the picture. setData then fills the bound
 * views from a Goods, so it needs init to have run first. setSplitVisiable toggles a separator
 * view for callers that stack several cards.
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
import android.view.ViewGroup;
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

public class M8RecommendItemView extends LinearLayout {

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

    public M8RecommendItemView(Context context) {
        super(context);
        init(context);
    }

    public M8RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public M8RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public M8RecommendItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // returned view is this view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.view_m8_recommend,this,true);
        ButterKnife.bind(this,view);
        // icon is only non-null after the bind above, so the resizing must follow it.
        ViewGroup.LayoutParams params=icon.getLayoutParams();
        params.width= LayoutParams.MATCH_PARENT;
        // image height: half of (screen width - 28dp)
        params.height= (int) ((DisplayUtils.getScreenWidth()-DisplayUtils.dpToPx(28))/2f);
        icon.setLayoutParams(params);
        // setFlags replaces every paint flag, including anti-aliasing, so the next line has to
        // switch anti-aliasing back on.
        orgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        orgPrice.getPaint().setAntiAlias(true);
    }

    public void setSplitVisiable(boolean visiable){
        if (split!=null){
            split.setVisibility(visiable?VISIBLE:GONE);
        }
    }

    public void setData(Goods goods){
        // goods must be non-null, and the thumbnail URL is passed through ImageUrlUtils before it
        // is parsed.
        icon.setImageURI(Uri.parse(ImageUrlUtils.appendSize350x350(goods.getMainThumbnail())));
        title.setText(goods.getTitle());
        orgPrice.setText(PriceFormatter.formatPrice(goods.getMarketPrice()));
        price.setText(PriceFormatter.formatPrice(goods.getPrice()));
        // The "from" label is hidden when the producing area is null or empty, while place still
        // receives that value as its text.
        if (TextUtils.isEmpty(goods.getProducingArea())){
            from.setVisibility(GONE);
        }else{
            from.setVisibility(VISIBLE);
        }
        place.setText(goods.getProducingArea());
        // Concatenating with an empty string hands setText a String, so the count is shown as text
        // and never reaches the overload that takes a string resource id.
        soldCount.setText(""+goods.getSoldCount());
    }
}
