/*
 * Shows a ticking countdown as a day label plus two-digit hours, minutes and seconds, inflated
 * from a layout whose TextViews are bound by ButterKnife. A countdown starts from a number of
 * seconds, or from a date string that DateUtils parses and that is turned into seconds left from
 * now. Starting again or detaching from the window cancels the running CountDownTicker. The ticker
 * rewrites the digits every second; when time runs out it zeroes them and tells the optional
 * listener.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.kit.utils.DateUtils;

public class CountDownTimerView extends LinearLayout {

    @Bind(R.id.tv_day) TextView mTvDay;
    @Bind(R.id.tv_hour_1) TextView mTvHour1;
    @Bind(R.id.tv_hour_2) TextView mTvHour2;
    @Bind(R.id.tv_minute_1) TextView mTvMinute1;
    @Bind(R.id.tv_minute_2) TextView mTvMinute2;
    @Bind(R.id.tv_second_1) TextView mTvSecond1;
    @Bind(R.id.tv_second_2) TextView mTvSecond2;
    /**
     * The running ticker, or null when none runs; it is replaced on each start and cleared by
     * cancel.
     */
    private CountDownTicker mTimer;
    private ICountDownTimerListener mListener;

    public void setCountDownListener(ICountDownTimerListener listener) {
        mListener = listener;
    }

    public CountDownTimerView(Context context) {
        super(context);
        init(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this, so the bound views exist before reset or a tick writes into
     * them.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.view_count_down_timer, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker so ticks no longer update a view that has left the window.
        cancel();

        super.onDetachedFromWindow();
    }

    /**
     * @param leftSeconds 剩余时间（单位：秒）
     */
    public void startCountDown(long leftSeconds) {
        // Cancels any earlier ticker first so two never write the same digits. A zero or negative
        // count starts nothing and leaves the digits as they were.
        cancel();
        if (leftSeconds > 0) {
            mTimer = new CountDownTicker(leftSeconds * 1000);
            mTimer.start();
        }
    }

    /**
     * @param format 日期（支持多种格式）
     * @see com.m1248.android.kit.utils.DateUtils#parse(java.lang.String)
     */
    public void startCountDown(String format) {
        // Zeroes the digits first, so a date already past, whose seconds left come out zero or
        // negative, shows all zeros. An empty string starts nothing.
        reset();
        if (!TextUtils.isEmpty(format)) {
            startCountDown((DateUtils.parse(format).getTime() - System.currentTimeMillis()) / 1000);
        }
    }

    private void reset() {
        mTvHour1.setText("0");
        mTvHour2.setText("0");
        mTvMinute1.setText("0");
        mTvMinute2.setText("0");
        mTvSecond1.setText("0");
        mTvSecond2.setText("0");
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    class CountDownTicker extends CountDownTimer {
        private long days;
        private long hours;
        private long minutes;
        private long seconds;

        /**
         * @param initSeconds 一共多少毫秒
         */
        public CountDownTicker(long initSeconds) {
            // Takes the total in milliseconds and asks CountDownTimer for a tick every 1000 ms.
            super(initSeconds, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining whole seconds into days, hours, minutes and seconds. For
            // example, 93,784,000 ms is 93,784 s, which gives 1 day, 2 hours, 3 minutes and 4
            // seconds.
            if (millisUntilFinished / 1000 > 60 * 60 * 24) {
                days = (millisUntilFinished / 1000) / (60 * 60 * 24);
            } else {
                days = 0;
            }
            // 小时
            hours = (millisUntilFinished / 1000 - days * 60 * 60 * 24) / (60 * 60);
            // 分钟
            minutes = (millisUntilFinished / 1000 - days * 60 * 60 * 24 - hours * (60 * 60)) / 60;
            // 剩余秒
            seconds = millisUntilFinished / 1000 - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60;
            long hour1 = 0;
            long hour2 = 0;
            long minute1 = 0;
            long minute2 = 0;
            long second1 = 0;
            long second2 = 0;
            // Each value is split into a tens digit and a units digit, with the tens digit left at
            // 0 below ten. So 2 hours shows as 0 and 2, and 34 minutes as 3 and 4.
            if (hours >= 10) {
                hour1 = hours / 10;
                hour2 = hours % 10;
            } else {
                hour2 = hours;
            }
            if (minutes >= 10) {
                minute1 = minutes / 10;
                minute2 = minutes % 10;
            } else {
                minute2 = minutes;
            }
            if (seconds >= 10) {
                second1 = seconds / 10;
                second2 = seconds % 10;
            } else {
                second2 = seconds;
            }
            // The day label is visible only while more than 86,400 seconds remain.
            mTvDay.setVisibility(days > 0 ? VISIBLE : GONE);
            mTvDay.setText(days + "天");
            mTvHour1.setText(hour1 + "");
            mTvHour2.setText(hour2 + "");
            mTvMinute1.setText(minute1 + "");
            mTvMinute2.setText(minute2 + "");
            mTvSecond1.setText(second1 + "");
            mTvSecond2.setText(second2 + "");
        }

        @Override
        public void onFinish() {
            // Zeroes the digits before notifying the listener, if one is set.
            reset();
            if (mListener != null) {
                mListener.onFinish();
            }
        }
    }

    public interface ICountDownTimerListener {
        void onFinish();
    }
}
