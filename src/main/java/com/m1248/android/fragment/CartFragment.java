/*
 * Shows the cart as a paged, swipe-refreshable list and keeps a selection of cart items in step
 * with the adapter, bottom bar and server. refresh asks the presenter for page 1 and scrolling to
 * the last row asks for the next page; results arrive in the execute* callbacks, and
 * executeLoadFinish sets mState back to 0 so another load may start. Each selection change updates
 * goods and shop flags, redraws the pay button, select-all box and total, and is reported to the
 * presenter. An edit mode turns settling into deleting, and two app-wide flags chosen by mHideBar
 * let each cart instance mark the other stale.
 */
package com.m1248.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.CartActivity;
import com.m1248.android.activity.MainActivity;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.CartAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.cart.CartItem;
import com.m1248.android.model.cart.CartShop;
import com.m1248.android.model.cart.CartShopGoodsItem;
import com.m1248.android.mvp.cart.CartPresenter;
import com.m1248.android.mvp.cart.CartPresenterImpl;
import com.m1248.android.mvp.cart.CartView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CartFragment extends BaseFragment<CartView, CartPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, CartAdapter.CartOperationDelegate, CartView {
    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @Bind(R.id.list_cart)
    ListView mLvCart;
    @Bind(R.id.tv_right)
    TextView mTvEditAll;
    @Bind(R.id.ly_total)
    LinearLayout mLyTotal;
    @Bind(R.id.tv_favorite)
    TextView mTvFavorite;
    @Bind(R.id.btn_pay)
    TextView mBtnPay;
    @Bind(R.id.cb_all)
    CheckBox mCbAll;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.ly_bottom)
    View mLyBottom;
    private CartAdapter mAdapter;
    /**
     * Optional host hook; every use is null-checked, so the fragment works without one.
     */
    private HostDelegate mDelegate;
    /**
     * Read from the "hide_bar" argument; hides the bar view and decides which application refresh
     * flag this instance clears and which one it sets.
     */
    private boolean mHideBar;
    @Bind(R.id.bar)
    View bar;


    /**
     * Selected items keyed by CartItem.getKey(). It is passed to the presenter with every cart
     * request and replaced by the map handed back in executeOnLoadedCartList.
     */
    private Map<String, CartItem> mSelectedItems = new ConcurrentHashMap<>();

    /**
     * Kept equal to mSelectedItems.size() by each selection path; it drives the pay button label,
     * its enabled state and the select-all box.
     */
    private int mSelectedCount;
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    private int mode = MODE_NORMAL;
    /**
     * Page of the last cart request: reset to 1 by refresh, raised by requestNextPage, lowered
     * again when a later page fails.
     */
    private int mCurrentPage;
    /**
     * True only after a first-page load failed with error code 2999; switches the error action to
     * the sign-in label and flow.
     */
    private boolean isUnSignIn;

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_cart;
    }

    @Override
    public void showEmpty(String text) {
        super.showEmpty(text);
        mLyBottom.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Only reloads when no request is running, and only when the flag belonging to this
        // instance was raised by the other one.
        if (mState == 0) {
            if (Application.isNeedRefreshCart() && !mHideBar) {
                // Forces the request only while the list is empty: with 0 rows force is true, with
                // 5 rows it is false.
                refresh(mAdapter.getDataSize() > 0 ? false : true);
            } else if (Application.isNeedRefreshCart2() && mHideBar) {
                refresh(mAdapter.getDataSize() > 0 ? false : true);
            }
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mHideBar = arguments.getBoolean("hide_bar", false);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // bar is bound in the view binder before initViews runs, so it can be hidden here.
        if (mHideBar) bar.setVisibility(View.GONE);
        mRefreshView.setOnRefreshListener(this);
        mLvCart.setOnScrollListener(mScrollListener);
        mAdapter = new CartAdapter(this);
        mLvCart.setAdapter(mAdapter);

        // A plain click listener rather than a checked-change listener, so the programmatic
        // setChecked calls in updateOtherInfoWhenSelectChanged don't re-trigger select-all.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCbAll.isChecked()) {
                    // Checking the box on an empty cart is undone at once, leaving nothing
                    // selected.
                    if (mAdapter.getDataSize() <= 0) {
                        mCbAll.setChecked(false);
                    } else {
                        selectAllItems();
                    }
                } else {
                    cancelAllSelectedItems();
                }
            }
        });

        refresh(true);
    }

    @Override
    public void onRefresh() {
        if (mState == 0) {
            refresh(false);
        } else {
            // A load is already in flight, so the pull gesture starts no request and the spinner
            // is stopped by hand.
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    protected void refresh(boolean force) {
        // With no rows yet, the edit action is hidden until the load succeeds and
        // executeOnLoadedCartList shows it again.
        if (mAdapter.getDataSize() <= 0) {
            mTvEditAll.setVisibility(View.GONE);
            if (mDelegate != null)
                mDelegate.hideMenu();
        }
        // Marks a first-page load in progress; onScroll and onRefresh ignore input until
        // executeLoadFinish sets mState back to 0.
        mState = 1;
        // The assignment inside the call resets paging, so the next scroll load asks for page 2.
        presenter.requestCart(force, mCurrentPage = 1, mSelectedItems);
        // Clears only this instance's flag; the other instance's flag is left for it to consume in
        // onResume.
        if (!mHideBar)
            Application.setNeedRefreshCart(false);
        else
            Application.setNeedRefreshCart2(false);
    }

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads more only when idle, the adapter reports more data and the last row is
            // visible; mState becomes 2 at once, so repeated scroll events don't send duplicate
            // requests.
            if (mState == 0 && mAdapter != null && mAdapter.hasMoreData()
                    && mLvCart.getLastVisiblePosition() == mLvCart.getCount() - 1) {
                requestNextPage();
            }
        }
    };

    private void requestNextPage() {
        mState = 2;
        presenter.requestCart(false, ++mCurrentPage, mSelectedItems);
    }

    /**
     * Rebuilds the selection from scratch, so the count ends equal to the number of adapter items,
     * with no double counting of items that were already selected.
     */
    private void selectAllItems() {
        mSelectedCount = 0;
        mSelectedItems.clear();
        List<CartItem> allItems = mAdapter.getAllItems();
        for (CartItem cartItem : allItems) {
            cartItem.getShopInfo().setSelected(true);
            cartItem.getGoodsItem().setChecked(true);
            mSelectedCount++;
            mSelectedItems.put(cartItem.getKey(), cartItem);
        }
        mAdapter.notifyDataSetChanged();
        updateOtherInfoWhenSelectChanged();
        presenter.requestUpdateCheckAll(true, allItems);
    }

    /**
     * Clears the goods and shop flags on every item, then empties the selection and reports the
     * change to the server in one batch call.
     */
    private void cancelAllSelectedItems() {
        List<CartItem> allItems = mAdapter.getAllItems();
        for (CartItem cartItem : allItems) {
            cartItem.getShopInfo().setSelected(false);
            cartItem.getGoodsItem().setChecked(false);
        }
        mSelectedCount = 0;
        mSelectedItems.clear();
        mAdapter.notifyDataSetChanged();
        updateOtherInfoWhenSelectChanged();
        presenter.requestUpdateCheckAll(false, allItems);
    }

    @OnClick(R.id.btn_pay)
    void clickPay() {
        if (mode == MODE_NORMAL) {
            final Map<String, CartItem> items = new ConcurrentHashMap<>();
            int tipCount = 0;
            for (String key : mSelectedItems.keySet()) {
                CartItem item = mSelectedItems.get(key);
                // only goods with status 10 are still valid and can be settled
                if (item.getGoodsItem().getStatus() == 10) {
                    items.put(key, item);
                } else {
                    tipCount++;
                }
            }
            // Every selected item was filtered out, so a toast is shown and the settlement screen
            // is not opened.
            if (items.size() == 0) {
                Application.showToastShort("没有可结算的商品，请确认您勾选的商品是否已经全部失效");
            } else {
                if (tipCount != 0) {
                    new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog).setTitle("注意")
                            .setMessage("您勾选的商品中存在已经失效的商品，结算时系统将自动忽略这些已失效的商品").setNegativeButton(R.string.cancel, null)
                            .setPositiveButton("我知道了,继续结算", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // items is final and filled before the dialog is shown, so the
                                    // ids sent are those counted here, even if the selection
                                    // changes while the dialog is open.
                                    Navigator.openSettlementCenter(getActivity(), presenter.getSelectedIds(items));
                                }
                            }).show();
                } else {
                    Navigator.openSettlementCenter(getActivity(), presenter.getSelectedIds(items));
                }
            }
        } else {
            deleteCartBatch();
        }
    }

    private boolean hasErrorItemSize() {
        for (String key : mSelectedItems.keySet()) {
            CartItem item = mSelectedItems.get(key);
            if (item.getGoodsItem().getStatus() != 10) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_right)
    void clickEditAll() {
        if (mode == MODE_NORMAL) {
            mode = MODE_EDIT;
            mTvEditAll.setText("完成");
            mAdapter.openEditMode();
            if (mDelegate != null)
                mDelegate.setMenuText("完成");
            // INVISIBLE rather than GONE keeps the bottom bar's layout in place while the total is
            // hidden in edit mode.
            mLyTotal.setVisibility(View.INVISIBLE);
        } else {
            resetNormalMode();
        }
        updateOtherInfoWhenSelectChanged();
    }

    @OnClick(R.id.tv_favorite)
    void clickFavorite() {
        if (mSelectedItems.size() > 0) {
            presenter.requestFavoriteSelectedItems(mSelectedItems);
        }
    }

    /**
     * Returns to normal mode; also called after the last item is deleted, so an emptied cart never
     * stays in edit mode.
     */
    private void resetNormalMode() {
        mode = MODE_NORMAL;
        mTvEditAll.setText("编辑全部");
        mAdapter.closeEditMode();
        if (mDelegate != null)
            mDelegate.setMenuText("编辑全部");
        mLyTotal.setVisibility(View.VISIBLE);
        mTvFavorite.setVisibility(View.INVISIBLE);
    }

    /**
     * Single place that redraws selection-dependent UI. For example 2 selected items in edit mode
     * give "删除(2)" and 0 in normal mode give "结算" with the button disabled.
     */
    private void updateOtherInfoWhenSelectChanged() {
        if (mode == MODE_EDIT) {
            if (mSelectedCount == 0) mBtnPay.setText("删除");
            else mBtnPay.setText("删除(" + mSelectedCount + ")");
        } else {
            if (mSelectedCount == 0) mBtnPay.setText("结算");
            else mBtnPay.setText("结算(" + mSelectedCount + ")");
        }
        mBtnPay.setEnabled(mSelectedCount > 0);
        // The box is checked only when every row is selected: 3 of 3 checks it, 2 of 3 clears it,
        // and 0 rows never check it because the count test comes first.
        mCbAll.setChecked(mSelectedCount <= 0 ? false : (mSelectedCount == mAdapter.getDataSize()));
        calculateTotalPrice();
    }

    /**
     * Sums price times quantity over the selection in long arithmetic, e.g. 1299 × 2 plus 500 × 1
     * gives 3098, then formats the result.
     */
    private void calculateTotalPrice() {
        Iterator<String> iterator = mSelectedItems.keySet().iterator();
        long totalPrice = 0;
        while (iterator.hasNext()) {
            CartItem item = mSelectedItems.get(iterator.next());
            long price = item.getGoodsItem().getPrice();
            totalPrice += price * item.getGoodsItem().getQuantity();
        }
        mTvTotalPrice.setText(PriceFormatter.format(totalPrice));
    }

    @Override
    public void executeOnLoadedCartList(int status, List<CartItem> items, Map<String, CartItem> selectedItems) {
        isUnSignIn = false;
        mTvEditAll.setVisibility(View.VISIBLE);
        if (mDelegate != null)
            mDelegate.showMenu();
        mLyBottom.setVisibility(View.VISIBLE);
        if (status <= 1) {
            mAdapter.clear();
            // An empty first page shows the empty view, which in turn hides the bottom bar.
            if (items == null || items.size() == 0) {
                showEmpty("您还未添加任何商品~");
            } else {
                // A first page shorter than the page size means no more pages exist.
                if (items.size() < DisplayUtils.getPageSize()) {
                    mAdapter.setState(4);
                }
            }
        } else {
            // When a page continues the last shown shop, those leading items take over the
            // existing shop object and raise its goods count. For example, if the last row is shop
            // 7 and the page holds shops 7, 7, 9, two items are joined and the loop stops at 9.
            CartItem item = mAdapter.getLastItem();
            if (items.size() > 0 && item != null && (items.get(0).getShopInfo().getId() == item.getShopInfo().getId())) {
                CartShop shopInfo = item.getShopInfo();
                for (CartItem cartItem : items) {
                    if (cartItem.getShopInfo().getId() == shopInfo.getId()) {
                        shopInfo.plusGoodsCount();
                        cartItem.setShopInfo(shopInfo);
                    } else {
                        break;
                    }
                }
            }
            if (items.size() < DisplayUtils.getPageSize()) {
                mAdapter.setState(2);
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(items);
        mAdapter.notifyDataSetChanged();
        // Takes the presenter's map as the new selection and recounts from it.
        mSelectedItems = selectedItems;
        mSelectedCount = mSelectedItems.size();
        updateOtherInfoWhenSelectChanged();
    }

    @Override
    public void executeOnLoadError(int status, int errorCode, String msg) {
        // Undoes the page increment so the next scroll retries the same page.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // The page counter is rolled back before this check, so paging stays consistent even when
        // the view is gone.
        if (!isAdded()) return;
        if (status <= 1 && mTvEditAll != null)
            mTvEditAll.setVisibility(View.GONE);
        if (status <= 1 && mDelegate != null)
            mDelegate.hideMenu();
        if (status <= 1 && mLyBottom != null)
            mLyBottom.setVisibility(View.GONE);
        // First-page failures replace the list with an error view; a failed later page only
        // changes the adapter's state.
        if (status <= 1) {
            if (2999 == errorCode) {
                isUnSignIn = true;
                showError("您还未登录");
            } else {
                isUnSignIn = false;
                showError(msg);
            }
        } else mAdapter.setState(5);
    }

    @Override
    public void executeOnCheckChanged() {
        if (mHideBar)
            Application.setNeedRefreshCart(true);
        else
            Application.setNeedRefreshCart2(true);
    }

    @Override
    public void executeLoadFinish() {
        mState = 0;
        mRefreshView.setRefreshing(false);
    }

    @Override
    protected String getErrorActionText() {
        return isUnSignIn ? "登录" : super.getErrorActionText();
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).requestChangeToIndexTab();
        } else if (getActivity() instanceof CartActivity) {
            finishActivity();
            Navigator.openMainTab((Context) getActivity(), 0);
        }
    }

    @Override
    protected void onErrorActionClick() {
        if (!Application.hasAccessToken())
            Navigator.openSignIn(getActivity());
        else
            refresh(true);
    }

    @Override
    public void executeOnCartUpdated(CartItem item) {
        mAdapter.notifyDataSetChanged();
        calculateTotalPrice();
        if (mHideBar)
            Application.setNeedRefreshCart(true);
        else
            Application.setNeedRefreshCart2(true);
    }

    @Override
    public void executeOnCartDeletedBatch(Map<String, CartItem> deletedItems) {
        // Each deleted item goes through removeItem, which also drops it from the selection and
        // lowers the count.
        for (Object key : deletedItems.keySet()) {
            CartItem cartItem = deletedItems.get(key);
            removeItem(cartItem);
        }
        updateOtherInfoWhenSelectChanged();
        // When nothing is left, the empty view is shown and edit mode is left, because there is
        // nothing more to edit.
        if (mAdapter.getDataSize() == 0) {
            mAdapter.setState(4);
            mTvEditAll.setVisibility(View.GONE);
            if (mDelegate != null)
                mDelegate.hideMenu();
            showEmpty("您还未添加任何商品~");
            resetNormalMode();
        }
        if (mHideBar)
            Application.setNeedRefreshCart(true);
        else
            Application.setNeedRefreshCart2(true);
    }

    @Override
    public void executeOnCartDeleted(CartItem item) {
        removeItem(item);
        updateOtherInfoWhenSelectChanged();
        if (mAdapter.getDataSize() == 0) {
            mAdapter.setState(4);
            mTvEditAll.setVisibility(View.GONE);
            if (mDelegate != null)
                mDelegate.hideMenu();
            showEmpty("您还未添加任何商品~");
            resetNormalMode();
        }
        if (mHideBar)
            Application.setNeedRefreshCart(true);
        else
            Application.setNeedRefreshCart2(true);
    }

    /**
     * Removes the item from its shop's goods list and the adapter, then recounts the shop's goods
     * and its checked goods from what remains.
     */
    private void removeItem(CartItem item) {
        List<CartShopGoodsItem> goods = item.getShopInfo().getGoods();
        if (goods != null && goods.size() > 0) {
            for (CartShopGoodsItem goodsItem : goods) {
                if (goodsItem.getCartId() == item.getGoodsItem().getCartId()) {
                    // Breaking right after the remove stops the for-each loop before its iterator
                    // advances over the changed list.
                    goods.remove(goodsItem);
                    item.getShopInfo().setGoodsCount(goods.size());
                    int selectedSize = 0;
                    List<CartShopGoodsItem> dataGoods = item.getShopInfo().getGoods();
                    if (dataGoods != null && dataGoods.size() > 0) {
                        selectedSize = 0;
                        for (CartShopGoodsItem goodsItem1 : goods) {
                            if (goodsItem1.isChecked()) selectedSize++;
                        }
                    }
                    item.getShopInfo().setGoodsSelectedCount(selectedSize);
                    break;
                }
            }
        }
        mAdapter.removeItem(item);
        mAdapter.notifyDataSetChanged();
        // Lowers the count only when the item was selected, keeping mSelectedCount equal to the
        // map size.
        if (mSelectedItems.containsKey(item.getKey())) {
            mSelectedCount--;
            mSelectedItems.remove(item.getKey());
        }
    }

    @Override
    public void executeOnCartEmpty() {
        mAdapter.setState(4);
    }

    @Override
    public void onGoodsSelectChanged(boolean isChecked, CartItem item) {
        if (isChecked) {
            mSelectedCount++;
            mSelectedItems.put(item.getKey(), item);
            item.getShopInfo().plusSelectedCount();
            item.getGoodsItem().setChecked(true);
        } else {
            if (mSelectedItems.containsKey(item.getKey())) {
                mSelectedCount--;
                mSelectedItems.remove(item.getKey());
            }
            item.getShopInfo().minusSelectedCount();
            item.getGoodsItem().setChecked(false);
        }
        List<CartShopGoodsItem> goods = item.getShopInfo().getGoods();
        int selectedSize = 0;
        for (CartShopGoodsItem goodsItem : goods) {
            if (goodsItem.isChecked()) selectedSize++;
        }
        // A shop with 3 goods of which 2 are checked stays unselected; an empty goods list never
        // marks the shop selected.
        if (goods.size() > 0 && selectedSize == goods.size()) {
            item.getShopInfo().setSelected(true);
        } else {
            item.getShopInfo().setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
        updateOtherInfoWhenSelectChanged();
        // The server is told about this single cart id after the UI is already updated.
        presenter.requestUpdateCheck(isChecked, item.getGoodsItem().getCartId());
    }

    @Override
    public void onShopSelectChanged(boolean isChecked, CartItem item) {
        item.getShopInfo().setSelected(isChecked);
        for (CartShopGoodsItem goodsItem : item.getShopInfo().getGoods()) {
            goodsItem.setChecked(isChecked);
            if (isChecked) {
                // Counts only goods not yet selected: a shop of 3 goods with 1 already selected
                // adds 2.
                if (!mSelectedItems.containsKey(goodsItem.getCartItem().getKey()))
                    mSelectedCount++;
                mSelectedItems.put(goodsItem.getCartItem().getKey(), goodsItem.getCartItem());
            } else {
                if (mSelectedItems.containsKey(goodsItem.getCartItem().getKey())) {
                    mSelectedCount--;
                    mSelectedItems.remove(goodsItem.getCartItem().getKey());
                }
            }
        }
        // Selecting sets the shop's selected count to its full goods count; clearing sets it to 0.
        item.getShopInfo().setGoodsSelectedCount(isChecked ? item.getShopInfo().getGoodsCount() : 0);
        mAdapter.notifyDataSetChanged();
        updateOtherInfoWhenSelectChanged();
        presenter.requestUpdateCheckBatch(isChecked, item.getShopInfo().getGoods());
    }

    @Override
    public void onShopClick(CartItem item) {
        Navigator.openShopMain(getActivity(), item.getShopInfo().getId(), item.getShopInfo().getName(), null);
    }

    @Override
    public void onGoodsClick(CartItem item) {
        Navigator.openGoodsDetail(getActivity(), item.getGoodsItem().getProductId());
    }

    @Override
    public void onPlusNum(CartItem item) {
        if (item.getGoodsItem().getStatus() != 10) {
            Application.showToastShort("该商品已失效");
        } else if (item.getGoodsItem().getQuantity() >= item.getGoodsItem().getStock()) {
            Application.showToastShort("数量超出范围~");
        } else {
            presenter.requestUpdateCart(item, item.getGoodsItem().getCartId(), item.getGoodsItem().getQuantity() + 1);
        }
    }

    @Override
    public void onMinusNum(CartItem item) {
        if (item.getGoodsItem().getStatus() != 10) {
            Application.showToastShort("该商品已失效");
        } else {
            // At quantity 1 the minus action is ignored, so the quantity never drops below 1 this
            // way.
            if (item.getGoodsItem().getQuantity() != 1) {
                presenter.requestUpdateCart(item, item.getGoodsItem().getCartId(), item.getGoodsItem().getQuantity() - 1);
            }
        }
    }

    @Override
    public void onDeleteGoods(final CartItem item) {
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog).setMessage("是否删除选中商品？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.hashCode();
                        presenter.requestDeleteCart(item);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onEditNum(final CartItem item) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_edit_cart_num, null);
        final EditText editText = (EditText) contentView.findViewById(R.id.tv_num);
        editText.setText(item.getGoodsItem().getQuantity() + "");
        editText.setSelection(editText.getText().length());
        contentView.findViewById(R.id.iv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Text that is not a number makes parseInt throw; the exception is only
                    // printed and the field is left unchanged.
                    int num = Integer.parseInt(editText.getText().toString().trim());
                    if (num <= 1) {
                        Application.showToastShort("购买数量不能再减少了哦");
                    } else {
                        num--;
                        editText.setText(num + "");
                        editText.setSelection(editText.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        contentView.findViewById(R.id.iv_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int num = Integer.parseInt(editText.getText().toString().trim());
                    if (num >= item.getGoodsItem().getStock()) {
                        Application.showToastShort("不能购买更多了哦");
                    } else {
                        num++;
                        editText.setText(num + "");
                        editText.setSelection(editText.getText().length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog).setView(contentView).setTitle("修改购买数量")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Checked again on confirm because the number may have been typed by hand:
                        // for example 0 or a value above stock only shows a toast and sends no
                        // update.
                        try {
                            int num = Integer.parseInt(editText.getText().toString().trim());
                            if (num > item.getGoodsItem().getStock()) {
                                Application.showToastShort("不能购买更多了哦");
                            } else if (num < 1) {
                                Application.showToastShort("购买数量不能再减少了哦");
                            } else {
                                presenter.requestUpdateCart(item, item.getGoodsItem().getCartId(), num);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void deleteCartBatch() {
        // The selection is read when the user confirms, not when the dialog opens.
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog).setMessage("是否删除选中商品？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.hashCode();
                        presenter.requestDeleteCartBatch(mSelectedItems);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Lets the hosting screen receive menu text and visibility changes that mirror mTvEditAll.
     */
    public void setHostDelegate(HostDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    /**
     * Entry point for the host's own menu; behaves like tapping the edit action.
     */
    public void requestEditAll() {
        clickEditAll();
    }

    /**
     * Implemented by the host to mirror the edit action: setMenuText gets the same label as
     * mTvEditAll, and show/hide follow whether the cart has loaded items.
     */
    public interface HostDelegate {
        void setMenuText(String text);

        void showMenu();

        void hideMenu();
    }
}
