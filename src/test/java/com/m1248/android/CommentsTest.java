/*
 * Drives the comment screens end to end under Robolectric against AppRun.SERVER. Each test seeds a
 * buyer and orders through OrdersRun, then clicks from the Me tab through the order list into
 * PublishCommentActivity and on to MyCommentsActivity. It then checks both what the screens show
 * and what the server stored. The static helpers at the bottom find the views the tests need: the
 * comment list fragment by its IMG argument, the first upload slot's tip icon, and a star on the
 * rating bar pressed with synthetic touches.
 */
package com.m1248.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.m1248.android.activity.GoodsCommentRepliesActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.MyCommentsActivity;
import com.m1248.android.activity.OrderListActivity;
import com.m1248.android.activity.PublishCommentActivity;
import com.m1248.android.activity.PublishCommentSuccessActivity;
import com.m1248.android.fragment.MyCommentListFragment;
import com.m1248.android.fragment.NeedCommentOrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods waiting for a comment, writing one, my comments. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommentsTest {

    /** The "to comment" tab, an empty submit's toast, stars, text, a picture, anonymous, the success screen. */
    @Test
    public void writeACommentFromTheToCommentTab() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(true);
        JsonObject completed = OrdersRun.order(buyer.get("id").getAsLong(), 40);
        // Goods index 1 of the completed order is the item whose stored comment is checked at the
        // end. Its commented flag is read from this same JsonObject, so that final assertion
        // passes only if the server updates this record in place.
        JsonObject goods = OrdersRun.goods(completed).get(1).getAsJsonObject();
        MainActivity main = OrdersRun.startOnMeTab(buyer);
        // ly_order_dpj is the Me tab entry that clickThrough presses; it returns the
        // OrderListActivity that the press started.
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dpj), OrderListActivity.class);
        NeedCommentOrderFragment tab = OrdersRun.fragment(list, NeedCommentOrderFragment.class, null, 0);
        ListView rows = (ListView) tab.getView().findViewById(R.id.list_view);
        // Rows load asynchronously, so the test waits for the pending goods title before it
        // collects the row texts.
        OrdersRun.waitForText(rows, "不锈钢保温杯");
        List<String> texts = OrdersRun.texts(rows);
        assertTrue(texts.toString(), !texts.contains("陶瓷餐具套装"));   // already commented
        PublishCommentActivity publish = OrdersRun.clickThrough(list, rows.getChildAt(0).findViewById(R.id.btn_yellow), PublishCommentActivity.class);

        // Submitting with nothing filled in must only raise the prompt toast, and the screen stays
        // open for the steps below.
        OrdersRun.click(publish.findViewById(R.id.btn_submit));
        AppRun.toast("请填写您的口碑~");

        ListView cells = (ListView) publish.findViewById(R.id.list_view);
        View cell = cells.getChildAt(0);
        // tapStar with 4 touches the fourth star, which is why the stored score checked later is
        // 4.
        tapStar((android.view.ViewGroup) cell.findViewById(R.id.rb_bar), 4);
        ((EditText) cell.findViewById(R.id.et_content)).setText("保温效果很好");
        // upload_1 is the first picture slot. Choosing the album item makes the screen start an
        // activity for result, and that intent is taken from the shadow so a result can be fed
        // back to it.
        OrdersRun.click(cell.findViewById(R.id.upload_1));
        OrdersTest.chooseItem("从相册选择");
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/external/images/media/77");
        // The content resolver is given a byte stream for the picked URI so the screen can read
        // the picture. The stored image URL is later expected to end in .png.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G', 7}));
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        final ListView shown = cells;
        // The upload finishes asynchronously. uploadedUrl turns non-null once the slot's tip icon
        // is visible, and the first child of the list is looked up again on every poll instead of
        // reusing cell.
        AppRun.waitFor("the picture's upload", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploadedUrl(shown.getChildAt(0)) != null;
            }
        });
        // Anonymous is switched on before the second submit, so the stored comment carries
        // anonymous true and the anonymous user name asserted below.
        OrdersRun.click(publish.findViewById(R.id.cb_anonymous));
        assertTrue(((CheckBox) publish.findViewById(R.id.cb_anonymous)).isChecked());
        OrdersRun.click(publish.findViewById(R.id.btn_submit));
        AppRun.toast("发表口碑成功~");
        OrdersRun.follow(publish, PublishCommentSuccessActivity.class);

        // The comment is found by the goods row id in orderProductId, not by comment id; get(0)
        // takes the first match.
        JsonObject comment = AppRun.SERVER.where("comments", "orderProductId", goods.get("id").getAsLong()).get(0);
        assertEquals("保温效果很好", comment.get("thought").getAsString());
        assertEquals(4, comment.get("score").getAsInt());
        assertEquals(true, comment.get("anonymous").getAsBoolean());
        assertEquals("匿名用户", comment.get("buyerUserName").getAsString());
        // images is stored as a JSON array string that holds one absolute URL under /upload/, with
        // a numeric file name ending in .png.
        assertTrue(comment.get("images").getAsString(), comment.get("images").getAsString().matches("\\[\"http://.*/upload/\\d+\\.png\"\\]"));
        assertTrue(goods.get("commented").getAsBoolean());
    }

    /** From the success screen to my comments: counts, all / with pictures, like, a comment's replies. */
    @Test
    public void myCommentsFromTheSuccessScreen() throws Exception {
        JsonObject buyer = OrdersRun.newBuyer(true);
        long uid = buyer.get("id").getAsLong();
        // A comment with a picture is published straight through the API for goods index 1, so the
        // account already has one picture comment before any screen opens.
        JsonObject completed = OrdersRun.order(uid, 40);
        JsonObject withPicture = OrdersRun.goods(completed).get(1).getAsJsonObject();
        com.m1248.android.api.ServerAPi api = OrdersRun.api(buyer);
        assertTrue(api.publishComment(withPicture.get("id").getAsLong(), "杯子很好看", 5, false, "[\"img/mine1.png\"]",
                com.m1248.android.base.Application.getAccessToken(), uid, "1.0", "t").execute().body().isOk());
        long commentId = AppRun.SERVER.where("comments", "orderProductId", withPicture.get("id").getAsLong()).get(0).get("id").getAsLong();
        // The reply is appended directly to the server's commentReplies list with userId 0, so the
        // replies screen has something to show at the end of the test.
        JsonObject reply = new JsonObject();   // the shop answers it
        reply.addProperty("id", AppRun.SERVER.nextId("commentReplies"));
        reply.addProperty("commentId", commentId);
        reply.addProperty("userId", 0);
        reply.addProperty("userName", "家居生活馆");
        reply.addProperty("content", "谢谢您的好评");
        reply.addProperty("createTime", "2026-12-10 09:00:00");
        AppRun.SERVER.list("commentReplies").add(reply);
        // a shipped order received: its goods wait for a comment, written on the screens
        JsonObject shipped = OrdersRun.order(uid, 30);
        // confirmDelivery must succeed so that this order's goods appear in the to-comment list.
        // The comment written on the screens for them has text only.
        assertTrue(api.confirmDelivery(shipped.get("serialNumber").getAsString(), "123456",
                com.m1248.android.base.Application.getAccessToken(), uid, "1.0", "t").execute().body().isOk());

        MainActivity main = OrdersRun.startOnMeTab(buyer);
        OrderListActivity list = OrdersRun.clickThrough(main, main.findViewById(R.id.ly_order_dpj), OrderListActivity.class);
        ListView rows = (ListView) OrdersRun.fragment(list, NeedCommentOrderFragment.class, null, 0).getView().findViewById(R.id.list_view);
        OrdersRun.waitForText(rows, OrdersRun.goods(shipped).get(0).getAsJsonObject().get("title").getAsString());
        PublishCommentActivity publish = OrdersRun.clickThrough(list, rows.getChildAt(0).findViewById(R.id.btn_yellow), PublishCommentActivity.class);
        ((EditText) ((ListView) publish.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.et_content)).setText("很新鲜");
        OrdersRun.click(publish.findViewById(R.id.btn_submit));
        AppRun.toast("发表口碑成功~");
        PublishCommentSuccessActivity success = OrdersRun.follow(publish, PublishCommentSuccessActivity.class);
        MyCommentsActivity mine = OrdersRun.clickThrough(success, success.findViewById(R.id.btn_go_my_comments), MyCommentsActivity.class);

        // Expected after both comments: total 2, with pictures 1 (the API comment), and likes 0
        // until the like below.
        OrdersRun.waitForText(mine.findViewById(R.id.tv_total_count), "2");
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_image_count)).getText().toString());
        assertEquals("0", ((TextView) mine.findViewById(R.id.tv_like_count)).getText().toString());
        RecyclerView all = commentList(mine, false);
        OrdersRun.waitForText(all, "很新鲜");
        assertTrue(OrdersRun.texts(all).contains("杯子很好看"));

        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView pictures = commentList(mine, true);
        OrdersRun.waitForText(pictures, "杯子很好看");
        assertTrue(!OrdersRun.texts(pictures).contains("很新鲜"));

        View row = pictures.getChildAt(0);
        // Liking changes the row label to (1) and raises the stored likedCount of that comment on
        // the server.
        OrdersRun.click(row.findViewById(R.id.tv_like));
        OrdersRun.waitForText(pictures, "(1)");
        assertEquals(1, AppRun.SERVER.find("comments", commentId).get("likedCount").getAsInt());

        // tv_reply opens the comment's replies screen, which must show the reply seeded earlier.
        GoodsCommentRepliesActivity replies = OrdersRun.clickThrough(mine, pictures.getChildAt(0).findViewById(R.id.tv_reply), GoodsCommentRepliesActivity.class);
        OrdersRun.waitForText(replies.getWindow().getDecorView(), "谢谢您的好评");
    }

    /**
     * Scans the activity's attached fragments for the MyCommentListFragment whose IMG argument
     * equals withImages, and throws AssertionError when none matches.
     */
    static RecyclerView commentList(MyCommentsActivity mine, boolean withImages) {
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCommentListFragment && f.getArguments().getBoolean("IMG") == withImages) {
                return (RecyclerView) f.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no comment list with images " + withImages);
    }

    /**
     * Returns the tip view itself, not a URL. The result is non-null only when the first slot's
     * iv_tip exists and is visible, and null otherwise.
     */
    static Object uploadedUrl(View cell) {
        View tip = cell.findViewById(R.id.upload_1).findViewById(R.id.iv_tip);
        return tip != null && tip.getVisibility() == View.VISIBLE ? tip : null;
    }

    /** Touches the rating bar on the right half of the star, as a finger does. */
    static void tapStar(android.view.ViewGroup bar, int star) {
        // star is 1-based, so star 4 uses child 3. getRight is relative to the bar, and the event
        // goes to the bar, so x sits one pixel inside the star's right edge. DOWN and UP at the
        // same point, 50 ms apart, make a tap.
        View target = bar.getChildAt(star - 1);
        float x = target.getRight() - 1;
        float y = target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
