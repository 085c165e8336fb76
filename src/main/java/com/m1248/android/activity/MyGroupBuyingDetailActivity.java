/*
 * Shows one group-buying team. The team id comes from an intent extra or from a deep-link query
 * parameter, the presenter loads the team, and executeOnLoadDetail rebuilds the adapter, the
 * countdown and the bottom buttons from the team status and the user's own record. Button
 * listeners either send a signed-out user to sign-in or call the presenter to join, create a team
 * or pay, or open the settlement or order screens. Join, create, wallet, Alipay and WeChat
 * success, a successful settlement result and the end of the countdown all lead to refresh(),
 * which requests the detail again and replaces mData.
 */
package com.m1248.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.m1248.android.R;
import com.m1248.android.pay.PayResult;
import com.m1248.android.activity.view.GroupBuyingBuyDialog;
import com.m1248.android.activity.view.ShareHelper;
import com.m1248.android.activity.view.ShareTipDialog;
import com.m1248.android.adapter.MyGroupBuyingDetailAdapter;
import com.m1248.android.api.result.GetGroupBuyingTeamDetailResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.mvp.groupon.GroupBuyingTeamDetailPresenter;
import com.m1248.android.mvp.groupon.GroupBuyingTeamDetailPresenterImpl;
import com.m1248.android.mvp.groupon.GroupBuyingTeamDetailView;
import com.m1248.android.widget.CountDownTimerView;
import com.m1248.android.widget.PayKeyboardDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MyGroupBuyingDetailActivity extends BaseActivity<GroupBuyingTeamDetailView,GroupBuyingTeamDetailPresenter> implements GroupBuyingTeamDetailView,CountDownTimerView.ICountDownTimerListener{
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.ly_timer)
    View mLyTimer;
    @Bind(R.id.ly_two)
    View mLyTwo;
    @Bind(R.id.btn_left)
    Button mBtnLeft;
    @Bind(R.id.btn_right)
    Button mBtnRight;
    @Bind(R.id.btn_all)
    Button mBtnAll;
    @Bind(R.id.timer)
    CountDownTimerView mTimer;
    @Bind(R.id.tv_timer_tip)
    TextView mTvTimerTip;

    /**
     * Extra keys read in init: the team id as a long, and a flag that makes the share tip dialog
     * show even if it was shown before.
     */
    public static final String INTENT_KEY_TID="key_tid";
    public static final String INTENT_FROM_SUCCESS="key_from_suc";
    /**
     * Zero means no usable id. init finishes the activity in that case.
     */
    private long mTeamId;
    private boolean mFromSuccess;
    /**
     * Stays null until the first load completes. Every click listener checks it before reading
     * from it.
     */
    private GetGroupBuyingTeamDetailResult mData;
    private MyGroupBuyingDetailAdapter mAdapter;

    private ShareHelper mShareHelper;

    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the raw Alipay result string in msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Request code for the settlement center started from mBuyClickListener, matched in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SETTLEMENT_CENTER=1;
    /**
     * Created with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's looper. This lets the background Alipay thread hand its result back to
     * code that shows toasts and reloads the screen.
     */
    private Handler mHandler=new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw result string is parsed, and only its status field decides the
                    // branch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        executeOnPaySuccess();
                    } else {
                        // 代表支付结果确认中
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Application.showToastShort("支付结果确认中");

                        } else {
                            // 其他值判断为支付失败
                            Application.showToastShort("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Application.showToastShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * WeChat payment is started in executeOnGetPayInfoForWechat, but its success is reported only
     * through this local broadcast action. That is why the receiver, and not the request, calls
     * executeOnPaySuccess.
     */
    private BroadcastReceiver mWechatPayReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.m1248.android.pay_wechat_suc".equals(intent.getAction()))
            {
                executeOnPaySuccess();
            }
        }
    };
    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so Umeng analytics can record the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public GroupBuyingTeamDetailPresenter createPresenter() {
        return new GroupBuyingTeamDetailPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_groupbuying_detail;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in init. It also cancels the countdown, so the timer can
        // no longer call onFinish, and with it refresh(), after the screen is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWechatPayReceiver);
        mTimer.cancel();

        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);
        // Registered before the id is checked, so onDestroy has a registration to remove even when
        // this activity finishes at once.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWechatPayReceiver,new IntentFilter("com.m1248.android.pay_wechat_suc"));
        setActionBarTitle("组团活动");
        mFromSuccess=getIntent().getBooleanExtra(INTENT_FROM_SUCCESS,false);
        mTeamId=getIntent().getLongExtra(INTENT_KEY_TID,0);
        // Only when the extra is missing or zero does the code fall back to the "id" query
        // parameter of the intent's data URI. For example, an id of "42" yields 42, while "abc"
        // throws NumberFormatException and leaves 0.
        if (mTeamId==0&&getIntent().getData()!=null){
            String tid=getIntent().getData().getQueryParameter("id");
            if (!TextUtils.isEmpty(tid)){
                try {
                    mTeamId=Long.parseLong(tid);
                } catch (NumberFormatException e) {
                    mTeamId=0;
                }
            }
        }
        // Zero here means neither source gave a usable number.
        if (mTeamId==0){
            Application.showToastShort("参数不合法~");
            finish();
        }else{
            // The adapter and the timer listener are set only for a valid id and before the first
            // request, so executeOnLoadDetail can rely on mAdapter being present.
            mAdapter=new MyGroupBuyingDetailAdapter();
            mListView.setAdapter(mAdapter);
            mTimer.setCountDownListener(this);
            refresh();
        }
    }

    private void refresh() {
        presenter.requestGroupBuyingTeamDetail(mTeamId);
    }

    @Override
    protected void refresh(boolean fromSwipeRefreshLayout) {
        refresh();
    }

    @Override
    public void executeOnLoadDetail(GetGroupBuyingTeamDetailResult data) {
        // Stored for the click listeners, which read the team, info and record from it.
        mData=data;
        mAdapter.setDataInfo(data);
        // Both side buttons are first reset to enabled, with no listener and the default text
        // color and yellow background. The branches below change only what their state needs. A
        // status value that no case matches leaves the buttons in this reset state, with whatever
        // visibility they had before.
        mBtnLeft.setEnabled(true);
        mBtnLeft.setOnClickListener(null);
        mBtnRight.setEnabled(true);
        mBtnRight.setOnClickListener(null);
        mBtnRight.setTextColor(getResources().getColor(R.color.text_dark));
        mBtnRight.setBackgroundResource(R.drawable.btn_yellow_round_selector);
        switch (data.getTeam().getStatus()){
            case 10:

                // A signed-in user with a record gets a disabled left label and a right button
                // that opens sharing. Anyone else gets a right button that joins. Both cases count
                // down getInfo().getRemainedSeconds().
                if (Application.hasAccessToken()&&data.getRecord()!=null){
                    mLyTimer.setVisibility(View.VISIBLE);
                    mLyTwo.setVisibility(View.VISIBLE);
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText("已参团");
                    mBtnLeft.setEnabled(false);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText("去拉人");
                    mBtnRight.setOnClickListener(mShareClickListener);
                    mBtnAll.setVisibility(View.GONE);
                    mTvTimerTip.setText("距本团结束仅剩");
                    mTimer.startCountDown(data.getInfo().getRemainedSeconds());
                    // The tip is skipped only when it was shown before and the screen was not
                    // opened from the success flow. For example, hasShowShareTip true with
                    // mFromSuccess false skips it, while mFromSuccess true shows it every time and
                    // sets the flag again.
                    if (!(Application.hasShowShareTip()&&!mFromSuccess)) {
                        new ShareTipDialog(this).show();
                        Application.setHasShowShareTip(true);
                    }
                }else{
                    mLyTimer.setVisibility(View.VISIBLE);
                    mLyTwo.setVisibility(View.VISIBLE);
                    mBtnLeft.setVisibility(View.GONE);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText("我要参团");
                    mBtnRight.setOnClickListener(mOnClickJoinListener);
                    mBtnAll.setVisibility(View.GONE);
                    mTvTimerTip.setText("可参团时间还剩");
                    mTimer.startCountDown(data.getInfo().getRemainedSeconds());
                }
                break;
            case 20:
                if (Application.hasAccessToken()&&data.getRecord()!=null){
                    // Each record status picks its own countdown source. Case 20 uses the team's
                    // order expiry time, and case 30 uses the record's pay expiry time. Case 40
                    // hides the timer and shows only the order button. Cases 100, 110 and 120 show
                    // the disabled gray button and pass null to the timer. A record status not
                    // listed keeps only the reset state.
                    switch (data.getRecord().getStatus()){
                        case 20:
                            mLyTimer.setVisibility(View.VISIBLE);
                            mLyTwo.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            mBtnRight.setText("立即购买");
                            mBtnRight.setOnClickListener(mBuyClickListener);
                            mBtnAll.setVisibility(View.GONE);
                            mTvTimerTip.setText("可购买时间还剩");
                            // Case 20's buy button opens GroupBuyingBuyDialog through
                            // mBuyClickListener.
                            mTimer.startCountDown(data.getTeam().getOrderExpiredTime());
                            break;
                        case 30:
                            mLyTimer.setVisibility(View.VISIBLE);
                            mLyTwo.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            mBtnRight.setText("已下单");
                            // Case 30's button goes to the order detail by the record's order
                            // number, the same screen as case 40's full-width button.
                            mBtnRight.setOnClickListener(mOnPayClickListener);
                            mBtnAll.setVisibility(View.GONE);
                            mTvTimerTip.setText("可付款时间还剩");
                            mTimer.startCountDown(data.getRecord().getPayExpiredTime());
                            break;
                        case 40:
                            mLyTimer.setVisibility(View.GONE);
                            mLyTwo.setVisibility(View.GONE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.GONE);
                            mBtnAll.setVisibility(View.VISIBLE);
                            mBtnAll.setText("查看订单");
                            mBtnAll.setOnClickListener(mGoOrderClickListener);
                            break;
                        case 100:
                            mLyTimer.setVisibility(View.VISIBLE);
                            mLyTwo.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            // The gray look and the disabled state replace the yellow reset style
                            // for as long as this status holds. The next load resets them first.
                            mBtnRight.setTextColor(getResources().getColor(R.color.white));
                            mBtnRight.setBackgroundResource(R.drawable.btn_gray_round_selector);
                            mBtnRight.setText("已过期");
                            mBtnRight.setEnabled(false);
                            mBtnAll.setVisibility(View.GONE);
                            mTvTimerTip.setText("可参团时间还剩");
                            mTimer.startCountDown(null);
                            break;
                        case 110:
                            mLyTimer.setVisibility(View.VISIBLE);
                            mLyTwo.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            mBtnRight.setTextColor(getResources().getColor(R.color.white));
                            mBtnRight.setBackgroundResource(R.drawable.btn_gray_round_selector);
                            mBtnRight.setText("已过期");
                            mBtnRight.setEnabled(false);
                            mBtnAll.setVisibility(View.GONE);
                            mTvTimerTip.setText("可购买时间还剩");
                            mTimer.startCountDown(null);
                            break;
                        case 120:
                            mLyTimer.setVisibility(View.VISIBLE);
                            mLyTwo.setVisibility(View.VISIBLE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnLeft.setVisibility(View.GONE);
                            mBtnRight.setVisibility(View.VISIBLE);
                            mBtnRight.setTextColor(getResources().getColor(R.color.white));
                            mBtnRight.setBackgroundResource(R.drawable.btn_gray_round_selector);
                            mBtnRight.setText("已过期");
                            mBtnRight.setEnabled(false);
                            mBtnAll.setVisibility(View.GONE);
                            mTvTimerTip.setText("可付款时间仅剩");
                            mTimer.startCountDown(null);
                            break;
                    }
                }else {
                    // Without a signed-in user or a record, only the full-width button for
                    // starting a new team is shown.
                    mLyTimer.setVisibility(View.GONE);
                    mLyTwo.setVisibility(View.GONE);
                    mBtnLeft.setVisibility(View.GONE);
                    mBtnRight.setVisibility(View.GONE);
                    mBtnAll.setVisibility(View.VISIBLE);
                    mBtnAll.setText("我自己开团");
                    mBtnAll.setOnClickListener(mOnCreateTeamListener);
                }
                break;
            case 30:
                // A signed-in user with a record sees the disabled gray button and a countdown
                // from getInfo().getRemainedSeconds().
                if (Application.hasAccessToken()&&data.getRecord()!=null){
                    mLyTimer.setVisibility(View.VISIBLE);
                    mLyTwo.setVisibility(View.VISIBLE);
                    mBtnLeft.setVisibility(View.GONE);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setTextColor(getResources().getColor(R.color.white));
                    mBtnRight.setBackgroundResource(R.drawable.btn_gray_round_selector);
                    mBtnRight.setText("已过期");
                    mBtnRight.setEnabled(false);
                    mBtnAll.setVisibility(View.GONE);
                    mTvTimerTip.setText("可参团时间还剩");
                    mTimer.startCountDown(data.getInfo().getRemainedSeconds());
                }else{
                    mLyTimer.setVisibility(View.GONE);
                    mLyTwo.setVisibility(View.GONE);
                    mBtnLeft.setVisibility(View.GONE);
                    mBtnRight.setVisibility(View.GONE);
                    // The create-team button appears only while the parsed next end time is later
                    // than the current clock. Otherwise no bottom button is visible at all.
                    if (DateUtils.parse(data.getInfo().getNextEndTime()).getTime()>System.currentTimeMillis()){
                        mBtnAll.setVisibility(View.VISIBLE);
                        mBtnAll.setText("我自己开团");
                        mBtnAll.setOnClickListener(mOnCreateTeamListener);
                    }else{
                        mBtnAll.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void executeOnJoinSuccess() {
        // setResult(RESULT_OK) lets the launching screen know the team changed, and refresh
        // reloads the new state here.
        refresh();
        setResult(RESULT_OK);
    }

    @Override
    public void executeOnCreateSuccess() {
        refresh();
        setResult(RESULT_OK);
    }

    @Override
    public void executeOnGetPayInfoForWechat(String payData) {
        // Builds a PayReq from the JSON the presenter delivers and passes it to the WeChat SDK. A
        // missing key or malformed JSON throws and is caught below with a toast. The payment
        // outcome does not come back here; it arrives through mWechatPayReceiver.
        try {
            IWXAPI api= WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            JSONObject jsonObject=new JSONObject(payData);
            PayReq req = new PayReq();
            req.appId			= jsonObject.getString("appid");
            req.partnerId		= jsonObject.getString("partnerid");
            req.prepayId		= jsonObject.getString("prepayid");
            req.nonceStr		= jsonObject.getString("noncestr");
            req.timeStamp		= jsonObject.getString("timestamp");
            req.packageValue	= jsonObject.getString("package");
            req.sign			= jsonObject.getString("sign");
            req.extData			= "app data";
            api.sendReq(req);
        }catch (Exception e){
            e.printStackTrace();
            Application.showToastShort("无法使用微信支付，请稍后再试");
        }
    }

    @Override
    public void executeOnPayByWalletSuccess() {
        // The wallet payment succeeded on the server side, so it takes the same success path as
        // the other payment methods.
        executeOnPaySuccess();
    }

    @Override
    public void executeOnGetPayInfoForAliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // string is posted to mHandler and handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(MyGroupBuyingDetailActivity.this);
                String result = alipay.pay(payInfo);

                // Built by hand rather than taken from the handler, with what set to SDK_PAY_FLAG
                // so handleMessage parses msg.obj as a pay result.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The common end of the wallet, Alipay and WeChat success paths. It marks the result OK for
     * the caller, shows a toast and reloads so the buttons reflect the paid state.
     */
    private void executeOnPaySuccess(){
        setResult(RESULT_OK);
        Application.showToastShort("付款成功");
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the settlement center leads to a reload. Other results are
        // passed to the base class unchanged.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_CODE_SETTLEMENT_CENTER){
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePayOrder(){
        // The item index picks the payment method: 0 is the wallet, 1 is Alipay and 2 is WeChat.
        // The switch below must be kept in the same order as this array. All three read the pay
        // order number from mData's record, so that record must be non-null when a method is
        // chosen.
        String[] items={"使用优付钱包支付","使用支付宝支付","使用微信支付"};
        new AlertDialog.Builder(this,R.style.Widget_Dialog).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chooser is dismissed before any follow-up dialog or SDK screen opens.
                dialog.dismiss();
                switch (which){
                    case 0:
                        handlePayByWallet();
                        break;
                    case 1:
                        presenter.requestPayByAliPay(mData.getRecord().getPayOrderNumber());
                        break;
                    case 2:
                        presenter.requestPayByWechat(mData.getRecord().getPayOrderNumber());
                        break;
                    default:
                        break;
                }
            }
        }).setNegativeButton(R.string.cancel,null).show();
    }

    private void handlePayByWallet(){
        // The password typed into the keyboard dialog goes straight to the presenter with the
        // record's pay order number. Success comes back through executeOnPayByWalletSuccess.
        PayKeyboardDialog dialog=new PayKeyboardDialog(this);
        dialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String password) {
                presenter.requestPayByWallet(mData.getRecord().getPayOrderNumber(),password);
            }
        });
        dialog.show();
    }

    private View.OnClickListener mBuyClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Like the other action listeners, a tap sends a signed-out user to sign-in, and
            // otherwise does nothing until mData has loaded.
            if (!Application.hasAccessToken()){
                Navigator.openSignIn(v.getContext());
            }else{
                if (mData!=null){
                    // The dialog lets the user pick a merchandise and a sku. The settlement center
                    // is started for a result, so onActivityResult can reload after an order is
                    // placed.
                    GroupBuyingBuyDialog dialog=new GroupBuyingBuyDialog(v.getContext(),mData);
                    dialog.setOnChooseBuyListener(new GroupBuyingBuyDialog.OnBuyDialogDelegate() {
                        @Override
                        public void onClickBuy(long merchandiseId, long skuId) {
                            Navigator.startSettlementCenterForResult(MyGroupBuyingDetailActivity.this, merchandiseId, skuId, REQUEST_CODE_SETTLEMENT_CENTER);
                        }
                    });
                    dialog.show();
                }
            }
        }
    };

    private View.OnClickListener mShareClickListener  =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sharing needs loaded data with a non-empty shared link. Without one, the tap is
            // ignored.
            if (mData!=null&&!TextUtils.isEmpty(mData.getSharedLink())){
                // Built on the first tap and reused afterwards, so it keeps the name, link, title
                // and thumbnail from the data loaded at that time.
                if (mShareHelper==null){
                    mShareHelper=new ShareHelper(MyGroupBuyingDetailActivity.this,mData.getTeam().getName(),mData.getSharedLink(),mData.getTeam().getTitle(),mData.getTeam().getThumbnail(),new ShareHelper.OnShareCallBack() {
                        @Override
                        public void onShareSuccess() {

                        }
                    });
                }
                mShareHelper.share();
            }
        }
    };

    private View.OnClickListener mOnClickJoinListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Application.hasAccessToken()){
                Navigator.openSignIn(v.getContext());
            }else{
                if (mData!=null){
                    // Joining uses the team's own id, whereas creating a team below uses the id
                    // from getInfo().
                    presenter.requestJoinGroupTeam(mData.getTeam().getId());
                }
            }
        }
    };

    private View.OnClickListener mOnCreateTeamListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Application.hasAccessToken()){
                Navigator.openSignIn(v.getContext());
            }else{
                if (mData!=null){
                    // Success comes back through executeOnCreateSuccess, which reloads the screen
                    // and sets RESULT_OK.
                    presenter.requestCreateGroupTeam(mData.getInfo().getId());
                }
            }
        }
    };

    private View.OnClickListener mOnPayClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Application.hasAccessToken()){
                Navigator.openSignIn(v.getContext());
            }else{
                if (mData!=null){
                    // Opens the order detail by the record's order number, reading mData's record,
                    // which must be present for this button's state.
                    Navigator.openOrderDetail(v.getContext(),mData.getRecord().getOrderNumber());
                }
            }
        }
    };

    private View.OnClickListener mGoOrderClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Application.hasAccessToken()){
                Navigator.openSignIn(v.getContext());
            }else{
                if (mData!=null){
                    Navigator.openOrderDetail(v.getContext(),mData.getRecord().getOrderNumber());
                }
            }
        }
    };


    @Override
    public void onFinish() {
        refresh();
    }
}
