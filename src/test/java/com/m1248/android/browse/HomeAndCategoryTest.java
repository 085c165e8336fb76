package com.m1248.android.browse;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CategoryGoodsListActivity;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.MainActivity;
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
        assertTrue(AppRun.visibleTexts(list).contains("不锈钢保温杯"));
        assertTrue(!AppRun.visibleTexts(list).contains("纯棉四件套"));
    }
}
