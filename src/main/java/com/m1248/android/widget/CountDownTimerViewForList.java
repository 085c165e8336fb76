/*
 * Shows a one-line countdown for list rows: a label chosen by type, then the time left, with the
 * numbers coloured red through an HTML font tag. A start takes seconds or a date string parsed by
 * DateUtils, cancels the previous ticker and launches a new one that rewrites the text each
 * second. Detaching from the window cancels the ticker, and the finish blanks the text.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.m1248.android.kit.utils.DateUtils;

public class CountDownTimerViewForList extends TextView {

    private ListCountDownTicker mTimer;
    /**
     * Type from the last start, read on every tick to pick the label. Values other than 0, 1 and 2
     * give no label.
     */
    private int mType;

    public CountDownTimerViewForList(Context context) {
        super(context);
        init(context);
    }

    public CountDownTimerViewForList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CountDownTimerViewForList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownTimerViewForList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * @param countDownSeconds 倒计时总时长（单位：秒）
     * @param type             类型：0.距结束时间倒计时 1.可购买时间倒计时 2.可付款时间倒计时
     */
    public void startCountDown(long countDownSeconds, int type) {
        // Stops any running ticker first so only the new one writes the text.
        cancelCountDown();
        mType = type;
        mTimer = new ListCountDownTicker(countDownSeconds * 1000);
        mTimer.start();
    }

    public void cancelCountDown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();

        super.onDetachedFromWindow();
    }

    /**
     * @param format 日期（支持多种格式）
     * @see com.m1248.android.kit.utils.DateUtils#parse(java.lang.String)
     */
    public void startCountDown(String format, int type) {
        // Clears the text first, so an empty date string leaves the row blank.
        setText("");
        if (!TextUtils.isEmpty(format)) {
            startCountDown((DateUtils.parse(format).getTime() - System.currentTimeMillis()) / 1000, type);
        }
    }

    /**
     * 列表使用的倒计时
     */
    class ListCountDownTicker extends CountDownTimer {
        private long days;
        private long hours;
        private long minutes;
        private long seconds;

        /**
         * @param initSeconds 一共多少毫秒
         */
        public ListCountDownTicker(long initSeconds) {
            super(initSeconds, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 天
            days = 0;
            // 小时
            hours = (millisUntilFinished / 1000 - days * 60 * 60 * 24) / (60 * 60);
            // 分钟
            minutes = (millisUntilFinished / 1000 - days * 60 * 60 * 24 - hours * (60 * 60)) / 60;
            // 剩余秒

            seconds = millisUntilFinished / 1000 - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60;

            String prefix = "";
            switch (mType) {
                case 0:
                    prefix = "距结束还剩";
                    break;
                case 1:
                    prefix = "可购买时间还剩";
                    break;
                case 2:
                    prefix = "可付款时间仅剩";
                    break;
            }
            // At most hours and minutes are shown, and seconds appear only under one minute. For
            // example, 3,725 s gives 1 hour 2 minutes with the seconds dropped, and 3,600 s gives
            // 1 hour alone.
            if (hours <= 0) {
                if (minutes <= 0) {
                    setText(Html.fromHtml(prefix + "<font color='#DB212E'>" + seconds + "</font>秒"));
                } else {
                    setText(Html.fromHtml(prefix + "<font color='#DB212E'>" + minutes + "</font>分钟"));
                }
            } else {
                if (minutes > 0) {
                    setText(Html.fromHtml(prefix + "<font color='#DB212E'>" + hours + "</font>小时<font color='#DB212E'>" + minutes + "</font>分钟"));
                } else {
                    setText(Html.fromHtml(prefix + "<font color='#DB212E'>" + hours + "</font>小时"));
                }
            }
        }

        @Override
        public void onFinish() {
            // Blanks the row when the countdown ends.
            setText("");
        }
    }
}
