package com.m1248.android.mvp.cart;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.model.cart.CartItem;
import com.m1248.android.model.cart.CartShopGoodsItem;

import java.util.List;
import java.util.Map;

/**
 * Presenter contract for the cart screen. Request methods report back through CartView callbacks
 * rather than return values. checkedItems is keyed by CartItem key and is shared with the view.
 * requestCart fills it, and getSelectedIds reads it at once and returns the cart ids as a
 * bracketed list.
 */
public interface CartPresenter extends MvpPresenter<CartView> {

    /**
     * 请求购物车列表
     *  @param refresh 是否刷新
     * @param page 页码
     * @param checkedItems 选中的物品
     */
    void requestCart(boolean refresh, int page, Map<String, CartItem> checkedItems);

    /**
     * 请求更新购物车
     *
     *
     * @param itemModel   商品模型
     * @param cartId    购物车ID
     * @param quantity  数量
     */
    void requestUpdateCart(CartItem itemModel, long cartId, int quantity);

    /**
     * 请求删除购物车
     *
     *
     * @param itemModel       删除的实体
     */
    void requestDeleteCart(CartItem itemModel);

    /**
     * 获取所有选择Cart的id
     *
     * @param checkedItems 当前勾选的物品
     */
    String getSelectedIds(Map<String, CartItem> checkedItems);

    /**
     * 将选择的物品添加到收藏夹
     *
     * @param checkedItems 当前勾选的物品
     */
    void requestFavoriteSelectedItems(Map<String, CartItem> checkedItems);


    /**
     * 更新一个商品是否选中
     *
     * @param isChecked 是否选中
     * @param cartId    购物车ID
     */
    void requestUpdateCheck(boolean isChecked, long cartId);

    /**
     * 全选或全部不选
     *  @param checkAll 是否选中
     * @param itemsList 当前购物车的物品列表
     */
    void requestUpdateCheckAll(boolean checkAll, List<CartItem> itemsList);

    /**
     * 批量勾选或取消勾选商品
     *
     * @param isChecked 是否选中
     * @param cartGoodsList    勾选的商品
     */
    void requestUpdateCheckBatch(boolean isChecked, List<CartShopGoodsItem> cartGoodsList);

    /**
     * 批量删除商品
     *
     * @param checkedItems  要删除的商品
     */
    void requestDeleteCartBatch(Map<String, CartItem> checkedItems);

}
