/*
 * Exercises the me tab's favourite lists against the server's favourites. Each test seeds rows
 * with keep, opens the goods or shop list and checks its titles and where a tap leads. It then
 * removes a favourite through the list's own dialog. Both the stored rows, read through
 * FavouritesAndCommentsTest.favourites, and the screen must reflect the removal.
 */
package com.m1248.android.browse;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.GoodsFavoriteActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.ShopFavoriteActivity;
import com.m1248.android.activity.ShopMainActivity;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouriteListsTest {
    /**
     * Appends a favourite row straight into the server's data. Holding the SERVER lock keeps any
     * other code that synchronises on SERVER from running between taking the id from nextId and
     * adding the row. The type is "product" or "shop" in these tests.
     */
    static void keep(User user, String type, long targetId) {
        synchronized (AppRun.SERVER) {
            JsonObject f = new JsonObject();
            f.addProperty("id", AppRun.SERVER.nextId("favorites"));
            f.addProperty("uid", user.getId());
            f.addProperty("type", type);
            f.addProperty("targetId", targetId);
            AppRun.SERVER.list("favorites").add(f);
        }
    }

    @Test
    public void favouriteGoodsAreBrowsedAndTheSelectedOnesDeleted() throws Exception {
        final User user = Users.signedIn();
        keep(user, "product", 3);
        keep(user, "product", 6);
        MainActivity main = AppRun.meTab();
        Screens.tap(main.findViewById(R.id.ly_favorite_goods));
        GoodsFavoriteActivity list = Screens.follow(main, GoodsFavoriteActivity.class);
        Screens.waitForText(list, "海南贵妃芒 3斤");
        Screens.waitForText(list, "记忆棉枕头");

        // Outside edit mode, a tapped row opens that goods' detail screen.
        Screens.tapText(list, "海南贵妃芒 3斤");
        Screens.follow(list, GoodsDetailActivity.class);

        // In edit mode, delete with nothing selected must refuse with a toast rather than ask.
        // Only after a row is tapped does delete open the confirm dialog.
        Screens.tapText(list, "编辑");
        Screens.tap(list.findViewById(R.id.btn_delete));
        assertEquals("请选择您要删除的收藏", ShadowToast.getTextOfLatestToast());
        Screens.tapText(list, "记忆棉枕头");
        Screens.tap(list.findViewById(R.id.btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored row goes first, then the screen row. The favourite left must be target 3, the
        // one seeded first.
        AppRun.waitFor("the favourite deleted", () -> FavouritesAndCommentsTest.favourites(user.getId(), "product").size() == 1);
        AppRun.waitFor("the row gone", () -> Screens.text(list, "记忆棉枕头") == null);
        assertEquals(3, FavouritesAndCommentsTest.favourites(user.getId(), "product").get(0).get("targetId").getAsLong());
        Screens.waitForText(list, "海南贵妃芒 3斤");
        Screens.waitForText(list, "编辑");
    }

    @Test
    public void favouriteShopsOpenAndAreUnfavourited() throws Exception {
        final User user = Users.signedIn();
        keep(user, "shop", 1);
        MainActivity main = AppRun.meTab();
        Screens.tap(main.findViewById(R.id.ly_favorite_shop));
        ShopFavoriteActivity list = Screens.follow(main, ShopFavoriteActivity.class);
        Screens.waitForText(list, "鲜果旗舰店");
        Screens.tapText(list, "鲜果旗舰店");
        ShopMainActivity shop = Screens.follow(list, ShopMainActivity.class);
        Screens.waitForText(shop, "已收藏");

        // The list screen's more icon opens a dialog whose negative button removes the favourite.
        // Afterwards the list shows its empty text and no longer the shop.
        Screens.tap(list.findViewById(R.id.iv_more));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.waitFor("the favourite gone", () -> FavouritesAndCommentsTest.favourites(user.getId(), "shop").isEmpty());
        Screens.waitForText(list, "您还没有收藏任何商店哦~");
        assertNull(Screens.text(list, "鲜果旗舰店"));
    }
}
