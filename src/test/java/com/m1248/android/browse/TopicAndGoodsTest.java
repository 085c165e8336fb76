/*
 * Checks the topic opened from the home banner and the goods detail opened from a category list,
 * asserting on what the screens show. tapBanner and openGoods are also used by the share and shop
 * tests to reach these screens as a user would. Both wait for the text their next step needs
 * before tapping. Pager pages are read through Screens.currentPage, because a ViewPager keeps
 * neighbouring pages laid out beside the shown one, and a plain text search would find their texts
 * too.
 */
package com.m1248.android.browse;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CategoryGoodsListActivity;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.activity.TopicDetailActivity;
import com.m1248.android.base.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicAndGoodsTest {
    /** Shows the banner page at the index and taps it. */
    static void tapBanner(MainActivity main, int index) throws Exception {
        // Waiting for a home category name first lets the home data load before the banner pager
        // is read.
        Screens.waitForText(main, "苹果橙子");
        ViewPager banner = (ViewPager) main.findViewById(R.id.view_pager);
        // Passing false jumps without the scroll animation. Idling the main looper lets the pager
        // lay out the new page before currentPage picks the page nearest index × (width + margin);
        // for index 1 on this 360dp xhdpi screen with no margin, that is left 720px.
        banner.setCurrentItem(index, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Screens.tap(Screens.currentPage(banner));
    }

    /** The goods detail of id, opened from its category's list as the user does. */
    static GoodsDetailActivity openGoods(String category, long categoryId, String title) throws Exception {
        // The list needs both the category id and its name in the intent; visible() is what makes
        // isShown true, so Screens.text can find the rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryGoodsListActivity.class)
                .putExtra(CategoryGoodsListActivity.INTENT_CATEGORY_ID, categoryId).putExtra(CategoryGoodsListActivity.INTENT_CATEGORY_NAME, category);
        CategoryGoodsListActivity list = Robolectric.buildActivity(CategoryGoodsListActivity.class, intent).setup().visible().get();
        Screens.waitForText(list, title);
        Screens.tapText(list, title);
        // follow takes the activity the list started last, so the row tap must be the list's
        // latest start.
        GoodsDetailActivity detail = Screens.follow(list, GoodsDetailActivity.class);
        Screens.waitForText(detail, title);
        return detail;
    }

    @Test
    public void topicFromTheBannerShowsItsCategoryTabsAndGoods() throws Exception {
        MainActivity main = AppRun.start();
        tapBanner(main, 1);
        final TopicDetailActivity topic = Screens.follow(main, TopicDetailActivity.class);
        Screens.waitForText(topic, "当季鲜果");
        final ViewPager pages = (ViewPager) topic.findViewById(R.id.view_pager);
        TabLayout tabs = (TabLayout) topic.findViewById(R.id.tab_layout);
        // The tabs appear only after the topic's categories load, so their count is waited for;
        // this topic has two categories.
        AppRun.waitFor("the category tabs", () -> tabs.getTabCount() == 2);
        assertEquals("苹果橙子", tabs.getTabAt(0).getText().toString());
        // Each tab's page is searched alone, so the orange must be on the first page and the
        // mango, checked next, must not be.
        AppRun.waitFor("the first tab's goods", () -> Screens.text(Screens.currentPage(pages), "赣南脐橙 5斤装") != null);
        assertNull(Screens.text(Screens.currentPage(pages), "海南贵妃芒 3斤"));
        // Selecting the tab moves the pager, and that page's goods may arrive later, so they are
        // waited for instead of asserted.
        tabs.getTabAt(1).select();
        AppRun.waitFor("the second tab's goods", () -> Screens.text(Screens.currentPage(pages), "海南贵妃芒 3斤") != null);
        assertNull(Screens.text(Screens.currentPage(pages), "赣南脐橙 5斤装"));
    }

    @Test
    public void goodsDetailShowsGoodsShopCommentsDescriptionAndSpecs() throws Exception {
        // Signs in an existing account instead of a fresh one; the detail is then opened signed
        // in.
        AppRun.signIn("13800000001", "demo1234");
        GoodsDetailActivity detail = openGoods("苹果橙子", 101, "赣南脐橙 5斤装");
        Screens.waitForText(detail, "107人已购买");
        Screens.waitForText(detail, "鲜果旗舰店");
        Screens.waitForText(detail, "39.90");
        Screens.waitForText(detail, "1/3");
        // the two newest comments of the three
        Screens.waitForText(detail, "第二次买了,一如既往");
        Screens.waitForText(detail, "包装完好,发货快");
        // Of the three comments, the oldest must not be on the detail's first page, which lists
        // only the two newest.
        assertNull(Screens.text(Screens.currentPage((ViewPager) detail.findViewById(R.id.view_pager)), "橙子很甜,水分足"));
        Screens.waitForText(detail, "查看更多口碑");
        // The buy button must show for goods on sale, in contrast with the off-sale test below.
        assertTrue(detail.findViewById(R.id.btn_detail_buy).isShown());

        // the description page: the asset with the goods' description in it
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The pager is looked up again, and currentPage idles the looper, so the page for item 1
        // is laid out before its web view is searched.
        ViewPager detailPages = (ViewPager) detail.findViewById(R.id.view_pager);
        final WebView web = (WebView) Screens.currentPage(detailPages).findViewById(R.id.web_view);
        // The description is loaded after its data arrives, so the web view's last
        // loadDataWithBaseURL call is waited for before being read.
        AppRun.waitFor("the description", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The html is passed as the failure message, so a failing run shows what was loaded.
        assertTrue(html, html.contains("<body>") && html.contains("<p>赣南脐橙 5斤装,甜过初恋。</p>"));
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(0);

        // the spec chooser
        Screens.tap(detail.findViewById(R.id.tv_spec));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        // The search starts from the dialog's own decor view, because a dialog has its own window
        // outside the activity's view tree.
        assertNotNull(Screens.text(chooser.getWindow().getDecorView(), "加大装"));
    }

    @Test
    public void goodsOffSaleShowsTheLimitButton() throws Exception {
        // Opens the detail straight from the id 9 in KEY_ID, skipping the list, for goods the
        // title marks as off sale.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("KEY_ID", 9L);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().visible().get();
        Screens.waitForText(detail, "往季礼盒(已下架)");
        assertTrue(detail.findViewById(R.id.btn_limit_buy).isShown());
        // Off-sale goods show only the limit button; both buy and add-to-cart are GONE, not just
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_detail_buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_detail_add_to_cart).getVisibility());
    }
}
