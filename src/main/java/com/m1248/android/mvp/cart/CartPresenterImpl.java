/*
 * Drives the shopping cart screen. Each request method calls a ServerAPi endpoint through the
 * view's createApi, passing the access token, the user id, a fixed "1.0" argument and the current
 * time, and reports back to CartView from asynchronous callbacks. Loading a page flattens each
 * shop's goods into CartItem rows and fills the caller's checked-items map, which
 * requestDeleteCartBatch later reads to build its id list. Check changes for one item, all items
 * or a group of goods all funnel into updateCheckBatch, which sends one JSON array. Every success
 * callback checks that the view is still available before touching it.
 */
package com.m1248.android.mvp.cart;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.GenericResultRequest;
import com.m1248.android.api.response.GetCartListPageRequest;
import com.m1248.android.api.result.GetCartListPageResult;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.model.CheckCartItem;
import com.m1248.android.model.cart.CartItem;
import com.m1248.android.model.cart.CartShopGoodsItem;
import com.m1248.android.model.cart.CartShopItem;
import com.tencent.android.tpush.logging.TLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartPresenterImpl extends MvpBasePresenter<CartView> implements CartPresenter {
    private static final String TAG = "Cart";

    @Override
    public void requestCart(final boolean refresh, final int page, final Map<String, CartItem> checkedItems) {
        // The view is read once here, and the callbacks use this captured reference when the
        // response arrives later.
        final CartView view = getView();
        // Only a refresh of the first page shows the full loading state. Page 2 onward, or page 1
        // without refresh, starts the request without it.
        if (page <= 1 && refresh) {
            view.showLoading();
        }

        view.createApi(ServerAPi.class)
                .getCartList(page, Application.getAccessToken(),
                        Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GetCartListPageRequest>() {
                    @Override
                    public void onSuccess(GetCartListPageRequest request) throws M1248Exception {
                        if (view != null && view.isAvailable()) {
                            GetCartListPageResult result = request.getData();
                            // A null data payload ends the list. On the first page it counts as an
                            // empty cart: the cart count is reset to 0 and the empty state is shown.
                            if (result == null) {
                                view.executeOnCartEmpty();
                                if (page <= 1) {
                                    Application.setCartCount(0);
                                    view.showEmpty("\u60a8\u8fd8\u672a\u6dfb\u52a0\u4efb\u4f55\u5546\u54c1~");
                                }
                            } else {
                                // The app-wide cart count takes the server total even when the
                                // shop list below turns out empty.
                                Application.setCartCount(result.getTotal());
                                List<CartShopItem> allShops = result.getShopItemsList();
                                if(allShops != null && allShops.size() > 0) {
                                    if(page <= 1) {
                                        // Page 1 clears the caller's map so selections from an
                                        // earlier load don't survive. Later pages add to the same
                                        // map: 2 checked on page 1 plus 1 checked on page 2 leaves
                                        // 3 entries.
                                        checkedItems.clear();
                                    }
                                    int size = allShops.size();
                                    CartShopItem cartShopItem;
                                    List<CartShopGoodsItem> shopGoodsItems;
                                    List<CartItem> cartItems = new ArrayList<>();
                                    for(int i=0; i<size; i++) {
                                        cartShopItem = allShops.get(i);
                                        shopGoodsItems = cartShopItem.getItemList();
                                        int goodsSize = shopGoodsItems.size();
                                        // The shop's goods count is the number of goods for that
                                        // shop in this page, and addGoods then appends each of
                                        // them to the shop.
                                        cartShopItem.getShop().setGoodsCount(goodsSize);
                                        int selectedCount = 0;
                                        for(int j=0; j<goodsSize; j++) {
                                            cartShopItem.getShop().addGoods(shopGoodsItems.get(j));
                                            // Each row pairs a goods item with its shop. The goods
                                            // item keeps a back-reference through setCartItem, so
                                            // the row can be reached from either side.
                                            CartItem cartItem = new CartItem(shopGoodsItems.get(j), cartShopItem.getShop());

                                            shopGoodsItems.get(j).setCartItem(cartItem);
                                            cartItems.add(cartItem);
                                            // The server's checked flag drives both the shared
                                            // map, keyed by CartItem.getKey(), and the per-shop
                                            // selected count.
                                            if(shopGoodsItems.get(j).isChecked()) {
                                                selectedCount++;
                                                checkedItems.put(cartItem.getKey(), cartItem);
                                            }
                                        }
                                        // A shop is marked selected only when every goods item is
                                        // checked: 3 of 3 gives true, 2 of 3 gives false with a
                                        // count of 2. A shop with no goods gives 0 == 0 and is
                                        // marked selected.
                                        cartShopItem.getShop().setSelected(selectedCount == goodsSize);
                                        cartShopItem.getShop().setGoodsSelectedCount(selectedCount);
                                    }
                                    // The view receives the page number, this page's flat rows and
                                    // the whole map accumulated so far.
                                    view.executeOnLoadedCartList(page, cartItems, checkedItems);
                                    view.hideLoading();
                                } else {
                                    // A null or empty shop list still signals an empty cart.
                                    // Unlike null data, it leaves the cart count at the total set
                                    // above.
                                    view.executeOnCartEmpty();
                                    if (page <= 1) {
                                        view.showEmpty("\u60a8\u8fd8\u672a\u6dfb\u52a0\u4efb\u4f55\u5546\u54c1~");
                                    }
                                }
                            }
                            // Runs after every success branch while the view is available,
                            // matching the call in onError, so the view can end its refresh state
                            // either way.
                            view.executeLoadFinish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (view != null && view.isAvailable()) {

                            // The page is passed along so the view can tell a failed first load
                            // from a failed load-more.
                            view.executeOnLoadError(page, errorCode, msg);
                            view.executeLoadFinish();
                        }
                    }
                });
    }

    @Override
    public void requestUpdateCart(final CartItem itemModel, long cartId, final int quantity) {
        final CartView view = getView();
        view.createApi(ServerAPi.class)
                .updateCart(cartId, quantity, Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest request) throws M1248Exception {
                        if (view != null && view.isAvailable()) {
                            // The local quantity changes only after the server accepts it. On
                            // error the model keeps its old quantity and only a toast is shown.
                            itemModel.getGoodsItem().setQuantity(quantity);
                            view.executeOnCartUpdated(itemModel);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Application.showToastShort(msg);
                    }
                });
    }

    @Override
    public void requestDeleteCart(final CartItem itemModel) {
        final CartView view = getView();
        // The wait dialog opened here is closed in both onSuccess and onError.
        view.showWaitDialog();
        view.createApi(ServerAPi.class)
                .deleteCart("[" + itemModel.getGoodsItem().getCartId() + "]",
                        Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest request) throws M1248Exception {
                        if (view != null && view.isAvailable()) {
                            view.executeOnCartDeleted(itemModel);
                            view.hideWaitDialog();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Application.showToastShort(msg);
                        view.hideWaitDialog();
                    }
                });
    }

    @Override
    public String getSelectedIds(Map<String, CartItem> checkedItems){
        // Builds a bracketed, comma-separated list of cart ids in the map's key iteration order. A
        // comma follows each id while index < size - 1, so none follows the last: ids 5 and 9 give
        // "[5,9]", and an empty map gives "[]".
        StringBuffer ids = new StringBuffer("[");
        int index = 0;
        for (String key : checkedItems.keySet()) {
            ids.append(checkedItems.get(key).getGoodsItem().getCartId());
            if (index < checkedItems.size() - 1) {
                ids.append(",");
            }
            index++;
        }
        ids.append("]");
        return ids.toString();
    }


    @Override
    public void requestFavoriteSelectedItems(Map<String, CartItem> checkedItems) {

    }

    @Override
    public void requestUpdateCheck(boolean isChecked, long cartId) {
        // A single change is wrapped in a one-element list so it goes through the same batch
        // request.
        List<CheckCartItem> list = new ArrayList<>();
        list.add(new CheckCartItem(isChecked, cartId));
        updateCheckBatch(list);
    }

    @Override
    public void requestUpdateCheckAll(boolean checkAll, List<CartItem> itemsList) {
        List<CheckCartItem> list = new ArrayList<>();
        for (CartItem itemModel : itemsList) {
            // The same checkAll value is applied to each item's cart id. An empty list sends "[]".
            list.add(new CheckCartItem(checkAll, itemModel.getGoodsItem().getCartId()));
        }
        updateCheckBatch(list);
    }

    @Override
    public void requestUpdateCheckBatch(boolean isChecked, List<CartShopGoodsItem> cartGoodsList) {
        List<CheckCartItem> list = new ArrayList<>();
        for(CartShopGoodsItem cartGoodsItem : cartGoodsList) {
            list.add(new CheckCartItem(isChecked, cartGoodsItem.getCartId()));
        }
        updateCheckBatch(list);
    }

    /**
     * Shared by every check-state request. On success the view only gets executeOnCheckChanged,
     * with no data. On error the failure is logged and the view is not told.
     */
    private void updateCheckBatch(List<CheckCartItem> list) {
        final CartView view = getView();
        view.createApi(ServerAPi.class)
                .updateCartCheckBatch(toJsonList(list), Application.getAccessToken(), Application.getUID(), "1.0",
                        AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest data) throws M1248Exception {
                        if(null != view && view.isAvailable()) {
                            TLog.d(TAG, "update cart success");
                            view.executeOnCheckChanged();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        TLog.d(TAG,"update cart error:"+msg);
                    }
                });
    }

    /**
     * Gson serializes the CheckCartItem list. If serialization throws, the initial "[]" is
     * returned instead.
     */
    private String toJsonList(List<CheckCartItem> list) {
        String json = "[]";
        try {
            json = new Gson().toJson(list);
        } catch (Exception e) {
            //ignore
        }
        return json;
    }

    @Override
    public void requestDeleteCartBatch(final Map<String, CartItem> checkedItems) {
        final CartView view = getView();
        view.showWaitDialog();
        // The id list comes from the checked map, and on success the same map is handed back so
        // the view can remove exactly those rows.
        view.createApi(ServerAPi.class)
                .deleteCart(getSelectedIds(checkedItems),
                        Application.getAccessToken(), Application.getUID(), "1.0", AppConstants.getNowDateTime())
                .enqueue(new ResultCallback<GenericResultRequest>() {
                    @Override
                    public void onSuccess(GenericResultRequest request) throws M1248Exception {
                        if (null != view && view.isAvailable()) {
                            view.executeOnCartDeletedBatch(checkedItems);
                            view.hideWaitDialog();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        Application.showToastShort(msg);
                        view.hideWaitDialog();
                    }
                });
    }

}
