/*
 * Checks sort orders on the category goods list and the search results, the search input's kept
 * history, and the error and empty cases. The order helper keeps only the given titles from the
 * visible texts, in screen order. waitForOrder polls until at least two of them are shown and they
 * match the start of the expected order. Each sort tab tap is followed by such a wait, and tapping
 * price a second time reverses the order.
 */
package com.m1248.android.browse;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CategoryGoodsListActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.SearchActivity;
import com.m1248.android.activity.SearchInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListsAndSearchTest {
    /** The titles shown, in screen order, of the goods given. */
    static List<String> order(android.app.Activity activity, final String... titles) {
        // retainAll keeps screen order and drops every text not among the titles. A title shown
        // twice stays in twice.
        List<String> shown = AppRun.visibleTexts(activity);
        shown.retainAll(Arrays.asList(titles));
        return shown;
    }

    static void waitForOrder(final android.app.Activity activity, final String... titles) throws Exception {
        try {
            AppRun.waitFor("the order " + Arrays.toString(titles), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // the goods that fit on the screen, in the expected order
                    List<String> shown = order(activity, titles);
                    // Only a prefix is compared, since later rows may be off screen. With expected
                    // [a, b, c], shown [a, b] ends the wait, while [b, a] or a single title keeps
                    // it polling.
                    return shown.size() >= 2 && shown.equals(Arrays.asList(titles).subList(0, shown.size()));
                }
            });
        } catch (AssertionError e) {
            // Rethrows with the visible texts appended, so a failed wait reports what the screen
            // held.
            throw new AssertionError(e.getMessage() + ", shown: " + AppRun.visibleTexts(activity));
        }
    }

    @Test
    public void categoryGoodsListSortsByPopularityAndPriceBothWays() throws Exception {
        MainActivity main = AppRun.start();
        Screens.waitForText(main, "苹果橙子");
        Screens.tapText(main, "苹果橙子");
        CategoryGoodsListActivity list = Screens.follow(main, CategoryGoodsListActivity.class);
        String orange = "赣南脐橙 5斤装", fuji = "烟台红富士苹果 10个", aksu = "新疆阿克苏冰糖心苹果";
        // The default order and the first price order match. Popularity and the second price tap
        // both give the reverse, and the default tab brings back the starting order.
        waitForOrder(list, orange, fuji, aksu);
        Screens.tapText(list, "人气");
        waitForOrder(list, aksu, fuji, orange);
        Screens.tapText(list, "价格");
        waitForOrder(list, orange, fuji, aksu);
        Screens.tapText(list, "价格");
        waitForOrder(list, aksu, fuji, orange);
        Screens.tapText(list, "综合");
        waitForOrder(list, orange, fuji, aksu);
    }

    @Test
    public void categoryGoodsListWithoutAnIdSaysSoAndCloses() {
        // Built with no id extra, the list shows a toast and is already finishing once setup
        // returns.
        CategoryGoodsListActivity list = Robolectric.buildActivity(CategoryGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryGoodsListActivity.class)).setup().get();
        assertEquals("参数不合法", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchFromHomeKeepsHistoryAndSortsResults() throws Exception {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.ly_search).performClick();
        SearchInputActivity input = Screens.follow(main, SearchInputActivity.class);
        ((EditText) input.findViewById(R.id.et_input)).setText("   ");
        input.findViewById(R.id.tv_cancel).performClick();
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(input).getNextStartedActivity());

        ((EditText) input.findViewById(R.id.et_input)).setText("苹果");
        input.findViewById(R.id.tv_cancel).performClick();
        SearchActivity results = Screens.follow(input, SearchActivity.class);
        String fuji = "烟台红富士苹果 10个", aksu = "新疆阿克苏冰糖心苹果";
        waitForOrder(results, fuji, aksu);
        // Only titles containing the keyword are listed, so the orange is left out.
        assertFalse(AppRun.visibleTexts(results).contains("赣南脐橙 5斤装"));
        Screens.tapText(results, "人气");
        waitForOrder(results, aksu, fuji);
        Screens.tapText(results, "价格");
        waitForOrder(results, fuji, aksu);
        Screens.tapText(results, "价格");
        waitForOrder(results, aksu, fuji);

        // grid (two a row) and list (one a row)
        ListView goods = (ListView) results.findViewById(R.id.list_goods);
        int rows = goods.getAdapter().getCount();
        results.findViewById(R.id.iv_change).performClick();
        AppRun.waitFor("the other display", () -> goods.getAdapter().getCount() != rows);
        waitForOrder(results, aksu, fuji);

        // the history is kept: a new search screen lists it, and clearing it empties it
        SearchInputActivity again = Robolectric.buildActivity(SearchInputActivity.class).setup().visible().get();
        Screens.waitForText(again, "苹果");
        Screens.tapText(again, "苹果");
        Screens.follow(again, SearchActivity.class);
        again.findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the history gone", () -> Screens.text(again, "苹果") == null);
        // A third screen built after clearing shows no history, so the stored history was cleared
        // and not only the rows on screen.
        SearchInputActivity third = Robolectric.buildActivity(SearchInputActivity.class).setup().visible().get();
        assertNull(Screens.text(third, "苹果"));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyText() throws Exception {
        // The keyword comes in the "kw" extra. With no match, the empty text shows and its 去逛逛
        // button finishes the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("kw", "火星土豆");
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        Screens.waitForText(results, "没有找到您要的商品哦~");
        Screens.tapText(results, "去逛逛");
        assertTrue(results.isFinishing());
    }
}
