package com.m1248.android.browse;

import com.m1248.android.AppRun;
import com.m1248.android.AppTestRunner;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.AddFavoriteRequest;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetCommentRepliesPageRequest;
import com.m1248.android.api.response.GetGoodsCommentPageRequest;
import com.m1248.android.api.response.GetGoodsPageRequest;
import com.m1248.android.api.response.SearchResultPageRequest;
import com.m1248.android.api.result.GetGoodsResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.Goods;
import com.m1248.android.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stand-in's rules that the browse screens rest on, through the app's own API calls. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrowseRulesTest {
    static ServerAPi api() {
        return RetrofitClient.createService(RuntimeEnvironment.getApplication(), ServerAPi.class);
    }

    static String now() {
        return AppConstants.getNowDateTime();
    }

    static List<Long> ids(List<Goods> goods) {
        List<Long> ids = new ArrayList<>();
        for (Goods g : goods) {
            ids.add(g.getId());
        }
        return ids;
    }

    @Test
    public void goodsListsPageOnSaleGoodsOfACategoryAndItsChildren() throws Exception {
        GetGoodsResult first = api().getGoodsListByCtg("c1", 1, 3, "1.0", now()).execute().body().getData().getPage();
        assertEquals(4, first.getTotalRow());
        assertTrue(first.isFirstPage());
        assertFalse(first.isLastPage());
        assertEquals(java.util.Arrays.asList(1L, 2L, 3L), ids(first.getList()));
        GetGoodsResult second = api().getGoodsListByCtg("c1", 2, 3, "1.0", now()).execute().body().getData().getPage();
        assertTrue(second.isLastPage());
        // goods 9 is in c11 but off sale
        assertEquals(java.util.Arrays.asList(4L), ids(second.getList()));

        // a top navigation category holds its sub-categories' goods, a page at a time
        String bySales = com.m1248.android.model.category.Sort.getSortQueryString(1);
        com.m1248.android.api.response.CategoryGoodsListRequest navi = api().getCategoryGoodsList(100, bySales, 2, 2, "1.0", now()).toBlocking().single();
        assertEquals("水果", navi.getData().getNcName());
        assertEquals(java.util.Arrays.asList(2L, 1L), ids(navi.getData().getProductList()));
        assertTrue(api().getCategoryGoodsList(100, bySales, 3, 2, "1.0", now()).toBlocking().single().getData().getProductList().isEmpty());
        assertEquals("分类不存在", api().getCategoryGoodsList(999, bySales, 1, 2, "1.0", now()).toBlocking().single().getMessage());

        SearchResultPageRequest blank = api().search(" ", null, null, null, 1, 20, "1.0", now()).execute().body();
        assertTrue(blank.getData().getPage().getList().isEmpty());
        SearchResultPageRequest offSale = api().search("往季礼盒", null, null, null, 1, 20, "1.0", now()).execute().body();
        assertTrue(offSale.getData().getPage().getList().isEmpty());
        SearchResultPageRequest unknownShop = api().getShopGoods(99, null, null, null, 1, 20, "1.0", now()).execute().body();
        assertEquals("店铺不存在", unknownShop.getMessage());
    }

    @Test
    public void theFirstHomeFeedsSpecialsComeByTheIdsAsked() throws Exception {
        Long[] ids = api().getSpecialIdList("1.0", now()).execute().body().getData().getList();
        assertEquals(8, ids.length);
        List<com.m1248.android.model.index.SpecialItem> specials = api().getSpecialList("[" + ids[1] + "," + ids[0] + ",99]", "1.0", now()).execute().body().getData().getList();
        assertEquals(2, specials.size());
        assertEquals((long) ids[1], specials.get(0).getProductId());
        assertEquals((long) ids[0], specials.get(1).getProductId());
        assertEquals(3, api().getIndexBannders("1.0", now()).execute().body().getData().getList().size());
    }

    @Test
    public void favouritesBelongToTheirOwnerAndOnlyGoodsOnSaleAreKept() throws Exception {
        User other = Users.signedIn();
        AddFavoriteRequest othersFavourite = api().favoriteGoods(1, Application.getAccessToken(), other.getId(), "1.0", now()).execute().body();
        assertTrue(othersFavourite.isOk());

        User user = Users.signedIn();
        String token = Application.getAccessToken();
        AddFavoriteRequest offSale = api().favoriteGoods(9, token, user.getId(), "1.0", now()).execute().body();
        assertEquals("该商品已失效，不能收藏哦~", offSale.getMessage());
        long id = api().favoriteGoods(1, token, user.getId(), "1.0", now()).execute().body().getData().getId();
        assertEquals(id, api().favoriteGoods(1, token, user.getId(), "1.0", now()).execute().body().getData().getId());
        assertEquals(1, FavouritesAndCommentsTest.favourites(user.getId(), "product").size());

        String both = "[" + id + "," + othersFavourite.getData().getId() + "]";
        GenericResultRequest notMine = api().deleteFavoriteGoodsBatch(both, token, user.getId(), "1.0", now()).execute().body();
        assertEquals("收藏不存在", notMine.getMessage());
        assertEquals(1, FavouritesAndCommentsTest.favourites(user.getId(), "product").size());
        assertEquals(1, FavouritesAndCommentsTest.favourites(other.getId(), "product").size());
        assertEquals("请选择您要删除的收藏", api().deleteFavoriteGoodsBatch("[]", token, user.getId(), "1.0", now()).execute().body().getMessage());

        AddFavoriteRequest signedOut = api().favoriteGoods(1, "", 0, "1.0", now()).execute().body();
        assertEquals(2999, signedOut.getCode());
    }

    @Test
    public void commentsAreLikedOncePerUserAndRepliesNeedContent() throws Exception {
        User user = Users.signedIn();
        String token = Application.getAccessToken();
        long comment = 2;
        int likes = AppRun.SERVER.find("comments", comment).get("likedCount").getAsInt();
        assertTrue(api().likeGoodsComment(comment, token, user.getId(), "1.0", now()).execute().body().isOk());
        GenericResultRequest again = api().likeGoodsComment(comment, token, user.getId(), "1.0", now()).execute().body();
        assertEquals("您已经赞过了", again.getMessage());
        assertEquals(likes + 1, AppRun.SERVER.find("comments", comment).get("likedCount").getAsInt());

        assertEquals("请输入回复内容", api().replyComment(comment, "  ", token, user.getId(), "1.0", now()).execute().body().getMessage());
        api().replyComment(comment, "第一条", token, user.getId(), "1.0", now()).execute();
        api().replyComment(comment, "第二条", token, user.getId(), "1.0", now()).execute();
        GetCommentRepliesPageRequest replies = api().getCommentReplies(comment, 1, 20, token, user.getId(), "1.0", now()).execute().body();
        assertEquals("第二条", replies.getData().getPage().getList().get(0).getContent());
        assertEquals("第一条", replies.getData().getPage().getList().get(1).getContent());

        GetGoodsCommentPageRequest withImages = api().getGoodsComments(1, 0, true, 1, 20, "", 0, "1.0", now()).execute().body();
        assertEquals(1, withImages.getData().getPage().getList().size());
        assertEquals(1, withImages.getData().getPage().getList().get(0).getId());
    }
}
