/*
 * Shop home screen: it takes the shop id, name, logo and IM id from the launching intent or from a
 * link, shows the header, sets up the tabbed pager and asks the presenter for shop details and
 * favorite status. A shop can be opened by id or by IM id alone. In the second case mShopId stays
 * 0 until executeOnLoadShopInfo supplies it; that callback then asks for favorite status if it is
 * still needed and tells the pager adapter to load goods. mFavoritedData holds the favorite state
 * and id that clickFavorite toggles, and the presenter callbacks redraw the favorite button to
 * match. The cart red dot is updated on each resume.
 */
package com.m1248.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.adapter.ShopMainViewPagerAdapter;
import com.m1248.android.api.result.AddFavoriteResult;
import com.m1248.android.api.result.GetShopFavoritedResult;
import com.m1248.android.api.result.GetShopInfoResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.ShopBaseInfo;
import com.m1248.android.mvp.shop.ShopMainPresenter;
import com.m1248.android.mvp.shop.ShopMainPresenterImpl;
import com.m1248.android.mvp.shop.ShopMainView;
import com.umeng.analytics.MobclickAgent;

public class ShopMainActivity extends BaseActivity<ShopMainView, ShopMainPresenter> implements ShopMainView {
    //商店id
    public static final String INTENT_KEY_ID = "intent_key_id";
    //商店name
    public static final String INTENT_KEY_NAME = "intent_key_name";
    //商店logo
    public static final String INTENT_KEY_LOGO = "intent_key_logo";
    //商店客服im id
    public static final String INTENT_KEY_SERVICE_IM_ID = "intent_key_im_id";

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.tv_favorite)
    TextView mTvFavorite;
    @Bind(R.id.iv_shop_icon)
    SimpleDraweeView mIvIcon;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.iv_banner)
    SimpleDraweeView bannber;
    @Bind(R.id.red_dot)
    View mRedDot;
    //是否收藏
    private GetShopFavoritedResult mFavoritedData;
    //当前商店id
    private long mShopId;
    private String mShopName;
    private String mShopServiceIMId;
    private String mShopLogo;
    private ShopMainViewPagerAdapter mPagerAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Checked on every resume, so coming back from the cart updates the dot.
        mRedDot.setVisibility(Application.getCartCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick(R.id.iv_back)
    void clickBack() {
        onBackPressed();
    }

    @NonNull
    @Override
    public ShopMainPresenter createPresenter() {
        return new ShopMainPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_shop_main;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        // The toolbar's search, cart and share buttons are wired here; the share callback does
        // nothing on success.
        toolbar.findViewById(R.id.ly_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openSearchInput(view.getContext());
            }
        });
        toolbar.findViewById(R.id.iv_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openCart(v.getContext());
            }
        });
        toolbar.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper shareHelper = new ShareHelper(ShopMainActivity.this,"title","url","content", new ShareHelper.OnShareCallBack() {
                    @Override
                    public void onShareSuccess() {

                    }
                });
                shareHelper.share();
            }
        });
    }

    /**
     * Returns 0 until an id is known; when the screen is opened by IM id, it becomes the shop's id
     * once shop info has loaded.
     */
    public long getShopId() {
        return mShopId;
    }

    /**
     * Returns the IM id from the intent, or null when that extra was not given.
     */
    public String getShopIMId() {
        return mShopServiceIMId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("TestTask", "Shop Main onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("TestTask", "Shop Main onDestroy");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A missing id extra reads as 0, which the rest of the class treats as no shop id.
        mShopId = getIntent().getLongExtra(INTENT_KEY_ID, 0);
        mShopName = getIntent().getStringExtra(INTENT_KEY_NAME);
        mShopLogo = getIntent().getStringExtra(INTENT_KEY_LOGO);
        mShopServiceIMId = getIntent().getStringExtra(INTENT_KEY_SERVICE_IM_ID);

        // opened from a link: the shop id comes from the "id" query parameter
        if (mShopId == 0 && getIntent().getData() != null) {
            String id = getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                try {
                    // A value that is not a number, such as "abc", leaves the id at 0.
                    mShopId = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    mShopId = 0;
                }
            }
        }

        // Needs a shop id or an IM id. With neither, it shows a toast and finishes, and the early
        // return keeps any views or requests from being set up.
        if (mShopId == 0 && mShopServiceIMId == null) {
            Application.showToastShort("参数不合法~");
            finish();
            return;
        }
        // The intent's name and logo fill the header at once; executeOnLoadShopInfo later
        // overwrites them with the server's values.
        if (!TextUtils.isEmpty(mShopName)) {
            mTvShopName.setText(mShopName);
        }
        if (!TextUtils.isEmpty(mShopLogo)) {
            mIvIcon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mShopLogo)));
        }
        mPagerAdapter = new ShopMainViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates one tab per adapter page, which the loop below then restyles.
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // Each tab gets an inflated custom view whose name text is the adapter's page title
            // for that index.
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_shop_main, null);
            TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(mPagerAdapter.getPageTitle(i));
            tab.setCustomView(view);
        }

        // The id route asks for favorite status and details by id; the IM route asks by IM id, and
        // the shop id is filled in when details arrive.
        if (mShopId != 0) {
            presenter.requestIsFavorited(mShopId);
            presenter.requestShopDetail(mShopId);
        } else if (mShopServiceIMId != null) {
            presenter.requestShopDetailByIMId(mShopServiceIMId);
            presenter.requestIsFavoritedByIMID(mShopServiceIMId);
        }
    }

    @OnClick(R.id.tv_favorite)
    void clickFavorite() {
        // Without an access token the tap opens sign-in. Before favorite status has loaded,
        // mFavoritedData is null and the tap does nothing; otherwise it adds by shop id or removes
        // by the stored favorite id.
        if (!Application.hasAccessToken()) {
            Navigator.openSignIn(this);
        } else {
            if (mFavoritedData != null) {
                if (!mFavoritedData.isFavorited()) {
                    presenter.requestFavoriteShop(mShopId);
                } else {
                    presenter.requestUnFavoriteShop(mFavoritedData.getFavoriteId());
                }
            }
        }
    }

    @Override
    public void executeOnFavoritLoaded(GetShopFavoritedResult result) {
        // Kept so clickFavorite knows which way to toggle and which favorite id to remove.
        mFavoritedData = result;
        if (mFavoritedData.isFavorited()) {
            mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_favorited_shop, 0, 0, 0);
            mTvFavorite.setText("已收藏");
            mTvFavorite.setTextColor(getResources().getColor(R.color.main_yellow));
        } else {
            mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_favorite_white, 0, 0, 0);
            mTvFavorite.setText("收藏");
            mTvFavorite.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void executeFavoritedSuccess(AddFavoriteResult result) {
        // clickFavorite sends the add request only when mFavoritedData is set. The new favorite id
        // is stored so that a later tap can remove it.
        mFavoritedData.setFavoriteId(result.getId());
        mFavoritedData.setFavorited(true);

        mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_favorited_shop, 0, 0, 0);
        mTvFavorite.setText("已收藏");
        mTvFavorite.setTextColor(getResources().getColor(R.color.main_yellow));
    }

    @Override
    public void executeUnFavoritedSuccess() {
        // The next tap sees isFavorited false and adds again by mShopId.
        mFavoritedData.setFavorited(false);

        mTvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_favorite_white, 0, 0, 0);
        mTvFavorite.setText("收藏");
        mTvFavorite.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void executeOnLoadShopInfo(GetShopInfoResult result) {
        ShopBaseInfo shopBaseInfo = result.getShop();
        // The server's name and logo replace what the intent supplied.
        mTvShopName.setText(shopBaseInfo.getName());
        mIvIcon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(shopBaseInfo.getLogo())));
        // opened by IM id: now that the shop id is known, load what depends on it
        if (mShopId == 0) {
            // Example: opened with only an IM id, mShopId is 0 and is set from this result. If the
            // status requested by IM id has already arrived, mFavoritedData is set and no second
            // status request is sent.
            mShopId = shopBaseInfo.getId();
            if (mFavoritedData == null) {
                presenter.requestIsFavorited(shopBaseInfo.getId());
            }
            mPagerAdapter.tryLoadGoodsIfNeed(shopBaseInfo.getId());
        }
    }
}
