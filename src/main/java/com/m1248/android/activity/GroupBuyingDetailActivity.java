/*
 * Shows one group-buying offer and lets the signed-in user open a team for it or view the team
 * they already opened. init reads the offer id from the intent or its data URI, puts a top and a
 * bottom fragment inside a DragLayout, then calls refresh, which asks the presenter for the
 * detail. executeOnLoadDetail hands the result to both fragments and sets the open button from its
 * status. clickOpen then sends the user to sign-in, opens their existing team or asks the
 * presenter to create one, and sharing uses the loaded detail's shared link.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.api.result.CreateGroupBuyingTeamResult;
import com.m1248.android.api.result.GetGroupBuyingDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.fragment.GroupBuyingDetailBottomFragment;
import com.m1248.android.fragment.GroupBuyingTopFragment;
import com.m1248.android.mvp.groupon.GroupBuyingDetailPresenter;
import com.m1248.android.mvp.groupon.GroupBuyingDetailView;
import com.m1248.android.mvp.groupon.GroupBuyingDetailPresenterImpl;
import com.m1248.android.widget.pullnext.DragLayout;
import com.umeng.analytics.MobclickAgent;

public class GroupBuyingDetailActivity extends BaseActivity<GroupBuyingDetailView,GroupBuyingDetailPresenter> implements GroupBuyingDetailView {

    /**
     * Request code for the sign-in started by clickOpen; onActivityResult reloads the detail when
     * that sign-in returns OK.
     */
    private static final int RQUEST_SIGN_OPEN = 1;

    /**
     * Extra keys for the offer id and the product id; a launch without the id extra falls back to
     * the URI query.
     */
    public static final String INTENT_KEY_ID = "key_id";
    public static final String INTENT_KEY_PID = "key_pid";

    @Bind(R.id.drag_layout)
    DragLayout mDragLayout;
    @Bind(R.id.btn_open)
    Button mBtnOpen;

    private GroupBuyingTopFragment mTopFragment;
    private GroupBuyingDetailBottomFragment mBottomFragment;

    private long mId;
    private long mProductId;

    /**
     * Latest loaded detail, null until the first load; both the share click and clickOpen check
     * for that.
     */
    private GetGroupBuyingDetailResult mData;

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

    @NonNull
    @Override
    public GroupBuyingDetailPresenter createPresenter() {
        return new GroupBuyingDetailPresenterImpl();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_icon;
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);

        ((ImageView) toolbar.findViewById(R.id.iv_right)).setImageResource(R.mipmap.ic_share);
        toolbar.findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until a detail with a non-empty shared link has loaded. The
                // helper is built from the data on the first such tap and reused on later taps.
                if (mData != null && !TextUtils.isEmpty(mData.getSharedLink())) {
                    if (mShareHelper == null) {
                        mShareHelper = new ShareHelper(
                                GroupBuyingDetailActivity.this,
                                mData.getInfo().getName(),
                                mData.getSharedLink(),
                                mData.getProduct().getTitle(),
                                mData.getProduct().getMainThumbnail(),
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
    protected int getLayoutRes() {
        return R.layout.activity_group_buying_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Product id from the intent extra, 0 when the extra is absent; unlike mId it is never read
     * from the URI.
     */
    public long getProducutId() {
        return mProductId;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("团购详情");

        // The id comes from the intent extra, else from the "id" query parameter of the launch
        // URI. 0 means absent. A non-numeric parameter is treated as absent.
        mId = getIntent().getLongExtra(INTENT_KEY_ID, 0L);
        mProductId = getIntent().getLongExtra(INTENT_KEY_PID, 0L);

        if (mId == 0L) {
            if (getIntent().getData() != null) {
                String idStr = getIntent().getData().getQueryParameter("id");
                if (!TextUtils.isEmpty(idStr)) {
                    try {
                        mId = Long.parseLong(idStr);
                    } catch (NumberFormatException e) {
                        mId = 0L;
                    }
                }
            }
        }
        // With no usable id the screen closes at once, and the return stops init before any
        // fragments are added or requests sent.
        if (mId == 0L) {
            Application.showToastShort("参数不合法~");
            finish();
            return;
        }

        // Both fragments are added before the first refresh, so executeOnLoadDetail can pass data
        // to them; fragments already restored with the activity are kept rather than added again.
        Fragment restoredTop = getSupportFragmentManager().findFragmentById(R.id.top);
        Fragment restoredBottom = getSupportFragmentManager().findFragmentById(R.id.bottom);
        if (restoredTop instanceof GroupBuyingTopFragment && restoredBottom instanceof GroupBuyingDetailBottomFragment) {
            mTopFragment = (GroupBuyingTopFragment) restoredTop;
            mBottomFragment = (GroupBuyingDetailBottomFragment) restoredBottom;
        } else {
            mTopFragment = new GroupBuyingTopFragment();
            mBottomFragment = new GroupBuyingDetailBottomFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.top, mTopFragment)
                    .add(R.id.bottom, mBottomFragment)
                    .commit();
        }

        // Dragging to the next page tells the bottom fragment that page 1 is selected, and
        // dragging back tells it page 0.
        mDragLayout.setNextPageListener(new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                if (mTopFragment != null) {
                }
                if (mBottomFragment != null) {
                    mBottomFragment.notifyPageSelected(1);
                }
            }

            @Override
            public void onDragPreview() {
                if (mBottomFragment != null) {
                    mBottomFragment.notifyPageSelected(0);
                }
            }
        });

        refresh(true);
    }

    @Override
    public void executeOnLoadDetail(GetGroupBuyingDetailResult getGroupBuyingDetailResult) {
        // Stored before the button is updated, so clickOpen and the share click read the same
        // detail that is shown.
        mData = getGroupBuyingDetailResult;

        if (mTopFragment != null) {
            mTopFragment.setData(mData);
        }
        if (mBottomFragment != null) {
            mBottomFragment.setData(mData);
        }

        // The button follows the offer status: 20 enables it, with text chosen by whether the user
        // already has a record, while 10, 30 and 100 disable it in gray. Any other status leaves
        // the button as it was.
        if (mData.getInfo().getStatus() == 20) {
            mBtnOpen.setEnabled(true);
            mBtnOpen.setTextColor(getResources().getColor(R.color.text_dark));
            mBtnOpen.setBackgroundResource(R.drawable.btn_yellow_round_selector);
            if (mData.getRecord() != null) {
                mBtnOpen.setText("我已开团，去看看");
            } else {
                mBtnOpen.setText("我要开团");
            }
        } else if(mData.getInfo().getStatus() == 10){
            mBtnOpen.setText("准备中");
            mBtnOpen.setBackgroundResource(R.drawable.btn_gray_round_selector);
            mBtnOpen.setTextColor(getResources().getColor(R.color.white));
            mBtnOpen.setEnabled(false);
        } else if (mData.getInfo().getStatus() == 30
                || mData.getInfo().getStatus() == 100) {
            mBtnOpen.setText("已失效");
            mBtnOpen.setBackgroundResource(R.drawable.btn_gray_round_selector);
            mBtnOpen.setTextColor(getResources().getColor(R.color.white));
            mBtnOpen.setEnabled(false);
        }
    }

    @Override
    public void executeOnCreateTeamSuccess(CreateGroupBuyingTeamResult result) {
        // A new team opens with the flag true, unlike the existing-team path in clickOpen, which
        // passes false, and this screen then closes.
        Navigator.openMyGroupBuyingDetail(this, result.getTeamId(), true);
        finish();
    }

    private ShareHelper mShareHelper;

    @OnClick(R.id.btn_open)
    void clickOpen() {
        // Without an access token, sign-in starts for a result. The tap itself is not replayed:
        // after sign-in the detail reloads, and the user taps again.
        if (!Application.hasAccessToken()) {
            Navigator.startSignInForResult(this, RQUEST_SIGN_OPEN);
        } else {
            if (mData != null) {
                switch (mData.getInfo().getStatus()) {
                    case 20: // 默认可开团
                        // A record means the user already opened a team, so its detail opens
                        // instead of creating another team.
                        if (mData.getRecord() != null) {
                            Navigator.openMyGroupBuyingDetail(GroupBuyingDetailActivity.this, mData.getRecord().getTeamId(), false);
                        } else {
                            presenter.requestOpenTeam(mData.getInfo().getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void refresh(boolean forceRefresh) {
        // Reloads by the id resolved in init; the first call only happens once that id has passed
        // the check.
        super.refresh(forceRefresh);
        presenter.requestGroupBuyingDetail(mId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful sign-in started by clickOpen forces a reload, so the button then
        // reflects the signed-in user's record.
        if (resultCode == RESULT_OK) {
            if (requestCode == RQUEST_SIGN_OPEN) { // 开团
                refresh(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
