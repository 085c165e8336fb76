/*
 * Shows the user's earnings and two beneficiary slots. init sets up the line chart and starts the
 * income and beneficiary requests. executeOnLoadFinanceIncomes fills the totals and plots a
 * seven-day series. executeLoadedBeneficiaries fills or resets the slots, and
 * executeOnLoadBeneficiariesFinish hides their spinners. mBI1, mBI2 and loaded are shared between
 * that callback and the click handlers, which open the set or edit screen; a successful return
 * reloads the slots.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.m1248.android.R;
import com.m1248.android.activity.view.MyMarkerView;
import com.m1248.android.api.result.GetFinanceIncomesResult;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.BeneficiaryItem;
import com.m1248.android.model.finance.IncomeItem;
import com.m1248.android.mvp.finance.EarningsPresenter;
import com.m1248.android.mvp.finance.EarningsPresenterImpl;
import com.m1248.android.mvp.finance.EarningsView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EarningsActivity extends BaseActivity<EarningsView, EarningsPresenter> implements EarningsView {

    @Bind(R.id.tv_yesterday)
    TextView mTvYesterday;

    @Bind(R.id.tv_total)
    TextView mTvTotal;

    @Bind(R.id.tv_add_1)
    TextView mTvAdd1;

    @Bind(R.id.tv_add_2)
    TextView mTvAdd2;

    @Bind(R.id.tv_name_1)
    TextView mTvName1;

    @Bind(R.id.tv_name_2)
    TextView mTvName2;

    @Bind(R.id.tv_mobile_1)
    TextView mTvMobile1;

    @Bind(R.id.tv_mobile_2)
    TextView mTvMobile2;

    @Bind(R.id.ly_mobile_1)
    View mobile1;

    @Bind(R.id.ly_mobile_2)
    View mobile2;

    @Bind(R.id.tv_update_1)
    TextView mTvUpdate1;

    @Bind(R.id.tv_update_2)
    TextView mTvUpdate2;

    @Bind(R.id.iv_add_1)
    ImageView mIvAdd1;

    @Bind(R.id.iv_add_2)
    ImageView mIvAdd2;

    @Bind(R.id.rl_1)
    View r1;

    @Bind(R.id.rl_2)
    View r2;

    @Bind(R.id.left_progress)
    ProgressBar mLeftProgress;

    @Bind(R.id.right_progress)
    ProgressBar mRightProgress;

    @Bind(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Request codes for the beneficiary screens; onActivityResult handles all three alike,
     * reloading the slots on RESULT_OK.
     */
    private static final int REQUEST_CODE_1=1;
    private static final int REQUEST_CODE_2=2;
    private static final int REQUEST_CODE_EDIT=3;
    /**
     * Current beneficiary for each slot, matched by getToType 10 and 20; null means the slot shows
     * its add state.
     */
    private BeneficiaryItem mBI1;
    private BeneficiaryItem mBI2;

    /**
     * Set on the first beneficiary callback and never cleared; until then both slot clicks do
     * nothing, because the set-or-edit choice depends on mBI1 and mBI2.
     */
    private boolean loaded;



    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics session calls are paired with onResume and onPause so each visible period
        // of this screen is recorded.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_earnings;
    }

    @NonNull
    @Override
    public EarningsPresenter createPresenter() {
        return new EarningsPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("收益详情");
        setActionBarRight("收支明细");
        // The chart is configured before any request is sent, so the income callback only supplies
        // data. Empty description and no-data texts keep the chart blank while it waits.
        MyMarkerView mv = new MyMarkerView(this, R.layout.view_marker_view);
        mLineChart.setMarkerView(mv);
        mLineChart.setDescription("");
        mLineChart.setDrawGridBackground(false);
        mLineChart.setNoDataTextDescription("");
        mLineChart.setNoDataText("");
        // Both requests start here; nothing in this class orders their callbacks.
        presenter.requestFinanceIncomes();
        requestBeneficiaries();
    }

    private void requestBeneficiaries(){
        // Both slot spinners are shown before each request; executeOnLoadBeneficiariesFinish hides
        // them again.
        mLeftProgress.setVisibility(View.VISIBLE);
        mRightProgress.setVisibility(View.VISIBLE);
        presenter.requestBeneficiaries();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // The three cases share one body; a canceled result or any other request code leaves
            // the slots unchanged.
            switch (requestCode){
                case REQUEST_CODE_1:
                case REQUEST_CODE_2:
                case REQUEST_CODE_EDIT:
                    requestBeneficiaries();
            }
        }
    }

    @Override
    protected void onActionRightClick(View v) {
        Navigator.openIncomeAndExpenses(this);
    }

    @OnClick(R.id.btn_go_info)
    void clickGoInfo() {
        Navigator.openWebView(this,"提升收益","http://m.shop.example/finance/explain");
    }

    @OnClick(R.id.rl_left)
    void clickLeft() {
        if (loaded) {
            // With no beneficiary in either slot, this opens the set screen with REQUEST_CODE_1.
            // Otherwise it opens the edit screen for the first slot, passing 10 to match the
            // getToType value the list callback uses for mBI1.
            if (mBI1==null && mBI2==null) {
                Navigator.startSetBeneficiaryForResult(this, REQUEST_CODE_1);
            } else Navigator.startBeneficiaryEdit(this, mBI1, 10, REQUEST_CODE_EDIT);
        }
    }

    @OnClick(R.id.rl_right)
    void clickRight() {
        if (loaded){
            // Same choice as clickLeft, for the second slot with type 20 and REQUEST_CODE_2.
            if (mBI1==null && mBI2==null) {
                Navigator.startSetBeneficiaryForResult(this, REQUEST_CODE_2);
            } else Navigator.startBeneficiaryEdit(this, mBI2, 20, REQUEST_CODE_EDIT);
        }
    }

    @OnClick(R.id.tv_roll_out)
    void clickRollOut() {
        Navigator.openRollOut(this);
    }

    @Override
    public void executeOnLoadFinanceIncomes(GetFinanceIncomesResult result) {
        mTvYesterday.setText(PriceFormatter.format(result.getLatest()));
        mTvTotal.setText("总收益：" + PriceFormatter.format(result.getTotal()) + "元");

        List<IncomeItem> sevenDayList = generateSevenDayList(result.getIncomeList());
        List<Entry> values = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        // Each day becomes one point whose x index is its position i, from 0 to 6, and whose label
        // is the same date reformatted from yyyy-MM-dd to MM-dd, so labels and points line up by
        // index.
        for (int i = 0; i < sevenDayList.size(); i++) {
            IncomeItem item = sevenDayList.get(i);
            dates.add(DateUtils.format(DateUtils.parseDate(item.getDate(), "yyyy-MM-dd"), "MM-dd"));
            // Money is the y value: a fourth day with money 250 plots at x 3, y 250.
            Entry entry = new Entry(item.getMoney(), i);
            values.add(entry);
        }

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.a(dates);
        xAxis.c(getResources().getColor(R.color.text_light));
        xAxis.a(true);
        xAxis.b(true);
        xAxis.a(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.b(false);
        leftAxis.a(false);
        leftAxis.c(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.b(false);
        rightAxis.a(false);
        rightAxis.c(false);

        LineDataSet lineDataSet = new LineDataSet(values, "");

        lineDataSet.c(false);
        lineDataSet.n(getResources().getColor(R.color.deep_red));
        lineDataSet.a("七日数据");
        lineDataSet.b(getResources().getColor(R.color.orange));
        lineDataSet.f(false);
        lineDataSet.l(getResources().getColor(R.color.orange));

        // The same dates list labels the chart data; requestLayout then has the chart laid out and
        // drawn with the new data.
        LineData lineData = new LineData(dates, lineDataSet);
        mLineChart.setData(lineData);
        mLineChart.requestLayout();
    }

    // One item per day for the seven days before today; days without income get 0.
    private List<IncomeItem> generateSevenDayList(List<IncomeItem> dbList) {
        List<IncomeItem> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Starting seven days back and stepping one day after each item covers today minus 7
        // through yesterday, never today: run on the 10th, the items are the 3rd through the 9th.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        boolean hasListData = false;
        // A null or empty source list skips matching, so all seven days keep money 0.
        if (dbList != null && dbList.size() > 0) {
            hasListData = true;
        }
        for (int i = 0; i < 7; i++) {
            String date = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
            IncomeItem item = new IncomeItem();
            item.setDate(date);
            item.setMoney(0L);
            if (hasListData) {
                // Dates are compared as exact yyyy-MM-dd strings, and the loop does not stop at a
                // match, so if two source items share a day the later one's money wins; items
                // outside the window are ignored.
                for (IncomeItem dbItem : dbList) {
                    if (date.equals(dbItem.getDate())) {
                        item.setMoney(dbItem.getMoney());
                    }
                }
            }
            list.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }


    @Override
    public void executeLoadedBeneficiaries(List<BeneficiaryItem> list) {
        loaded = true;
        // Slots without a beneficiary are reset to the "add" state below.
        boolean checked1=false;
        boolean checked2=false;
        // A null list skips the loop, leaving both flags false, so both slots are reset below.
        if (list!=null){
            for (BeneficiaryItem item : list) {
                // Items of any other type are ignored. If two items share a type, the later one
                // replaces the earlier in the field and on screen.
                if (item.getToType()==10) {
                    try {
                        mBI1=item;
                        mTvAdd1.setText("受益人一");
                        mIvAdd1.setVisibility(View.INVISIBLE);
                        mTvUpdate1.setVisibility(View.VISIBLE);
                        // A toUserId of 0 shows the mobile row with the mobile number and hides
                        // the name; otherwise the user name is shown and the mobile row hidden.
                        if (item.getToUserId()==0) {
                            mTvMobile1.setText(item.getToMobile());
                            mTvName1.setVisibility(View.INVISIBLE);
                            mobile1.setVisibility(View.VISIBLE);
                        } else {
                            mTvName1.setText(item.getToUserName());
                            mTvName1.setVisibility(View.VISIBLE);
                            mobile1.setVisibility(View.INVISIBLE);
                        }
                        int days = DateUtils.daysSince(item.getChangeTime());
                        if (days <= item.getLimitDays() && days != 0) {
                            if (item.getToUserId()==0)mTvName1.setText(item.getToMobile());
                            else mTvName1.setText(item.getToUserName());
                        }
                        checked1=true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        checked1=true;
                    }
                } else if (item.getToType()==20){
                    try {
                        mBI2=item;
                        mTvAdd2.setText("受益人二");
                        mIvAdd2.setVisibility(View.INVISIBLE);
                        mTvUpdate2.setVisibility(View.VISIBLE);
                        if (item.getToUserId()==0) {
                            mTvMobile2.setText(item.getToMobile());
                            mTvName2.setVisibility(View.INVISIBLE);
                            mobile2.setVisibility(View.VISIBLE);
                        } else {
                            mTvName2.setText(item.getToUserName());
                            mTvName2.setVisibility(View.VISIBLE);
                            mobile2.setVisibility(View.INVISIBLE);
                        }
                        int days = DateUtils.daysSince(item.getChangeTime());
                        if (days > item.getLimitDays() || days != 0) {
                        }
                        checked2=true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        checked2=true;
                    }
                }
            }
        }
        if (!checked1) {
            // Clearing mBI1 makes clickLeft treat this slot as empty; when mBI2 is also null, it
            // opens the set screen instead of the edit screen.
            mBI1=null;
            mTvAdd1.setText("添加受益人");
            mIvAdd1.setVisibility(View.VISIBLE);
            mTvName1.setVisibility(View.INVISIBLE);
            mTvUpdate1.setVisibility(View.INVISIBLE);
            mobile1.setVisibility(View.INVISIBLE);
        }
        if (!checked2) {
            mBI2=null;
            mTvAdd2.setText("添加受益人");
            mIvAdd2.setVisibility(View.VISIBLE);
            mTvName2.setVisibility(View.INVISIBLE);
            mTvUpdate2.setVisibility(View.INVISIBLE);
            mobile2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void executeOnLoadBeneficiariesFinish() {
        // GONE removes both spinners from the layout, undoing what requestBeneficiaries showed.
        mLeftProgress.setVisibility(View.GONE);
        mRightProgress.setVisibility(View.GONE);
    }

}
