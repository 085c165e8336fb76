/*
 * Renders the top section of a group-buying detail screen and feeds it to two sources of data.
 * initViews starts a refresh, which asks the presenter for the top comments of the product id in
 * the host activity's intent and also asks the host activity to refresh. setData is called from
 * outside with the detail result: it fills the product, rules, price, countdown, status badge and
 * shop views, and keeps the result in mData for the click handlers. executeOnLoadTopComment
 * rebuilds the comment block, and when the countdown ends onFinish runs the whole refresh again.
 */
package com.m1248.android.fragment;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.view.GoodsCommentView;
import com.m1248.android.api.result.GetGoodsCommentResult;
import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Comment;
import com.m1248.android.mvp.groupon.GroupBuyingDetailTopPresenter;
import com.m1248.android.mvp.groupon.GroupBuyingDetailTopPresenterImpl;
import com.m1248.android.mvp.groupon.GroupBuyingDetailTopView;
import com.m1248.android.widget.CountDownTimerView;
import com.m1248.android.widget.PriceTextView;

/**
 * The view interface receives presenter callbacks, and the countdown listener lets mTimer report
 * its end through onFinish.
 */
public class GroupBuyingTopFragment extends BaseFragment<GroupBuyingDetailTopView,GroupBuyingDetailTopPresenter>implements GroupBuyingDetailTopView,CountDownTimerView.ICountDownTimerListener {


