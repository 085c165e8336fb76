/*
 * Checks the Me tab signed out and signed in, and both ways of setting an avatar, by seeding
 * records into AppRun.SERVER and driving the screens under Robolectric. Seeded records go through
 * add, which gives each one the list's next id and the owner's uid before appending it to the
 * named server list. The two avatar tests first get their activity to open the crop screen with a
 * picture they supply, then share croppedAndUploaded. That helper finishes the crop, hands the
 * result back and waits for the new avatar to appear on both the signed-in user and the server
 * record.
 */
package com.m1248.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.PhotoCropActivity;
import com.m1248.android.activity.UserCenterActivity;
import com.m1248.android.base.Application;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.URL;

import java.util.concurrent.Callable;

import static com.m1248.android.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTest {

    /** Signed out: the sign-in tip, zeros, and every row that needs an account opens SignIn. */
    @Test
    public void signedOutMeTabShowsTheTipAndItsRowsOpenSignIn() throws Exception {
        MainActivity main = AppRun.meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sign_in_tip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_nickname).getVisibility());
        assertEquals("0", text(main, R.id.tv_favorite_goods));
        // Each of these rows needs an account. The resource entry name is used as the failure
        // message, so a failing row is named in the report.
        int[] gated = {R.id.ly_my_wallet, R.id.rl_shouyi, R.id.rl_avatar, R.id.ly_order_dfk, R.id.ly_order_dsh,
                R.id.ly_order_dpj, R.id.ly_all_orders, R.id.ly_tk_sh, R.id.ly_favorite_goods, R.id.ly_favorite_shop,
                R.id.ly_address, R.id.ly_group_buying, R.id.ly_coupon};
        for (int id : gated) {
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own click.
            AppRun.click(main, id);
            assertEquals(main.getResources().getResourceEntryName(id), SignInActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Signed in: the user name (no nickname yet) and the counts that user/me computes from the account's records. */
    @Test
    public void signedInMeTabShowsTheNameAndTheCountsOfTheAccountsRecords() throws Exception {
        String mobile = AccountSteps.newAccount("counts11");
        final long uid = AppRun.SERVER.where("users", "mobile", mobile).get(0).get("id").getAsLong();
        // Favorites for this uid: two of type product and one of type shop, expected as 2 and 1 on
        // the tab.
        add("favorites", uid, "type", "product");
        add("favorites", uid, "type", "product");
        add("favorites", uid, "type", "shop");
        // The amounts add up as 1000 + 250 = 1250, which the total shows as 12.50, so money is
        // counted in hundredths. tv_yesterday expects 2.50, the later-dated record's amount.
        add("incomes", uid, "date", "2026-12-15").addProperty("money", 1000);
        add("incomes", uid, "date", "2026-12-16").addProperty("money", 250);
        // Order badges expected below: dfk 2 for the two status-10 orders, dsh 1 for the status-30
        // order, dpj 1 for the status-40 order whose goods are not commented, and sh 1 for the
        // status-60 order.
        add("orders", uid, "status", 10);
        add("orders", uid, "status", 10);
        add("orders", uid, "status", 30);
        JsonObject done = add("orders", uid, "status", 40);
        done.add("productList", new JsonArray());
        JsonObject goods = new JsonObject();
        // Goods ids are derived from uid; for uid 7 they would be 71 here and 72 below.
        goods.addProperty("id", uid * 10 + 1);
        goods.addProperty("commented", false);
        done.getAsJsonArray("productList").add(goods);
        add("orders", uid, "status", 60);
        // A second status-40 order whose only goods are already commented. dpj still expects 1, so
        // this order is not counted.
        JsonObject commented = add("orders", uid, "status", 40);
        commented.add("productList", new JsonArray());
        JsonObject commentedGoods = new JsonObject();
        commentedGoods.addProperty("id", uid * 10 + 2);
        commentedGoods.addProperty("commented", true);
        commented.getAsJsonArray("productList").add(commentedGoods);
        // This favorite belongs to uid 1, and the expected count of 2 requires that to be a
        // different account from this one.
        add("favorites", 1, "type", "product");
        // One coupon has status 10 and one has status 20, and the coupon text expects exactly one
        // usable.
        add("coupons", uid, "status", 10);
        add("coupons", uid, "status", 20);
        User user = AppRun.signIn(mobile, "counts11");

        final MainActivity main = AppRun.meTab();
        // The counts arrive asynchronously, so the test waits until the product favorite count
        // reads 2 and reads the other counters only after that.
        AppRun.waitFor("the counts from user/me", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(main, R.id.tv_favorite_goods));
            }
        });
        // No nickname was set, so both the user name and the tab's nickname field show the mobile
        // number.
        assertEquals(mobile, user.getUserName());
        assertEquals(mobile, text(main, R.id.tv_nickname));
        assertEquals(View.GONE, main.findViewById(R.id.tv_sign_in_tip).getVisibility());
        assertEquals("1", text(main, R.id.tv_favorite_shop));
        assertEquals("12.50", text(main, R.id.tv_total));
        assertEquals("2.50", text(main, R.id.tv_yesterday));
        assertEquals("2", text(main, R.id.tv_msg_order_dfk));
        assertEquals("1", text(main, R.id.tv_msg_order_dsh));
        assertEquals("1", text(main, R.id.tv_msg_order_dpj));
        assertEquals("1", text(main, R.id.tv_msg_order_sh));
        assertEquals("1张优惠券可用", text(main, R.id.tv_coupon_count));
    }

    /** Me tab -> "从相册选择" -> crop -> upload: the new avatar URL comes back, is kept, and is what the stand-in serves. */
    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        String mobile = AccountSteps.newAccount("avatar11");
        AppRun.signIn(mobile, "avatar11");
        MainActivity main = AppRun.meTab();
        // The edit icon opens a chooser dialog. Its item 0 starts an ACTION_PICK intent, but only
        // after the main looper runs the posted work.
        AppRun.click(main, R.id.iv_edit_avatar);
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A 600x500 red PNG is served for the picked URI. After the crop, the longer side of the
        // uploaded image must be 400.
        Bitmap photo = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        String avatar = croppedAndUploaded(main, mobile);
        // The returned URL is fetched from the server, so the check applies to the bytes the
        // server serves and not to any local file.
        Bitmap served = BitmapFactory.decodeStream(new URL(avatar).openStream());
        assertEquals(400, Math.max(served.getWidth(), served.getHeight()));
    }

    /** The other way: profile -> "拍照" -> the camera writes the photo -> crop -> upload; the profile shows the new URL. */
    @Test
    public void avatarFromTheCameraOnTheProfileIsCroppedAndUploaded() throws Exception {
        String mobile = AccountSteps.newAccount("camera11");
        AppRun.signIn(mobile, "camera11");
        MainActivity main = AppRun.meTab();
        AppRun.click(main, R.id.rl_avatar);
        UserCenterActivity profile = AppRun.follow(main, UserCenterActivity.class);
        // On the profile, item 1 of the avatar chooser must start ACTION_IMAGE_CAPTURE with an
        // EXTRA_OUTPUT file URI.
        AppRun.click(profile, R.id.ly_avatar);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The test acts as the camera: it writes a 480x640 JPEG to the EXTRA_OUTPUT path, then
        // returns RESULT_OK with no data intent.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Only the upload is checked here; the image size check is in the gallery test.
        croppedAndUploaded(profile, mobile);
    }

    /** The crop screen that the activity opened: the user crops, the avatar is uploaded and the stand-in keeps it. */
    private static String croppedAndUploaded(Activity from, String mobile) throws Exception {
        final PhotoCropActivity crop = AppRun.follow(from, PhotoCropActivity.class);
        AppRun.waitFor("the photo in the crop view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso hands its results over in batches after a delay on the clock
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
                return ((ImageView) crop.findViewById(R.id.src_pic)).getDrawable() != null;
            }
        });
        // btn_done must finish the crop screen with a result. Robolectric does not deliver that
        // result, so it is passed back to from by hand with the crop's start intent, result code
        // and result data.
        AppRun.click(crop, R.id.btn_done);
        assertTrue(crop.isFinishing());
        shadowOf(from).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload completes asynchronously, and a non-empty avatar on the current user marks it
        // done. The same URL must then be stored on the server user found by mobile.
        AppRun.waitFor("the uploaded avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(Application.getCurrentUser().getAvatar());
            }
        });
        String avatar = Application.getCurrentUser().getAvatar();
        assertEquals(avatar, AppRun.SERVER.where("users", "mobile", mobile).get(0).get("avatar").getAsString());
        return avatar;
    }

    /** A record of the user's in one of the stand-in's lists. */
    private static JsonObject add(String list, long uid, String field, Object value) {
        // Each record gets the list's next id and the given uid. A Number value is stored as a
        // JSON number and anything else as its String.valueOf text, so status 10 stays numeric
        // while type product becomes a string.
        JsonObject record = new JsonObject();
        record.addProperty("id", AppRun.SERVER.nextId(list));
        record.addProperty("uid", uid);
        if (value instanceof Number) {
            record.addProperty(field, (Number) value);
        } else {
            record.addProperty(field, String.valueOf(value));
        }
        AppRun.SERVER.list(list).add(record);
        return record;
    }
}
