/*
 * Checks a first launch end to end. The splash screen's guide pager must hold three pages, each
 * with a picture filling the page and a tip text that stands out from the picture's top-left
 * pixel. Moving on to the main screen must open tab 0, whose home feed fills with the seed's
 * navigation cells and group-buy entry. All four tab labels must then be visible.
 */
package com.m1248.android;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void launcherLeadsToTheFourTabsAndTheHomeFeedFromTheBackend() throws Exception {
        // a first start: three guide pages, each a full-page picture with its tips readable on it
        android.app.Activity splash = AppRun.launch();
        assertEquals(SplashActivity.class, splash.getClass());
        ViewPager pager = (ViewPager) splash.findViewById(R.id.view_pager);
        // Selecting page 1 and settling makes the pager create the pages on both sides of it, with
        // its default offscreen limit of one, so all three pages are children for the checks
        // below.
        pager.setCurrentItem(1, false);
        AppRun.settle();
        assertEquals(3, pager.getChildCount());
        for (int n = 0; n < 3; n++) {
            View page = pager.getChildAt(n);
            ImageView picture = (ImageView) page.findViewById(R.id.iv_image);
            TextView tip = (TextView) page.findViewById(R.id.tv_tip_1);
            assertEquals(page.getHeight(), picture.getHeight());
            assertEquals(page.getWidth(), picture.getWidth());
            // Luminance runs from 0 to 1, so the gap must be above 0.5: white text at 1.0 passes
            // on a corner pixel below 0.5, while grey text on a grey picture fails.
            float behind = Color.luminance(((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
            assertTrue(tip.getText() + " reads on its picture", tip.isShown() && Math.abs(behind - Color.luminance(tip.getCurrentTextColor())) > 0.5f);
        }
        final MainActivity main = AppRun.toMain(splash);
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        AppRun.waitFor("the seed's eight navigation cells and the group-buy entry on the home tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(main).containsAll(java.util.Arrays.asList("苹果橙子", "热带水果", "床上用品", "厨房餐具",
                        "水果", "进口水果", "家居", "全部", "好友团团赚"));
            }
        });
        List<String> texts = AppRun.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "分类", "购物车", "我的")));
    }
}
