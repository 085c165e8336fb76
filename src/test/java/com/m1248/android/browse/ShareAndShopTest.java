/*
 * Drives sharing and the shop screen the way a user does. Each screen is reached by taps from a
 * category list, the home banner or a goods detail, and the test checks toasts, the clipboard,
 * sort order and favourites against the server held by AppRun. The share helper opens a screen's
 * share dialog and taps one platform, so the assertion after it reads the toast that share raised.
 * Every test first signs in an account from Users.signedIn, so favourites found on the server
 * under that user id come from this test alone.
 */
package com.m1248.android.browse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.ShopMainActivity;
import com.m1248.android.activity.TopicDetailActivity;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareAndShopTest {
    /** Opens the share dialog with the button and taps a platform in it. */
    static void share(android.app.Activity activity, int button, int platform) {
        // Clearing toasts first means the toast read after the tap comes from this share; without
        // it, a share that raised no toast would pass on the previous share's toast.
        ShadowToast.reset();
        Screens.tap(activity.findViewById(button));
        // The dialog is taken as the latest one shown, so the share button must open it during the
        // tap, which idles the main looper before returning.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.tap(dialog.findViewById(platform));
    }

    @Test
    public void shareAGoodsATopicAndAShop() throws Exception {
        User user = Users.signedIn();
        GoodsDetailActivity detail = TopicAndGoodsTest.openGoods("苹果橙子", 101, "赣南脐橙 5斤装");
        share(detail, R.id.iv_share, R.id.tv_wechat_firend);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        share(detail, R.id.iv_share, R.id.tv_copy);
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the server's base URL, the product path, goods id 1 for the orange
        // opened above and the signed-in user's id as the sharer; for user 7 it would end in
        // id=1&wxShareUserId=7.
        assertEquals(AppRun.SERVER.url() + "share/product?id=1&wxShareUserId=" + user.getId(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The goods detail opened above stays in use after the main screen starts, since the shop
        // is later reached from its shop button.
        MainActivity main = AppRun.start();
        TopicAndGoodsTest.tapBanner(main, 1);
        // follow takes the screen main opened last, so the banner tap must be main's latest start.
        TopicDetailActivity topic = Screens.follow(main, TopicDetailActivity.class);
        Screens.waitForText(topic, "当季鲜果");
        share(topic, R.id.iv_right, R.id.tv_qq);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The shop is opened from the earlier goods detail, not from the topic, so its share is
        // the fruit shop's.
        Screens.tap(detail.findViewById(R.id.btn_go_shop));
        ShopMainActivity shop = Screens.follow(detail, ShopMainActivity.class);
        share(shop, R.id.iv_share, R.id.tv_weibo);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopFromAGoodsSortsItsGoodsAndIsFavouritedAndUnfavourited() throws Exception {
        User user = Users.signedIn();
        GoodsDetailActivity detail = TopicAndGoodsTest.openGoods("床上用品", 201, "纯棉四件套");
        // Tapping the shop button only after the detail shows its shop name means the tap comes
        // after the goods' shop data has arrived.
        Screens.waitForText(detail, "家居生活馆");
        Screens.tap(detail.findViewById(R.id.btn_go_shop));
        ShopMainActivity shop = Screens.follow(detail, ShopMainActivity.class);
        Screens.waitForText(shop, "家居生活馆");
        String sheets = "纯棉四件套", pillow = "记忆棉枕头", dishes = "陶瓷餐具套装", cup = "不锈钢保温杯";
        // Default order is sheets, dishes, pillow, cup; the popularity tab gives cup, dishes,
        // pillow, sheets; the first price tap gives cup, pillow, dishes, sheets, and the second
        // reverses it to sheets, dishes, pillow, cup.
        ListsAndSearchTest.waitForOrder(shop, sheets, dishes, pillow, cup);
        Screens.tapText(shop, "人气");
        ListsAndSearchTest.waitForOrder(shop, cup, dishes, pillow, sheets);
        Screens.tapText(shop, "价格");
        ListsAndSearchTest.waitForOrder(shop, cup, pillow, dishes, sheets);
        Screens.tapText(shop, "价格");
        ListsAndSearchTest.waitForOrder(shop, sheets, dishes, pillow, cup);
        // The orange belongs to the fruit shop, as the last test shows, so its absence proves the
        // list holds only this shop's goods.
        assertFalse(AppRun.visibleTexts(shop).contains("赣南脐橙 5斤装"));
        // the goods have the screen's room, the tab its label whole; in list display a row's tap opens its goods
        assertEquals(4, ListsAndSearchTest.order(shop, sheets, dishes, pillow, cup).size());
        android.view.View tab = Screens.text(shop, "全部");
        android.graphics.Rect seen = new android.graphics.Rect();
        // getGlobalVisibleRect returns true only if part of the tab is on screen, and equal
        // heights show that none of it is clipped.
        assertTrue(tab.getGlobalVisibleRect(seen) && seen.height() == tab.getHeight());
        Screens.tap(shop.findViewById(R.id.iv_change));
        Screens.tapText(shop, pillow);
        // follow takes the activity the shop started last, so the row tap must open the goods
        // detail directly.
        Screens.waitForText(Screens.follow(shop, GoodsDetailActivity.class), pillow);

        // Waiting for the unfavourited label first makes sure the shop's favourite state has
        // loaded before the button is tapped.
        Screens.waitForText(shop, "收藏");
        Screens.tap(shop.findViewById(R.id.tv_favorite));
        Screens.waitForText(shop, "已收藏");
        List<JsonObject> kept = FavouritesAndCommentsTest.favourites(user.getId(), "shop");
        assertEquals(1, kept.size());
        // One entry means the tap added exactly one favourite; its targetId 2 is the id of this
        // shop, set by the app.
        assertEquals(2, kept.get(0).get("targetId").getAsLong());
        Screens.tap(shop.findViewById(R.id.tv_favorite));
        Screens.waitForText(shop, "收藏");
        // The label can change back before the server row is removed, so the removal is waited for
        // instead of asserted at once.
        AppRun.waitFor("the favourite gone", () -> FavouritesAndCommentsTest.favourites(user.getId(), "shop").isEmpty());
    }

    @Test
    public void shopByItsChatIdShowsItsGoodsAndFavouriteState() throws Exception {
        User user = Users.signedIn();
        // The row is added while holding the server's lock, so it can't interleave with requests
        // the server is handling.
        synchronized (AppRun.SERVER) {
            JsonObject f = new JsonObject();
            f.addProperty("id", AppRun.SERVER.nextId("favorites"));
            f.addProperty("uid", user.getId());
            f.addProperty("type", "shop");
            // targetId 1 is the shop that the chat id shop_fruit opens, as the already-favourited
            // label waited for below confirms.
            f.addProperty("targetId", 1);
            AppRun.SERVER.list("favorites").add(f);
        }
        // Only the chat id is passed, with no shop id, so the screen has to find the shop from
        // that id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class)
                .putExtra(ShopMainActivity.INTENT_KEY_SERVICE_IM_ID, "shop_fruit");
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class, intent).setup().visible().get();
        Screens.waitForText(shop, "鲜果旗舰店");
        Screens.waitForText(shop, "已收藏");
        ListsAndSearchTest.waitForOrder(shop, "新疆阿克苏冰糖心苹果", "烟台红富士苹果 10个", "赣南脐橙 5斤装");
        // The sheets belong to the home goods shop, so their absence shows the list is limited to
        // the fruit shop.
        assertFalse(AppRun.visibleTexts(shop).contains("纯棉四件套"));
    }
}
