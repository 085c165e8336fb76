/*
 * Hosts the app's main tabbed screen in a FragmentTabHost whose tabs, indicators and fragments
 * come from MainTab. On startup, init logs the APK signatures, checks for updates, builds the
 * tabs, fetches order close reasons into Application, applies the launch intent and registers for
 * push. The launch intent and any later intent delivered to onNewIntent both go through
 * handleIntent, which picks a tab from an index extra or a URI path. The activity also implements
 * MainView for MainPresenterImpl and defines IMUser, an IM contact with a fixed profile.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.mobileim.contact.IYWContact;
import com.m1248.android.R;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GetCloseOrderReasonRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.ApkSignatureReader;
import com.m1248.android.mvp.main.MainPresenter;
import com.m1248.android.mvp.main.MainPresenterImpl;
import com.m1248.android.mvp.main.MainView;
import com.m1248.android.e.AppUpdater;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity<MainView, MainPresenter> implements TabHost.OnTabChangeListener, MainView {
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    /**
     * Intent extra key holding the index of the tab to open. A value of -1 leaves the current tab
     * unchanged, and a missing extra counts as 0.
     */
    public static final String INTENT_TAB= "key_idx";
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    long lastPressedTime;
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
    public void onBackPressed() {
        // a second press within two seconds leaves the app
        if (System.currentTimeMillis() - lastPressedTime < 2000) {
            super.onBackPressed();
        } else {
            Application.showToastShort("再按一次退出" + getString(R.string.app_name));
            lastPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The index extra is applied first and the URI path second, so a recognised path wins: an
     * intent with index 0 and path /tab_cart ends on tab 2. An unknown path keeps the tab chosen
     * by the extra. Indices follow MainTab declaration order, because initTabs adds the tabs in
     * that order.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            int index = intent.getIntExtra(INTENT_TAB, 0);
            if (index != -1) {
                mTabHost.setCurrentTab(index);
            }
            if (intent.getData() != null) {
                String path = intent.getData().getPath();
                if ("/tab_index".equals(path)) {
                    mTabHost.setCurrentTab(0);
                } else if ("/tab_category".equals(path)) {
                    mTabHost.setCurrentTab(1);
                } else if ("/tab_cart".equals(path)) {
                    mTabHost.setCurrentTab(2);
                } else if ("/tab_me".equals(path)) {
                    mTabHost.setCurrentTab(3);
                }
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The signatures are only written to the log. A missing package or a read error is
        // printed, and startup carries on.
        try {
            List<String> list = new ApkSignatureReader().readSignatures(this);
            if (list != null) {
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Logger.log("MainActivity:" + iterator.next());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        checkUpdate();
        // setup must run before any addTab call, which is why initTabs comes after it.
        mTabHost.setup(this, getSupportFragmentManager(),
                R.id.real_tab_content);
        // setShowDividers exists from API 11, so older devices keep their dividers.
        if (Build.VERSION.SDK_INT > 10) {
            mTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        }
        initTabs();
        // Order close reasons are fetched on each start and, on success, stored app-wide in
        // Application.
        final ServerAPi serverAPi = createApi(ServerAPi.class);
        serverAPi.getOrderCloseReasons("1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetCloseOrderReasonRequest>() {
            @Override
            public void onSuccess(GetCloseOrderReasonRequest response) throws M1248Exception {
                Application.setCloseOrderReasons(response.getData().getReasons());
            }

            @Override
            public void onError(int code, String message) {

            }
        });
        // Runs after initTabs, because setCurrentTab needs the tabs to exist.
        handleIntent(getIntent());
        Application.tryRegisterPush();
    }

    private void checkUpdate() {
        AppUpdater.checkUpdate(this, 0);
    }

    @Override
    @NonNull
    public MainPresenter createPresenter() {
        return new MainPresenterImpl();
    }

    /**
     * Each tab's tag and label are the same string from its name resource, and onTabChanged
     * compares tabId against that string. Each tab gets a freshly inflated indicator with its icon
     * and name, plus the fragment class from MainTab. Tab 0 is selected before the listener is
     * attached.
     */
    private void initTabs() {
        MainTab[] mainTabs = MainTab.values();
        for (int i = 0; i < mainTabs.length; i++) {
            MainTab mainTab = mainTabs[i];
            TabHost.TabSpec tab = mTabHost.newTabSpec(getString(mainTab.getResName()));
            View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab, null);
            ((ImageView) indicator.findViewById(R.id.iv_icon))
                    .setImageResource(mainTab.getResIcon());
            ((TextView) indicator.findViewById(R.id.tv_name))
                    .setText(getString(mainTab.getResName()));
            tab.setIndicator(indicator);
            mTabHost.addTab(tab, mainTab.getClz(), null);
        }
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (getString(MainTab.HOME.getResName()).equals(tabId)) {
        } else if (getString(MainTab.CART.getResName()).equals(tabId) ||
                getString(MainTab.ME.getResName()).equals(tabId)) {
        } else if (getString(MainTab.CATEGORY.getResName()).equals(tabId)) {
        }

        // Forces the options menu to be rebuilt on every tab change.
        supportInvalidateOptionsMenu();
    }

    /**
     * Switches to tab 0 or, in the method below, tab 1 by index in MainTab order, so code outside
     * the activity can change tabs.
     */
    public void requestChangeToIndexTab() {
        mTabHost.setCurrentTab(0);
    }

    public void requestTabToCategory() {
        mTabHost.setCurrentTab(1);
    }

    /**
     * IM contact built from a caller-given user id and app key. The avatar path is one fixed
     * remote image for every user, and the show name is derived from the id; for example, user id
     * 42 gives ShowName-42.
     */
    public static class IMUser implements IYWContact {

        private String appKey;
        private String userId;

        public IMUser(String userId, String appKey){
            this.userId = userId;
            this.appKey = appKey;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getAvatarPath() {
            return "http://f.hiphotos.baidu.com/image/h%3D300/sign=fe7559fe29dda3cc14e4be2031e83905/b03533fa828ba61e1d90084e4634970a304e5951.jpg";
        }

        @Override
        public String getShowName() {
            return "ShowName-" + userId;
        }

    }
}
