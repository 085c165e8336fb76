package com.m1248.android;

import android.support.v4.app.FragmentTabHost;

import com.m1248.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Test
    public void launcherLeadsToTheFourTabsAndTheHomeFeedFromTheBackend() throws Exception {
        final MainActivity main = AppRun.start();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        AppRun.waitFor("the seed's navigation cells on the home tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.visibleTexts(main).containsAll(java.util.Arrays.asList("苹果橙子", "热带水果", "床上用品", "厨房餐具"));
            }
        });
        List<String> texts = AppRun.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("首页", "分类", "购物车", "我的")));
    }
}
