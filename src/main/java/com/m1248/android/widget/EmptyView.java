/*
 * A placeholder overlay that switches a screen between loading, message and hidden states. It
 * implements EmptyViewDelegate by forwarding showLoading, hideLoading, showEmpty and showError to
 * starLoading, hide and showMessage. init inflates view_empty into this layout, binds the children
 * and starts the view hidden. mLoadingMode picks the loading indicator; empty and error states
 * share the same message display.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.m1248.android.R;
import com.m1248.android.base.EmptyViewDelegate;
import com.m1248.android.kit.utils.DisplayUtils;

public class EmptyView extends RelativeLayout implements EmptyViewDelegate {

    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_empty_tip)
    TextView mTvEmptyTip;
    @Bind(R.id.btn_action)
    Button mBtnAction;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.iv_loading)
    ImageView mIvLoading;
    @Bind(R.id.ly_loading)
    View mLyLoading;

    // 2: progress bar, 1: animated loading image
    private int mLoadingMode = 2;

    public EmptyView(Context context) {
        super(context);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_empty, this);
        setBackgroundColor(getResources().getColor(R.color.window_background));
        // During construction the view has no parent, so getRootView returns this view and binding
        // searches the children just inflated.
        ButterKnife.bind(this, getRootView());
        // The view starts hidden, so it covers nothing until a state method runs.
        this.setVisibility(View.GONE);
    }

    public void starLoading() {
        this.setVisibility(VISIBLE);
        // Mode 2 shows the progress bar and mode 1 shows the frame animation. Any other value
        // shows neither indicator, but the view still becomes visible and the tip, button and icon
        // are hidden.
        if (mLoadingMode == 2) {
            mProgressBar.setVisibility(View.VISIBLE);
            mLyLoading.setVisibility(View.GONE);
        } else if (mLoadingMode == 1) {
            mProgressBar.setVisibility(View.GONE);
            mLyLoading.setVisibility(View.VISIBLE);
            // The iv_loading drawable must be an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
            animationDrawable.start();
        }
        // The message elements are hidden so a previous error or empty state does not show under
        // the indicator.
        mTvEmptyTip.setVisibility(View.GONE);
        mBtnAction.setVisibility(View.GONE);
        mIvIcon.setVisibility(GONE);
    }

    public void hide() {
        this.setVisibility(GONE);
        mProgressBar.setVisibility(View.GONE);
        mLyLoading.setVisibility(GONE);
        // The animation is stopped whatever the mode, so the frames do not keep running while
        // hidden.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        animationDrawable.stop();
    }


    @Override
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
        // starLoading hides the icon and showMessage does not restore it, so call this after
        // showing a message.
        mIvIcon.setVisibility(VISIBLE);
    }

    @Override
    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    @Override
    public void setAction(String text, OnClickListener listener) {
        mBtnAction.setText(text);
        mBtnAction.setOnClickListener(listener);
    }

    @Override
    public void setActionVisibility(int visibility) {
        mBtnAction.setVisibility(visibility);
    }


    public void showMessage(String msg) {
        this.setVisibility(VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLyLoading.setVisibility(View.GONE);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        animationDrawable.stop();
        mTvEmptyTip.setVisibility(View.VISIBLE);
        // A null or empty msg falls back on network state: when connected, a generic retry text is
        // shown; otherwise the tip_no_network string is shown.
        if(TextUtils.isEmpty(msg)){
            if(DisplayUtils.isNetworkConnected()){
                mTvEmptyTip.setText("出了点问题，请稍后重试~");
            }else{
                mTvEmptyTip.setText(R.string.tip_no_network);
            }
        }else{
            mTvEmptyTip.setText(msg);
        }
    }

    /**
     * The new mode only takes effect on the next starLoading call.
     */
    @Override
    public void setLoadingMode(int loadingMode) {
        this.mLoadingMode = loadingMode;
    }

    @Override
    public void showEmpty(String msg) {
        showMessage(msg);
    }

    @Override
    public void showError(String errorMsg) {
        showMessage(errorMsg);
    }

    @Override
    public void showLoading() {
        starLoading();
    }

    @Override
    public void hideLoading() {
        hide();
    }
}
