package com.m1248.android;

import android.view.View;

import com.m1248.android.activity.ForgetPasswordActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.SignUpActivity;
import com.m1248.android.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the account stand-in that the account screens rest on, as the app's screens show them. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {

    /** A session the stand-in no longer takes (signed in again elsewhere): the Me tab's call signs the app out. */
    @Test
    public void aStaleSessionSignsTheAppOutOnTheMeTab() throws Exception {
        String mobile = AccountSteps.newAccount("stale111");
        AppRun.signIn(mobile, "stale111");
        assertTrue(AccountSteps.signInWorks(mobile, "stale111"));
        final MainActivity main = AppRun.meTab();
        AppRun.waitFor("the sign-in tip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.tv_sign_in_tip).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(android.text.TextUtils.isEmpty(Application.getAccessToken()));
    }

    /** The code buttons on the sign-up and forgot-password screens: a blank mobile is caught on the phone, a refusal shows the stand-in's message. */
    @Test
    public void codeButtonsShowTheRefusalOnTheScreen() throws Exception {
        MainActivity main = AppRun.meTab();
        AppRun.click(main, R.id.ly_my_wallet);
        SignInActivity signIn = AppRun.follow(main, SignInActivity.class);
        AppRun.click(signIn, R.id.tv_right);
        SignUpActivity signUp = AppRun.follow(signIn, SignUpActivity.class);
        AppRun.click(signUp, R.id.tv_get_code);
        AppRun.toast("请输入手机号");
        AppRun.type(signUp, R.id.et_mobile, "13800000001");
        AppRun.click(signUp, R.id.tv_get_code);
        AppRun.toast("该手机号已注册");
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_get_code).getVisibility());

        AppRun.click(signIn, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = AppRun.follow(signIn, ForgetPasswordActivity.class);
        AppRun.type(forget, R.id.et_mobile, AccountSteps.newMobile());
        AppRun.click(forget, R.id.tv_get_code);
        AppRun.toast("该手机号未注册");
    }
}