    /**
     * Each bound field is filled by the view binder and set back to null on unbind.
     */
    @Bind(R.id.iv_image)
    SimpleDraweeView mIvImage;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @Bind(R.id.tv_limit_buy)
    TextView mTvLimitBuy;
    @Bind(R.id.tv_timer)
    CountDownTimerView mTimer;
    @Bind(R.id.iv_status)
    ImageView mIvStatus;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.tv_price)
    PriceTextView mTvPrice;
    @Bind(R.id.tv_org_price)
    TextView mTvOrgPrice;
    @Bind(R.id.tv_team_count)
    TextView mTvTeamCount;
    @Bind(R.id.tv_rule_1)
    TextView mTvRule1;
    @Bind(R.id.tv_rule_2)
    TextView mTvRule2;
    @Bind(R.id.tv_rule_3)
    TextView mTvRule3;
    @Bind(R.id.iv_shop_icon)
    SimpleDraweeView mIvShopLogo;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.ly_comment)
    View mLyComment;
    @Bind(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @Bind(R.id.ly_comment_container)
    LinearLayout mLyCommentContainer;
    @Bind(R.id.tv_comment_bottom)
    TextView mTvCommentBottom;
    /**
     * This marker view is shown only when the product has a positive new-guy count.
     */
    @Bind(R.id.tv_new_guy)
    View newGuy;
    /**
     * mData is null until the first setData call. The click handlers and the "more comments"
     * listener read it at click time, not when they are attached.
     */
    private GetGroupBuyingDetailResult mData;

    @Override
    public GroupBuyingDetailTopPresenter createPresenter() {
        return new GroupBuyingDetailTopPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_groupbuying_detail_top;
    }

    /**
     * refresh(true) runs before the image is resized or the timer listener is registered. Any
     * presenter callback that arrives during that call sees the views already bound but the timer
     * still without its listener.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        refresh(true);
        // Height is half the screen width, cast after a float division. For example, 1080 px gives
        // 540 and 1081 gives 540.5, truncated to 540. The params are RelativeLayout ones, so they
        // replace whatever the image had.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth()/2f));
        mIvImage.setLayoutParams(params);
        mTimer.setCountDownListener(this);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before destruction so that a countdown ending afterwards cannot
        // call onFinish and start a refresh on a dead fragment.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void refresh(boolean first) {
        super.refresh(first);
        // The product id comes from the activity intent extra "key_pid", and defaults to 0 when
        // the extra is absent.
        presenter.requestTopComment(getActivity().getIntent().getLongExtra("key_pid", 0));
        ((BaseActivity)getActivity()).requestRefresh();
    }

    /**
     * result.getInfo() and getShop() must both be non-null, since they are dereferenced without
     * checks. Each call restarts the countdown from the new remaining seconds.
     */
    public void setData(GetGroupBuyingDetailResult result) {
        mData = result;
        mIvImage.setImageURI(Uri.parse(ImageUrlUtils.appendSize400x200(result.getInfo().getImage())));
        mTvTitle.setText(result.getInfo().getName());
        // A description is parsed as HTML. A null or empty description clears the old text, so a
        // previous product's subtitle does not remain.
        if (!TextUtils.isEmpty(result.getInfo().getDescription())) {
            mTvSubTitle.setText(Html.fromHtml(result.getInfo().getDescription()));
        } else {
            mTvSubTitle.setText("");
        }
        newGuy.setVisibility(result.getInfo().getNewGuyCount() > 0 ? View.VISIBLE : View.GONE);
        // With new-guy slots the list has three numbered rules, with the new-guy rule first in
        // orange. Otherwise it has two rules and the third view is hidden.
        if(result.getInfo().getNewGuyCount()>0) {
            mTvRule1.setText("①"+getString(R.string.group_buying_rule_3));
            mTvRule1.setVisibility(View.VISIBLE);
            mTvRule1.setTextColor(getResources().getColor(R.color.orange));
            mTvRule2.setText("②"+getString(R.string.group_buying_rule_1));
            mTvRule2.setVisibility(View.VISIBLE);
            String rule2 = getString(R.string.group_buying_rule_2);

            // The "##" placeholder in rule 2 becomes a per-user limit sentence when the limit is
            // positive, e.g. 2 gives "每个用户限购2件。", and is removed when the limit is 0.
            String rule21 = "③" + rule2.replace("##", result.getLimitQuantity() > 0 ? "每个用户限购" + result.getLimitQuantity() + "件。" : "");
            mTvRule3.setText(rule21);
            mTvRule3.setVisibility(View.VISIBLE);
        }else{
            mTvRule1.setText("①" + getString(R.string.group_buying_rule_1));
            // The colour is reset here because an earlier setData call may have left this view
            // orange.
            mTvRule1.setTextColor(getResources().getColor(R.color.text_lightest));
            mTvRule1.setVisibility(View.VISIBLE);
            String rule2 = getString(R.string.group_buying_rule_2);
            String rule21 = "②" + rule2.replace("##", result.getLimitQuantity() > 0 ? "每个用户限购" + result.getLimitQuantity() + "件。" : "");

            mTvRule2.setText(rule21);
            mTvRule2.setVisibility(View.VISIBLE);
            mTvRule3.setVisibility(View.GONE);
        }
        mTvLimitBuy.setVisibility(result.getLimitQuantity()>0?View.VISIBLE:View.GONE);
        // The text is set even when the badge is hidden. A limit of 3 shows "限购", then "3件" on a
        // second line.
        mTvLimitBuy.setText("限购\n"+result.getLimitQuantity()+"件");
        mTvPrice.setText(PriceFormatter.formatPrice(result.getInfo().getPrice()));
        mTvOrgPrice.setText("特卖价：" + PriceFormatter.formatPrice(result.getInfo().getSkuPrice()));
        // The member count and "人团" are split across two lines by the newline.
        mTvCount.setText(result.getInfo().getLimitMemberCount() + "\n人团");
        mTvTeamCount.setText("已成团" + result.getInfo().getTeamCount() + "个");
        // When this countdown finishes, onFinish reloads everything, which normally leads back
        // into setData.
        mTimer.startCountDown(result.getInfo().getRemainedSeconds());
        // Status 10 and status 30/100 always show a badge, and 100 uses the same expired image as
        // 30. Status 20 shows the in-progress badge only when a record exists, and any other code
        // hides the badge.
        switch (result.getInfo().getStatus()){
            case 10://未开始
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.ic_groupon_notstart);
                break;
            case 20://进行中
                if(mData.getRecord() != null){//参加过
                    mIvStatus.setImageResource(R.mipmap.ic_groupbuying_status_doing);
                    mIvStatus.setVisibility(View.VISIBLE);
                }else{
                    mIvStatus.setVisibility(View.GONE);
                }

                break;
            case 30://已结束
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.ic_groupon_outofdate);
                break;
            case 100:
                mIvStatus.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.mipmap.ic_groupon_outofdate);
                break;
            default:
                mIvStatus.setVisibility(View.GONE);
                break;
        }
        // The shop logo URL is requested at 150x150, while the product image uses the 400x200
        // variant.
        mIvShopLogo.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mData.getShop().getLogo())));
        mTvShopName.setText(mData.getShop().getName());

    }

    @OnClick(R.id.tv_go_goods_detail)
    void clickGoGoodsDetail(){
        // mData is assigned only in setData, so this click does nothing until setData has run.
        if (mData == null) {
            return;
        }
        // The product id is read from mData at the moment of the click, so it always follows the
        // most recent setData.
        Navigator.openGoodsDetail(getActivity(),mData.getProduct().getId());
    }

    @OnClick(R.id.btn_go_shop)
    void clickGoShop(){
        if (mData == null) {
            return;
        }
        // The shop id, name and logo are all passed, so the shop screen can show its header from
        // this data.
        Navigator.openShopMain(getActivity(),mData.getShop().getId(),mData.getShop().getName(),mData.getShop().getLogo());
    }

    @Override
    public void executeOnLoadTopComment(GetGoodsCommentResult result) {
        // The container is cleared first so that repeated loads, such as after a countdown
        // refresh, replace comments instead of stacking them.
        mLyCommentContainer.removeAllViews();
        // A null result, a null list and an empty list are treated alike. The section stays
        // visible with a placeholder line, and any earlier "more" listener is removed.
        if (result == null || result.getList() == null || result.getList().size()==0) {
            mTvCommentCount.setText("");
            mTvCommentBottom.setVisibility(View.VISIBLE);
            mTvCommentBottom.setText("还没有人发表口碑哦~");
            mTvCommentBottom.setTextColor(getResources().getColor(R.color.text_light));
            mTvCommentBottom.setOnClickListener(null);
            mLyComment.setVisibility(View.VISIBLE);
            return;
        }

        // The total is shown in full-width parentheses, e.g. totalRow 12 gives "（12）".
        mTvCommentCount.setText("（" + result.getTotalRow() + "）");
        // The "more" link appears only when the total exceeds the number of comments shown. For
        // example, total 12 with 3 listed shows it, and 3 with 3 hides it.
        if (result.getTotalRow() == result.getList().size()) {
            mTvCommentBottom.setVisibility(View.GONE);
        } else {
            mTvCommentBottom.setVisibility(View.VISIBLE);
            mTvCommentBottom.setText("查看更多口碑");
            mTvCommentBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener checks mData at click time, because comments can arrive before
                    // setData has run.
                    if (mData != null) {
                        Navigator.openGoodsCommentList(v.getContext(), mData.getProduct().getId());
                    }
                }
            });
        }
        // The text is reset to the dark colour because the empty case sets it to light.
        mTvCommentBottom.setTextColor(getResources().getColor(R.color.text_dark));
        // One GoodsCommentView is added per comment, in list order, with the activity as context.
        for (Comment comment : result.getList()) {
            GoodsCommentView commentView = new GoodsCommentView(getActivity());
            commentView.setComment(comment);
            mLyCommentContainer.addView(commentView);
        }
        mLyComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        // The end of the countdown reloads the comments and triggers the host activity's refresh,
        // so the status and timer can update.
        refresh(true);
    }
}
