/*
 * Shares a title, text, link and optional image to social platforms through the Umeng social SDK.
 * share() shows a ShareDialog and sends the chosen platform to its own method, or copies the link.
 * Each method registers the platform's handler, builds that platform's content from the getters,
 * posts it through the shared UMSocialService and shows a result toast. The getters read the
 * fields at the moment a platform is chosen, so setters called earlier change what is sent; the
 * callback fires only on a success code.
 */
package com.m1248.android.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {

    /**
     * One service per helper, looked up by the "com.umeng.share" descriptor. Each share method
     * sets its content on it just before posting, so the last media set is what goes out.
     */
    final UMSocialService umSocialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private Activity activity;
    /**
     * May be null; every completion handler checks it before calling onShareSuccess.
     */
    private OnShareCallBack callback;

    /**
     * Leaves imageUrl unset; the share methods fall back to the app icon whenever getImageUrl
     * comes back empty.
     */
    public ShareHelper(Activity activity, String tittle, String targetUrl, String content, OnShareCallBack callback) {
        this.activity = activity;
        this.title = tittle;
        this.targetUrl = targetUrl;
        this.content = content;
        this.callback = callback;
    }

    public ShareHelper(Activity activity, String tittle, String targetUrl, String content, String imageUrl, OnShareCallBack callback) {
        this.activity = activity;
        this.title = tittle;
        this.targetUrl = targetUrl;
        this.content = content;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    public void share() {
        // Turns off the SDK's own toasts so that only this class's success and failure toasts
        // appear.
        umSocialService.getConfig().closeToast();
        final ShareDialog dialog = new ShareDialog(getActivity());
        // The back key and taps outside both close the dialog without sharing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(SHARE_MEDIA medio) {
                // QQ passes the enum through to shareQQ, the other platforms call fixed-target
                // methods, and any value not listed is ignored.
                switch (medio) {
                    case QQ: // 分享QQ
                        shareQQ(medio);
                        break;
                    case QZONE:// 分享QZONE
                        ShareHelper.this.shareQZone();
                        break;
                    case WEIXIN:
                        ShareHelper.this.shareWechat();
                        break;
                    case WEIXIN_CIRCLE:
                        ShareHelper.this.shareWechatCircle();
                        break;
                    case SINA:
                        ShareHelper.this.shareSina();
                        break;
                    default:
                        break;
                }
                // Closes the dialog after the share has started, whichever branch ran.
                dialog.dismiss();
            }

            @Override
            public void onCopyClick() {
                // Copying uses getTargetUrl, so a signed-in user's link carries the user id
                // suffix. Any exception is only printed, and no success toast is shown.
                dialog.dismiss();
                try {
                    DisplayUtils.copyToClipboard(ShareHelper.this.getTargetUrl());
                    Application.showToastShort(R.string.link_copy);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 分享至微信朋友圈
     */

    private void shareWechatCircle() {
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // setToCircle makes this handler post to the WeChat moments timeline instead of to a
        // friend.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(getContent());
        circleMedia.setTitle(getTitle());
        // An empty image URL falls back to the bundled app icon; both branches set the same target
        // URL.
        if (TextUtils.isEmpty(getImageUrl())) {
            UMImage localImage = new UMImage(getActivity(),
                    R.mipmap.app_icon);
            circleMedia.setShareImage(localImage);
            circleMedia.setTargetUrl(getTargetUrl());
        } else {
            UMImage urlImage = new UMImage(getActivity(),
                    getImageUrl());
            circleMedia.setShareImage(urlImage);
            circleMedia.setTargetUrl(getTargetUrl());
        }
        umSocialService.setShareMedia(circleMedia);
        // Sends through directShare, whereas the friend and QZone paths use postShare.
        umSocialService.directShare(getActivity(),
                SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                           int eCode, SocializeEntity entity) {
                        // Code 200 counts as success; any other code shows the failure toast and
                        // skips the callback.
                        if (eCode == 200) {
                            Application.showToastShort(R.string.share_success);
                            if (callback != null) {
                                callback.onShareSuccess();
                            }
                        } else {
                            Application.showToastShort(R.string.share_faile);
                        }
                    }
                });
    }


    /**
     * 分享至微信好友
     */
    private void shareWechat() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The WeChat handler is registered before setShareMedia and postShare, so the service can
        // post to WEIXIN.
        wxHandler.addToSocialSDK();
        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // 设置分享文字
        weixinContent.setShareContent(getContent());
        // 设置title
        weixinContent.setTitle(getTitle());
        // 设置分享内容跳转URL
        weixinContent.setTargetUrl(getTargetUrl());

        // 设置分享图片
        if (TextUtils.isEmpty(getImageUrl())) {
            UMImage localImage = new UMImage(getActivity(),
                    R.mipmap.app_icon);
            weixinContent.setShareImage(localImage);
        } else {
            UMImage urlImage = new UMImage(getActivity(),
                    getImageUrl());
            weixinContent.setShareImage(urlImage);
        }
        // Replaces whatever media an earlier share left on the shared service.
        umSocialService.setShareMedia(weixinContent);

        umSocialService.postShare(getActivity(), SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                           int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            Application.showToastShort(R.string.share_success);
                            if (callback != null) {
                                callback.onShareSuccess();
                            }
                        } else {
                            Application.showToastShort(R.string.share_faile);
                        }
                    }
                });
    }

    // 分享到微博
    private void shareSina() {
        // Installs the Sina SSO handler on every call. It shares at once if an authorization
        // already exists, or after OAuth completes; OAuth errors and cancels end silently, with no
        // toast.
        umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());
        if (OauthHelper.isAuthenticated(getActivity(), SHARE_MEDIA.SINA)) {
            shareToMedia(SHARE_MEDIA.SINA);
        } else {
            umSocialService.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                    shareToMedia(SHARE_MEDIA.SINA);
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA share_media) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            });
        }
    }

    /**
     * 分享到平台
     */
    private void shareToMedia(SHARE_MEDIA medio) {
        // Only SINA reaches this method from the callers shown, but each branch builds its own
        // content type; the QZone and QQ branches use the title as both the text and the title.
        if (SHARE_MEDIA.QZONE.equals(medio)) {
            QZoneShareContent qzone = new QZoneShareContent();
            // 设置分享内容跳转URL
            qzone.setTargetUrl(getTargetUrl());
            // 设置分享内容
            qzone.setShareContent(getTitle());
            qzone.setTitle(getTitle());
            if (TextUtils.isEmpty(getImageUrl())) {
                qzone.setShareImage(new UMImage(getActivity(), R.mipmap.app_icon));
            } else {
                qzone.setShareImage(new UMImage(getActivity(), getImageUrl()));
            }
            umSocialService.setShareMedia(qzone);
        } else if (SHARE_MEDIA.QQ.equals(medio)) {
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setTargetUrl(getTargetUrl());
            qqShareContent.setShareContent(getTitle());
            qqShareContent.setTitle(getTitle());
            if (TextUtils.isEmpty(getImageUrl())) {
                qqShareContent.setShareImage(
                        new UMImage(getActivity(), R.mipmap.app_icon));

            } else {
                qqShareContent.setShareImage(
                        new UMImage(getActivity(), getImageUrl()));
            }
            umSocialService.setShareMedia(qqShareContent);

        } else if (SHARE_MEDIA.SINA.equals(medio)) {
            SinaShareContent sina = new SinaShareContent();
            sina.setTargetUrl(getTargetUrl());
            // Title and link are joined with no separator: title "T" and link "U" give "TU".
            sina.setShareContent(getTitle() + getTargetUrl());
            if (TextUtils.isEmpty(getImageUrl())) {
                sina.setShareImage(
                        new UMImage(getActivity(), R.mipmap.app_icon));
            } else {
                sina.setShareImage(
                        new UMImage(getActivity(), getImageUrl()));
            }

            umSocialService.setShareMedia(sina);
        } else {
            // 设置分享文字
            umSocialService.setShareContent(getTitle() + getTargetUrl());
            if (TextUtils.isEmpty(getImageUrl())) {
                umSocialService.setShareImage(
                        new UMImage(getActivity(), R.mipmap.app_icon));
            } else {
                umSocialService.setShareImage(
                        new UMImage(getActivity(), getImageUrl()));
            }
        }

        // Posts through directShare and reports the outcome in the same way as the other paths.
        umSocialService.directShare(getActivity(), medio, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode == 200) {
                    Application.showToastShort(R.string.share_success);
                    if (callback != null) {
                        callback.onShareSuccess();
                    }
                } else {
                    Application.showToastShort(R.string.share_faile);
                }
            }

        });
    }

    /**
     * 分享至QQ空间
     */
    private void shareQZone() {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // The QZone handler has to be added to the SDK before posting to QZONE.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(getActivity(), appId, appKey);
        qZoneSsoHandler.addToSocialSDK();

        // Unlike the QZone branch of shareToMedia, this uses the content text as the body, not the
        // title.
        QZoneShareContent qzone = new QZoneShareContent();
        // 设置分享内容
        qzone.setShareContent(getContent());
        // 设置分享内容跳转URL
        qzone.setTargetUrl(getTargetUrl());
        qzone.setTitle(getTitle());

        if (TextUtils.isEmpty(getImageUrl())) {
            qzone.setShareImage(new UMImage(getActivity(), R.mipmap.app_icon));
        } else {
            qzone.setShareImage(new UMImage(getActivity(), getImageUrl()));
        }
        umSocialService.setShareMedia(qzone);

        umSocialService.postShare(getActivity(), SHARE_MEDIA.QZONE,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                           int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            Application.showToastShort(R.string.share_success);
                            if (callback != null) {
                                callback.onShareSuccess();
                            }
                        } else {
                            Application.showToastShort(R.string.share_faile);
                        }
                    }
                });
    }

    /**
     * Protected, so a subclass can change the QQ flow; from share() the medio argument is always
     * QQ. The target URL and title go on the SSO handler itself, only the text goes on the
     * service, and no image is set here.
     */
    protected void shareQQ(SHARE_MEDIA medio) {
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId, appKey);
        qqSsoHandler.setTargetUrl(getTargetUrl());
        qqSsoHandler.setTitle(getTitle());
        qqSsoHandler.addToSocialSDK();

        // 设置分享内容
        umSocialService.setShareContent(getContent());

        umSocialService.postShare(getActivity(), medio,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                           int eCode, SocializeEntity entity) {
                        if (eCode == 200) {
                            Application.showToastShort(R.string.share_success);
                            if (callback != null) {
                                callback.onShareSuccess();
                            }
                        } else {
                            Application.showToastShort(R.string.share_faile);
                        }
                    }
                });
    }

    private String getTitle() {
        // A null title becomes "", so the content objects and string joins never receive null.
        return title == null ? "" : title;
    }

    private String getTargetUrl() {
        // When the user is signed in and the link is non-empty, the user id is appended as a query
        // parameter: link "p?id=5" with user id 42 gives "p?id=5&wxShareUserId=42". Otherwise a
        // null link becomes "".
        return (Application.hasAccessToken() && !TextUtils.isEmpty(targetUrl)) ?
                (targetUrl + "&wxShareUserId=" + Application.getUID()) : (targetUrl == null ? "" : targetUrl);
    }

    private String getContent() {
        return content == null ? "" : content;
    }

    private String getImageUrl() {
        // Passes the raw URL through ImageUrlUtils.appendSize150x150; the share methods test this
        // result for emptiness, not the field.
        return ImageUrlUtils.appendSize150x150(imageUrl);
    }

    /**
     * Like the other setters, this affects only shares started after the call, because the getters
     * read the fields when a platform is chosen.
     */
    public void setImageUrl(String url){
        this.imageUrl=url;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setTitle(String s) {
        this.title = s;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Called only when a platform reports code 200, never on failure, on an OAuth cancel or on
     * copy.
     */
    public interface OnShareCallBack {
        void onShareSuccess();
    }
}
