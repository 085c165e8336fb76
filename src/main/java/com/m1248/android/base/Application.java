/*
 * Keeps app-wide session and preference state behind static methods, mostly persisted with Hawk
 * key-value storage and a few long values in SharedPreferences. The signed-in user and the
 * liked-comment ids are cached in static fields and loaded lazily on first read, so writes must go
 * through the setters to keep memory and storage in step. Sign-in and sign-out update the token,
 * user, push registration and cart-refresh flags together, and sign-out broadcasts an intent so
 * other components can react. onCreate records the running instance that getInstance returns.
 */
package com.m1248.android.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m1248.android.im.IMInitializer;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.application.BaseApplication;
import com.m1248.android.model.User;
import com.m1248.android.model.search.SearchHistory;
import com.orhanobut.hawk.Hawk;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.logging.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Application extends BaseApplication {
    private static final String TAG = "Application";

    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    private static final String KEY_SOFTKEYBOARD_HEIGHT = "KEY_SOFTKEYBOARD_HEIGHT";
    private static final String KEY_CART_NEED_REFRESH = "key_cart_need_refresh";
    private static final String KEY_CART_NEED_REFRESH_2 = "key_cart_need_refresh_2";
    private static final String KEY_CART_COUNT = "key_cart_count";
    private static final String KEY_FIRST_START="key_first_start";
    private static final String KEY_SEARCH_HISTORY = "key_search_history_1";
    private static final String KEY_LIKE_COMMENT="key_like_c";
    private static final String KEY_ORDER_REASONS = "key_order_reasons_1";
    private static final String KEY_HAS_SHOW_SHARE_TIP = "key_showshare_tip";
    private static final String KEY_LAST_ACCOUNT = "key_last_account";
    /**
     * In-memory copy of the stored user; null means not loaded yet or signed out, and
     * getCurrentUser tries storage again whenever it is null.
     */
    private static User mCurrentUser;
    /**
     * Liked-comment ids of the current account, loaded on demand and reset to null whenever the
     * user changes.
     */
    private static Set<Long> mLikeCommentIds;
    private static Application self;

    public static Application getInstance() {
        if(self == null)
            self = new Application();
        return self;
    }

    /**
     * Returns 0 when no user is stored; that 0 then goes into per-account keys and the push
     * account name.
     */
    public static long getUID(){
        User user=getCurrentUser();
        return (user!=null)?user.getId():0;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance already returns this instance while base
        // initialization runs.
        self = this;
        super.onCreate();
    }

    @Override
    protected void executeOnCreate() {
        IMInitializer.initialize(this);
    }

    /**
     * The token and user are cleared before tryRegisterPush, so push registers only if a token is
     * still stored; both carts are flagged for reload, the sign-out broadcast is sent and the IM
     * session is logged out last.
     */
    public static void signOut() {
        setAccessToken(null);
        setCurrentUser(null);
        tryRegisterPush();
        setNeedRefreshCart(true);
        setNeedRefreshCart2(true);
        context().sendBroadcast(new Intent("com.m1248.android.SignOut"));
        LoginSampleHelper.getInstance().logout2();
    }

    /**
     * Same steps as signOut but leaves the IM session untouched.
     */
    public static void signOutWithoutIM() {
        setAccessToken(null);
        setCurrentUser(null);
        tryRegisterPush();
        setNeedRefreshCart(true);
        setNeedRefreshCart2(true);
        context().sendBroadcast(new Intent("com.m1248.android.SignOut"));
    }

    public static void setAccessToken(String accessToken) {
        Hawk.put(KEY_ACCESS_TOKEN, accessToken);
        // Only a new token flags both carts for reload; clearing it leaves the flags to the
        // caller, as signOut sets them itself.
        if (accessToken != null) {
            setNeedRefreshCart(true);
            setNeedRefreshCart2(true);
        }
    }

    public static String getAccessToken() {
        // A missing token reads as an empty string, which hasAccessToken treats as signed out.
        return Hawk.get(KEY_ACCESS_TOKEN, "");
    }

    public static boolean hasAccessToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static void setSoftKeyboardHeight(int softKeyboardHeight) {
        Hawk.put(KEY_SOFTKEYBOARD_HEIGHT, softKeyboardHeight);
    }

    public static int getSoftKeyboardHeight() {
        return Hawk.get(KEY_SOFTKEYBOARD_HEIGHT, 0);
    }

    public static void setCurrentUser(User user) {
        mCurrentUser = user;
        // The liked comments are kept per account: the next read loads this user's.
        mLikeCommentIds = null;
        if (user != null) {
            // Reads mCurrentUser, just assigned above, so the new user's mobile number becomes the
            // last sign-in account.
            setLastSignInAccount(mCurrentUser.getMobile());
            Hawk.put(KEY_USER_INFO, new Gson().toJson(user));
        } else
            Hawk.put(KEY_USER_INFO, null);
    }

    public static User getCurrentUser() {
        if (mCurrentUser == null) {
            // The user is stored as Gson JSON; an empty or missing value leaves mCurrentUser null,
            // so the next call reads storage again.
            String content = (String) Hawk.get(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(content))
                mCurrentUser = new Gson().fromJson(content, User.class);
        }
        return mCurrentUser;
    }

    public static void setCloseOrderReasons(Map<String, String> map) {
        Hawk.put(KEY_ORDER_REASONS, new Gson().toJson(map).toString());
    }

    public static Map<String, String> getCloseOrderReasons() {
        // Defaults to "{}", which parses to an empty map; only an empty stored string falls
        // through to a new HashMap.
        String value = (String) Hawk.get(KEY_ORDER_REASONS, "{}");
        if (!TextUtils.isEmpty(value))
            return new Gson().fromJson(value, new TypeToken<Map<String, String>>() {
            }.getType());
        return new HashMap<String, String>();
    }

    public static List<SearchHistory> getSearchHistory() {
        String value = (String) Hawk.get(KEY_SEARCH_HISTORY, "[]");
        if (!TextUtils.isEmpty(value))
            return new Gson().fromJson(value, new TypeToken<List<SearchHistory>>() {
            }.getType());
        return new ArrayList<SearchHistory>();
    }

    public static void setSearchHistory(List<SearchHistory> searchHistories) {
        // Sorts newest first by create time before saving, so entries with times 5 and 9 are
        // stored as 9, then 5.
        Collections.sort(searchHistories, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareCreateTime((SearchHistory) lhs, (SearchHistory) rhs);
            }

            public int compareCreateTime(SearchHistory s1, SearchHistory s2) {
                if (s1.getCreateTime() > s2.getCreateTime())
                    return -1;
                return 1;
            }
        });
        Hawk.put(KEY_SEARCH_HISTORY, new Gson().toJson(searchHistories).toString());
    }

    private static void saveLikeCommentIds(){
        // Writes the whole cached set under a per-account key, for example uid 42 gives
        // key_like_c42; uid 0 is used when nobody is signed in.
        Hawk.put(KEY_LIKE_COMMENT + getUID(),mLikeCommentIds);
    }

    public static Set<Long> getLikeCommentIds(){
        if(mLikeCommentIds == null){
            mLikeCommentIds = Hawk.get(KEY_LIKE_COMMENT + getUID(), new HashSet<Long>());
            // Covers a stored null value; the new empty set is written back so the key exists for
            // this account.
            if(mLikeCommentIds == null){
                mLikeCommentIds = new HashSet<>();
                Hawk.put(KEY_LIKE_COMMENT + getUID(),mLikeCommentIds);
            }
        }
        return mLikeCommentIds;
    }

    public static void addLikeCommentId(long id){
        // Goes through getLikeCommentIds so the set is loaded before the add, then persists the
        // whole set.
        getLikeCommentIds().add(id);
        saveLikeCommentIds();
    }

    public static boolean hasCommentLike(long commentId){
        return getLikeCommentIds().contains(commentId);
    }

    public static boolean isFirstStart(){
        return Hawk.get(KEY_FIRST_START,true);
    }

    public static void setFirstStart(boolean firstStart){
        Hawk.put(KEY_FIRST_START,firstStart);
    }

    public static void setCartCount(int count) {
        Hawk.put(KEY_CART_COUNT, count);
    }

    public static int getCartCount() {
        return Hawk.get(KEY_CART_COUNT, 0);
    }

    public static long getLongValue(String key,long defValue){
        // Long values use the SharedPreferences from BaseApplication instead of Hawk; DataCache
        // keeps its expiry times here.
        return getPreferences().getLong(key,defValue);
    }

    public static void setLongValue(String key,long value){
        SharedPreferences.Editor editor=getPreferences().edit();
        editor.putLong(key, value);
        apply(editor);
    }

    public static boolean hasShowShareTip(){
        return Hawk.get(KEY_HAS_SHOW_SHARE_TIP,false);
    }

    public static void setHasShowShareTip(boolean show){
        Hawk.put(KEY_HAS_SHOW_SHARE_TIP,show);
    }

    public static void tryRegisterPush(){
        // Registers only with a token; the push account name is "1248_" plus the uid, for example
        // "1248_42", and both callbacks only log the result.
        if(hasAccessToken()){
            XGPushManager.registerPush(context(), "1248_"+getUID(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    TLog.d("TPush","注册成功，设备token为：" + data + " account:"+getUID());
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    TLog.d("TPush","" + errCode + "" + msg + " account:"+getUID());
                }
            });
        }
    }

    public static void tryUnRegisterPush(){
        // Unregisters whatever the sign-in state.
        XGPushManager.unregisterPush(context());
    }

    public static boolean isNeedRefreshCart(){
        // Two separate refresh flags, each false until set; sign-in and both sign-out paths set
        // both to true.
        return Hawk.get(KEY_CART_NEED_REFRESH,false);
    }

    public static void setNeedRefreshCart(boolean needRefresh){
        Hawk.put(KEY_CART_NEED_REFRESH,needRefresh);
    }

    public static boolean isNeedRefreshCart2(){
        return Hawk.get(KEY_CART_NEED_REFRESH_2,false);
    }

    public static void setNeedRefreshCart2(boolean needRefresh){
        Hawk.put(KEY_CART_NEED_REFRESH_2,needRefresh);
    }

    //Notification

    private static final String KEY_NOTIFICATION_ENABLE = "key_notify";
    private static final String KEY_NOTIFICATION_SOUND_ENABLE = "key_notify_sound";
    private static final String KEY_NOTIFICATION_VIBRATE_ENABLE = "key_notify_vibrate";
    private  static final String KEY_NOTIFICATION_SILENCE_RANGE="";

    public static boolean isNotificationEnable(){
        // Each notification toggle reads as true until it is first stored.
        return Hawk.get(KEY_NOTIFICATION_ENABLE, true);
    }

    public static void setNotificationEnable(boolean enable){
        Hawk.put(KEY_NOTIFICATION_ENABLE,enable);
    }

    public static boolean isNotificationSoundEnable(){
        return Hawk.get(KEY_NOTIFICATION_SOUND_ENABLE, true);
    }

    public static void setNotificationSoundEnable(boolean enable){
        Hawk.put(KEY_NOTIFICATION_SOUND_ENABLE,enable);
    }

    public static boolean isNotificationVibrateEnable(){
        return Hawk.get(KEY_NOTIFICATION_VIBRATE_ENABLE, true);
    }

    public static void setNotificationVibrateEnable(boolean enable){
        Hawk.put(KEY_NOTIFICATION_VIBRATE_ENABLE,enable);
    }

    public static boolean isNotificationSilenceRange(){
        return Hawk.get(KEY_NOTIFICATION_SILENCE_RANGE, true);
    }

    public static void setNotificationSilenceRange(boolean enable){
        Hawk.put(KEY_NOTIFICATION_SILENCE_RANGE,enable);
    }

    public static String getLastSignInAccount(){
        // Returns null when no account was ever saved; setCurrentUser stores the signed-in user's
        // mobile here.
        return Hawk.get(KEY_LAST_ACCOUNT, null);
    }

    public static void setLastSignInAccount(String account){
        Hawk.put(KEY_LAST_ACCOUNT, account);
    }
}
