/*
 * Shows and toggles four notification preferences held by Application: enabled, silence range,
 * sound and vibration. Each row tap reads one stored value and writes back its negation, then
 * updateValue rereads all four into the check boxes. The boxes therefore always mirror the stored
 * values rather than their own click state. No presenter work is done, so a plain MvpBasePresenter
 * is returned.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingMessageActivity extends BaseActivity {


    @Bind(R.id.cb_message)
    CheckBox mCbMessage;
    @Bind(R.id.cb_silence_range)
    CheckBox mCbSilenceRange;
    @Bind(R.id.cb_sound)
    CheckBox mCbSound;
    @Bind(R.id.cb_vibrate)
    CheckBox mCbVibrate;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.activity_setting_message;
    }

    @Override
    protected boolean hasBackButton()
    {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        super.init(savedInstanceState);
        // The title reads "Message settings". updateValue then fills the boxes from the stored
        // values before any tap.
        setActionBarTitle("消息设置");
        updateValue();
    }

    /**
     * All four values are reread on every change, so a box never shows a value that differs from
     * what Application returns.
     */
    private void updateValue(){
        mCbMessage.setChecked(Application.isNotificationEnable());
        mCbSilenceRange.setChecked(Application.isNotificationSilenceRange());
        mCbSound.setChecked(Application.isNotificationSoundEnable());
        mCbVibrate.setChecked(Application.isNotificationVibrateEnable());
    }

    @OnClick(R.id.ly_message)
    void clickMessage(){
        // If notifications are enabled, this stores false, and updateValue then unchecks
        // mCbMessage.
        Application.setNotificationEnable(!Application.isNotificationEnable());
        updateValue();
    }

    @OnClick(R.id.ly_silence_range)
    void clickSilenceRange(){
        Application.setNotificationSilenceRange(!Application.isNotificationSilenceRange());
        updateValue();
    }

    @OnClick(R.id.ly_sound)
    void clickSound(){
        Application.setNotificationSoundEnable(!Application.isNotificationSoundEnable());
        updateValue();
    }

    @OnClick(R.id.ly_vibrate)
    void clickVibrate(){
        Application.setNotificationVibrateEnable(!Application.isNotificationVibrateEnable());
        updateValue();
    }


}
