package com.m1248.android.mvp.cart;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.cart.CartItem;

import java.util.List;
import java.util.Map;

/**
 * Callbacks the cart presenter invokes when a request settles. Load callbacks are made only while
 * isAvailable() is true.
 */
public interface CartView extends BaseView {

    /**
     * 加载成功
     *
     * @param page 当前页码
     * @param cartListPage    购物车列表
     * @param checkedItems 选中的物品
     */
    void executeOnLoadedCartList(int page, List<CartItem> cartListPage, Map<String, CartItem> checkedItems);

    /**
     * 加载失败
     *
     * @param page 当前页码
     * @param code 状态码
     * @param message 错误信息
     */
    void executeOnLoadError(int page, int code, String message);

    /**
     * Called after the server accepts any check-state change, whether single, all or batch. The
     * new state is not passed in.
     */
    void executeOnCheckChanged();



    /**
     * 更新购物车成功
     *
     * @param itemModel 对应的商品
     */
    void executeOnCartUpdated(CartItem itemModel);

    /**
     * 删除购物车成功
     *  @param itemModel   对应的商品
     */
    void executeOnCartDeleted(CartItem itemModel);

    /**
     * Receives the same map that was sent for deletion, after the server confirms.
     */
    void executeOnCartDeletedBatch(Map<String, CartItem> checkedItems);

    /**
     * 加载完成
     */
    void executeLoadFinish();

    /**
     * 当购物车为空
     */
    void executeOnCartEmpty();

}
