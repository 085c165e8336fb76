/*
 * Walks the sign-in paths: sign-up with an SMS code, password sign-in, being signed out when the
 * chat account logs in elsewhere, and WeChat sign-in that binds a mobile. Each test starts at the
 * Me tab, taps a row that needs an account to reach SignInActivity, and follows each started
 * screen with AppRun helpers. Success is judged on three sides: Application's current user and
 * token, the records in AppRun.SERVER, and the chat login state that chatSignedIn polls. The
 * WeChat test calls unbindWeChat before each binding round so that the WeChat login finds no
 * linked account.
 */
package com.m1248.android;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.activity.ThirdBindDirectActivity;
import com.m1248.android.activity.ThirdBindInputMobileActivity;
import com.m1248.android.activity.ThirdBindVerifyMobileActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.mobileim.login.YWLoginState;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.SignUpActivity;
import com.m1248.android.base.Application;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.finished;
import static com.m1248.android.AppRun.follow;
import static com.m1248.android.AppRun.toast;
import static com.m1248.android.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInTest {

    /** Sign up from SignIn's "快速注册" with the code the stand-in sends. */
    @Test
    public void signUpWithTheSmsCodeSignsInToShopAndChatAndOpensTheFirstGoods() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_my_wallet);
        SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.tv_right);
        SignUpActivity signUp = follow(signIn, SignUpActivity.class);
        String mobile = AccountSteps.newMobile();
        type(signUp, R.id.et_mobile, mobile);
        click(signUp, R.id.tv_get_code);
        toast("已发送验证码");
        // The code the server recorded for this mobile is read now, but the wrong "000000" is
        // tried first.
        String code = AppRun.SERVER.lastSmsCode(mobile);
        type(signUp, R.id.et_code, "000000");
        type(signUp, R.id.et_password, "secret99");
        click(signUp, R.id.btn_sign_up);
        toast("验证码错误");
        // A rejected code creates no user.
        assertTrue(AppRun.SERVER.where("users", "mobile", mobile).isEmpty());

        type(signUp, R.id.et_code, code);
        click(signUp, R.id.btn_sign_up);
        // A good code finishes the screen, sets the current user with its token, creates exactly
        // one user row and signs in to chat.
        finished(signUp);
        User user = Application.getCurrentUser();
        assertEquals(mobile, user.getMobile());
        assertEquals(user.getToken(), Application.getAccessToken());
        assertEquals(1, AppRun.SERVER.where("users", "mobile", mobile).size());
        chatSignedIn();
        // After sign-up the app opens goods detail for goods id 1; the default of 0 would fail the
        // check.
        assertEquals(1, shadowOf(signUp).getNextStartedActivity().getLongExtra(GoodsDetailActivity.INTENT_KEY_ID, 0));
    }

    /** Sign in from the Me tab; blank fields keep the button off; a wrong password shows the server's message. */
    @Test
    public void signInWithMobileAndPassword() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_favorite_goods);
        SignInActivity signIn = follow(main, SignInActivity.class);
        Button button = (Button) signIn.findViewById(R.id.btn_sign_in);
        type(signIn, R.id.et_mobile, "13800000001");
        // With only the mobile filled the button stays disabled, and a whitespace-only password
        // also counts as blank.
        assertFalse(button.isEnabled());
        type(signIn, R.id.et_password, "   ");
        assertFalse(button.isEnabled());
        type(signIn, R.id.et_password, "wrong-one");
        assertTrue(button.isEnabled());
        click(signIn, R.id.btn_sign_in);
        // A wrong password shows the server's message and leaves no token.
        toast("用户名或密码错误");
        assertTrue(android.text.TextUtils.isEmpty(Application.getAccessToken()));

        type(signIn, R.id.et_password, "demo1234");
        click(signIn, R.id.btn_sign_in);
        finished(signIn);
        // The right password signs in the existing user with id 1.
        assertEquals(1, Application.getCurrentUser().getId());
        chatSignedIn();
    }

    /** The same chat account signs in on a second client: the app signs out and asks to sign in again. */
    @Test
    public void signedInElsewhereSignsOutAndReopensSignInWithTheLastAccount() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_coupon);
        SignInActivity signIn = follow(main, SignInActivity.class);
        type(signIn, R.id.et_mobile, "13800000001");
        type(signIn, R.id.et_password, "demo1234");
        click(signIn, R.id.btn_sign_in);
        finished(signIn);
        // Chat must be signed in first, because the second login below is what the app reacts to.
        chatSignedIn();
        User user = Application.getCurrentUser();

        // Logs the same openim account in again with the user's openim id and password and the
        // chat app key.
        new com.alibaba.mobileim.i(user.getOpenimUserId(), LoginSampleHelper.getAppKey()).w()
                .login(com.alibaba.mobileim.k.a(user.getOpenimUserId(), user.getOpenimPassword()), null);
        final android.app.Application app = RuntimeEnvironment.getApplication();
        // The sign-in screen is started from the application context rather than from an activity,
        // so the wait watches the application's started activities.
        AppRun.waitFor("the sign-in screen to reopen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        // The token is already cleared by the time the sign-in screen is requested.
        assertTrue(android.text.TextUtils.isEmpty(Application.getAccessToken()));
        // Builds the started SignInActivity from its intent to check that it prefills the last
        // mobile and shows the notice dialog.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        assertEquals("13800000001", AppRun.text(again, R.id.et_mobile));
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        TextView message = (TextView) notice.findViewById(android.R.id.message);
        assertEquals("您的账号在其他地方登录，请注意账户安全。", message.getText().toString());
    }

    /** WeChat sign-in binds a new mobile with an SMS code, a known one with its password (a wrong one refused); once bound it signs in directly. */
    @Test
    public void weChatSignInBindsAMobile() throws Exception {
        unbindWeChat();
        SignInActivity signIn = weChatFromSignIn();
        ThirdBindInputMobileActivity input = follow(signIn, ThirdBindInputMobileActivity.class);
        String mobile = AccountSteps.newMobile();
        type(input, R.id.et_mobile, mobile);
        // A mobile with no account leads to the code-verification screen.
        click(input, R.id.btn_next);
        started(input);
        ThirdBindVerifyMobileActivity verify = follow(input, ThirdBindVerifyMobileActivity.class);
        // "收不到短信？使用语音验证": the code comes by a voice call
        TextView voice = (TextView) verify.findViewById(R.id.tv_use_voice);
        android.text.Spanned link = (android.text.Spanned) voice.getText();
        // The first ClickableSpan in the voice hint requests the code.
        link.getSpans(0, link.length(), android.text.style.ClickableSpan.class)[0].onClick(voice);
        toast("请接听语音验证码来电");
        // The code is read from the server's last SMS record for the mobile.
        type(verify, R.id.et_code, AppRun.SERVER.lastSmsCode(mobile));
        type(verify, R.id.et_password, "wechat99");
        click(verify, R.id.btn_done);
        finished(verify);
        toast("绑定成功");
        assertEquals(mobile, Application.getCurrentUser().getMobile());
        // The new user row carries the openid returned by the WeChat login.
        assertEquals("standin-weixin", AppRun.SERVER.where("users", "mobile", mobile).get(0).get("wechatOpenid").getAsString());
        // Passing the OK results back up the chain, verify to input and then input to sign-in,
        // finishes each screen in turn.
        shadowOf(input).receiveResult(verify.getIntent(), Activity.RESULT_OK, null);
        assertTrue(input.isFinishing());
        shadowOf(signIn).receiveResult(input.getIntent(), Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());

        // a known mobile: its password binds it
        Application.signOut();
        // Clears the link so that the same mobile, now registered, goes through binding again.
        unbindWeChat();
        signIn = weChatFromSignIn();
        input = follow(signIn, ThirdBindInputMobileActivity.class);
        type(input, R.id.et_mobile, mobile);
        click(input, R.id.btn_next);
        started(input);
        // A registered mobile leads to the password screen instead of the code screen.
        ThirdBindDirectActivity direct = follow(input, ThirdBindDirectActivity.class);
        // The screen shows the mobile's digits from index 7 on.
        assertTrue(AppRun.text(direct, R.id.tv_mobile).contains(mobile.substring(7)));
        type(direct, R.id.et_password, "wrong999");
        click(direct, R.id.btn_done);
        // A wrong password shows the toast and keeps the screen open.
        toast("手机号或密码错误");
        type(direct, R.id.et_password, "wechat99");
        click(direct, R.id.btn_done);
        finished(direct);
        assertEquals(mobile, Application.getCurrentUser().getMobile());

        // bound now: WeChat alone signs in
        Application.signOut();
        // With the link kept, WeChat sign-in finishes SignInActivity without starting another
        // screen.
        signIn = weChatFromSignIn();
        finished(signIn);
        assertEquals(mobile, Application.getCurrentUser().getMobile());
    }

    /**
     * Reaches sign-in through the address row and taps WeChat. The wait ends on either outcome, a
     * started bind screen or SignInActivity finishing, because a bound account signs in without a
     * further screen.
     */
    private static SignInActivity weChatFromSignIn() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_address);
        final SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.tv_wechat_sign_in);
        AppRun.waitFor("the WeChat sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(signIn).peekNextStartedActivity() != null || signIn.isFinishing();
            }
        });
        return signIn;
    }

    /**
     * Waits for any activity started from the given one; peeking leaves the intent for the follow
     * call that comes next.
     */
    private static void started(final Activity from) throws Exception {
        AppRun.waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /**
     * Removes wechatOpenid from every user holding the WeChat login's openid, so the next WeChat
     * login finds no bound account.
     */
    private static void unbindWeChat() {
        for (JsonObject user : AppRun.SERVER.where("users", "wechatOpenid", "standin-weixin")) {
            user.remove("wechatOpenid");
        }
    }

    /**
     * Polls the chat helper's login state until it reports success.
     */
    static void chatSignedIn() throws Exception {
        AppRun.waitFor("the chat sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginSampleHelper.getInstance().getLoginState() == YWLoginState.success;
            }
        });
    }
}
