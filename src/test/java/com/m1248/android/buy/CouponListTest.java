/*
 * Adds four coupons for a freshly signed-in account and checks the status each row shows in the
 * coupon list, opened from the Me tab. Expiry times are set relative to now, so near expiry and
 * expired follow from the clock when the test runs. state turns a row into one string, so each
 * case is a single comparison.
 */
package com.m1248.android.buy;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CouponListActivity;
import com.m1248.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: my coupons from the Me tab: usable, near expiry, used and expired. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponListTest {

    static String inHours(long hours) {
        // Formats now plus the given hours in the app's date form; inHours(-1) is an hour ago and
        // inHours(24) is a day from now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    /** The coupon row with this name: its status text, and whether the near-expiry badge shows. */
    static String state(CouponListActivity list, String name) {
        ListView view = (ListView) list.findViewById(R.id.list_view);
        // Only the rows now laid out are searched, so a coupon scrolled out of view fails the
        // test.
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString())) {
                // The status text, plus 即将过期 when the near-expiry badge is visible, makes one
                // string to compare per row.
                return ((TextView) row.findViewById(R.id.tv_status)).getText()
                        + (row.findViewById(R.id.iv_outofdate).getVisibility() == View.VISIBLE ? " 即将过期" : "");
            }
        }
        throw new AssertionError("no coupon " + name);
    }

    @Test
    public void usableNearExpiryUsedAndExpiredAsTheListComputesThem() throws Exception {
        Shopper shopper = Shopper.create(0, false).signIn();
        shopper.coupon("满100减20", 2000, 0, 10000, 20, 0, 10, inHours(24 * 30));
        // Only this coupon ends within a day, so only its row should carry the near-expiry badge.
        shopper.coupon("鲜果8折", 0, 8, 5000, 10, 1, 10, inHours(24));
        shopper.coupon("满30减5", 500, 0, 3000, 20, 0, 20, inHours(24 * 30));
        // This coupon ended an hour ago, so the list must show it as expired.
        shopper.coupon("过期券", 1000, 0, 0, 20, 0, 10, inHours(-1));
        MainActivity main = AppRun.meTab();
        Shopper.click(main.findViewById(R.id.ly_coupon));
        CouponListActivity list = Shopper.next(main, CouponListActivity.class);
        // Waiting for the last coupon's name means the list has loaded before any row is read.
        Shopper.waitText(list, "过期券");
        assertEquals("立即使用", state(list, "满100减20"));
        assertEquals("立即使用 即将过期", state(list, "鲜果8折"));
        assertEquals("已使用", state(list, "满30减5"));
        assertEquals("已过期", state(list, "过期券"));
        // This text is not one of the four names, so the list must build it from a coupon's
        // fields.
        assertTrue(AppRun.visibleTexts(list).contains("满50享8折扣券"));
    }
}
