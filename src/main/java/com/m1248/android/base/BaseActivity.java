/*
 * Base screen for the app's MVP activities. It builds the window, toolbar and placeholder view in
 * a fixed order during onCreate, and subclasses can change each step through overridable hooks.
 * Presenters drive the screen through the BaseView methods. These render loading, empty and error
 * states into the view with id empty_view and show a single reusable wait dialog. Lifecycle
 * callbacks keep two flags: available from onCreate to onDestroy, and visible from onResume to
 * onPause. The wait dialog is only shown or dismissed while visible, and two broadcast receivers
 * finish the activity on an app-exit or sign-out broadcast.
 */
package com.m1248.android.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.widget.CommonToast;
import com.m1248.android.widget.DialogControl;
import com.m1248.android.widget.WaitDialog;
import com.m1248.android.widget.WaitDialogFactory;
import com.m1248.android.widget.slideback.SlideBackHelper;

public abstract class BaseActivity<V extends BaseView, P extends MvpPresenter<V>> extends MvpActivity<V, P>
        implements View.OnClickListener, BaseView, VisibilityControl, DialogControl {
    /**
     * Action of the broadcast that makes a BaseActivity finish; every instance registers for it in
     * onCreate.
     */
    public static final String INTENT_ACTION_EXIT_APP = "INTENT_ACTION_EXIT_APP";

    /**
     * Set in onCreate after onBeforeSetContentLayout but before initActionBar and init(), so
     * inflateView can only be used from those later steps onward.
     */
    protected LayoutInflater mInflater;

    /**
     * Toolbar with id action_bar from the content layout; null when the layout has none.
     */
    private Toolbar mActionBar;
    /**
     * Right-hand text of the custom toolbar view, found only when there is both a back button and
     * a custom view; otherwise the right-bar methods do nothing.
     */
    private TextView mTvRight;
    /**
     * Title TextView inside the custom toolbar view; null when no custom view was inflated.
     */
    private TextView mTvActionTitle;
    /**
     * Created only when hasBackButton() is true; onPostCreate calls attach() under the same check,
     * so hasBackButton() must give the same answer both times.
     */
    private SlideBackHelper mHelper;
    /**
     * True between onResume and onPause; gates both showing and dismissing the wait dialog.
     */
    private boolean _isVisible;
    /**
     * True between onCreate and onDestroy, reported through isAvailable().
     */
    private boolean _isAvailable = false;
    /**
     * Created lazily and reused for every show until hideWaitDialog dismisses it and clears this
     * field.
     */
    private WaitDialog _waitDialog;
    /**
     * The empty_view found in the layout, cast to this interface, so that view must implement it.
     * When it is null, every state method does nothing.
     */
    private EmptyViewDelegate mEmptyViewDelegate;
    protected int mState = STATE_NONE;
    protected static final int STATE_NONE = 0;
    protected static final int STATE_REFRESH = 1;
    protected static final int STATE_LOADMORE = 2;

    /**
     * Finishes the activity on INTENT_ACTION_EXIT_APP.
     */
    private BroadcastReceiver mExistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Finishes the activity on the sign-out action; registered only when isNeedSignIn() is true.
     */
    private BroadcastReceiver mSignOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public <T> T createApi(Class<T> serviceClass) {
        return RetrofitClient.createService(this, serviceClass);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showEmpty() {
        // Default text used when a presenter reports no data without a message.
        showEmpty("暂无数据");
    }

    @Override
    public void showEmpty(String message) {
        if(mEmptyViewDelegate!=null){
            mEmptyViewDelegate.showEmpty(message);
            @DrawableRes int icon = getEmptyIcon();
            if(icon!=0){
                mEmptyViewDelegate.setIcon(icon);
                mEmptyViewDelegate.setIconVisibility(View.VISIBLE);
            }else{
                mEmptyViewDelegate.setIconVisibility(View.GONE);
            }
            String actionText = getEmptyActionText();
            if(TextUtils.isEmpty(actionText)){
                mEmptyViewDelegate.setActionVisibility(View.GONE);
            }else{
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
    public void showError(String message) {
        if(mEmptyViewDelegate!=null){
            mEmptyViewDelegate.showError(message);
            @DrawableRes int icon = getErrorIcon();
            if(icon!=0){
                mEmptyViewDelegate.setIcon(icon);
                mEmptyViewDelegate.setIconVisibility(View.VISIBLE);
            }else{
                mEmptyViewDelegate.setIconVisibility(View.GONE);
            }
            String actionText = getErrorActionText();
            if(TextUtils.isEmpty(actionText)){
                mEmptyViewDelegate.setActionVisibility(View.GONE);
            }else{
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

    /**
     * Reachable only when getEmptyActionText is overridden to return text; does nothing by
     * default.
     */
    protected void onEmptyActionClick() {
    }

    /**
     * A retry from the error button counts as a manual refresh, the same as requestRefresh.
     */
    protected void onErrorActionClick() {
        refresh(true);
    }

    /**
     * Subclasses load their data here; manually is true for retry clicks and requestRefresh. The
     * base does nothing.
     */
    protected void refresh(boolean manually) {
    }

    public void requestRefresh(){
        refresh(true);
    }

    /**
     * Null means the empty state has no action button.
     */
    protected String getEmptyActionText(){
        return null;
    }

    @DrawableRes
    protected int getEmptyIcon(){
        return R.mipmap.ic_common_empty_icon;
    }

    protected String getErrorActionText(){
        return getString(R.string.refresh);
    }

    @DrawableRes
    protected int getErrorIcon(){
        return R.mipmap.ic_common_error_icon;
    }

    @Override
    public void showLoading() {
        // Always uses the image loading mode; unlike the fragment, there is no hook to change it.
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.setLoadingMode(EmptyViewDelegate.MODE_IMAGE);
            mEmptyViewDelegate.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mEmptyViewDelegate != null) {
            mEmptyViewDelegate.hideLoading();
        }
    }

    protected int getActionBarSize() {
        // Resolves the theme's actionBarSize attribute to pixels; returns -1 when the theme does
        // not define it.
        TypedValue tv = new TypedValue();
        int[] att = new int[]{
                R.attr.actionBarSize
        };
        TypedArray ta = obtainStyledAttributes(tv.data, att);
        int size = ta.getDimensionPixelSize(0, -1);
        ta.recycle();
        return size;
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Has no effect unless initActionBar found a tv_right view in the custom toolbar layout.
     */
    public void setActionBarRight(String text) {
        if (mTvRight != null) {
            mTvRight.setText(text);
        }
    }

    protected void showActionBarRight() {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    protected void hideActionBarRight() {
        if (mTvRight != null) {
            mTvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; getIdentifier returns 0 when it is
     * missing, and then the result stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (hasBackButton()) {
            mHelper.attach();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so calls made from the hooks below already see isAvailable()
        // as true.
        _isAvailable = true;

        if (hasBackButton()) {
            mHelper = new SlideBackHelper(this);
            mHelper.makeWindowTransparent();
        }
        Application.saveDisplaySize(this);

        if (!hasActionBar()) {
            // Window features must be requested before content is added, so this comes before
            // setContentView.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Last hook before the layout is set; views, the toolbar and mInflater are not ready yet.
        onBeforeSetContentLayout();

        // A value of 0 from getLayoutRes skips setContentView, leaving the content to the
        // subclass.
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        // Both lookups need the content layout in place and return null when it lacks the id.
        mEmptyViewDelegate = (EmptyViewDelegate) findViewById(R.id.empty_view);
        mActionBar = (Toolbar) findViewById(R.id.action_bar);
        mInflater = getLayoutInflater();

        if (hasActionBar()) {
            initActionBar(mActionBar);
        }
        // Subclass setup runs after the toolbar is configured, so it can change the title or the
        // right-hand text.
        init(savedInstanceState);
        IntentFilter filter = new IntentFilter(INTENT_ACTION_EXIT_APP);
        registerReceiver(mExistReceiver, filter);
        // onDestroy unregisters under the same check, so isNeedSignIn() must not change during the
        // activity's life, or unregisterReceiver throws.
        if(isNeedSignIn()){
            IntentFilter filter2 = new IntentFilter("com.m1248.android.SignOut");
            registerReceiver(mSignOutReceiver, filter2);
        }
    }

    @Override
    protected void onDestroy() {
        if(isNeedSignIn()){
            unregisterReceiver(mSignOutReceiver);
        }
        unregisterReceiver(mExistReceiver);
        mExistReceiver = null;
        _isAvailable = false;
        hideWaitDialog();
        super.onDestroy();
    }

    /**
     * Hook run after window features are requested and before setContentView.
     */
    protected void onBeforeSetContentLayout() {
    }

    /**
     * 设置是否需要ActionBar，默认返回true
     */
    protected boolean hasActionBar() {
        return true;
    }

    @LayoutRes
    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Inflating without a parent drops the root's own layout params; this is why initActionBar
     * passes MATCH_PARENT Toolbar params when adding the view.
     */
    protected View inflateView(@LayoutRes int viewRes) {
        return mInflater.inflate(viewRes, null);
    }

    /**
     * 0 leaves the toolbar title unset.
     */
    @StringRes
    protected int getActionBarTitle() {
        return R.string.app_name;
    }

    /**
     * 设置是否需要返回按钮,默认为false
     */
    protected boolean hasBackButton() {
        return false;
    }

    @LayoutRes
    protected int getActionBarCustomView() {
        return 0;
    }

    /**
     * Overrides should call super to keep the initStatusBar call.
     */
    protected void init(Bundle savedInstanceState) {
        initStatusBar();
    }

    protected void initStatusBar() {
    }

    /**
     * Runs only when hasActionBar() is true and does nothing without an action_bar toolbar. With a
     * back button, the custom view also wires tv_right to onActionRightClick and iv_back to
     * onBackPressed, and the toolbar padding is cleared. Without one, only tv_title is picked up.
     * In both cases a non-zero title resource is set on the toolbar in the toolbar text color and
     * copied to the custom title.
     */
    protected void initActionBar(Toolbar actionBar) {
        if (actionBar != null) {
            setSupportActionBar(actionBar);
            if (hasBackButton()) {
                int customViewRes = getActionBarCustomView();
                if (customViewRes != 0) {
                    View view = inflateView(customViewRes);
                    mTvActionTitle = (TextView) view.findViewById(R.id.tv_title);
                    mTvRight = (TextView) view.findViewById(R.id.tv_right);
                    if (mTvRight != null) {
                        mTvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onActionRightClick(v);
                            }
                        });
                    }
                    // Makes the custom view fill the whole toolbar.
                    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
                    View back = view.findViewById(R.id.iv_back);
                    if(back!=null){
                        back.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }
                    actionBar.addView(view, layoutParams);
                }
                int defaultTitleRes = getActionBarTitle();
                if (defaultTitleRes != 0) {
                    actionBar.setTitle(defaultTitleRes);
                    actionBar.setTitleTextColor(getResources().getColor(R.color.toolbar_text_color));

                    // Also copies the title into tv_title and the support action bar.
                    setActionBarTitle(defaultTitleRes);
                }
                actionBar.setPadding(0, 0, 0, 0);
            } else {
                int customViewRes = getActionBarCustomView();
                if (customViewRes != 0) {
                    View customView = inflateView(customViewRes);
                    mTvActionTitle = (TextView) customView.findViewById(R.id.tv_title);
                    actionBar.addView(customView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
                }
                int defaultTitleRes = getActionBarTitle();
                if (defaultTitleRes != 0) {
                    actionBar.setTitle(defaultTitleRes);
                    actionBar.setTitleTextColor(getResources().getColor(R.color.toolbar_text_color));
                    setActionBarTitle(defaultTitleRes);
                }
            }
            // ActionModeCallback returns false from onCreateActionMode, so the support library
            // does not enter this action mode.
            startSupportActionMode(new ActionModeCallback());
        }
    }

    protected void onActionRightClick(View view) {
    }

    /**
     * A resource id of 0 is ignored rather than looked up.
     */
    public void setActionBarTitle(@StringRes int resId) {
        if (resId != 0) {
            setActionBarTitle(getString(resId));
        }
    }

    /**
     * Updates each title holder that exists. The custom tv_title and the toolbar are updated only
     * when hasActionBar() is true; the support action bar is updated whenever one is set.
     */
    public void setActionBarTitle(String title) {
        if (hasActionBar()) {
            if (mTvActionTitle != null) {
                mTvActionTitle.setText(title);
            }
            if (mActionBar != null) {
                mActionBar.setTitle(title);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up item acts like the back key; the item is still passed on to
            // super.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // dismiss while still marked visible, otherwise hideWaitDialog() does nothing
        hideWaitDialog();
        _isVisible = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set first, so the wait dialog can be shown from here on.
        _isVisible = true;
        super.onResume();
    }

    public void showToast(@StringRes int msgResId, int gravity, int yOffset) {
        // Resolves the string resource and delegates to the String overload.
        String msg = getString(msgResId);
        showToast(msg, gravity, yOffset);
    }

    public void showToast(String msg, int gravity, int yOffset) {
        // Builds a new CommonToast for every call, passing gravity and yOffset to it unchanged.
        CommonToast toast = new CommonToast(this);
        toast.setMessage(msg);
        toast.setGravity(gravity);
        toast.setYOffset(yOffset);
        toast.show();
    }

    @Override
    public boolean isVisible() {
        return _isVisible;
    }

    @Override
    public boolean isAvailable() {
        return _isAvailable;
    }

    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.please_wait);
    }

    @Override
    public WaitDialog showWaitDialog(@StringRes int messageId) {
        return showWaitDialog(getString(messageId));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = WaitDialogFactory.create(this, message);
            }
            // The factory result is checked, so a null dialog from it also makes this return null.
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }
            return _waitDialog;
        } else {
            return null;
        }
    }

    @Override
    public void hideWaitDialog() {
        if (_isVisible) {
            if (_waitDialog != null) {
                try {
                    _waitDialog.dismiss();
                    _waitDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback for the action mode started in initActionBar; every method returns false or does
     * nothing.
     */
    class ActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

    protected int getScreenHeight() {
        // Height of the content container in pixels; 0 until the first layout pass has measured
        // it.
        return findViewById(android.R.id.content).getHeight();
    }

    /**
     * Override to return a constant true for screens that finish on sign-out; the value is read in
     * both onCreate and onDestroy.
     */
    public boolean isNeedSignIn(){
        return false;
    }

}
