/*
 * Shows a topic's detail page: a header image and description above a tab bar and a view pager of
 * its content. init reads the topic id from the intent extra or from the link's id query parameter
 * and sets up a first pager adapter. fillData then fills the header and, only the first time,
 * rebuilds the adapter with the topic's category and resizes the header. The accepted result is
 * kept in mData so the share icon can build a share sheet from it.
 */
package com.m1248.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.adapter.TopicDetailViewPagerAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.TopicDetail;
import com.m1248.android.model.TopicDetailResult;
import com.m1248.android.mvp.topic.TopicDetailPresenter;
import com.m1248.android.mvp.topic.TopicDetailPresenterImpl;
import com.m1248.android.mvp.topic.TopicDetailView;
import com.umeng.analytics.MobclickAgent;

public class TopicDetailActivity extends BaseActivity<TopicDetailView, TopicDetailPresenter> implements TopicDetailView {
    public static final String INTENT_ID = "key_id";

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.iv_image_2)
    ImageView mIvImage;
    @Bind(R.id.ly_top_container)
    LinearLayout mTopContainer;
    @Bind(R.id.action_bar)
    Toolbar mToolbar;

    /**
     * Title view inside the toolbar, found in initActionBar. init and fillData write to it, so it
     * must be set before either of them runs.
     */
    private TextView mTvTitle;

    private ShareHelper mShareHelper;
    private TopicDetailViewPagerAdapter mAdapter;
    private long mTopicId;

    /**
     * Last result accepted by fillData; it stays null until then, which keeps the share icon
     * inert.
     */
    private TopicDetailResult mData;

    /**
     * Set by the first fillData call that has a detail, so the adapter rebuild and resizing below
     * happen once even if fillData is called again.
     */
    private boolean hasCategory;


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @OnClick(R.id.iv_back)
    void clickBack() {
        onBackPressed();
    }

    @NonNull
    @Override
    public TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        ImageView ivRight = (ImageView) toolbar.findViewById(R.id.iv_right);
        ivRight.setImageResource(R.mipmap.ic_share);
        mTvTitle = (TextView) toolbar.findViewById(R.id.tv_title);
        toolbar.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both a result and a non-empty shared link. The helper is built on
                // the first tap from the data current at that moment and is reused afterwards, so
                // later fillData calls do not change what is shared. An empty description falls
                // back to the title.
                if (mData != null && !TextUtils.isEmpty(mData.getSharedLink())) {
                    if (mShareHelper == null) {
                        mShareHelper = new ShareHelper(TopicDetailActivity.this,
                                mData.getTopicDetail().getTitle(),
                                mData.getSharedLink(),
                                TextUtils.isEmpty(mData.getTopicDetail().getDescription()) ? mData.getTopicDetail().getTitle() : mData.getTopicDetail().getDescription(),
                                mData.getTopicDetail().getImage(),
                                new ShareHelper.OnShareCallBack() {
                            @Override
                            public void onShareSuccess() {

                            }
                        });
                    }
                    mShareHelper.share();
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // An id of 0 counts as missing, and the long extra defaults to it; a URI with the query
        // id=42 is then read instead. A non-numeric id fails to parse, the exception is swallowed,
        // and the id stays 0.
        mTopicId = getIntent().getLongExtra(INTENT_ID, 0);
        if(mTopicId == 0 && getIntent().getData() != null){
            String sId = getIntent().getData().getQueryParameter("id");
            if(!TextUtils.isEmpty(sId)) {
                try {
                    mTopicId = Long.parseLong(sId);
                } catch (Exception e) {
                }
            }
        }
        // Without a usable id, the activity shows a short toast and closes before touching any
        // view.
        if(mTopicId == 0) {
            Application.showToastShort("参数不合法");
            finish();
            return;
        }

        mTvTitle.setText("专题详情");
        // The header image keeps a 42:75 height-to-width ratio against the screen width. For
        // example, 1080 px wide gives 1080 × 42 / 75 = 604.8, truncated to 604 px.
        int height = (int) (DisplayUtils.getScreenWidth() * 42f / 75);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        p.topMargin = (int) DisplayUtils.dpToPx(50);
        mIvImage.setLayoutParams(p);

        mViewPager.setOffscreenPageLimit(3);

        mAdapter = new TopicDetailViewPagerAdapter(getSupportFragmentManager(), mTopicId);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // With one page or none, the tab bar is hidden and the header gets no bottom margin;
        // otherwise the header gets a 40 dp bottom margin.
        if (mAdapter.getCount() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            ((CollapsingToolbarLayout.LayoutParams) mTopContainer.getLayoutParams()).bottomMargin = (int) DisplayUtils.dpToPx(0);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            ((CollapsingToolbarLayout.LayoutParams) mTopContainer.getLayoutParams()).bottomMargin = (int) DisplayUtils.dpToPx(40);
        }
    }

    @Override
    public void fillData(TopicDetailResult data) {
        // A result without a detail is ignored and does not replace mData.
        if(data == null || data.getTopicDetail() == null) {
            return;
        }
        mData = data;

        TopicDetail topicDetail = data.getTopicDetail();

        // 如果description不为空则设置文本描述
        if (!TextUtils.isEmpty(topicDetail.getDescription())) {
            // The description is parsed as HTML, so its markup is rendered rather than shown as
            // text.
            mTvDesc.setText(Html.fromHtml(topicDetail.getDescription()));
            mTvDesc.setVisibility(View.VISIBLE);
        } else {
            mTvDesc.setVisibility(View.GONE);
        }
        // Uri.parse must not receive null, so a missing image goes through ensureNonNull.
        mIvImage.setImageURI(Uri.parse(ImageUrlUtils.ensureNonNull(topicDetail.getImage())));
        mTvTitle.setText(topicDetail.getTitle());

        // 已经处理过category时，仅更新描述信息
        if (hasCategory) {
            return;
        }
        hasCategory = true;

        // With a category, a new adapter for the same topic is set on the pager. Tabs scroll when
        // there are five or more pages and are fixed below that, so four pages share the width.
        if (!TextUtils.isEmpty(topicDetail.getCategory())) {
            mAdapter = new TopicDetailViewPagerAdapter(getSupportFragmentManager(), mTopicId);
            mAdapter.setCategory(topicDetail.getCategory());
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setTabMode(mAdapter.getCount() >= 5 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);// 5个以上可滑动
            mTabLayout.setupWithViewPager(mViewPager);

            mAdapter.notifyDataSetChanged();
        }

        // The header's bottom margin depends on tabs and description: no tabs and no text gives 0;
        // no tabs with text, or tabs without text, gives topic_detail_bottom_margin; tabs with
        // text gives topic_detail_bottom_margin_2. When tabs show, the toolbar height becomes the
        // status bar height plus topic_detail_bottom_margin.
        if (mAdapter.getCount() <= 1) {
            mTabLayout.setVisibility(View.GONE);
            ((CollapsingToolbarLayout.LayoutParams) mTopContainer.getLayoutParams()).bottomMargin = TextUtils.isEmpty(topicDetail.getDescription()) ? 0 : getResources().getDimensionPixelSize(R.dimen.topic_detail_bottom_margin);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            ((CollapsingToolbarLayout.LayoutParams) mTopContainer.getLayoutParams()).bottomMargin = TextUtils.isEmpty(topicDetail.getDescription()) ?
                    getResources().getDimensionPixelSize(R.dimen.topic_detail_bottom_margin) :
                    getResources().getDimensionPixelSize(R.dimen.topic_detail_bottom_margin_2);
            ((CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams()).height = DisplayUtils.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.topic_detail_bottom_margin);
        }
    }
}
