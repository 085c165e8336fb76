/*
 * Shows one product's detail screen. It reads the product id from the launching intent, builds a
 * tabbed pager whose toolbar switches between the tab strip and a plain title, and asks the
 * presenter for the product detail and its favorite state. The presenter answers through the
 * execute* callbacks, which fill mData and mFavoritedData; the buy, cart, favorite, shop, service
 * and share handlers act on the product only once mData is set. Actions that need an account first
 * open sign-in with a request code, and onActivityResult sends a successful return back to the
 * interrupted action. Adding to cart plays a tip image that flies to the toolbar cart icon and
 * then refreshes its red dot.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.GoodsDetailBuyDialog;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.adapter.GoodsDetailPagerAdapter;
import com.m1248.android.api.result.AddFavoriteResult;
import com.m1248.android.api.result.AddToCartResult;
import com.m1248.android.api.result.GetGoodsDetailResult;
import com.m1248.android.api.result.GetGoodsFavoritedResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.AnimatorEndListener;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.SKU;
import com.m1248.android.model.User;
import com.m1248.android.mvp.goods.GoodsDetailPresenter;
import com.m1248.android.mvp.goods.GoodsDetailPresenterImpl;
import com.m1248.android.mvp.goods.GoodsDetailView;
import com.m1248.android.widget.AnimationEndListener;
import com.m1248.android.widget.DisableViewPager;
import com.m1248.android.widget.EmptyView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class GoodsDetailActivity extends BaseActivity<GoodsDetailView, GoodsDetailPresenter> implements GoodsDetailView {

    public static final String INTENT_KEY_ID = "KEY_ID";
    @Bind(R.id.btn_detail_add_to_cart)
    Button mBtnAddToCart;
    @Bind(R.id.btn_detail_buy)
    Button mBtnBuy;
    @Bind(R.id.empty_view_top)
    EmptyView mEmptyViewTop;
    @Bind(R.id.view_pager)
    DisableViewPager mViewPager;
    /**
     * Zero means no valid id. init finishes the activity in that case.
     */
    private long mGoodsId;
    private PagerSlidingTabStrip mTabs;
    private GoodsDetailPagerAdapter mPagerAdapter;
    private Animation mAnimTitleIn, mAnimTitleOut, mAnimTabIn, mAnimTabOut;
    private TextView mTvTitle;
    @Bind(R.id.tv_favorite)
    TextView mTvFavorite;
    @Bind(R.id.iv_tip_image)
    SimpleDraweeView mTipImage;
    @Bind(R.id.btn_limit_buy)
    Button mBtnLimitBuy;
    private ShareHelper mShareHelper;
    /**
     * Stays null until executeOnDetailLoaded runs, so every handler that reads the product checks
     * it first.
     */
    private GetGoodsDetailResult mData;
    /**
     * Null until the first favorite query returns. clickFavorite needs it non-null, so the
     * favorite success callbacks can update it without a check.
     */
    private GetGoodsFavoritedResult mFavoritedData;
    private static final int REQUEST_CODE_SIGN = 1;
    /**
     * Each code records which buy action was interrupted by sign-in. onActivityResult maps 2, 3
     * and 4 back to dialog types 2, 1 and 0.
     */
    private static final int REQUEST_TO_ALL = 2,REQUEST_TO_BUY = 3,REQUEST_TO_CART = 4;
    private GoodsDetailBuyDialog mBuyDialog;
    private View mIvCart;
    private View mRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("TestTask", "Goods Detail onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("TestTask", "Goods Detail onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // mRedDot is assigned in initActionBar, so this depends on the toolbar being set up before
        // the first resume. Checking the count on every resume reflects cart changes made on other
        // screens.
        mRedDot.setVisibility(Application.getCartCount() > 0 ? View.VISIBLE : View.GONE);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only used in onActivityResult, to find the UMeng SSO handler for results that are not this
     * screen's own request codes.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The range check 1..4 together with RESULT_OK picks out this screen's own sign-in
        // returns. Anything else, including a cancelled sign-in, falls through to the SSO handler.
        // Example: clickBuy while signed out starts sign-in with code 3; a successful return
        // arrives here and reopens the dialog with type 1.
        if (resultCode == Activity.RESULT_OK && requestCode >= REQUEST_CODE_SIGN && requestCode <= REQUEST_TO_CART) {
            if (requestCode == REQUEST_CODE_SIGN) {
                // Sign-in from favorite or service uses this code. Only the favorite state is
                // reloaded, because it may differ for the newly signed-in account; the tapped
                // action is not repeated.
                presenter.requestIsFavorited(mGoodsId);
            } else if(REQUEST_TO_ALL == requestCode){
                showBuyDialog(2);
            }else if(REQUEST_TO_BUY == requestCode){
                showBuyDialog(1);
            }else if(REQUEST_TO_CART == requestCode){
                showBuyDialog(0);
            }
        } else {
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @NonNull
    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenterImpl();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_goods_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Page 0 shows the tab strip and allows swiping. Any other page shows a fixed title and turns
     * swiping off with setScanScroll(false). The view being hidden is set to GONE only in its
     * out-animation's end listener, so it stays visible while it slides away.
     */
    public void updateTitle(int position) {
        if(position == 0){
            mViewPager.setScanScroll(true);
            mTabs.setVisibility(View.VISIBLE);
            mTabs.startAnimation(mAnimTabIn);
            mAnimTitleOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTvTitle.setVisibility(View.GONE);
                }
            });
            mTvTitle.startAnimation(mAnimTitleOut);
        }else{
            mTvTitle.setText("商品详情");
            mViewPager.setScanScroll(false);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.startAnimation(mAnimTitleIn);
            mAnimTabOut.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mTabs.setVisibility(View.GONE);
                }
            });
            mTabs.startAnimation(mAnimTabOut);
        }
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        // These toolbar views come from the custom layout returned by getActionBarCustomView, so
        // they exist only after the base class has inflated it.
        mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        mTabs = (PagerSlidingTabStrip) toolbar.findViewById(R.id.tabs);
        mTabs.setTextColorResource(R.color.black);
        mTabs.setTypeface(null, 0);
        // The tab text size comes from a dimension resource in pixels, not a fixed sp value.
        mTabs.setTextSize(getResources().getDimensionPixelSize(R.dimen.goods_detail_tab_text_size));
        mTabs.setTabBackground(R.drawable.goods_detail_tab_bg);

        mIvCart = toolbar.findViewById(R.id.iv_cart);
        mIvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCart(v.getContext());
            }
        });

        mRedDot =toolbar.findViewById(R.id.red_dot);
        toolbar.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing until detail data with a non-empty shared link has loaded.
                if (mData == null || TextUtils.isEmpty(mData.getSharedLink())) {
                    return;
                }

                // The helper is built once from the product loaded at the first share and reused
                // for later shares.
                if (mShareHelper == null) {
                    mShareHelper = new ShareHelper(GoodsDetailActivity.this,
                            mData.getProduct().getTitle(),
                            mData.getSharedLink(),
                            mData.getProduct().getSubtitle(),
                            mData.getProduct().getMainThumbnail(),
                            new ShareHelper.OnShareCallBack() {
                                @Override
                                public void onShareSuccess() {
                                }
                            });
                }
                mShareHelper.share();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_goods_detail;
    }

    public GetGoodsDetailResult getData() {
        return mData;
    }

    public long getGoodsId(){
        return mGoodsId;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The id comes first from the long extra. If that is absent or 0, a link's "id" query
        // parameter is used instead. Example: a query of id=123 gives 123, while id=abc fails to
        // parse and is reset to 0.
        mGoodsId = getIntent().getLongExtra(INTENT_KEY_ID, 0);
        //兼容商品详情
        if ((mGoodsId == 0) && (getIntent().getData() != null)) {
            String id = getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                try {
                    mGoodsId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    mGoodsId = 0;
                }
            }
        }
        // Returning right after finish skips adapter setup and the presenter requests, so none of
        // the callbacks run for an invalid id.
        if (mGoodsId == 0) {
            Application.showToastShort("参数不合法~");
            finish();
            return;
        }
        mEmptyViewTop.setBackgroundResource(R.color.transparent);
        mAnimTitleIn = AnimationUtils.loadAnimation(this, R.anim.detail_bar_slide_in);
        mAnimTitleOut = AnimationUtils.loadAnimation(this, R.anim.detail_bar_slide_out);
        mAnimTabIn = AnimationUtils.loadAnimation(this, R.anim.detail_bar_tab_slide_in);
        mAnimTabOut = AnimationUtils.loadAnimation(this, R.anim.detail_bar_tab_slide_out);
        mPagerAdapter = new GoodsDetailPagerAdapter(getSupportFragmentManager(), mGoodsId);
        // A limit of 3 keeps up to three pages on each side alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mPagerAdapter);

        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the strip's first child is a LinearLayout whose children are all
                // TextView tabs. The selected index gets the highlight color and every other tab
                // gets black.
                LinearLayout mTabsContainer = (LinearLayout) mTabs.getChildAt(0);
                int count = mTabsContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    TextView tab = (TextView) mTabsContainer.getChildAt(i);
                    if (i == position) {
                        tab.setTextColor(Color.parseColor("#FF9711"));
                    } else {
                        tab.setTextColor(Color.parseColor("#000000"));
                    }
                }
                mPagerAdapter.notifyPositionChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The loading view stays up until executeOnDetailLoaded or executeOnDetailLoadError hides
        // it. Detail and favorite state are requested independently, so they can come back in
        // either order.
        mEmptyViewTop.showLoading();
        presenter.requestGoodsDetail(mGoodsId);
        presenter.requestIsFavorited(mGoodsId);
    }

    @OnClick(R.id.tv_go_shop)
    void clickShop() {
        if (mData != null) {
            Navigator.openShopMain(this, mData.getProduct().getShopId(), mData.getProduct().getShopName(), mData.getProduct().getShopLogo());
        }
    }

    @OnClick(R.id.btn_detail_add_to_cart)
    public void clickAddToCart() {
        showBuyDialog(0);
    }

    @OnClick(R.id.btn_detail_buy)
    public void clickBuy() {
        showBuyDialog(1);
    }


    /**
     * Type 2 opens the dialog without a preset cart or buy choice, unlike clickAddToCart (0) and
     * clickBuy (1).
     */
    public void requestShowBuyDialog(){
        showBuyDialog(2);
    }
    /**
     * Order of checks: sign-in first, then loaded data, then product status. A status other than
     * 10 blocks every type with a toast; type 0 gets the cart wording and types 1 and 2 get the
     * purchase wording.
     */
    private void showBuyDialog(int type) {
        if (!Application.hasAccessToken()) {
            // Types outside 0..2 leave requestType at 0. A return with code 0 fails the 1..4 range
            // check in onActivityResult and goes to the SSO lookup.
            int requestType = 0;
            switch (type){
                case 0:
                    requestType = REQUEST_TO_CART;
                    break;
                case 1:
                    requestType = REQUEST_TO_BUY;
                    break;
                case 2:
                    requestType = REQUEST_TO_ALL;
                    break;
            }
            Navigator.startSignInForResult(this, requestType);
            return;
        }

        if (mData != null) {
            if(mData.getProduct().getStatus() != 10){
                if(type == 1){
                    Application.showToastShort("该商品已失效，无法购买哦~");
                }else if(type == 0){
                    Application.showToastShort("该商品已失效，无法加入购物车哦~");
                }else{
                    Application.showToastShort("该商品已失效，无法购买哦~");
                }
                return;
            }
            // The dialog is built from the mData present when it is first opened and is then
            // reused. Only its type and delegate are reset before each show.
            if (mBuyDialog == null) {
                mBuyDialog = new GoodsDetailBuyDialog(this, mData);
                mBuyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }

            mBuyDialog.setType(type);
            // Type 0 adds the chosen SKU to the cart and type 1 buys it directly. Other types and
            // a null SKU send nothing. Spec changes in the dialog are forwarded to the pager so
            // the detail page can show the current choice.
            mBuyDialog.setOnChooseBuyListener(new GoodsDetailBuyDialog.OnBuyDialogDelegate() {
                @Override
                public void onChooseBuy(GetGoodsDetailResult detail, SKU sku, long num, int type) {
                    if (sku != null) {
                        if (type == 0) {
                            presenter.requestAddGoodsToCart(sku.getId(), num, false);
                        } else if (type == 1) {
                            presenter.requestDirectBuy(sku.getId(), num, true);
                        }
                    }
                }

                @Override
                public void updateSelectGoodsSpecInfo(String specInfo) {
                    mPagerAdapter.updateSpecSelectInfo(specInfo);
                }
            });
            mBuyDialog.show();
        }

    }

    private void showAnimator(){
        Display display = getWindowManager().getDefaultDisplay();
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root_content);
        float[] scaleTo = {1f, 0.8f};
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(root, "scaleX", scaleTo).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(root, "scaleY", scaleTo).setDuration(500);
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(root, "rotationX", 0f,10f,0f).setDuration(500);
        // The root shrinks to 0.8 of its size and is moved up by half of the width lost. Example:
        // a 1080 px wide display gives -1080 × 0.2 / 2 = -108 px.
        float y = -display.getWidth() * 0.2f / 2;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(root, "translationY", y).setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotateX,translationY);
        animatorSet.setTarget(root);
        animatorSet.start();
    }

    /**
     * Reverses showAnimator: scale goes back to 1 and translationY to 0, with the same 10-degree
     * tilt in the middle over 500 ms.
     */
    protected void hideAnimator(){
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root_content);
        float[] scaleTo = {0.8f, 1f};
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(root, "scaleX", scaleTo).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(root, "scaleY", scaleTo).setDuration(500);
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(root, "rotationX", 0f,10f,0f).setDuration(500);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(root, "translationY", 0f).setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, rotateX,translationY);
        animatorSet.setTarget(root);
        animatorSet.start();
    }

    @OnClick(R.id.tv_service)
    void clickService() {
        if (!Application.hasAccessToken()) {
            Navigator.startSignInForResult(this, REQUEST_CODE_SIGN);
            return;
        }

        if (mData != null) {
            //检查是否有openIM userId和password
            User user = Application.getCurrentUser();
            // Both IM credentials must be present. If either is empty, the user is signed out and
            // sent to a plain sign-in screen (not for result), so nothing happens on return.
            if (TextUtils.isEmpty(user.getOpenimUserId()) || TextUtils.isEmpty(user.getOpenimPassword())) {//没有相关数据
                Application.showToastShort("您需要重新登录才能使用联系客服功能");
                Application.signOut();
                Navigator.openSignIn(this);
                return;
            }

            // The chat opens only after the IM login is confirmed. It is addressed with the shop's
            // IM user id, product id and shop id read from mData when the callback runs.
            LoginSampleHelper.getInstance().ensureImSignedIn(this, new LoginSampleHelper.OnSignIMCallback() {
                @Override
                public void hasSignInIM() {
                    LoginSampleHelper.getInstance().openP2PServiceChat(GoodsDetailActivity.this, mData.getProduct().getShopOpenimUserId(),
                            mData.getProduct().getId(), mData.getProduct().getShopId());
                }
            });
        }
    }

    @OnClick(R.id.tv_favorite)
    void clickFavorite() {
        if (!Application.hasAccessToken()) {
            Navigator.startSignInForResult(this, REQUEST_CODE_SIGN);
            return;
        }

        // Both the detail and the favorite state must have loaded. Without mFavoritedData there is
        // no favorite id for un-favoriting and no current state to toggle.
        if ((mData != null) && (mFavoritedData != null)) {
            if(mData.getProduct().getStatus() != 10){
                Application.showToastShort("该商品已失效，不能收藏哦~");
                return;
            }

            if (!mFavoritedData.isFavorited()) {
                presenter.requestFavoriteGoods(mData.getProduct().getId());
            } else {
                presenter.requestUnFavoriteGoods(mFavoritedData.getFavoriteId());
            }
        }
    }

    @Override
    public void executeOnDetailLoaded(GetGoodsDetailResult result) {
        mData = result;
        // The adapter gets the new data before anything else, so the pages can render the product.
        mPagerAdapter.setGoodsDetail(mData);
        // The tip image is loaded here, ahead of time, so the add-to-cart animation already has
        // the product thumbnail at 150×150.
        mTipImage.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(result.getProduct().getMainThumbnail())));

        // Cart and buy show only for status 10 with stock above zero. Every other case shows the
        // limit button in their place.
        if(mData.getProduct().getStatus() == 10 && mData.getMaxStock() > 0L){
            mBtnLimitBuy.setVisibility(View.GONE);
            mBtnAddToCart.setVisibility(View.VISIBLE);
            mBtnBuy .setVisibility(View.VISIBLE);
        }else{
            mBtnLimitBuy.setVisibility(View.VISIBLE);
            mBtnAddToCart.setVisibility(View.GONE);
            mBtnBuy .setVisibility(View.GONE);
        }
        mEmptyViewTop.hide();
    }

    @Override
    public void executeOnFavoritLoaded(GetGoodsFavoritedResult result) {
        mFavoritedData = result;
        // The icon and label are kept in sync with result; the favorited flag picks the filled or
        // the outline mipmap.
        if (result.isFavorited()) {
            mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_favorited, 0, 0);
            mTvFavorite.setText("已收藏");

        } else {
            mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_favorite, 0, 0);
            mTvFavorite.setText("收藏");
        }
    }

    @Override
    public void executeFavoritedSuccess(AddFavoriteResult result) {
        Application.showToastShort("添加收藏成功");
        // The new favorite id is saved so a later tap can un-favorite through
        // requestUnFavoriteGoods without reloading.
        mFavoritedData.setFavoriteId(result.getId());
        mFavoritedData.setFavorited(true);
        mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_favorited, 0, 0);
        mTvFavorite.setText("已收藏");
    }

    @Override
    public void executeUnFavoritedSuccess() {
        mFavoritedData.setFavorited(false);
        mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_favorite, 0, 0);
        mTvFavorite.setText("收藏");
    }

    @Override
    public void executeOnDirectBuy(AddToCartResult data) {
        // The settlement center receives the new cart entry's id as a one-element bracketed list.
        // Example: id 57 becomes "[57]".
        Navigator.openSettlementCenter(this, "["+data.getCart().getId()+"]");
    }

    @Override
    public void executeOnAddCartSuccess() {
        // A count above zero makes the red dot visible once startTipGo finishes. The refresh flags
        // ask the cart screens to reload their contents.
        Application.setCartCount(1);
        startShowTip();
        Application.setNeedRefreshCart(true);
        Application.setNeedRefreshCart2(true);
    }

    @Override
    public void executeOnDetailLoadError(int errcode, String errmsg) {
        // Only the loading view is hidden. mData stays null, so the product-based handlers keep
        // doing nothing.
        if (mEmptyViewTop != null) {
            mEmptyViewTop.hide();
        }
    }

    public void changeToCommentTab(){
        // Switches the pager to index 2.
        mViewPager.setCurrentItem(2);
    }

    /**
     * Pulses the tip image from 1.0 to 1.4 and back on both axes over 600 ms, then chains into
     * startTipGo when the set ends.
     */
    private void startShowTip(){
        mTipImage.clearAnimation();
        mTipImage.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mTipImage,"scaleX",1.0f,1.4f,1.0f);
        anim1.setDuration(600);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mTipImage,"scaleY",1.0f,1.4f,1.0f);
        anim2.setDuration(600);
        set.play(anim1).with(anim2);
        set.start();
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator goneView) {
                startTipGo();
            }
        });
    }

    private void startTipGo(){
        // Both positions are taken in window coordinates, so their difference is the distance the
        // tip must travel. Example: cart at (1000, 60) and tip at (500, 1600) give translationX
        // 500 and translationY -1540.
        int[] location = new int[2];
        mIvCart.getLocationInWindow(location);
        int[] tipLocation = new int[2];
        mTipImage.getLocationInWindow(tipLocation);
        mTipImage.clearAnimation();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mTipImage, "translationX", 0, location[0] - tipLocation[0]);
        translationX.setDuration(500);
        // The horizontal move speeds up while the vertical move stays linear, so the path bends
        // instead of running straight.
        translationX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mTipImage, "translationY", 0, location[1] - tipLocation[1]);
        translationY.setDuration(500);
        translationY.setInterpolator(new LinearInterpolator());
        ObjectAnimator sx1 = ObjectAnimator.ofFloat(mTipImage, "scaleX", 1.0f, 0.3f);
        sx1.setDuration(500);
        ObjectAnimator sy1 = ObjectAnimator.ofFloat(mTipImage, "scaleY", 1.0f, 0.3f);
        sy1.setDuration(500);
        ObjectAnimator alp = ObjectAnimator.ofFloat(mTipImage, "alpha", 1.0f, 0.6f);
        alp.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(translationX).with(translationY).with(sx1).with(sy1).with(alp);
        set.start();
        set.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator goneView) {
                // Every animated property is put back to its resting value before the view is
                // hidden, so the next add-to-cart starts from the layout position at full size and
                // opacity.
                ViewHelper.setTranslationX(mTipImage, 0);
                ViewHelper.setTranslationY(mTipImage, 0);
                ViewHelper.setScaleX(mTipImage, 1.0f);
                ViewHelper.setScaleY(mTipImage, 1.0f);
                ViewHelper.setAlpha(mTipImage, 1.0f);
                mTipImage.setVisibility(View.GONE);
                // The red dot is refreshed only after the fly-in ends, so it appears as the tip
                // reaches the cart icon.
                mRedDot.setVisibility(Application.getCartCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }



}
