/*
 * Base fragment for the app's MVP screens, mirroring BaseActivity. It keeps its root view across
 * view recreation, so initViews runs only for a newly built view, and it binds the empty_view
 * placeholder on every onViewCreated. Empty, error and loading states are rendered as in the
 * activity, with an overridable loading mode. Wait dialogs go to the host activity when it
 * implements BaseView and return null otherwise.
 */
package com.m1248.android.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.widget.DialogControl;
import com.m1248.android.widget.WaitDialog;

public abstract class BaseFragment<V extends BaseView, P extends MvpPresenter<V>> extends MvpFragment<V, P>
        implements View.OnClickListener, BaseView, DialogControl {
    protected int mState = STATE_NONE;
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;

    /**
     * Root view kept for the fragment's lifetime and returned again by later onCreateView calls.
     */
    private View mRootView;
    /**
     * True only for the onCreateView call that built mRootView; onViewCreated checks it so that
     * initViews runs once per root view.
     */
    private boolean mInit;
    private EmptyViewDelegate mEmptyViewDelegate;
    /**
     * True from onViewCreated until onDestroy.
     */
    private boolean _isAvailable;

    @Override
    public boolean isAvailable() {
        return _isAvailable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _isAvailable = true;
        mEmptyViewDelegate = (EmptyViewDelegate) view.findViewById(R.id.empty_view);
        if (mRootView != null) {
            if (mInit) {
                initViews(mRootView);
            }
        }
    }

    @Override
    public void onDestroy() {
        _isAvailable = false;
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mInit = true;
            mRootView = super.onCreateView(inflater, container, savedInstanceState);
            return mRootView;
        }
        mInit = false;
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Subclasses return true when they consume the back press; the base returns false.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void finishActivity() {
        // getActivity() is null once the fragment is detached, so this must be called while
        // attached.
        getActivity().finish();
    }

    @Override
    public <T> T createApi(Class<T> serviceClass) {
        // Uses the host activity as the context for RetrofitClient.
        return RetrofitClient.createService(getActivity(), serviceClass);
    }

    @Override
    public void showEmpty(String message) {
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.showEmpty(message);
            @DrawableRes int icon = getEmptyIcon();
            if (icon != 0) {
                mEmptyViewDelegate.setIcon(icon);
                mEmptyViewDelegate.setIconVisibility(View.VISIBLE);
            } else {
                mEmptyViewDelegate.setIconVisibility(View.GONE);
            }
            String actionText = getEmptyActionText();
            if (TextUtils.isEmpty(actionText)) {
                mEmptyViewDelegate.setActionVisibility(View.GONE);
            } else {
                mEmptyViewDelegate.setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEmptyActionClick();
                    }
                });
                mEmptyViewDelegate.setActionVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmpty() {
        showEmpty("暂无数据");
    }

    @Override
    public void showError(String message) {
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.showError(message);
            @DrawableRes int icon = getErrorIcon();
            if (icon != 0) {
                mEmptyViewDelegate.setIcon(icon);
                mEmptyViewDelegate.setIconVisibility(View.VISIBLE);
            } else {
                mEmptyViewDelegate.setIconVisibility(View.GONE);
            }
            String actionText = getErrorActionText();
            if (TextUtils.isEmpty(actionText)) {
                mEmptyViewDelegate.setActionVisibility(View.GONE);
            } else {
                mEmptyViewDelegate.setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onErrorActionClick();
                    }
                });
                mEmptyViewDelegate.setActionVisibility(View.VISIBLE);
            }
        }
    }

    protected void onEmptyActionClick() {
    }

    protected void onErrorActionClick() {
        refresh(true);
    }

    /**
     * Subclasses load data here; true marks a retry from the error button.
     */
    protected void refresh(boolean manually) {
    }

    protected String getEmptyActionText() {
        return null;
    }

    @DrawableRes
    protected int getEmptyIcon() {
        return R.mipmap.ic_common_empty_icon;
    }

    protected String getErrorActionText() {
        // getString needs the fragment to be attached.
        return getString(R.string.refresh);
    }

    @DrawableRes
    protected int getErrorIcon() {
        return R.mipmap.ic_common_error_icon;
    }

    @Override
    public void showLoading() {
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.setLoadingMode(getLoadingMode());
            mEmptyViewDelegate.showLoading();
        }
    }

    /**
     * Override to return MODE_PROGRESS instead of the default MODE_IMAGE.
     */
    protected int getLoadingMode() {
        return EmptyViewDelegate.MODE_IMAGE;
    }

    @Override
    public void hideLoading() {
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.hideLoading();
        }
    }

    /**
     * Called from onViewCreated only for a newly built root view, not for a reused one.
     */
    protected void initViews(View rootView) {
    }

    protected void setTitle(View rootView, String title) {
        // Does nothing when rootView has no tv_title child.
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void setTitle(View rootView, int resId) {
        String title = getString(resId);
        setTitle(rootView, title);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void hideWaitDialog() {
        FragmentActivity parent = getActivity();
        // Wait dialogs belong to the host activity. When the host is not a BaseView or the
        // fragment is detached, nothing happens and the show methods return null.
        if (parent instanceof BaseView) {
            ((BaseView) parent).hideWaitDialog();
        }
    }

    @Override
    public WaitDialog showWaitDialog() {
        // Goes through the int overload, so the message string is resolved by the host.
        return showWaitDialog(R.string.please_wait);
    }

    @Override
    public WaitDialog showWaitDialog(@StringRes int messageId) {
        FragmentActivity parent = getActivity();
        if (parent instanceof BaseView) {
            return ((BaseView) parent).showWaitDialog(messageId);
        }
        return null;
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        FragmentActivity parent = getActivity();
        if (parent instanceof BaseView) {
            return ((BaseView) parent).showWaitDialog(message);
        }
        return null;
    }
}
