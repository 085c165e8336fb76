/*
 * Static launchers that start the app's screens by building explicit Intents, putting arguments in
 * as extras under string keys, and calling startActivity or startActivityForResult. Some methods
 * instead delegate to a static go... launcher on the target activity, which then owns the extra
 * keys and flags. Methods that call startActivityForResult themselves take an Activity or
 * Fragment, so the result returns to that caller's onActivityResult with the given request code.
 * The last group works on app-internal URIs of the mobile1248 scheme: handleInternalUri dispatches
 * them, while isShareLink, isShareUri and isSupportedInternalLink only test them. Every extra key
 * here must match the key the receiving screen reads, so renaming one means changing both sides.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.m1248.android.activity.im.IMConversationListActivity;
import com.m1248.android.base.Application;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.BeneficiaryItem;
import com.m1248.android.model.Comment;
import com.m1248.android.model.Refund;
import com.m1248.android.model.address.Consignee;
import com.m1248.android.model.finance.BankInfo;
import com.m1248.android.model.order.OrderGoods;

import java.io.File;
import java.util.ArrayList;

public class Navigator {
    public static void openIMConversationList(Context context) {
        Intent intent = new Intent(context, IMConversationListActivity.class);
        context.startActivity(intent);
    }

    public static void openCouponList(Context context) {
        Intent intent = new Intent(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    public static void openSettingSecurity(Context context) {
        Intent intent = new Intent(context, SettingSecurityActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id goes in as a long extra and the name as a String, so the receiver must read "key_cid"
     * with getLongExtra; reading it as an int would return the default instead.
     */
    public static void openCategoryGoodsList(Context context, long cid, String cname) {
        Intent intent = new Intent(context, CategoryGoodsListActivity.class);
        intent.putExtra("key_cid", cid);
        intent.putExtra("key_cname", cname);
        context.startActivity(intent);
    }

    /**
     * Extra id is a long under "key_id", the same key name the group buying detail and comment
     * replies screens read.
     */
    public static void openTopicDetail(Context context, long id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("key_id", id);
        context.startActivity(intent);
    }

    public static void openTiXianRecord(Context context) {
        Intent intent = new Intent(context, TiXianRecordActivity.class);
        context.startActivity(intent);
    }

    public static void openTiXianDetail(Context context, String no) {
        Intent intent = new Intent(context, TiXianDetailActivity.class);
        intent.putExtra("key_no", no);
        context.startActivity(intent);
    }

    public static void openSettingMessage(Context context) {
        Intent intent = new Intent(context, SettingMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * k is forwarded unchanged as "key_k", and the outcome arrives in the caller's
     * onActivityResult with reqCode.
     */
    public static void startThirdBindInputMobile(Activity activity, String k, int reqCode) {
        Intent intent = new Intent(activity, ThirdBindInputMobileActivity.class);
        intent.putExtra("key_k", k);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Sends the same two extras, "key_mobile" and "key_k", as startThirdBindDirect below; the two
     * methods differ only in the target screen.
     */
    public static void startThirdBindVerifyMobile(Activity activity, String mobile, String k, int reqCode) {
        Intent intent = new Intent(activity, ThirdBindVerifyMobileActivity.class);
        intent.putExtra("key_mobile", mobile);
        intent.putExtra("key_k", k);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startThirdBindDirect(Activity activity, String mobile, String k, int reqCode) {
        Intent intent = new Intent(activity, ThirdBindDirectActivity.class);
        intent.putExtra("key_mobile", mobile);
        intent.putExtra("key_k", k);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Delegates to the activity's own static launcher, so the extra keys and result handling for
     * this screen are defined there, not here.
     */
    public static void openMessageList(Activity activity, long id, int reqCode) {
        MessageListActivity.goMessageList(activity, id, reqCode);
    }

    public static void openGoodsCommentList(Context context, long id) {
        GoodsCommentListActivity.goGoodsCommentList(context, id);
    }

    public static void openRefundList(Context context) {
        Intent intent = new Intent(context, RefundListActivity.class);
        context.startActivity(intent);
    }

    public static void openTestPage(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both ids are sent together as long extras, so the detail screen receives id and pid from a
     * single call.
     */
    public static void openGroupBuyingDetail(Context context, long id, long pid) {
        Intent intent = new Intent(context, GroupBuyingDetailActivity.class);
        intent.putExtra("key_id", id);
        intent.putExtra("key_pid", pid);
        context.startActivity(intent);
    }

    /**
     * Same screen as startMyGroupBuyingDetailForResult, but this variant also sends the boolean
     * "key_from_suc" and expects no result. The for-result variant leaves that flag unset, so the
     * receiver gets whatever default it passes to getBooleanExtra.
     */
    public static void openMyGroupBuyingDetail(Context context, long id, boolean success) {
        Intent intent = new Intent(context, MyGroupBuyingDetailActivity.class);
        intent.putExtra("key_from_suc", success);
        intent.putExtra("key_tid", id);
        context.startActivity(intent);
    }

    public static void startMyGroupBuyingDetailForResult(Activity activity, long id, int reqCode) {
        Intent intent = new Intent(activity, MyGroupBuyingDetailActivity.class);
        intent.putExtra("key_tid", id);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openGroupBuyingList(Context context) {
        Intent intent = new Intent(context, GroupBuyingListActivity.class);
        context.startActivity(intent);
    }

    public static void openMyGroupBuyingList(Context context) {
        Intent intent = new Intent(context, MyGroupBuyingListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The list of ordered goods is passed straight to the target's static launcher, which decides
     * how it is packed into the Intent.
     */
    public static void openCheckOrderSuccess(Context context, ArrayList<OrderGoods> og) {
        CheckOrderSuccessActivity.goCheckOrderSuccess(context, og);
    }

    public static void openPublishCommentSuccess(Context context) {
        Intent intent = new Intent(context, PublishCommentSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void openMyComments(Context context) {
        Intent intent = new Intent(context, MyCommentsActivity.class);
        context.startActivity(intent);
    }

    public static void openCart(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    public static void openRollOutSuccess(Context context, long r) {
        Intent intent = new Intent(context, RollOutSuccessActivity.class);
        intent.putExtra("key_r", r);
        context.startActivity(intent);
    }

    public static void openRollOut(Context context) {
        Intent intent = new Intent(context, RollOutActivity.class);
        context.startActivity(intent);
    }

    /**
     * BeneficiaryItem is put in as an object extra, which compiles only if it is Parcelable or
     * Serializable. type is an int under "key_type". The edited result comes back with reqCode.
     */
    public static void startBeneficiaryEdit(Activity activity, BeneficiaryItem bi, int type, int reqCode) {
        Intent intent = new Intent(activity, BeneficiaryEditActivity.class);
        intent.putExtra("key_bi", bi);
        intent.putExtra("key_type", type);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openIncomeAndExpenses(Context context) {
        Intent intent = new Intent(context, IncomeAndExpensesActivity.class);
        context.startActivity(intent);
    }

    public static void openEarnings(Context context) {
        Intent intent = new Intent(context, EarningsActivity.class);
        context.startActivity(intent);
    }

    public static void openViewHistory(Context context) {
        Intent intent = new Intent(context, ViewHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void openPayPwd(Context context) {
        Intent intent = new Intent(context, PayPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the key "intent_key_k" rather than the "key_k" used by the ThirdBind screens, so the
     * two receivers read k under different names.
     */
    public static void startPayPwd2(Activity activity, String k, int reqCode) {
        Intent intent = new Intent(activity, PayPwdActivity2.class);
        intent.putExtra("intent_key_k", k);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openTransactionRecord(Context context) {
        Intent intent = new Intent(context, TransactionRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The bank object travels under "key_bank", and the screen's answer reaches the caller's
     * onActivityResult with reqCode.
     */
    public static void startSelectBank(Activity activity, BankInfo bank, int reqCode) {
        Intent intent = new Intent(activity, SelectBankActivity.class);
        intent.putExtra("key_bank", bank);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openYouFuWallet(Context context) {
        Intent intent = new Intent(context, YouFuWalletActivity.class);
        context.startActivity(intent);
    }

    public static void openTiXianWallet(Context context) {
        Intent intent = new Intent(context, TiXianWalletActivity.class);
        context.startActivity(intent);
    }

    public static void openTiXianWalletSuccess(Context context) {
        Intent intent = new Intent(context, TiXianWalletSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void openRechargeWallet(Context context) {
        Intent intent = new Intent(context, RechargeWalletActivity.class);
        context.startActivity(intent);
    }

    public static void openRechargeWalletSuccess(Context context) {
        Intent intent = new Intent(context, RechargeWalletSuccessActivity.class);
        context.startActivity(intent);
    }

    public static void openMyWallet(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * All four values, including the order status string os, go to the target's own launcher; the
     * request code is handled there as well.
     */
    public static void openRefundWaiting(Activity activity, String os, long price, int oId, int reqCode) {
        RefundWaitingActivity.goRefundWaiting(activity, os, price, oId, reqCode);
    }

    /**
     * op is stored under "key_price", not under a key named after op, and os is an int under
     * "key_os". Only the id pid identifies the refund here.
     */
    public static void startRefundDetail(Activity activity, long pid, long op, int os, int reqCode) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("key_pid", pid);
        intent.putExtra("key_price", op);
        intent.putExtra("key_os", os);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Same screen and the same "key_os" and "key_price" extras as startRefundDetail, but a whole
     * Refund replaces the "key_pid" id. Between these two methods, the receiver gets either
     * key_pid or key_refund, never both.
     */
    public static void startRefundDetailWithRefund(Activity activity, Refund refund, long op, int os, int reqCode) {
        Intent intent = new Intent(activity, RefundDetailActivity.class);
        intent.putExtra("key_refund", refund);
        intent.putExtra("key_os", os);
        intent.putExtra("key_price", op);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Shortcut for openLogisticsDetailFull with canRefund set to true and oid set to null.
     */
    public static void openLogisticsDetail(Context context, String odid) {
        LogisticsDetailActivity.goLogisticsDetail(context, odid, true, null);
    }

    public static void openLogisticsDetailFull(Context context, String odid, boolean canRefund, String oid) {
        LogisticsDetailActivity.goLogisticsDetail(context, odid, canRefund, oid);
    }

    public static void openLogisticsList(Context context) {
        Intent intent = new Intent(context, LogisticsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The key here is upper-case "KEY_ID", unlike the lower-case "key_id" used elsewhere, so the
     * receiver must read exactly this spelling.
     */
    public static void openGoodsDetail(Context context, long id) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("KEY_ID", id);
        context.startActivity(intent);
    }

    public static void openGoodsFavorite(Context context) {
        Intent intent = new Intent(context, GoodsFavoriteActivity.class);
        context.startActivity(intent);
    }

    public static void openShopFavorite(Context context) {
        Intent intent = new Intent(context, ShopFavoriteActivity.class);
        context.startActivity(intent);
    }

    public static void openAddressList(Context context) {
        Intent intent = new Intent(context, AddressListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as openAddressList, but the current Consignee is passed and the chosen address
     * returns to onActivityResult with reqCode.
     */
    public static void startAddressListForResult(Activity activity, Consignee consignee, int reqCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("key_consignee", consignee);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Three AddressEditActivity launchers differ only in extras: none here, the boolean "key_def"
     * next, or a Consignee under "key_consignee" last. Each returns to the caller with reqCode.
     */
    public static void startAddressEdit(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startAddressEditDefault(Activity activity, boolean def, int reqCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("key_def", def);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void startAddressEditWithConsignee(Activity activity, Consignee name, int reqCode) {
        Intent intent = new Intent(activity, AddressEditActivity.class);
        intent.putExtra("key_consignee", name);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * Fragment overload: the target's launcher receives the fragment itself, so it can start the
     * screen from that fragment and route the result back to it with reqCode.
     */
    public static void openOrderDetailForResult(Fragment fragment, String orderNo, int reqCode) {
        OrderDetailActivity.goOrderDetail(fragment, orderNo, reqCode);
    }

    public static void openOrderDetail(Context context, String orderNo) {
        OrderDetailActivity.goOrderDetail(context, orderNo);
    }

    public static void openOrderList(Context context, int orderStatus) {
        OrderListActivity.goOrderList(context, orderStatus);
    }

    public static void openSignIn(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    public static void startSignInForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, SignInActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the application
     * context, where Android otherwise refuses startActivity. "key_kickoff" set to true is what
     * tells this sign-in apart from openSignIn.
     */
    public static void openSignInKickoff(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("key_kickoff", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startSignUpForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, SignUpActivity.class);
        activity.startActivityForResult(intent, reqCode);

    }

    public static void openSignUpInfo(Context context) {
        Intent intent = new Intent(context, SignUpInfoActivity.class);
        context.startActivity(intent);
    }

    public static void startSetBeneficiaryForResult(Activity activity, int reqCode) {
        Intent intent = new Intent(activity, SetBeneficiaryActivity.class);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openForgetPassword(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as openForgetPassword; this variant always writes "key_change", while
     * openForgetPassword leaves it absent.
     */
    public static void openForgetPasswordChange(Context context, boolean change) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        intent.putExtra("key_change", change);
        context.startActivity(intent);
    }

    public static void openMessageCenter(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    public static void openSearch(Context context, String text) {
        SearchActivity.openSearch(context, text);
    }

    public static void openSearchInput(Context context) {
        Intent intent = new Intent(context, SearchInputActivity.class);
        context.startActivity(intent);
    }

    /**
     * The fragment's own startActivityForResult delivers the result to that fragment's
     * onActivityResult. fragment.getContext() is null when the fragment is detached, so call this
     * only while it is attached.
     */
    public static void startGoodsCommentRepliesForResult(Fragment fragment, long id, int reqCode) {
        Intent intent = new Intent(fragment.getContext(), GoodsCommentRepliesActivity.class);
        intent.putExtra("key_id", id);
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void openWebView(Context context, String title, String url) {
        SimpleWebViewActivity.goWebView(context, title, url);
    }

    /**
     * Fixed title and address sent through openWebView; AgreementLinkSpan taps arrive here.
     */
    public static void openUserAgreement(Context context) {
        openWebView(context, "示例商城用户协议", "http://m.shop.example/user/contract");
    }

    /**
     * One of two entry points into SettlementCenterActivity: this one sends a cart id string under
     * "cart_ids" and expects no result. The next one sends group buying rid and num and returns a
     * result.
     */
    public static void openSettlementCenter(Context context, String cartIds) {
        Intent intent = new Intent(context, SettlementCenterActivity.class);
        intent.putExtra("cart_ids", cartIds);
        context.startActivity(intent);
    }

    public static void startSettlementCenterForResult(Activity activity, long rid, long num, int reqCode) {
        Intent intent = new Intent(activity, SettlementCenterActivity.class);
        intent.putExtra("key_groupbuying_rid", rid);
        intent.putExtra("key_groupbuying_num", num);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void openUserCenter(Context context) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    public static void openEditNickname(Context context) {
        Intent intent = new Intent(context, EditNicknameActivity.class);
        context.startActivity(intent);
    }

    public static void openEditGender(Context context) {
        Intent intent = new Intent(context, EditGenderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the absolute path string is sent, not the File. A relative file is resolved against the
     * process working directory, and a null file throws before any Intent is sent.
     */
    public static void startPhotoCropForResult(Activity activity, File file, int reqCode) {
        Intent intent = new Intent(activity, PhotoCropActivity.class);
        intent.putExtra("key_path", file.getAbsolutePath());
        activity.startActivityForResult(intent, reqCode);
    }

    /**
     * The Intent is built from the host activity, but the fragment starts it, so the crop result
     * comes back to the fragment with reqCode.
     */
    public static void startPhotoCropFromFragment(Fragment fragment, File file, int reqCode) {
        Intent intent = new Intent(fragment.getActivity(), PhotoCropActivity.class);
        intent.putExtra("key_path", file.getAbsolutePath());
        fragment.startActivityForResult(intent, reqCode);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    public static void openAbout(Context context) {
        Intent i = new Intent(context, AboutActivity.class);
        context.startActivity(i);
    }

    /**
     * Three overloads of the same target launcher: from an Activity, from a Fragment, or with a
     * list of OrderGoods in place of the oid and ogid pair.
     */
    public static void startPublishCommentForResult(Activity activity, long oid, String ogid, int reqCode) {
        PublishCommentActivity.goPublishComment(activity, oid, ogid, reqCode);
    }

    public static void startPublishCommentFromFragment(Fragment fragment, long oid, String ogid, int reqCode) {
        PublishCommentActivity.goPublishComment(fragment, oid, ogid, reqCode);
    }

    public static void startPublishCommentWithOrderGoods(Activity activity, ArrayList<OrderGoods> os, int reqCode) {
        PublishCommentActivity.goPublishComment(activity, os, reqCode);
    }

    /**
     * Opens the shop from known id, name and logo. openShopMainByImId sends only
     * "intent_key_im_id", so the receiver must cope with either set of extras.
     */
    public static void openShopMain(Context context, long id, String name, String logo) {
        Intent intent = new Intent(context, ShopMainActivity.class);
        intent.putExtra("intent_key_id", id);
        intent.putExtra("intent_key_name", name);
        intent.putExtra("intent_key_logo", logo);
        context.startActivity(intent);
    }

    public static void openShopMainByImId(Context context, String imId) {
        Intent intent = new Intent(context, ShopMainActivity.class);
        intent.putExtra("intent_key_im_id", imId);
        context.startActivity(intent);
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * position goes under "key_idx"; openMain sends no index, so the screen falls back to its own
     * default tab.
     */
    public static void openMainTab(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_idx", position);
        context.startActivity(intent);
    }

    public static void openCommentImagePreview(Context context, Comment comment) {
        CommentImagePreviewActivity.goCommentImagePreview(context, comment);
    }

    /**
     * orderNo uses "key_no", the same key name openTiXianDetail uses for a different screen.
     * useYuE is stored under "key_mul".
     */
    public static void openOrderSuccess(Context context, long total, String orderNo, boolean useYuE) {
        Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra("key_total", total);
        intent.putExtra("key_no", orderNo);
        intent.putExtra("key_mul", useYuE);
        context.startActivity(intent);
    }

    /**
     * Two launchers for the same screen that differ only in which static method of
     * ImagePreviewActivity they call; both take the URL array and the starting index.
     */
    public static void openImagePreview(Context context, String urls[], int currentIndex) {
        ImagePreviewActivity.goImagePreview(context, urls, currentIndex);
    }

    public static void openImagePreviewNormal(Context context, String urls[], int currentIndex) {
        ImagePreviewActivity.goImagePreviewNormal(context, urls, currentIndex);
    }

    /**
     * Opens a URI string and never throws: null or empty input does nothing, and any exception
     * inside is logged and shown as a short "operation not supported" toast.
     */
    public static void handleInternalUri(Context context, String uriStr) {
        try {
            if (!TextUtils.isEmpty(uriStr)) {
                Uri uri = Uri.parse(uriStr);
                if (isShareUri(uri)) {
                    Application.showToastShort("暂不支持该操作哦~");
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("external_webview") && uri.getPath().equals("/show")) {
                    // getQueryParameter decodes the value and returns null if url is absent; that
                    // null is passed on unchanged.
                    String url = uri.getQueryParameter("url");
                    DisplayUtils.openExternalUrl(context, url);
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("image") && uri.getPath().equals("/preview")) {
                    // urls must be a JSON array of strings. For example,
                    // urls=["a.jpg","b.jpg"]&currentIndex=1 opens the second image. Malformed JSON
                    // makes Gson throw, which the catch handles. The anonymous TypeToken subclass
                    // is what carries the String[] target type.
                    String urlsStr = uri.getQueryParameter("urls");
                    Gson gson = new Gson();
                    String urls[] = gson.fromJson(urlsStr, new TypeToken<String[]>() {}.getType());
                    String currentIndexStr = uri.getQueryParameter("currentIndex");
                    // A missing or non-numeric currentIndex makes parseInt throw
                    // NumberFormatException, which ends in the generic toast.
                    int currentIndex = Integer.parseInt(currentIndexStr);
                    openImagePreview(context, urls, currentIndex);
                } else {
                    // Every other URI is handed to the system, including the other mobile1248
                    // hosts such as webview, shop or product that isSupportedInternalLink accepts.
                    // If no activity matches, startActivity throws ActivityNotFoundException,
                    // which is caught below.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Failures from any branch end here, including a NullPointerException from a null
            // scheme, host or path in the equals chains.
            Logger.error(e.getMessage());
            Application.showToastShort("不支持的操作~");
        }
    }

    public static boolean isShareLink(String uriStr) {
        boolean yes = false;
        try {
            if (!TextUtils.isEmpty(uriStr)) {
                Uri uri = Uri.parse(uriStr);
                yes = isShareUri(uri);
            }
        } catch (Exception e) {
        }
        return yes;
    }

    /**
     * Compares scheme, host and path exactly and case-sensitively; query and fragment are ignored,
     * but a trailing slash such as "/content/" fails. It throws NullPointerException when the URI
     * has no scheme or host, so the callers in this class wrap it in try/catch.
     */
    public static boolean isShareUri(Uri uri) {
        return uri.getScheme().equals("mobile1248") && uri.getHost().equals("share") && uri.getPath().equals("/content");
    }

    /**
     * Whitelist test: true only for scheme mobile1248 with one of the thirteen host and path pairs
     * below, such as main with /tab_cart. Null or empty input returns false without logging;
     * scheme-less input throws inside, is logged, and also returns false. Passing here does not
     * mean handleInternalUri has a dedicated branch for the link.
     */
    public static boolean isSupportedInternalLink(String uriStr) {
        boolean yes = false;
        try {
            if (!TextUtils.isEmpty(uriStr)) {
                Uri uri = Uri.parse(uriStr);
                if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("image") && uri.getPath().equals("/preview")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("webview") && uri.getPath().equals("/show")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("external_webview") && uri.getPath().equals("/show")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("shop") && uri.getPath().equals("/detail")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("product") && uri.getPath().equals("/detail")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("main") && uri.getPath().equals("/tab_index")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("main") && uri.getPath().equals("/tab_category")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("main") && uri.getPath().equals("/tab_cart")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("main") && uri.getPath().equals("/tab_me")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("topic") && uri.getPath().equals("/detail")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("category") && uri.getPath().equals("/goods_list")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("coupon") && uri.getPath().equals("/list")) {
                    yes = true;
                } else if (uri.getScheme().equals("mobile1248") && uri.getHost().equals("share") && uri.getPath().equals("/content")) {
                    yes = true;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return yes;
    }
}
