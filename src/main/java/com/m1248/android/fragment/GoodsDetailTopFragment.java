/*
 * Fills the top part of a goods detail page: an image banner with a page indicator, title, prices,
 * sales count, a spec row, a shop row, status and sold-out markers, and a short comment list.
 * initViews sets up the banner and asks the presenter for the top comments by the host's goods id.
 * If the host already holds detail data, initViews also fills the UI; otherwise the UI is filled
 * when setGoodsDetail is called. The presenter's comment result comes back through
 * executeOnLoadTopComment. Several methods cast getActivity() to GoodsDetailActivity, so the host
 * must be that activity, and mData stays null until detail arrives.
 */
package com.m1248.android.fragment;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.view.GoodsCommentView;
import com.m1248.android.adapter.GoodsDetailBannerAdapter;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Comment;
import com.m1248.android.mvp.goods.GoodsDetailTopPresenter;
import com.m1248.android.mvp.goods.GoodsDetailTopPresenterImpl;
import com.m1248.android.mvp.goods.GoodsDetailTopView;
import com.m1248.android.widget.PriceTextView;

public class GoodsDetailTopFragment extends BaseFragment<GoodsDetailTopView, GoodsDetailTopPresenter>
        implements ViewPager.OnPageChangeListener, GoodsDetailTopView {
    @Bind(R.id.banner_view_pager)
    ViewPager bannerViewPager;
    @Bind(R.id.tv_indicator)
    TextView mTvIndicator;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @Bind(R.id.tv_price)
    PriceTextView mTvPrice;
    @Bind(R.id.tv_org_price)
    TextView mTvOrgPrice;
    @Bind(R.id.tv_buy_count)
    TextView mTvBuyCount;
    @Bind(R.id.tv_spec)
    TextView mTvSpecInfo;
    @Bind(R.id.ly_spec_info)
    View mLySpecInfo;
    @Bind(R.id.ly_comment)
    View mLyComment;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @Bind(R.id.ly_comment_container)
    LinearLayout mLyCommentContainer;
    @Bind(R.id.tv_comment_bottom)
    TextView mTvCommentBottom;
    @Bind(R.id.iv_shop_icon)
    SimpleDraweeView mIvShopIcon;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.rl_preview)
    View previewContainer;
    @Bind(R.id.iv_limit_buy)
    View mLimitBuy;
    /**
     * Latest detail result, null until setGoodsDetail runs; fillUI reads it without null checks,
     * while the click handlers skip work when it is null.
     */
    private GetGoodsDetailResult mData;
    /**
     * Replaced on every fillUI; onPageSelected reads its count, so page callbacks depend on fillUI
     * having run at least once.
     */
    private GoodsDetailBannerAdapter bannerAdapter;

    @Override
    public GoodsDetailTopPresenter createPresenter() {
        return new GoodsDetailTopPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_detail_base_top;
    }

    @Override
    public void onDestroy() {
        // Removes the listener added in initViews so the pager no longer calls back into this
        // fragment.
        bannerViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        bannerViewPager = (ViewPager) view.findViewById(R.id.banner_view_pager);
        // Leaves a 6dp gap between neighbouring banner pages.
        bannerViewPager.setPageMargin((int) DisplayUtils.dpToPx(6.0F));
        bannerViewPager.addOnPageChangeListener(this);
        // The comment request goes out without waiting for detail data, because it only needs the
        // goods id from the host.
        presenter.requestTopComment(((GoodsDetailActivity) getActivity()).getGoodsId());

        // Makes the preview area square: its height is set to the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) DisplayUtils.getScreenWidth());
        previewContainer.setLayoutParams(params);

        GetGoodsDetailResult result = ((GoodsDetailActivity) getActivity()).getData();
        if (result != null) {
            setGoodsDetail(result);
        }
    }

    public void setGoodsDetail(GetGoodsDetailResult result) {
        mData = result;
        fillUI();
    }

    private void fillUI() {
        // The banner list is the main thumbnail followed by the thumbnails. For example, 3
        // thumbnails give an array of 4: index 0 is the main one, and indexes 1 to 3 are
        // thumbnails 0 to 2.
        String[] bannerUrl = mData.getProduct().getThumbnailsArray();
        String[] urlArr = new String[bannerUrl.length + 1];
        urlArr[0] = mData.getProduct().getMainThumbnail();
        for (int i = 1; i < bannerUrl.length + 1; i++) {
            urlArr[i] = bannerUrl[i - 1];
        }
        bannerAdapter = new GoodsDetailBannerAdapter();
        bannerAdapter.setData(urlArr);
        bannerViewPager.setAdapter(bannerAdapter);
        if (urlArr.length == 0) {
            mTvIndicator.setText("0/0");
        } else {
            // The indicator starts on the first page, e.g. "1/4" for the example above, and
            // onPageSelected updates it as pages change.
            mTvIndicator.setText("1/" + urlArr.length);
        }
        mTvIndicator.setVisibility(View.VISIBLE);
        // The spec row is hidden when the product has no specs.
        if (mData.getProduct().getSpecList().size() == 0) {
            mLySpecInfo.setVisibility(View.GONE);
        } else {
            mLySpecInfo.setVisibility(View.VISIBLE);
        }
        // The status marker is shown for any status other than 10.
        mTvStatus.setVisibility(mData.getProduct().getStatus() == 10 ? View.GONE : View.VISIBLE);
        mTvTitle.setText(mData.getProduct().getTitle());
        mTvSubTitle.setText(mData.getProduct().getSubtitle());
        mTvSubTitle.setVisibility(TextUtils.isEmpty(mData.getProduct().getSubtitle()) ? View.GONE : View.VISIBLE);
        mTvPrice.setText(PriceFormatter.formatPrice(mData.getProduct().getPrice()));
        mTvPrice.setVisibility(View.VISIBLE);
        mTvOrgPrice.setText(PriceFormatter.formatPrice(mData.getProduct().getMarketPrice()));
        // setFlags replaces every paint flag with strike-through only, which is why anti-aliasing
        // has to be switched back on afterwards.
        mTvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvOrgPrice.getPaint().setAntiAlias(true);
        // Shows the sold count followed by a Chinese phrase meaning "people have bought".
        mTvBuyCount.setText(mData.getProduct().getSoldCount() + "人已购买");
        mIvShopIcon.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(mData.getProduct().getShopLogo())));
        mTvShopName.setText(mData.getProduct().getShopName());
        // The limit-buy marker appears when the status is not 10 or the max stock is zero or less.
        // clickSpec uses the same test to refuse buying, so change both together.
        if (mData.getProduct().getStatus() != 10 || mData.getMaxStock() <= 0) {
            mLimitBuy.setVisibility(View.VISIBLE);
        } else {
            mLimitBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Only touches the spec text view, so the host can call it before detail data arrives.
     */
    public void updateSpecSelectInfo(String specInfo) {
        mTvSpecInfo.setText(specInfo);
    }

    /**
     * Opens the shop's main page with its id, name and logo; does nothing until detail data is
     * loaded.
     */
    @OnClick(R.id.btn_go_shop)
    void clickGoShop() {
        if (mData != null) {
            Navigator.openShopMain(getActivity(),
                    mData.getProduct().getShopId(),
                    mData.getProduct().getShopName(),
                    mData.getProduct().getShopLogo());
        }
    }

    /**
     * With an unavailable product, it shows a short toast meaning "too late, sold out"; otherwise
     * it asks the host to show the buy dialog.
     */
    @OnClick(R.id.tv_spec)
    void clickSpec() {
        if (mData != null) {
            if (mData.getProduct().getStatus() != 10 || mData.getMaxStock() <= 0) {
                Application.showToastShort("来晚了，已经抢完啦~");
            } else {
                ((GoodsDetailActivity) getActivity()).requestShowBuyDialog();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the first page reads "1/N".
        mTvIndicator.setText((position + 1) + "/" + bannerAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * With a non-empty list, the header shows the total count and each comment is appended to the
     * container. Earlier children are not removed, so every call adds more views. The "see more"
     * link appears only when the total differs from the list size; for example, a total of 12 with
     * 3 listed shows it, and tapping it switches the host to its comment tab.
     */
    @Override
    public void executeOnLoadTopComment(GetGoodsCommentResult data) {
        if (data != null && data.getList() != null && data.getList().size() != 0) {
            mTvCommentCount.setText("（" + data.getTotalRow() + "）");
            if (data.getTotalRow() == data.getList().size()) {
                mTvCommentBottom.setVisibility(View.GONE);
            } else {
                mTvCommentBottom.setVisibility(View.VISIBLE);
                mTvCommentBottom.setText("查看更多口碑");
                mTvCommentBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GoodsDetailActivity) getActivity()).changeToCommentTab();
                    }
                });
            }
            // Both non-empty branches end up with the dark colour, undoing the light colour the
            // empty case sets.
            mTvCommentBottom.setTextColor(getResources().getColor(R.color.text_dark));
            for (Comment comment : data.getList()) {
                GoodsCommentView commentView = new GoodsCommentView(getActivity());
                commentView.setComment(comment);
                mLyCommentContainer.addView(commentView);
            }
        } else {
            // An empty or null result shows a placeholder meaning "nobody has posted a review
            // yet", with light text and no click action.
            mTvCommentBottom.setText("还没有人发表口碑哦~");
            mTvCommentBottom.setTextColor(getResources().getColor(R.color.text_light));
            mTvCommentBottom.setOnClickListener(null);
        }
        // The comment section is shown whatever the result, so it stays hidden only until the
        // first result arrives.
        mLyComment.setVisibility(View.VISIBLE);
    }
}
