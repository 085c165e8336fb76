/*
 * Shows a bottom-anchored dialog with year, month and day wheels for picking a birthday, and hands
 * the choice to a listener when the ok view is tapped. init parses the optional "yyyy-MM-dd"
 * birthday into the shared Calendar field date, builds the year and month wheels, then positions
 * all three wheels from that date or from today. Each wheel's change listener writes its new value
 * into date. Year and month changes go through setKeepingDay and then rebuild the day wheel with
 * setDayValue, so its length fits the month. clickOk passes date itself to the listener, then
 * dismisses.
 */
package com.m1248.android.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.adapter.TextArrayWheelAdapter;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.widget.wheel.OnWheelChangedListener;
import com.m1248.android.widget.wheel.OnWheelScrollListener;
import com.m1248.android.widget.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

public class SelectBirthdayDialog extends Dialog {
    /**
     * Index i is the label for month i + 1, matching the zero-based Calendar.MONTH values the
     * month wheel reads and writes.
     */
    private static final String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Bind(R.id.wheel_year)
    WheelView mWheelYear;
    @Bind(R.id.wheel_month)
    WheelView mWheelMonth;
    @Bind(R.id.wheel_day)
    WheelView mWheelDay;
    /**
     * Non-null only when a birthday string was given and parsed; init uses it to choose between
     * positioning the wheels from the birthday or from today.
     */
    Date initTime;

    private TextArrayWheelAdapter mYearAdapter;
    private TextArrayWheelAdapter mMonthAdapter;
    private TextArrayWheelAdapter mDayAdapter;

    /**
     * The working selection: every wheel listener writes into this one instance, and clickOk hands
     * it out as the result.
     */
    Calendar date = Calendar.getInstance();
    private OnDateSelectListener mListener;

    /**
     * Parallel to the year labels: index i holds 1900 + i, so the year wheel's current item maps
     * straight to a year.
     */
    private int[] yearValues;

    public SelectBirthdayDialog(Context context, String birthday) {
        this(context, 0, birthday);
    }

    public SelectBirthdayDialog(Context context, int themeResId, String birthday) {
        super(context, R.style.Widget_Dialog_Bottom);
        init(context, birthday);
    }

