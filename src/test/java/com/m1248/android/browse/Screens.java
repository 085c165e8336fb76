package com.m1248.android.browse;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.m1248.android.AppRun;


import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: find a text, tap it, follow to the screen it opens. */
final class Screens {
    private Screens() {
    }

    /** The first shown view under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view, or the nearest ancestor that takes taps (a list row through its list). */
    static void tap(View view) {
        View at = view;
        while (!at.hasOnClickListeners() && at.getParent() instanceof View) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            at = (View) at.getParent();
        }
        at.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapText(Activity activity, String text) {
        TextView view = text(activity, text);
        assertNotNull("no \"" + text + "\" on screen: " + AppRun.visibleTexts(activity), view);
        tap(view);
    }

    /** Scrolls the list until a row with the text is shown. */
    static void scrollTo(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            if (text(list, text) != null) {
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in the list");
    }

    /** The page a pager shows now (the page of its current item, scrolled there or not). */
    static View currentPage(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        int at = pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        View best = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (!((ViewPager.LayoutParams) page.getLayoutParams()).isDecor
                    && (best == null || Math.abs(page.getLeft() - at) < Math.abs(best.getLeft() - at))) {
                best = page;
            }
        }
        assertNotNull("no page shown", best);
        return best;
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        try {
            AppRun.waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(activity, text) != null;
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown: " + AppRun.visibleTexts(activity));
        }
    }

    /** The screen the activity opened last, started as the system starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return AppRun.follow(from, expected);
    }
}
