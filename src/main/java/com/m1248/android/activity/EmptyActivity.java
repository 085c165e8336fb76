/*
 * Uses the running task list to decide whether the main screen must be launched first. It then
 * opens a push target or the IM conversation list, either one only when an access token exists,
 * and always finishes itself. A push extra takes priority over the IM flag. With neither extra, it
 * may launch main and then closes.
 */
package com.m1248.android.activity;

import android.app.ActivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.model.message.PushNotification;

import java.util.List;

/**
 * 处理推送和IM会话入口，必要时先启动主界面，然后关闭自身。
 */
public class EmptyActivity extends BaseActivity {
    public static final String INTENT_PUSH = "key_push";
    public static final String INTENT_SHOW_IM = "key_show_im";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //判断app是否已运行
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = manager.getRunningTasks(Integer.MAX_VALUE);
        // A top task holding one running activity or fewer means only this activity is up, so main
        // is opened underneath. For example, numRunning 1 opens main and 3 does not.
        boolean needCallingMain = taskInfos == null || (taskInfos.get(0).numRunning <= 1);
        if(needCallingMain){
            Navigator.openMain(this);
        }
        PushNotification push=getIntent().getParcelableExtra(INTENT_PUSH);
        if(null!=push)
        {
            // Without a token the push is ignored, yet the activity still finishes below.
            if(Application.hasAccessToken()) {
                MessageCenterHelper.openPushTarget(this, push);
            }
        }
        else if(getIntent().getBooleanExtra(INTENT_SHOW_IM,false)){
            if(Application.hasAccessToken()) {
                Navigator.openIMConversationList(this);
            }
        }
        // Runs on every path, so this activity never stays on screen after routing.
        finish();
    }
}
