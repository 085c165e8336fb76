/*
 * Wires a MeFragment to its inflated layout. bind looks up each required view by resource id in
 * the source, casts it to the type of the matching target field and stores it. It then attaches
 * debounced click listeners that forward taps to the fragment's handler methods. unbind clears
 * only the stored view fields; the listeners stay on the views. bind must run before the fragment
 * reads any of these fields, and every listed id must exist in the layout, because
 * findRequiredView is the library's required lookup and reports a missing view instead of
 * returning null.
 */
package com.m1248.android.fragment;

import android.view.View;

import com.m1248.android.R;

/**
 * Generic over T so the same binder serves MeFragment or a subclass of it. Fields are assigned
 * directly on target, so the bound fields in MeFragment carry no access modifier rather than being
 * private.
 */
public class MeFragment$$ViewBinder <T extends com.m1248.android.fragment.MeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every view that needs a listener, whether or not that
        // view is also stored in a field.
        View view;
        // The description string is passed to both the lookup and the cast, so a missing or
        // wrongly typed view is reported under the field name it was meant to fill.
        target.mIvAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
        target.mTvSignInTip = finder.castView(finder.findRequiredView(source, R.id.tv_sign_in_tip, "field 'mTvSignInTip'"), R.id.tv_sign_in_tip, "field 'mTvSignInTip'");
        target.mTvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'"), R.id.tv_nickname, "field 'mTvNickname'");
        // iv_edit_avatar is looked up once and used twice: it is cast into mIvEditAvatar and also
        // given the click handler, so its description names both the field and the method.
        view = finder.findRequiredView(source, R.id.iv_edit_avatar, "field 'mIvEditAvatar' and method 'clickEditAvatar'");
        target.mIvEditAvatar = finder.castView(view, R.id.iv_edit_avatar, "field 'mIvEditAvatar'");
        // The debouncing listener ignores further clicks while one is still being handled, so a
        // quick double tap on the edit icon opens the picker dialog only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickEditAvatar();
            }
        });
        target.mTvYesterday = finder.castView(finder.findRequiredView(source, R.id.tv_yesterday, "field 'mTvYesterday'"), R.id.tv_yesterday, "field 'mTvYesterday'");
        target.mTvTotal = finder.castView(finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal'"), R.id.tv_total, "field 'mTvTotal'");
        target.mTvFavoriteGoods = finder.castView(finder.findRequiredView(source, R.id.tv_favorite_goods, "field 'mTvFavoriteGoods'"), R.id.tv_favorite_goods, "field 'mTvFavoriteGoods'");
        target.mTvFavoriteShop = finder.castView(finder.findRequiredView(source, R.id.tv_favorite_shop, "field 'mTvFavoriteShop'"), R.id.tv_favorite_shop, "field 'mTvFavoriteShop'");
        target.mTvViewHistory = finder.castView(finder.findRequiredView(source, R.id.tv_view_history, "field 'mTvViewHistory'"), R.id.tv_view_history, "field 'mTvViewHistory'");
        target.mTvMsgDFK = finder.castView(finder.findRequiredView(source, R.id.tv_msg_order_dfk, "field 'mTvMsgDFK'"), R.id.tv_msg_order_dfk, "field 'mTvMsgDFK'");
        target.mTvMsgDSH = finder.castView(finder.findRequiredView(source, R.id.tv_msg_order_dsh, "field 'mTvMsgDSH'"), R.id.tv_msg_order_dsh, "field 'mTvMsgDSH'");
        target.mTvMsgDPJ = finder.castView(finder.findRequiredView(source, R.id.tv_msg_order_dpj, "field 'mTvMsgDPJ'"), R.id.tv_msg_order_dpj, "field 'mTvMsgDPJ'");
        target.mTvMsgSH = finder.castView(finder.findRequiredView(source, R.id.tv_msg_order_sh, "field 'mTvMsgSH'"), R.id.tv_msg_order_sh, "field 'mTvMsgSH'");
        // mMessageRedDot is declared as a plain View, so no cast is needed and the raw lookup
        // result is stored.
        target.mMessageRedDot = finder.findRequiredView(source, R.id.red_dot, "field 'mMessageRedDot'");
        target.mTvCouponCount = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_count, "field 'mTvCouponCount'"), R.id.tv_coupon_count, "field 'mTvCouponCount'");
        // From here on, views are looked up only to attach listeners and are never stored on the
        // target, which is why unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_message, "method 'clickMessage'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickMessage();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_favorite_goods, "method 'goFavoriteGoods'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goFavoriteGoods();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_favorite_shop, "method 'goFavoriteShop'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goFavoriteShop();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_address, "method 'goAddressList'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goAddressList();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_view_history, "method 'clickViewHistory'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickViewHistory();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_order_dfk, "method 'clickDFK'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickDFK();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_order_dsh, "method 'clickDSH'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickDSH();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_order_dpj, "method 'clickDPJ'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickDPJ();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_tk_sh, "method 'clickSH'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickSH();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_group_buying, "method 'clickGB'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickGB();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_all_orders, "method 'clickAllOrders'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickAllOrders();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_settings, "method 'clickSettings'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickSettings();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_shouyi, "method 'goShowYi'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goShowYi();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_service, "method 'clickService'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickService();
            }
        });
        // rl_avatar and iv_edit_avatar have separate ids and separate handlers. The edit icon
        // opens the photo dialog, while a tap on the avatar area is sent to clickAvatar.
        view = finder.findRequiredView(source, R.id.rl_avatar, "method 'clickAvatar'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_my_wallet, "method 'clickMyWallet'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickMyWallet();
            }
        });
        view = finder.findRequiredView(source, R.id.ly_coupon, "method 'clickCouponList'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickCouponList();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mIvAvatar = null;
        target.mTvSignInTip = null;
        target.mTvNickname = null;
        target.mIvEditAvatar = null;
        target.mTvYesterday = null;
        target.mTvTotal = null;
        target.mTvFavoriteGoods = null;
        target.mTvFavoriteShop = null;
        target.mTvViewHistory = null;
        target.mTvMsgDFK = null;
        target.mTvMsgDSH = null;
        target.mTvMsgDPJ = null;
        target.mTvMsgSH = null;
        target.mMessageRedDot = null;
        target.mTvCouponCount = null;
    }
}
