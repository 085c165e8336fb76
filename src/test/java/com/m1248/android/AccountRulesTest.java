package com.m1248.android;

import android.view.View;

import com.m1248.android.activity.ForgetPasswordActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.SignUpActivity;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.ThirdBindRequest;
import com.m1248.android.api.result.Result;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import retrofit.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the account stand-in that the jobs rest on, through the app's own API calls. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {
    private static final String V = "1.0";

    private static ServerAPi api() {
        return RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
    }

    private static String now() {
        return AppConstants.getNowDateTime();
    }

    /** The message of a refused call (fails if the call was accepted). */
    private static String refused(Call<? extends Result> call) throws Exception {
        Result<?> result = call.execute().body();
        assertFalse("accepted", result.isOk());
        return result.getMessage();
    }

    private static void accepted(Call<? extends Result> call) throws Exception {
        Result<?> result = call.execute().body();
        assertTrue(result.getMessage(), result.isOk());
    }

    @Test
    public void signUpRefusesTakenOrMalformedMobilesShortPasswordsAndOtherMobilesCodes() throws Exception {
        assertEquals("该手机号已注册", refused(api().verifySmsReg("13800000001", "text", "10", V, now())));
        assertEquals("手机号格式不正确", refused(api().verifySmsReg("12345", "text", "10", V, now())));
        assertEquals("请输入手机号", refused(api().verifySmsReg("", "text", "10", V, now())));
        String mobile = AccountSteps.newMobile();
        accepted(api().verifySmsReg(mobile, "voice", "20", V, now()));
        String code = AppRun.SERVER.lastSmsCode(mobile);
        String other = AccountSteps.newMobile();
        accepted(api().verifySmsReg(other, "text", "10", V, now()));
        assertEquals("验证码错误", refused(api().signUp(other, "secret99", code, V, now())));
        assertEquals("密码至少6位", refused(api().signUp(mobile, "12345", code, V, now())));
        accepted(api().signUp(mobile, "secret99", code, V, now()));
        assertEquals("该手机号已注册", refused(api().signUp(mobile, "secret99", code, V, now())));
        assertTrue(AccountSteps.signInWorks(mobile, "secret99"));
    }

    @Test
    public void passwordCodesServeOnlyTheirOwnPurposeOnceAndOnlyRegisteredMobiles() throws Exception {
        assertEquals("该手机号未注册", refused(api().findPwdGetCode(AccountSteps.newMobile(), "text", "10", V, now())));
        String mobile = AccountSteps.newAccount("before11");
        accepted(api().findPwdGetCode(mobile, "text", "10", V, now()));
        String code = AppRun.SERVER.lastSmsCode(mobile);
        assertEquals("验证码错误", refused(api().findPwdReset(mobile, "after111", code, 20, V, now())));
        assertEquals("请设置新密码", refused(api().findPwdReset(mobile, "", code, 10, V, now())));
        accepted(api().findPwdReset(mobile, "after111", code, 10, V, now()));
        assertEquals("验证码错误", refused(api().findPwdReset(mobile, "again111", code, 10, V, now())));
        assertTrue(AccountSteps.signInWorks(mobile, "after111"));
    }

    @Test
    public void weChatBindKeysNeedTheRightPasswordAndServeOnce() throws Exception {
        assertEquals("微信授权失败", refused(api().thirdBind("token", "", V, now())));
        String openid = "rules-" + AccountSteps.newMobile();
        String k = api().thirdBind("token", openid, V, now()).execute().body().getData().getK();
        String mobile = AccountSteps.newAccount("bindme11");
        assertEquals("手机号或密码错误", refused(api().bindMobile(mobile, "wrong111", k, V, now())));
        assertTrue(AppRun.SERVER.where("users", "wechatOpenid", openid).isEmpty());
        assertEquals("该手机号已注册", refused(api().bindMobileForNew(mobile, "bindme11", "123456", k, V, now())));
        accepted(api().bindMobile(mobile, "bindme11", k, V, now()));
        assertEquals("授权已失效,请重新用微信登录", refused(api().bindMobile(mobile, "bindme11", k, V, now())));
        ThirdBindRequest again = api().thirdBind("token", openid, V, now()).execute().body();
        assertEquals(null, again.getData().getK());
        assertEquals(mobile, again.getData().getCurrentUser().getMobile());
        assertEquals(false, api().verifyMobile(AccountSteps.newMobile(), V, now()).execute().body().getData().isExist());
        assertEquals(true, api().verifyMobile(mobile, V, now()).execute().body().getData().isExist());
    }

    @Test
    public void profileRefusesBadGenderAndBirthdayAndEveryCallNeedsTheLiveSession() throws Exception {
        String mobile = AccountSteps.newAccount("rules111");
        User user = AppRun.signIn(mobile, "rules111");
        assertEquals("性别不正确", refused(api().updateProfileGender(5, user.getToken(), user.getId(), V, now())));
        assertEquals("生日不正确", refused(api().updateProfileBirthday("2999-01-01", user.getToken(), user.getId(), V, now())));
        assertEquals("生日不正确", refused(api().updateProfileBirthday("1990-02-30", user.getToken(), user.getId(), V, now())));
        accepted(api().updateProfileBirthday("1990-02-28", user.getToken(), user.getId(), V, now()));
        assertEquals(2999, api().updateProfileNickname("x", user.getToken(), user.getId() + 1, V, now()).execute().body().getCode());
        // a new sign-in of the account ends the earlier session
        assertTrue(AccountSteps.signInWorks(mobile, "rules111"));
        assertEquals(2999, api().getMeInfo(user.getToken(), user.getId(), V, now()).execute().body().getCode());
    }

    /** A session the stand-in no longer takes (signed in again elsewhere): the Me tab's call signs the app out. */
    @Test
    public void aStaleSessionSignsTheAppOutOnTheMeTab() throws Exception {
        String mobile = AccountSteps.newAccount("stale111");
        AppRun.signIn(mobile, "stale111");
        assertTrue(AccountSteps.signInWorks(mobile, "stale111"));
        final MainActivity main = AccountSteps.meTab();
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
        MainActivity main = AccountSteps.meTab();
        AccountSteps.click(main, R.id.ly_my_wallet);
        SignInActivity signIn = AccountSteps.follow(main, SignInActivity.class);
        AccountSteps.click(signIn, R.id.tv_right);
        SignUpActivity signUp = AccountSteps.follow(signIn, SignUpActivity.class);
        AccountSteps.click(signUp, R.id.tv_get_code);
        AccountSteps.toast("请输入手机号");
        AccountSteps.type(signUp, R.id.et_mobile, "13800000001");
        AccountSteps.click(signUp, R.id.tv_get_code);
        AccountSteps.toast("该手机号已注册");
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.tv_get_code).getVisibility());

        AccountSteps.click(signIn, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = AccountSteps.follow(signIn, ForgetPasswordActivity.class);
        AccountSteps.type(forget, R.id.et_mobile, AccountSteps.newMobile());
        AccountSteps.click(forget, R.id.tv_get_code);
        AccountSteps.toast("该手机号未注册");
    }
}
