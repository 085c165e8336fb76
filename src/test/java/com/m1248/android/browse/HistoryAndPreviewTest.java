/*
 * Checks two screens reached from elsewhere. One is the view history list opened from the me tab,
 * whose adapter holds 20 rows with some laid out. The other is the image preview opened by a
 * custom-scheme link tapped inside a goods' description web page.
 */
package com.m1248.android.browse;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.ImagePreviewActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.ViewHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryAndPreviewTest {
    @Test
    public void viewHistoryOpensFromTheMeTabWithItsRows() throws Exception {
        MainActivity main = AppRun.meTab();
        Screens.tap(main.findViewById(R.id.ly_view_history));
        ViewHistoryActivity history = Screens.follow(main, ViewHistoryActivity.class);
        ListView rows = (ListView) history.findViewById(R.id.list_view);
        assertEquals(20, rows.getAdapter().getCount());
        assertTrue(rows.getChildCount() > 0);
    }

    @Test
    public void anImagePreviewLinkInTheDescriptionOpensThePreview() throws Exception {
        GoodsDetailActivity detail = TopicAndGoodsTest.openGoods("苹果橙子", 101, "赣南脐橙 5斤装");
        ViewPager pages = (ViewPager) detail.findViewById(R.id.view_pager);
        // Page 1 of the detail pager holds the description web view.
        pages.setCurrentItem(1);
        WebView web = (WebView) Screens.currentPage(pages).findViewById(R.id.web_view);
        // A non-null last loadDataWithBaseURL call means the description page has been put into
        // the web view.
        AppRun.waitFor("the description", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // a tapped link in the page goes to the page's client
        String link = "mobile1248://image/preview?urls=" + android.net.Uri.encode("[\"img/a.png\",\"img/b.png\"]") + "&currentIndex=1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        ImagePreviewActivity preview = Screens.follow(detail, ImagePreviewActivity.class);
        Screens.waitForText(preview, "2/2");
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
