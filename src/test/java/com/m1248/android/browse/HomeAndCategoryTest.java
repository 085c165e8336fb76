/*
 * Drives the home feed and the category tab through the screens they open: category cells,
 * banners, a group-buy row, an area header, paged specials and the specials' countdown. The
 * category tab's sub-categories must open lists of only their own goods. Each step taps on the
 * main screen, follows the started activity and waits for text the server's seed gives that
 * screen.
 */
package com.m1248.android.browse;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CategoryGoodsListActivity;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.GroupBuyingDetailActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.ShopMainActivity;
import com.m1248.android.activity.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeAndCategoryTest {
    @Test
    public void homeFeedCellsOpenTheirScreens() throws Exception {
        MainActivity main = AppRun.start();
        Screens.waitForText(main, "苹果橙子");
        Screens.tapText(main, "苹果橙子");
        CategoryGoodsListActivity list = Screens.follow(main, CategoryGoodsListActivity.class);
        Screens.waitForText(list, "赣南脐橙 5斤装");

        // the first banner links mobile1248://product/detail?id=1
        ViewPager banner = (ViewPager) main.findViewById(R.id.view_pager);
        Screens.tap(banner.getChildAt(0));
        GoodsDetailActivity detail = Screens.follow(main, GoodsDetailActivity.class);
        Screens.waitForText(detail, "赣南脐橙 5斤装");

        // the third banner links mobile1248://shop/detail?id=2
        TopicAndGoodsTest.tapBanner(main, 2);
        Screens.waitForText(Screens.follow(main, ShopMainActivity.class), "家居生活馆");

        // a group-buy row
        final ListView feed = (ListView) main.findViewById(R.id.list_index);
        Screens.scrollTo(feed, "冰糖心苹果 3人团");
        Screens.tapText(main, "冰糖心苹果 3人团");
        Screens.follow(main, GroupBuyingDetailActivity.class);

        // an area's header: its "more" label, and a tap opens the area's goods
        Screens.scrollTo(feed, "居家精选");
        // The header is the title's parent and holds the more label under tv_all.
        android.view.View header = (android.view.View) Screens.text(main, "居家精选").getParent();
        assertEquals("查看更多", ((android.widget.TextView) header.findViewById(R.id.tv_all)).getText().toString());
        Screens.tapText(main, "居家精选");
        Screens.waitForText(Screens.follow(main, CategoryGoodsListActivity.class), "纯棉四件套");

        // the specials page in as the feed is scrolled to its end: the last two come with page 2
        AppRun.waitFor("the second page of specials", () -> {
            // Each poll moves the list to its last item, runs pending main-looper work, and lays
            // the list out again. That way rows added with page 2 become child views Screens.text
            // can find.
            feed.setSelection(feed.getCount() - 1);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            feed.layout(feed.getLeft(), feed.getTop(), feed.getRight(), feed.getBottom());
            return Screens.text(feed, "不锈钢保温杯") != null;
        });
        Screens.tapText(main, "不锈钢保温杯");
        Screens.waitForText(Screens.follow(main, GoodsDetailActivity.class), "长效保温");

        // the home screen, once destroyed (here to be made again, as on rotation), stops the
        // specials' countdown, which refreshed its feed each second
        final int[] refreshes = {0};
        // Counts each onChanged on the adapter held from before recreate. After recreate, three
        // seconds of main-looper time must pass with no call, where a countdown still refreshing
        // each second would have counted about three.
        feed.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        main.recreate();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, refreshes[0]);
    }

    @Test
    public void categoryTabShowsSubCategoriesThatOpenTheirGoods() throws Exception {
        MainActivity main = AppRun.start();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Screens.waitForText(main, "家居");
        Screens.waitForText(main, "厨房餐具");
        Screens.tapText(main, "厨房餐具");
        CategoryGoodsListActivity list = Screens.follow(main, CategoryGoodsListActivity.class);
        Screens.waitForText(list, "陶瓷餐具套装");
        // Both goods of the tapped sub-category are listed, and a goods from another sub-category
        // is not.
        assertTrue(AppRun.visibleTexts(list).contains("不锈钢保温杯"));
        assertTrue(!AppRun.visibleTexts(list).contains("纯棉四件套"));
    }
}