    private void init(Context context, String birthday) {
        if (!TextUtils.isEmpty(birthday)) {
            initTime = DateUtils.parseDate(birthday, "yyyy-MM-dd");
            if (initTime != null) {
                date.setTime(initTime);
            }
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_select_birthday, null);
        ButterKnife.bind(this, view);
        mWheelYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing the year can change February's length, so the day is clamped through
                // setKeepingDay before the day wheel is rebuilt to match.
                setKeepingDay(Calendar.YEAR, yearValues[mWheelYear.getCurrentItem()]);
                setDayValue(date);
                mYearAdapter.setCurrentIndex(mWheelYear.getCurrentItem());
                mMonthAdapter.setCurrentIndex(mWheelMonth.getCurrentItem());
            }
        });
        mWheelYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mYearAdapter.setCurrentIndex(mWheelYear.getCurrentItem());

                mMonthAdapter.setCurrentIndex(mWheelMonth.getCurrentItem());

            }
        });
        mWheelYear.setWheelForeground(R.mipmap.wheel_val_2);

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // One entry per year from 1900 through the current year; for a current year Y the wheel
        // has Y − 1899 entries, at indices 0 to Y − 1900.
        int length = nowYear - 1900 + 1;
        String[] years = new String[length];
        yearValues = new int[length];
        for (int i = 0; i < length; i++) {
            years[i] = 1900 + i + "年";
            yearValues[i] = 1900 + i;
        }
        mYearAdapter = new TextArrayWheelAdapter(context, years, R.layout.list_cell_dialog_time, R.id.tv_value);
        mYearAdapter.setTextSize(14);
        mWheelYear.setViewAdapter(mYearAdapter);

        mWheelMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setKeepingDay(Calendar.MONTH, mWheelMonth.getCurrentItem());
                setDayValue(date);
                mMonthAdapter.setCurrentIndex(mWheelMonth.getCurrentItem());
            }
        });
        mWheelMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mMonthAdapter.setCurrentIndex(mWheelMonth.getCurrentItem());
            }
        });

        mWheelMonth.setCyclic(false);
        mWheelMonth.setDrawShadows(true);
        mWheelMonth.setWheelForeground(R.mipmap.wheel_val_2);
        mMonthAdapter = new TextArrayWheelAdapter(context, months, R.layout.list_cell_dialog_time, R.id.tv_value);
        mMonthAdapter.setTextSize(14);
        mWheelMonth.setViewAdapter(mMonthAdapter);


        mWheelDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Day wheel index 0 is day 1, hence the shift by one; a plain set is enough
                // because the wheel only offers days that exist in the current month.
                date.set(Calendar.DAY_OF_MONTH, mWheelDay.getCurrentItem() + 1);
                mDayAdapter.setCurrentIndex(mWheelDay.getCurrentItem());
            }
        });
        mWheelDay.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                mDayAdapter.setCurrentIndex(mWheelDay.getCurrentItem());
            }
        });
        mWheelDay.setCyclic(false);
        mWheelDay.setDrawShadows(true);
        mWheelDay.setWheelForeground(R.mipmap.wheel_val_2);

        if (initTime != null) {
            // The index length − (nowYear − year + 1) reduces to year − 1900, the same position
            // yearValues uses for that year.
            mWheelYear.setCurrentItem(yearValues.length - (nowYear - date.get(Calendar.YEAR) + 1));
            mWheelMonth.setCurrentItem(date.get(Calendar.MONTH));
            setDayValue(date);
        } else {
            // Without a parsed birthday, date keeps the instant it was created with, so the wheels
            // start on the current year, month and day.
            mWheelYear.setCurrentItem(yearValues.length-1);
            mWheelMonth.setCurrentItem(calendar.get(Calendar.MONTH));
            setDayValue(calendar);
        }


        setContentView(view);

    }

    /**
     * Rebuilds the day wheel with a new adapter each time. It holds one label per day of the given
     * calendar's month, so February yields 28 or 29 entries and a long month 31. It then selects
     * that calendar's day.
     */
    private void setDayValue(Calendar date) {
        String[] days = new String[date.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = (i + 1) + "日";
        }
        mDayAdapter = new TextArrayWheelAdapter(getContext(), days, R.layout.list_cell_dialog_time, R.id.tv_value);
        mDayAdapter.setTextSize(14);
        mWheelDay.setViewAdapter(mDayAdapter);
        mWheelDay.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        mDayAdapter.setCurrentIndex(mWheelDay.getCurrentItem());
    }

    /**
     * Sets the field on `date`, limiting the day to the last day of the resulting month.
     */
    private void setKeepingDay(int field, int value) {
        // The day is set to 1 before the field changes because a lenient Calendar would otherwise
        // roll over, so that day 31 moved to February would land in March. With the saved day
        // restored through the minimum, 31 becomes 28 in a non-leap February.
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Runs when the dialog is first created, before it is shown, and anchors the window to the
     * bottom edge at full display width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽
        getWindow().setAttributes(p);     //设置生效
    }

    @OnClick(R.id.tv_cancel)
    void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_ok)
    void clickOk() {
        // The listener receives the dialog's own date object rather than a copy; without a
        // listener, ok just closes the dialog.
        if (mListener != null) {
            mListener.onDateSelected(date);
        }
        dismiss();
    }

    public void setOnDateSelectedListener(OnDateSelectListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by callers of setOnDateSelectedListener; selectedDate holds the picked year,
     * month and day.
     */
    public static interface OnDateSelectListener {
        void onDateSelected(Calendar selectedDate);
    }
}
