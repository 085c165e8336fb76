/*
 * Covers favouriting goods from the detail screen, the goods' comments tab (likes, picture
 * preview, replies) and the standalone comment list. Each action is checked both on screen and in
 * the server's stored rows. The static helpers favourites, row and firstWithId are also used by
 * the other browse tests. Screens opened for a result are not run by themselves: each is built
 * from the intent the detail screen asked for, driven by hand, and its result is fed back.
 */
package com.m1248.android.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.R;
import com.m1248.android.activity.CommentImagePreviewActivity;
import com.m1248.android.activity.GoodsCommentListActivity;
import com.m1248.android.activity.GoodsCommentRepliesActivity;
import com.m1248.android.activity.GoodsDetailActivity;
import com.m1248.android.activity.SignInActivity;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FavouritesAndCommentsTest {
    /**
     * Reads one user's favourites while holding the SERVER lock. removeIf then drops the rows of
     * other types from the list that where returned before that list is handed back.
     */
    static List<JsonObject> favourites(long uid, String type) {
        synchronized (AppRun.SERVER) {
            List<JsonObject> found = AppRun.SERVER.where("favorites", "uid", uid);
            found.removeIf(f -> !f.get("type").getAsString().equals(type));
            return found;
        }
    }

    /** The list row (a direct child of the list) that holds the view. */
    static View row(View view) {
        // Climbs one parent at a time until the parent is a ListView. The view passed must lie
        // inside a ListView; otherwise the climb runs past the root and ends in an exception.
        View at = view;
        while (!(at.getParent() instanceof ListView)) {
            at = (View) at.getParent();
        }
        return at;
    }

    /**
     * Depth-first search in child order. It returns the root itself when its id matches, otherwise
     * the first match in its subtree, or null when no view has the id.
     */
    static View firstWithId(View root, int id) {
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = firstWithId(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Appends each TextView in the tree, depth first, as its shown flag and text joined by a
     * colon, for example "true:收藏".
     */
    static void collect(View v, List<String> out) {
        if (v instanceof android.widget.TextView) out.add(v.isShown() + ":" + ((android.widget.TextView) v).getText());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void favouriteAGoodsFromItsDetailAfterSigningIn() throws Exception {
        String mobile = Users.add();
        GoodsDetailActivity detail = TopicAndGoodsTest.openGoods("苹果橙子", 101, "烟台红富士苹果 10个");
        Screens.waitForText(detail, "收藏");
        Screens.tap(detail.findViewById(R.id.tv_favorite));
        // Without an account, the favourite tap starts sign-in for a result instead of
        // favouriting. The started intent is read from the detail screen's shadow.
        ShadowActivity.IntentForResult forSignIn = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), forSignIn.intent.getComponent().getClassName());

        // Robolectric does not launch started activities, so the sign-in screen is built from that
        // same intent. It is filled with the account Users.add created and submitted.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, forSignIn.intent).setup().visible().get();
        ((EditText) signIn.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) signIn.findViewById(R.id.et_password)).setText(Users.PASSWORD);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        AppRun.waitFor("the sign-in to finish", signIn::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // Handing RESULT_OK back to the detail screen by hand completes the result round trip.
        // settle then lets the screen act on it.
        shadowOf(detail).receiveResult(forSignIn.intent, Activity.RESULT_OK, new Intent());
        AppRun.settle();

        // The uid is read after sign-in from the app's session, so the server rows below are
        // matched to the account just signed in.
        final long uid = com.m1248.android.base.Application.getUID();
        Screens.tap(detail.findViewById(R.id.tv_favorite));
        Screens.waitForText(detail, "已收藏");
        assertEquals("添加收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, favourites(uid, "product").size());
        // Target 2 is the stored id of the goods opened by title above. A second tap toggles the
        // favourite off and empties the rows again.
        assertEquals(2, favourites(uid, "product").get(0).get("targetId").getAsLong());

        Screens.tap(detail.findViewById(R.id.tv_favorite));
        AppRun.waitFor("the favourite gone", () -> favourites(uid, "product").isEmpty());
        Screens.waitForText(detail, "收藏");
    }

    @Test
    public void commentsOfAGoodsLikeImagesAndReplies() throws Exception {
        User user = Users.signedIn();
        GoodsDetailActivity detail = TopicAndGoodsTest.openGoods("苹果橙子", 101, "赣南脐橙 5斤装");
        final View commentsPage = commentsPage(detail);
        assertNotNull(Screens.text(commentsPage, "包装完好,发货快"));

        // like
        final JsonObject comment = AppRun.SERVER.find("comments", 1);
        // The wait below re-reads likedCount from this object, so it ends only once the like
        // changes stored comment 1 itself: 4 likes, for example, must become 5.
        final int likes = comment.get("likedCount").getAsInt();
        // row climbs from the comment's text to its list row, so the like and reply buttons found
        // belong to that comment and not to another row with the same ids.
        final View row = row(Screens.text(commentsPage, "橙子很甜,水分足"));
        Screens.tap(row.findViewById(R.id.tv_like));
        AppRun.waitFor("the like counted", () -> comment.get("likedCount").getAsInt() == likes + 1);
        AppRun.waitFor("the like shown", () -> Screens.text(commentsPage, "(" + (likes + 1) + ")") != null);
        // A second like on the same comment is refused with a toast, and the stored count stays at
        // likes + 1.
        Screens.tap(row(Screens.text(commentsPage, "橙子很甜,水分足")).findViewById(R.id.tv_like));
        AppRun.waitFor("liked once only", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(likes + 1, comment.get("likedCount").getAsInt());

        // its pictures
        Screens.tap(firstWithId(row, R.id.iv_image));
        CommentImagePreviewActivity preview = Screens.follow(detail, CommentImagePreviewActivity.class);
        Screens.waitForText(preview, "1/2");
        Screens.waitForText(preview, "橙子很甜,水分足");

        // replies: read, then answer the one who replied
        Screens.tap(row(Screens.text(commentsPage, "橙子很甜,水分足")).findViewById(R.id.tv_reply));
        // Replies open for a result, so the replies screen is built from that intent.
        ShadowActivity.IntentForResult forReplies = shadowOf(detail).getNextStartedActivityForResult();
        GoodsCommentRepliesActivity replies = Robolectric.buildActivity(GoodsCommentRepliesActivity.class, forReplies.intent).setup().visible().get();
        Screens.waitForText(replies, "同感,确实甜");
        // Tapping reply on an existing reply's row aims the answer at that reply's author. The
        // sent reply then shows prefixed with that author's name.
        Screens.tap(row(Screens.text(replies, "同感,确实甜")).findViewById(R.id.tv_reply));
        ((EditText) replies.findViewById(R.id.et_content)).setText("谢谢回复");
        replies.findViewById(R.id.btn_submit).performClick();
        final EditText input = (EditText) replies.findViewById(R.id.et_content);
        // The input being cleared is the sign that the submit went through.
        AppRun.waitFor("the reply sent", () -> input.getText().length() == 0);
        Screens.waitForText(replies, "回复 小李: 谢谢回复");
        // The last stored reply with this content is the one just sent. Its userId must be the
        // signed-in user and its toUserId 3, the author answered.
        List<JsonObject> stored = AppRun.SERVER.where("commentReplies", "content", "谢谢回复");
        assertEquals(user.getId(), stored.get(stored.size() - 1).get("userId").getAsLong());
        assertEquals(3, stored.get(stored.size() - 1).get("toUserId").getAsLong());
        replies.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());

        // the like is marked for this account only, not for the next one signed in on the device
        assertEquals(R.mipmap.ic_goods_comment_like, likeIcon(commentsPage));
        // Signing in another account and reopening the goods builds a fresh comments tab, where
        // the same comment must show the unlike icon.
        Users.signedIn();
        assertEquals(R.mipmap.ic_goods_comment_unlike, likeIcon(commentsPage(TopicAndGoodsTest.openGoods("苹果橙子", 101, "赣南脐橙 5斤装"))));
    }

    /** The goods' comments tab, loaded and scrolled to the comment with pictures and replies. */
    private static View commentsPage(GoodsDetailActivity detail) throws Exception {
        // Page 2 of the detail pager is the comments tab. Waiting for a different comment shows
        // the tab has loaded before the list is scrolled to the one under test.
        ViewPager pages = (ViewPager) detail.findViewById(R.id.view_pager);
        pages.setCurrentItem(2);
        final View commentsPage = Screens.currentPage(pages);
        AppRun.waitFor("the comments tab", () -> Screens.text(commentsPage, "第二次买了,一如既往") != null);
        Screens.scrollTo((ListView) commentsPage.findViewById(R.id.list_comment), "橙子很甜,水分足");
        return commentsPage;
    }

    private static int likeIcon(View commentsPage) {
        TextView like = (TextView) row(Screens.text(commentsPage, "橙子很甜,水分足")).findViewById(R.id.tv_like);
        // The left compound drawable is the like icon. Its shadow tells which mipmap it was
        // created from, for example ic_goods_comment_like once liked.
        return shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void commentListScreenShowsAGoodsComments() throws Exception {
        // The screen takes the goods id in the "key_id" extra. Goods 5's comment must show, and a
        // comment of another goods must not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentListActivity.class).putExtra("key_id", 5L);
        GoodsCommentListActivity list = Robolectric.buildActivity(GoodsCommentListActivity.class, intent).setup().visible().get();
        Screens.waitForText(list, "四件套很舒服");
        assertTrue(!AppRun.visibleTexts(list).contains("橙子很甜,水分足"));
    }
}
