/*
 * Drives password recovery, password change and profile edits through the app's screens, checking
 * each result both on screen and in the user records held in AppRun.SERVER. The first test
 * recovers a password while signed out and then changes it while signed in, both through
 * ForgetPasswordActivity, and proves each change by signing in with the new and the old password.
 * The second test edits nickname, gender and birthday from UserCenterActivity and asserts on the
 * stored user record, which shows each value the app saves.
 */
package com.m1248.android;

import android.app.Dialog;

import com.google.gson.JsonObject;
import com.m1248.android.activity.EditGenderActivity;
import com.m1248.android.activity.EditNicknameActivity;
import com.m1248.android.activity.ForgetPasswordActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SettingSecurityActivity;
import com.m1248.android.activity.SettingsActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.UserCenterActivity;
import com.m1248.android.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.finished;
import static com.m1248.android.AppRun.follow;
import static com.m1248.android.AccountSteps.signInWorks;
import static com.m1248.android.AppRun.toast;
import static com.m1248.android.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {

    /** Forgotten password from SignIn (a wrong code refused), then a change of password while signed in from Account & security. */
    @Test
    public void forgotAndChangedPasswordsSignInAndTheOldOnesNoLonger() throws Exception {
        // A new account of its own, so changing its password leaves the shared users alone.
        String mobile = AccountSteps.newAccount("first111");
        MainActivity main = AppRun.meTab();
        // While nobody is signed in, the wallet row leads to the sign-in screen.
        click(main, R.id.ly_my_wallet);
        SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = follow(signIn, ForgetPasswordActivity.class);
        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.tv_get_code);
        toast("已发送验证码");
        // A wrong code is refused and keeps the old password.
        type(forget, R.id.et_code, "000000");
        type(forget, R.id.et_password, "second22");
        click(forget, R.id.btn_submit);
        toast("验证码错误");
        // lastSmsCode gives the code the server last sent to this mobile, the one the form
        // accepts.
        type(forget, R.id.et_code, AppRun.SERVER.lastSmsCode(mobile));
        click(forget, R.id.btn_submit);
        toast("密码修改成功");
        finished(forget);
        // Afterwards only the new password signs in.
        assertFalse(signInWorks(mobile, "first111"));
        assertTrue(signInWorks(mobile, "second22"));

        AppRun.signIn(mobile, "second22");
        main = AppRun.meTab();
        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_security);
        SettingSecurityActivity security = follow(settings, SettingSecurityActivity.class);
        click(security, R.id.ly_change_pwd);
        ForgetPasswordActivity change = follow(security, ForgetPasswordActivity.class);
        // The change screen masks the number: the first 3 digits, four stars, then everything from
        // the eighth digit on, so an 11-digit number shows its last 4.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), AppRun.text(change, R.id.tv_mobile));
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

    /** Nickname (empty refused), gender and birthday from the profile screen, kept by the stand-in and shown. */
    @Test
    public void nicknameGenderAndBirthdayAreEditedFromTheProfile() throws Exception {
        String mobile = AccountSteps.newAccount("profile1");
        AppRun.signIn(mobile, "profile1");
        // The stored record itself is held, so the asserts below see each save the app makes.
        JsonObject stored = AppRun.SERVER.where("users", "mobile", mobile).get(0);
        MainActivity main = AppRun.meTab();
        click(main, R.id.rl_avatar);
        final UserCenterActivity profile = follow(main, UserCenterActivity.class);
        assertEquals(mobile, AppRun.text(profile, R.id.tv_username));
        assertEquals("保密", AppRun.text(profile, R.id.tv_gender));

        click(profile, R.id.ly_nickname);
        EditNicknameActivity nickname = follow(profile, EditNicknameActivity.class);
        // Empty and blank names get different refusals, and neither is stored.
        type(nickname, R.id.et_nickname, "");
        click(nickname, R.id.tv_right);
        toast("请输入昵称");
        type(nickname, R.id.et_nickname, "   ");
        click(nickname, R.id.tv_right);
        toast("昵称须为1到20个字");
        assertEquals("", stored.get("nickname").getAsString());
        type(nickname, R.id.et_nickname, "小明");
        click(nickname, R.id.tv_right);
        toast("修改成功");
        finished(nickname);
        assertEquals("小明", stored.get("nickname").getAsString());

        click(profile, R.id.ly_gender);
        EditGenderActivity gender = follow(profile, EditGenderActivity.class);
        click(gender, R.id.rl_female);
        click(gender, R.id.tv_right);
        toast("修改成功");
        finished(gender);
        // Choosing female stores gender 20.
        assertEquals(20, stored.get("gender").getAsInt());
        // Coming back to the profile lets it show the saved nickname and gender.
        AccountSteps.comeBack(profile);
        assertEquals("小明", AppRun.text(profile, R.id.tv_nickname));
        assertEquals("女", AppRun.text(profile, R.id.tv_gender));

        click(profile, R.id.ly_birthday);
        // Clicking the birthday row shows the wheel dialog, picked up as the latest dialog.
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((WheelView) birthday.findViewById(R.id.wheel_year)).setCurrentItem(1995 - 1900);
        ((WheelView) birthday.findViewById(R.id.wheel_month)).setCurrentItem(5);
        // Year item 95 on a wheel starting at 1900 gives 1995, month item 5 is the sixth month,
        // and the day wheel is left as it is.
        birthday.findViewById(R.id.tv_ok).performClick();
        // Polled because the profile shows the date only after the save has come back.
        AppRun.waitFor("the birthday on the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1995-06-01".equals(AppRun.text(profile, R.id.tv_birthday));
            }
        });
        assertEquals("1995-06-01", stored.get("birthday").getAsString());
    }
}
