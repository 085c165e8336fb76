/*
 * Test screen where a user name and password are typed to log in to IM, and an id is typed to open
 * a one-to-one chat through LoginSampleHelper. init passes the application and LoginSampleHelper's
 * app key to com.alibaba.mobileim.c.a, then stores what c.a() returns in mIMKit. clickLogin reads
 * mIMKit, so it depends on init having run first.
 */
package com.m1248.android.activity.im;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.k;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.im.LoginSampleHelper;

public class IMTestActivity extends BaseActivity {

  /**
   * Filled by the generated view binder, which looks up these ids when the view is bound.
   */
  @Bind(R.id.name)
  EditText name;
  @Bind(R.id.password)
  EditText password;
  @Bind(R.id.chat_to)
  EditText chatto;

  @Override
  @NonNull
  public MvpPresenter createPresenter() {
    return new MvpBasePresenter<>();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.acitivity_im_test;
  }

  @Override
  protected void init(final Bundle savedInstanceState) {
    super.init(savedInstanceState);

    com.alibaba.mobileim.c.a(getApplication(), LoginSampleHelper.getAppKey());
    mIMKit = com.alibaba.mobileim.c.a();
  }

  /**
   * Null until init assigns it, and clickLogin dereferences it without a check.
   */
  i mIMKit;

  @OnClick(R.id.login)
  void clickLogin(){
    String userName=name.getText().toString();
    String p=password.getText().toString();

    IYWLoginService loginService = mIMKit.w();
    // The logout passes no callback, so its result is never observed before the login is sent.
    loginService.logout(null);

    // The outcome is shown only as toasts. Progress updates are ignored.
    loginService.login(k.a(userName, p), new IWxCallback() {

      @Override
      public void onSuccess(Object... results) {
        Application.showToastShort("登录成功");
      }

      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onError(int code, String errMessage) {
        Application.showToastShort("登录失败:"+errMessage);
      }
    });
  }

  @OnClick(R.id.chat)
  void clickChat(){
    // The typed text goes to openP2PChat unchanged, even when it is empty.
    String sellerId=chatto.getText().toString();
    LoginSampleHelper.getInstance().openP2PChat(this,sellerId);
  }
}
