/*
 * Shows one refund's detail and lets the user edit or cancel it. init reads the refund number,
 * order status and price from the extras that goRefundWaiting puts in and asks the presenter for
 * the detail. executeOnLoadRefund stores the detail in mRefund, picks the status panel and fills
 * the texts and remarks. The edit and cancel handlers do nothing until mRefund is set. After an
 * edit returns RESULT_OK, isNeedResultOk makes a back press report RESULT_OK to the starting
 * activity; a successful cancel sets that result directly.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.RefundRemarkView;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Refund;
import com.m1248.android.model.RefundRemark;
import com.m1248.android.mvp.order.RefundWaitingPresenter;
import com.m1248.android.mvp.order.RefundWaitingView;
import com.m1248.android.mvp.order.RefundWaitingPresenterImpl;
import com.umeng.analytics.MobclickAgent;

public class RefundWaitingActivity extends BaseActivity<RefundWaitingView, RefundWaitingPresenter>
        implements RefundWaitingView {

    @Bind(R.id.ly_waiting)View mLyWaiting;

    @Bind(R.id.ly_success)View mLySuccess;
    @Bind(R.id.tv_refund_price)TextView mTvRefundPrice;
    @Bind(R.id.tv_refund_time)TextView mTvRefundTime;

    @Bind(R.id.ly_close)View mLyClose;
    @Bind(R.id.tv_close_reason)TextView mTvCloseReason;
    @Bind(R.id.tv_close_time)TextView mTvCloseTime;

    @Bind(R.id.ly_reject)View mLyReject;
    @Bind(R.id.tv_shop_name)TextView mTvShopName;
    @Bind(R.id.tv_type)TextView mTvType;
    @Bind(R.id.tv_reason)TextView mTvReason;
    @Bind(R.id.tv_price)TextView mTvPrice;
    @Bind(R.id.tv_remark)TextView mTvRemark;
    @Bind(R.id.ly_remarks)LinearLayout mLyRemarkContainer;

    /**
     * Null until the first detail load arrives, so taps on update or cancel before then do
     * nothing.
     */
    private Refund mRefund;

    private static final String INTENT_KEY_NUMBER = "KEY_NUM";
    private static final String INTENT_KEY_OS = "KEY_OS";
    private static final String INTENT_KEY_PRICE = "key_p";
    private String mRefundNumber;
    private int mOrderStatus;
    /**
     * Price from the caller, forwarded unchanged to the edit screen; the amounts shown here come
     * from the loaded refund's fee instead.
     */
    private long mPrice;
    /**
     * Set once an edit or a cancel has succeeded, and read on back press to report RESULT_OK.
     */
    private boolean isNeedResultOk;

    private static final int REQUEST_CODE_EDIT = 1;

    public static void goRefundWaiting(Activity activity,String number,long price,int os,int requestCode){
        Intent intent = new Intent(activity,RefundWaitingActivity.class);
        intent.putExtra(INTENT_KEY_NUMBER,number);
        intent.putExtra(INTENT_KEY_OS,os);
        intent.putExtra(INTENT_KEY_PRICE,price);
        // Started for a result so that the caller can learn of an edit or cancel under its own
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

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

    @Override
    @NonNull
    public RefundWaitingPresenter createPresenter() {
        return new RefundWaitingPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_refund_waiting;
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set after finishing would not reach the caller.
        if (isNeedResultOk){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Missing extras give a null number and 0 for status and price; the number goes to the
        // presenter as it is.
        mRefundNumber = getIntent().getStringExtra(INTENT_KEY_NUMBER);
        mOrderStatus = getIntent().getIntExtra(INTENT_KEY_OS, 0);
        mPrice = getIntent().getLongExtra(INTENT_KEY_PRICE,0);
        setActionBarTitle("退款详情");
        setActionBarRight("");
        presenter.requestRefundDetail(mRefundNumber);
    }

    @OnClick({R.id.btn_update,R.id.btn_update_2})
    void clickUpdate(){
        if(mRefund!=null){
            Navigator.startRefundDetailWithRefund(this,mRefund,mPrice,mOrderStatus,REQUEST_CODE_EDIT);
        }
    }

    @OnClick({R.id.btn_cancel,R.id.btn_cancel_2})
    void clickCancel(){
        if (mRefund!=null){
            // Asks for confirmation first; the negative button has no listener, so it only closes
            // the dialog.
            new AlertDialog.Builder(this, R.style.Widget_Dialog).setMessage("确定要取消退款吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Cancels using the number from the intent rather than mRefund's;
                            // success comes back in executeOnCancelRefund.
                            presenter.requestCancelRefund(mRefundNumber);
                        }
                    }).show();
        }
    }

    @OnClick(R.id.btn_go_wallet)
    void clickGoWallet(){
        // This screen closes after opening the wallet, so going back from the wallet skips it.
        Navigator.openYouFuWallet(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply from the edit screen counts. The detail reloads in place, and the flag
        // makes sure the caller learns of the change on back.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_EDIT && resultCode==RESULT_OK){
            isNeedResultOk = true;
            presenter.requestRefundDetail(mRefundNumber);
        }
    }



    @Override
    public void executeOnLoadRefund(Refund refund) {
        mRefund = refund;
        // refund status decides which state panel is shown
        switch (refund.getStatus()) {
            case 10:
                mLyWaiting.setVisibility(View.VISIBLE);
                mLySuccess.setVisibility(View.GONE);
                mLyReject.setVisibility(View.GONE);
                mLyClose.setVisibility(View.GONE);
                break;
            case 20:
                mLyReject.setVisibility(View.VISIBLE);
                mLySuccess.setVisibility(View.GONE);
                mLyClose.setVisibility(View.GONE);
                mLyWaiting.setVisibility(View.GONE);
                break;
            case 30:
                mTvRefundPrice.setText(PriceFormatter.formatPrice(refund.getFee()) + "元");
                mTvRefundTime.setText(refund.getUpdateTime());
                mLySuccess.setVisibility(View.VISIBLE);
                mLyReject.setVisibility(View.GONE);
                mLyClose.setVisibility(View.GONE);
                mLyWaiting.setVisibility(View.GONE);
                break;
            case 40:
                mTvCloseTime.setText(refund.getUpdateTime());
                mLyClose.setVisibility(View.VISIBLE);
                mLySuccess.setVisibility(View.GONE);
                mLyReject.setVisibility(View.GONE);
                mLyWaiting.setVisibility(View.GONE);
                break;
        }
        mTvShopName.setText(refund.getShopName());
        mTvReason.setText(refund.getReason());
        mTvPrice.setText(PriceFormatter.formatPrice(refund.getFee()) + "元");
        // Types other than 10 and 20 leave the previous text in mTvType.
        if (refund.getType() == 10){
            mTvType.setText("仅退款");
        }else if (refund.getType()==20){
            mTvType.setText("退货退款");
        }
        // Old remark views are removed first because this method runs again after an edit and
        // would otherwise add the remarks a second time.
        mLyRemarkContainer.removeAllViews();
        mLyRemarkContainer.setVisibility(View.VISIBLE);
        mTvRemark.setVisibility(View.GONE);
        // With no remarks, the container stays visible but empty and the remark label stays
        // hidden.
        if(mRefund.getRemarkList()!=null && mRefund.getRemarkList().size()>0){
            for(RefundRemark refundRemark:mRefund.getRemarkList()){
                // Each remark gets its own RefundRemarkView, full width and as tall as its
                // content, stacked in list order.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                RefundRemarkView refundRemarkView = new RefundRemarkView(this);
                refundRemarkView.setRemark(refundRemark);
                mLyRemarkContainer.addView(refundRemarkView, params);
            }
            mLyRemarkContainer.setVisibility(View.VISIBLE);
            mTvRemark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void executeOnCancelRefund() {
        // The result is set directly here because this path finishes without going through
        // onBackPressed.
        isNeedResultOk = true;
        setResult(RESULT_OK);
        finish();
    }
}
