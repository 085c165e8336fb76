/*
 * Shows one withdrawal record, fetched by the serial number passed in the launching intent. init
 * reads the serial number and calls refresh, which hands it to the presenter. The presenter
 * answers through executeOnLoadDetail, which fills in the amount, a status-dependent progress line
 * of icons, colours and times, and a bank summary. The call link dials the service number.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.finance.BankInfo;
import com.m1248.android.model.finance.TiXianRecord;
import com.m1248.android.mvp.finance.TiXianDetailPresenter;
import com.m1248.android.mvp.finance.TiXianDetailPresenterImpl;
import com.m1248.android.mvp.finance.TiXianDetailView;

public class TiXianDetailActivity extends BaseActivity<TiXianDetailView, TiXianDetailPresenter> implements TiXianDetailView {
    /**
     * Extra name under which the caller puts the record's serial number; init reads it as a
     * String.
     */
    public static final String INTENT_KEY = "key_no";
    @Bind(R.id.tv_status)
    TextView mTvStatus;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_request_time)
    TextView mTvRequestTime;
    @Bind(R.id.tv_doing_time)
    TextView mTvDoingTime;
    @Bind(R.id.tv_create_time)
    TextView mTvCreateTime;
    @Bind(R.id.tv_result_time)
    TextView mTvResultTime;
    @Bind(R.id.iv_result)
    ImageView mIvResult;
    @Bind(R.id.tv_result)
    TextView mTvResult;
    @Bind(R.id.iv_doing)
    ImageView mIvDoing;
    @Bind(R.id.tv_doing)
    TextView mTvDoing;
    @Bind(R.id.tv_bank)
    TextView mTvBank;
    @Bind(R.id.tv_lb_time)
    TextView mTvLbTime;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_error_reason)
    TextView mTvErrorReason;
    @Bind(R.id.ly_reason)
    View mLyReason;
    @Bind(R.id.reason_split)
    View reasonSplit;
    @Bind(R.id.line_1)
    View line1;
    @Bind(R.id.line_2)
    View line2;
    /**
     * Stays null if the extra is missing, and is passed as is to the presenter on every refresh.
     */
    private String mSerialNumber;

    /**
     * Returning true marks this screen as one that requires a signed-in user.
     */
    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @NonNull
    @Override
    public TiXianDetailPresenter createPresenter() {
        return new TiXianDetailPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_tixian_detail;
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
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("提现详情");
        mSerialNumber = getIntent().getStringExtra(INTENT_KEY);
        // The flag is ignored by refresh below, so true and false load the same way.
        refresh(true);
    }

    @Override
    protected void refresh(boolean silentRefresh) {
        // Re-requests the same record each time; silentRefresh is not used.
        presenter.requestDetail(mSerialNumber);
    }

    @Override
    public void executeOnLoadDetail(TiXianRecord tiXianRecord) {
        mTvAmount.setText("-"+ PriceFormatter.format(tiXianRecord.getAmount()));
        // The failure reason is hidden first so a record reloaded after a failure does not keep
        // showing it; only status 30 turns these back on.
        mLyReason.setVisibility(View.GONE);
        reasonSplit.setVisibility(View.GONE);
        // Only 10, 20 and 30 are handled; any other status leaves the status text, time label and
        // progress colours as the layout or a previous load left them.
        switch (tiXianRecord.getStatus()) {
            case 10: {
                mTvStatus.setText("处理中");
                mTvLbTime.setText("预计到账时间");
                mTvTime.setText(getMaybeTime(tiXianRecord));
                // Status 10 has no payment time, so the result step shows the projected arrival.
                // For example, a record created at 03-01 10:00 with 24 expected hours gives
                // "预计03-02 10:00".
                mTvResultTime.setText("预计"+ getMaybeTime2(tiXianRecord));
                mIvDoing.setImageResource(R.mipmap.ic_tixian_dot_doing);
                mTvDoing.setTextColor(getResources().getColor(R.color.tixian_blue));
                mIvResult.setImageResource(R.mipmap.ic_tixian_gray);
                mTvResult.setTextColor(getResources().getColor(R.color.tixian_gray));
                line1.setBackgroundResource(R.color.tixian_gray);
                line2.setBackgroundResource(R.color.tixian_gray);
                break;
            }
            case 20: {
                mTvStatus.setText("成功");
                mTvLbTime.setText("到账时间");
                // mTvTime shows the raw payment time string, while the result step shows it
                // reformatted to MM-dd HH:mm.
                mTvTime.setText(tiXianRecord.getPaymentTime());
                mTvResult.setText("提现成功");
                mTvResultTime.setText(formatTime(tiXianRecord.getPaymentTime()));
                mIvDoing.setImageResource(R.mipmap.ic_tixian_green);
                mTvDoing.setTextColor(getResources().getColor(R.color.tixian_green));
                mIvResult.setImageResource(R.mipmap.ic_tixian_dot_success);
                mTvResult.setTextColor(getResources().getColor(R.color.tixian_green));
                line1.setBackgroundResource(R.color.tixian_green);
                line2.setBackgroundResource(R.color.tixian_green);
                break;
            }
            case 30: {
                mTvStatus.setText("失败");
                mTvLbTime.setText("失败时间");
                mTvTime.setText(tiXianRecord.getPaymentTime());
                mTvResult.setText("提现失败");
                mTvResultTime.setText(formatTime(tiXianRecord.getPaymentTime()));
                // A failed withdrawal still marks the processing step green; only the result step
                // and the connecting lines turn red.
                mIvDoing.setImageResource(R.mipmap.ic_tixian_green);
                mTvDoing.setTextColor(getResources().getColor(R.color.tixian_green));
                mIvResult.setImageResource(R.mipmap.ic_tixian_dot_error);
                mTvResult.setTextColor(getResources().getColor(R.color.tixian_red));
                line1.setBackgroundResource(R.color.tixian_red);
                line2.setBackgroundResource(R.color.tixian_red);
                mTvErrorReason.setText(tiXianRecord.getAdminRemark());
                mLyReason.setVisibility(View.VISIBLE);
                reasonSplit.setVisibility(View.VISIBLE);
                break;
            }
        }

        // Set for every status, including unhandled ones; the request and processing steps both
        // show the creation time.
        mTvCreateTime.setText(tiXianRecord.getCreateTime());
        mTvRequestTime.setText(formatTime(tiXianRecord.getCreateTime()));
        mTvDoingTime.setText(formatTime(tiXianRecord.getCreateTime()));

        // With no bank info, mTvBank keeps its previous text.
        BankInfo bank = tiXianRecord.getBalancingBank();
        if (bank != null) {
            StringBuffer sb = new StringBuffer();
            // Prefers the bank abbreviation and falls back to the branch name. If both are empty
            // it writes neither, so the text starts with "(".
            if (!TextUtils.isEmpty(bank.getBankAbbr())) sb.append(bank.getBankAbbr());
            else if (!TextUtils.isEmpty(bank.getBranchName())) sb.append(bank.getBranchName());

            sb.append("(");
            // Keeps only the last four characters, e.g. account 6222001234567890 gives "(7890)".
            // An account of four characters or fewer yields "()".
            if (bank.getAccount().length() > 4) {
                sb.append(bank.getAccount().substring(bank.getAccount().length()-4, bank.getAccount().length()));
            }
            sb.append(")");

            sb.append(" ").append(bank.getName());
            mTvBank.setText(sb.toString());
        }
    }

    // Expected arrival: creation time plus the expected number of hours
    private String getMaybeTime(TiXianRecord tiXianRecord) {
        // Parses the creation time and adds the expected hours in milliseconds (hours ×
        // 3,600,000), e.g. 2 hours adds 7,200,000 ms. The pattern passed for formatting is null.
        Date createTime = DateUtils.parse(tiXianRecord.getCreateTime());
        return DateUtils.format(createTime.getTime() + tiXianRecord.getExpectedArrivalHours() * 60 * 60 * 1000 , null);
    }

    /**
     * Same sum as getMaybeTime, but formatted as MM-dd HH:mm for the short result-step label.
     */
    private String getMaybeTime2(TiXianRecord tiXianRecord) {
        Date createTime = DateUtils.parse(tiXianRecord.getCreateTime());
        return DateUtils.format(createTime.getTime() + tiXianRecord.getExpectedArrivalHours() * 60 * 60 * 1000 , "MM-dd HH:mm");
    }

    private String formatTime(String time) {
        // A null or empty time returns null, so the TextView is cleared instead of an empty string
        // being parsed.
        if (TextUtils.isEmpty(time)) return null;
        Date date = DateUtils.parse(time);
        return DateUtils.format(date.getTime(), "MM-dd HH:mm");
    }

    /**
     * Bound to the tv_call view and dials the number in the service_number string resource.
     */
    @OnClick(R.id.tv_call)
    void callService() {
        DisplayUtils.callPhone(this, getString(R.string.service_number));
    }
}
