/*
 * Tests the address list and edit screens for a newly signed-in account, checking both the rows
 * the screens show and the consignee records kept by AppRun.SERVER. Each test opens the list from
 * the Me tab and taps add or edit. It builds the edit screen from the intent the list started for
 * a result, fills the fields, picks a region in the location dialog and saves. It then hands the
 * edit screen's result back to the list by hand before waiting for the list's rows. Stored records
 * are read under the server's lock and reduced to a default-flag string for assertions.
 */
package com.m1248.android;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.activity.AddressEditActivity;
import com.m1248.android.activity.AddressListActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.view.SelectLocationDialog;
import com.m1248.android.model.address.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddressTest {

    /** A new account in the stand-in, signed in on the app. */
    static long newUser() throws Exception {
        // The account starts with a zero balance and an empty pay password. Signing in keeps its
        // token, so the app's later calls run as this user; the returned id is what consignees
        // filters on.
        JsonObject user = AppRun.newUser("pw123456", 0, "");
        AppRun.signIn(user.get("mobile").getAsString(), "pw123456");
        return user.get("id").getAsLong();
    }

    static List<JsonObject> consignees(long uid) {
        // AppRun.newUser holds this same monitor while it adds users, so the read does not overlap
        // that change.
        synchronized (AppRun.SERVER) {
            return AppRun.SERVER.where("consignees", "uid", uid);
        }
    }

    private static AddressListActivity openAddressList() throws Exception {
        MainActivity main = AppRun.meTab();
        click(main.findViewById(R.id.ly_address));
        // Robolectric only records the intent that the tap started, so the list screen is built
        // from that recorded intent.
        return Robolectric.buildActivity(AddressListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second tap until then). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AddressEditActivity follow(ShadowActivity.IntentForResult next) {
        // A wrong target fails here with both class names, not later as a failed cast or a null
        // view.
        assertEquals(AddressEditActivity.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddressEditActivity.class, next.intent).setup().visible().get();
    }

    private static void saveExpectingToast(AddressEditActivity edit, final String toast) throws Exception {
        click(edit.findViewById(R.id.btn_save));
        AppRun.toast(toast);
    }

    /** Opens the region picker, waits for the wheels, picks the province at the index and confirms. */
    private static void pickRegion(AddressEditActivity edit, final int province) throws Exception {
        click(edit.findViewById(R.id.ly_location));
        final SelectLocationDialog dialog = (SelectLocationDialog) ShadowDialog.getLatestDialog();
        // The dialog's lists are private and filled after it opens, so the wait reads them by
        // reflection until provinces and districts both have entries.
        AppRun.waitFor("the provinces", () -> list(dialog, "provinces").size() > 0 && list(dialog, "districts").size() > 0);
        if (province > 0) {
            // The first city's id is kept so the wait below can tell when the cities have been
            // replaced by those of the newly chosen province. Index 0 skips all this and keeps the
            // default province.
            final int firstCity = ((Address) list(dialog, "cities").get(0)).getId();
            ((com.m1248.android.widget.wheel.WheelView) dialog.findViewById(R.id.wv_province)).setCurrentItem(province);
            // Each district's id divided by ten must equal its city's id, as in district 111 and
            // city 11. This confirms the districts were reloaded for the new city, not left over
            // from the old one.
            AppRun.waitFor("the province's cities and districts", () -> ((Address) list(dialog, "cities").get(0)).getId() != firstCity
                    && list(dialog, "districts").size() > 0
                    && ((Address) list(dialog, "districts").get(0)).getId() / 10 == ((Address) list(dialog, "cities").get(0)).getId());
        }
        click(dialog.findViewById(R.id.tv_done));
    }

    private static List<?> list(SelectLocationDialog dialog, String name) throws Exception {
        // The name must match a field declared in SelectLocationDialog; if it does not,
        // getDeclaredField throws NoSuchFieldException.
        Field f = SelectLocationDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        return (List<?>) f.get(dialog);
    }

    private static void returnResult(AddressEditActivity edit, AddressListActivity list, ShadowActivity.IntentForResult started) throws Exception {
        try {
            AppRun.waitFor("the save to finish the screen", edit::isFinishing);
        } catch (AssertionError e) {
            // When the save is refused, the screen stays open; the latest toast is added to the
            // message so the refusal reason shows.
            throw new AssertionError(e.getMessage() + "; toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Feeds the edit screen's result code and intent into the list's onActivityResult, as the
        // system would when the edit screen returns.
        shadowOf(list).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void addFirstAddressFromMeTabChecksEachFieldAndMakesItDefault() throws Exception {
        final long uid = newUser();
        final AddressListActivity list = openAddressList();
        AppRun.waitFor("the empty list", () -> AppRun.visibleTexts(list).contains("您还没有添加收货地址"));

        click(list.findViewById(R.id.tv_right));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddressEditActivity edit = follow(started);
        CheckBox def = (CheckBox) edit.findViewById(R.id.cb_default);
        // The first address cannot be anything but the default, so tapping the default row must
        // leave the box checked.
        assertTrue("the first address is the default", def.isChecked());
        click(edit.findViewById(R.id.ly_default));
        assertTrue("and stays so", def.isChecked());

        // Each save fills one more required field, so the toasts also check the order of
        // validation: name, mobile, region, then detail address.
        saveExpectingToast(edit, "请填写收货人姓名");
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        saveExpectingToast(edit, "请填写手机号码");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13912345678");
        saveExpectingToast(edit, "请选择所在区域");
        pickRegion(edit, 0);
        assertEquals("浙江省杭州市西湖区", ((TextView) edit.findViewById(R.id.tv_location)).getText().toString());
        saveExpectingToast(edit, "请填写详细地址");
        ((EditText) edit.findViewById(R.id.et_address)).setText("文三路1号");
        click(edit.findViewById(R.id.btn_save));
        returnResult(edit, list, started);

        AppRun.waitFor("the new row", () -> AppRun.visibleTexts(list).contains("张三 13912345678"));
        // The default mark and the address are a single TextView's text, so the check compares the
        // whole string.
        assertTrue(AppRun.visibleTexts(list).toString(), AppRun.visibleTexts(list).contains("默认浙江省杭州市西湖区文三路1号"));
        List<JsonObject> saved = consignees(uid);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).get("defaulted").getAsBoolean());
        // Index 0 in every wheel gives district 111, which matches the location text checked
        // above.
        assertEquals(111, saved.get(0).get("districtId").getAsInt());
    }

    @Test
    public void editMovesTheDefaultAndDeleteAfterConfirmingPassesItOn() throws Exception {
        final long uid = newUser();
        final AddressListActivity list = openAddressList();
        AppRun.waitFor("the empty list", () -> AppRun.visibleTexts(list).contains("您还没有添加收货地址"));
        for (String name : new String[]{"甲", "乙"}) {
            click(list.findViewById(R.id.tv_right));
            ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
            AddressEditActivity edit = follow(started);
            ((EditText) edit.findViewById(R.id.et_name)).setText(name);
            ((EditText) edit.findViewById(R.id.et_mobile)).setText("13900000000");
            ((EditText) edit.findViewById(R.id.et_address)).setText(name + "街");
            pickRegion(edit, 0);
            click(edit.findViewById(R.id.btn_save));
            returnResult(edit, list, started);
            AppRun.waitFor("the row of " + name, () -> AppRun.visibleTexts(list).contains(name + " 13900000000"));
        }
        // defaults lists the flags in stored order: the first address added became the default,
        // the second did not.
        assertEquals("甲 is the default, 乙 is not", "[true, false]", defaults(uid));
        List<String> texts = AppRun.visibleTexts(list);
        // No TextView holds "默认" alone, which confirms the mark is part of the address text.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("默认浙江省杭州市西湖区甲街", "浙江省杭州市西湖区乙街")) && !texts.contains("默认"));

        // edit 乙 (second row): another province, and make it the default
        ListView rows = (ListView) list.findViewById(R.id.list_address);
        click(rows.getChildAt(1).findViewById(R.id.tv_edit));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        AddressEditActivity edit = follow(started);
        assertEquals("乙", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_default)).isChecked());
        // Province index 1 leads to the Jiangsu location that the list is waited on below.
        pickRegion(edit, 1);
        click(edit.findViewById(R.id.ly_default));
        click(edit.findViewById(R.id.btn_save));
        returnResult(edit, list, started);
        AppRun.waitFor("乙 as the default", () -> AppRun.visibleTexts(list).contains("默认江苏省南京市玄武区乙街"));
        // The stored order stays 甲, 乙 while the default moves to 乙, so the flags read false then
        // true.
        assertEquals("[false, true]", defaults(uid));

        // delete 乙 (now the first row) after confirming: 甲 becomes the default again
        click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        started = shadowOf(list).getNextStartedActivityForResult();
        edit = follow(started);
        click(edit.findViewById(R.id.tv_right));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该地址吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Pressing the dialog's positive button deletes the address; the edit screen is then
        // expected to finish just as after a save.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(edit, list, started);
        AppRun.waitFor("only 甲, default", () -> AppRun.visibleTexts(list).contains("默认浙江省杭州市西湖区甲街")
                && !AppRun.visibleTexts(list).contains("乙 13900000000"));
        // Only 甲 remains stored and is the default again.
        assertEquals("[true]", defaults(uid));
    }

    private static String defaults(long uid) {
        StringBuilder sb = new StringBuilder("[");
        for (JsonObject c : consignees(uid)) {
            // The separator is added only once the builder holds more than "[", so it goes between
            // items; no records give "[]".
            sb.append(sb.length() > 1 ? ", " : "").append(c.get("defaulted").getAsBoolean());
        }
        return sb.append("]").toString();
    }
}
