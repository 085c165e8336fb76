package com.m1248.android;

import com.m1248.android.activity.ForgetPasswordActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SettingSecurityActivity;
import com.m1248.android.activity.SettingsActivity;
import com.m1248.android.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static com.m1248.android.AccountSteps.click;
import static com.m1248.android.AccountSteps.finished;
import static com.m1248.android.AccountSteps.follow;
import static com.m1248.android.AccountSteps.signInWorks;
import static com.m1248.android.AccountSteps.toast;
import static com.m1248.android.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileJobsTest {

    /** Job 5: forgotten password from SignIn, then a change of password while signed in from Account & security. */
    @Test
    public void forgotAndChangedPasswordsSignInAndTheOldOnesNoLonger() throws Exception {
        String mobile = AccountSteps.newAccount("first111");
        MainActivity main = AccountSteps.meTab();
        click(main, R.id.ly_my_wallet);
        SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = follow(signIn, ForgetPasswordActivity.class);
        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.tv_get_code);
        toast("已发送验证码");
        type(forget, R.id.et_code, AppRun.SERVER.lastSmsCode(mobile));
        type(forget, R.id.et_password, "second22");
        click(forget, R.id.btn_submit);
        toast("密码修改成功");
        finished(forget);
        assertFalse(signInWorks(mobile, "first111"));
        assertTrue(signInWorks(mobile, "second22"));

        AppRun.signIn(mobile, "second22");
        main = AccountSteps.meTab();
        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_security);
        SettingSecurityActivity security = follow(settings, SettingSecurityActivity.class);
        click(security, R.id.ly_change_pwd);
        ForgetPasswordActivity change = follow(security, ForgetPasswordActivity.class);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), AccountSteps.text(change, R.id.tv_mobile));
        click(change, R.id.tv_get_code);
        toast("已发送验证码");
        type(change, R.id.et_code, AppRun.SERVER.lastSmsCode(mobile));
        type(change, R.id.et_password, "third333");
        click(change, R.id.btn_submit);
        toast("密码修改成功");
        finished(change);
        assertFalse(signInWorks(mobile, "second22"));
        assertTrue(signInWorks(mobile, "third333"));
    }
}
