/*
 * Exercises the Settings area reached from the Me tab: sign-out from two screens, the version,
 * cache and message-switch rows, About, account and security, and the user-agreement web page with
 * its JavaScript bridge. Accounts come from AccountSteps, sign-ins from AppRun, and AppRun's
 * click, follow, text and toast helpers drive and check the screens. A test that opens a confirm
 * dialog must call confirm before it asserts the dialog's effects.
 */
package com.m1248.android;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.m1248.android.activity.AboutActivity;
import com.m1248.android.activity.ForgetPasswordActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SettingMessageActivity;
import com.m1248.android.activity.SettingSecurityActivity;
import com.m1248.android.activity.SettingsActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.activity.SignUpActivity;
import com.m1248.android.activity.SimpleWebViewActivity;
import com.m1248.android.activity.UserCenterActivity;
import com.m1248.android.activity.YouFuWalletActivity;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.f.JsBridge;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.m1248.android.AppRun.click;
import static com.m1248.android.AppRun.follow;
import static com.m1248.android.AppRun.text;
import static com.m1248.android.AppRun.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /** Sign out from Settings after the confirm: the session ends on both sides, signed-in screens close, Me shows the tip. */
    @Test
    public void signOutFromSettingsEndsTheSessionAndClosesSignedInScreens() throws Exception {
        String mobile = AccountSteps.newAccount("signout1");
        final User user = AppRun.signIn(mobile, "signout1");
        MainActivity main = AppRun.meTab();
        // While signed in, the Me tab hides the sign-in tip; the end of the test checks that it
        // comes back.
        assertEquals(View.GONE, main.findViewById(R.id.tv_sign_in_tip).getVisibility());
        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_info);
        // The profile is opened from Settings before signing out, so the test can check that
        // sign-out also finishes screens other than Settings.
        UserCenterActivity profile = follow(settings, UserCenterActivity.class);

        click(settings, R.id.btn_sign_out);
        confirm();
        assertTrue(settings.isFinishing());
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(android.text.TextUtils.isEmpty(Application.getAccessToken()));
        // Builds a fresh service on each poll and calls getMeInfo with the token saved before
        // sign-out, because the app's own token is already empty. The wait ends once the server
        // answers code 2999 for that token.
        AppRun.waitFor("the stand-in to end the session", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ServerAPi api = RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
                return api.getMeInfo(user.getToken(), user.getId(), "1.0", AppConstants.getNowDateTime()).execute().body().getCode() == 2999;
            }
        });
        // Back on the Me tab, the tip shows and the nickname is hidden.
        AccountSteps.comeBack(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign_in_tip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_nickname).getVisibility());
    }

    /** From the profile: its sign-out button (shown while signed in) asks first, then signs out and opens Main. */
    @Test
    public void signOutFromTheProfileAfterTheConfirm() throws Exception {
        String mobile = AccountSteps.newAccount("signout2");
        AppRun.signIn(mobile, "signout2");
        MainActivity main = AppRun.meTab();
        click(main, R.id.rl_avatar);
        UserCenterActivity profile = follow(main, UserCenterActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_sign_out).getVisibility());
        click(profile, R.id.btn_sign_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(android.text.TextUtils.isEmpty(Application.getAccessToken()));
        click(profile, R.id.btn_sign_out);
        confirm();
        assertTrue(profile.isFinishing());
        assertTrue(android.text.TextUtils.isEmpty(Application.getAccessToken()));
        // Sign-out clears both the token and the current user.
        assertEquals(null, Application.getCurrentUser());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    /** Version, cache size and clearing it, message switches kept for the next visit, About, and the update check. */
    @Test
    public void settingsShowVersionCacheMessageSwitchesAboutAndUpdate() throws Exception {
        // A 300 KB file, 307,200 bytes, in the cache directory makes the cache size non-zero
        // before Settings opens.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_settings);
        final SettingsActivity settings = follow(main, SettingsActivity.class);
        assertEquals("1.3.0", text(settings, R.id.tv_version));
        // With no one signed in, the sign-out button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.btn_sign_out).getVisibility());
        // Each of these rows starts SignInActivity while signed out; getNextStartedActivity
        // consumes the intent, so each pass checks its own row's launch.
        for (int id : new int[]{R.id.ly_info, R.id.ly_address, R.id.ly_security}) {
            click(settings, id);
            assertEquals(SignInActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // The size label can still be empty at first, so the wait accepts any text except empty
        // and "0K".
        AppRun.waitFor("the cache size", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.tv_cache_size).length() > 0 && !text(settings, R.id.tv_cache_size).equals("0K");
            }
        });
        // Tapping the cache row asks first; after confirming, the label must reach "0K" and the
        // written file must be gone.
        click(settings, R.id.ly_cache_size);
        confirm();
        AppRun.waitFor("the cleared cache", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(settings, R.id.tv_cache_size).equals("0K");
            }
        });
        assertFalse(cached.exists());

        click(settings, R.id.ly_message);
        SettingMessageActivity message = follow(settings, SettingMessageActivity.class);
        // rows and boxes match by index: tapping rows[i] must toggle boxes[i].
        int[] rows = {R.id.ly_message, R.id.ly_silence_range, R.id.ly_sound, R.id.ly_vibrate};
        int[] boxes = {R.id.cb_message, R.id.cb_silence_range, R.id.cb_sound, R.id.cb_vibrate};
        boolean[] before = new boolean[4];
        for (int i = 0; i < 4; i++) {
            before[i] = ((CheckBox) message.findViewById(boxes[i])).isChecked();
            click(message, rows[i]);
            assertNotEquals(before[i], ((CheckBox) message.findViewById(boxes[i])).isChecked());
        }
        // Finishing and reopening the screen checks that each switch kept its flipped value; a
        // failure names the box's resource entry.
        message.finish();
        click(settings, R.id.ly_message);
        SettingMessageActivity again = follow(settings, SettingMessageActivity.class);
        for (int i = 0; i < 4; i++) {
            assertEquals(again.getResources().getResourceEntryName(boxes[i]), !before[i], ((CheckBox) again.findViewById(boxes[i])).isChecked());
        }

        click(settings, R.id.ly_about);
        assertEquals("关于Acme", text(follow(settings, AboutActivity.class), R.id.tv_title));
        // Tapping the version row checks for an update, and here it reports that the app is
        // already current.
        click(settings, R.id.ly_version);
        toast("当前已是最新版本");
    }

    /** Account & security shows the account name and opens the wallet and the password change. */
    @Test
    public void accountAndSecurityShowsTheAccountAndOpensWalletAndPasswordChange() throws Exception {
        String mobile = AccountSteps.newAccount("secure11");
        AppRun.signIn(mobile, "secure11");
        MainActivity main = AppRun.meTab();
        click(main, R.id.ly_settings);
        SettingsActivity settings = follow(main, SettingsActivity.class);
        click(settings, R.id.ly_security);
        SettingSecurityActivity security = follow(settings, SettingSecurityActivity.class);
        // The account line shows the mobile the account was created with.
        assertEquals(mobile, text(security, R.id.tv_account));
        click(security, R.id.ly_wallet);
        // The wallet is only checked as the started activity; it is not built.
        assertEquals(YouFuWalletActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
        click(security, R.id.ly_change_pwd);
        ForgetPasswordActivity change = follow(security, ForgetPasswordActivity.class);
        assertEquals("修改密码", text(change, R.id.tv_title));
    }

    /** The user agreement from sign-up opens in the in-app web page with its title, isFromApp=1 and the mobile1248 bridge. */
    @Test
    public void userAgreementOpensInTheWebPageWithTheBridge() throws Exception {
        MainActivity main = AppRun.meTab();
        // Tapped while signed out, the wallet row leads to SignInActivity, whose right-hand title
        // action opens sign-up.
        click(main, R.id.ly_my_wallet);
        SignInActivity signIn = follow(main, SignInActivity.class);
        click(signIn, R.id.tv_right);
        SignUpActivity signUp = follow(signIn, SignUpActivity.class);
        TextView protocol = (TextView) signUp.findViewById(R.id.tv_protocol);
        android.text.Spanned text = (android.text.Spanned) protocol.getText();
        // The agreement link is the first ClickableSpan in the protocol text; calling its onClick
        // acts as the tap.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(protocol);
        SimpleWebViewActivity web = follow(signUp, SimpleWebViewActivity.class);
        assertEquals("示例商城用户协议", text(web, R.id.tv_title));
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals("http://m.shop.example/user/contract?isFromApp=1", shadowOf(view).getLastLoadedUrl());
        assertEquals("mobile1248-android", view.getSettings().getUserAgentString());
        // The bridge is registered under the name mobile1248; the checks call it directly, as page
        // script would.
        JsBridge bridge = (JsBridge) shadowOf(view).getJavascriptInterface("mobile1248");
        assertEquals(1, bridge.getClientType());
        // Only URIs with the mobile1248 scheme are supported; a plain http URL is refused.
        assertTrue(bridge.isSupportURI("mobile1248://webview/show?url=http%3A%2F%2Fm.shop.example%2F"));
        assertFalse(bridge.isSupportURI("http://m.shop.example/"));
        // showMessage shows the page's text as a toast.
        bridge.showMessage("来自网页");
        toast("来自网页");
    }

    /**
     * Presses the newest dialog's positive button, then idles the main looper so work posted by
     * the click runs before the caller asserts.
     */
    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
