/*
 * Shows one paged list of orders filtered by the status given to newInstance, and lets the user
 * pay, cancel, delete, confirm or track each order. The fragment asks the presenter for pages or
 * actions, and the presenter answers through the OrderListView callbacks named execute…, which
 * update the adapter, show toasts and reload. The inherited mState field works as a busy flag
 * shared by pull-to-refresh, scroll paging and the refresh receiver, so none of them starts a load
 * while one is marked running, until executeOnLoadFinish sets it back to 0. After an order
 * changes, a broadcast tells fragments showing other statuses to reload as well.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.m1248.android.R;
import com.m1248.android.pay.PayResult;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.OrderListAdapter;
import com.m1248.android.api.result.GetOrderListResult;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.model.order.Order;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.mvp.order.OrderListPresenter;
import com.m1248.android.mvp.order.OrderListPresenterImpl;
import com.m1248.android.mvp.order.OrderListView;
import com.m1248.android.widget.PayKeyboardDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderFragment extends BaseFragment<OrderListView, OrderListPresenter> implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, OrderListAdapter.OperationDelegate, OrderListView {

    @Bind(R.id.list_view)
    ListView mListView;

    @Bind(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    /**
     * Action of the cross-fragment refresh broadcast; it goes out through the activity's global
     * sendBroadcast rather than LocalBroadcastManager, and mRefreshReceiver is registered for it.
     */
    private static final String INTENT_REFRESH_ORDER_LIST = "m1248.refresh_order";
    /**
     * Used both as the fragment-argument key for the status and as the extra that tags a refresh
     * broadcast with its sender's status.
     */
    private static final String INTENT_KEY_STATUS = "key_s";
    /**
     * Matched in onActivityResult to tell a return from the order detail screen apart from other
     * results.
     */
    private static final int REQUSET_GO_DETAIL = 0X1;

    /**
     * Tags the broadcast with this fragment's own status, so that receivers with the same status
     * skip it; the sender has already refreshed itself.
     */
    private void sendRefreshOtherStatusBroadcast() {
        Intent intent = new Intent(INTENT_REFRESH_ORDER_LIST);
        intent.putExtra(INTENT_KEY_STATUS, status);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The status travels in the arguments Bundle, so it is restored when the system recreates the
     * fragment, and onCreate reads it back.
     */
    public static OrderFragment newInstance(int orderStatus) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putInt(INTENT_KEY_STATUS, orderStatus);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 0 when the fragment has no arguments; it selects the orders the presenter loads and
     * the empty-screen message.
     */
    private int status = 0;
    /**
     * The page most recently requested; refresh resets it to 1, and requestNextPage increments it
     * before sending.
     */
    private int mCurrentPage = 1;


    OrderListAdapter mAdapter;

    @Override
    public OrderListPresenter createPresenter() {
        return new OrderListPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate; each receiver is removed from the same
        // manager it was added to.
        getActivity().unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mWechatPayReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt(INTENT_KEY_STATUS, 0);
        }
        // Registered in onCreate instead of a view callback, so broadcasts still arrive while the
        // view is torn down and rebuilt.
        getActivity().registerReceiver(mRefreshReceiver, new IntentFilter(INTENT_REFRESH_ORDER_LIST));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mWechatPayReceiver, new IntentFilter("com.m1248.android.pay_wechat_suc"));
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        mRefreshView.setOnRefreshListener(this);
        mAdapter = new OrderListAdapter(this);
        mListView.setOnScrollListener(mScrollListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The first load passes isReload true, so the swipe spinner is not forced on here.
        refresh(true);
    }

    @Override
    protected void refresh(boolean isReload) {
        // Loads that are not reloads show the swipe spinner themselves; executeOnLoadFinish turns
        // it off again.
        if (!isReload) mRefreshView.setRefreshing(true);
        // 1: loading the first page
        mState = 1;
        // The assignment inside the argument resets paging, so a refresh after scrolling to page 3
        // asks for page 1 again.
        presenter.requestOrderList(isReload, status, mCurrentPage = 1);
    }

    private void requestNextPage() {
        // 2: loading the next page
        mState = 2;
        // Pre-increment: when page 2 is loaded, this sends page 3 and leaves mCurrentPage at 3;
        // executeOnLoadError steps it back if that request fails.
        presenter.requestOrderList(false, status, ++mCurrentPage);
    }

    @Override
    protected String getEmptyActionText() {
        return "去逛逛";
    }

    @Override
    protected void onEmptyActionClick() {
        // The activity object is still usable after finish(), so the main tab can be opened from
        // the activity that is closing.
        getActivity().finish();
        Navigator.openMainTab(getActivity(), 0);
    }

    @Override
    public void showEmpty() {
        // Picks the message by status; a status other than these five values leaves showEmpty
        // without effect.
        switch (status) {
            case 0:
                showEmpty("您还没有订单交易哦");
                break;
            case 10:
                showEmpty("暂时没有待付款订单哦");
                break;
            case 20:
                showEmpty("暂时没有待发货订单哦");
                break;
            case 30:
                showEmpty("暂时没有待收货订单哦");
                break;
            case 40:
                showEmpty("暂时没有已完成订单哦");
                break;
        }
    }

    @Override
    public void executeOnLoadList(GetOrderListResult result, List<OrderGoods> orderGoodsList) {
        // The first page clears the old rows, so a refresh replaces the list instead of appending
        // to it.
        if (result.isFirstPage()) {
            mAdapter.clear();
            mAdapter.setState(result.isLastPage() ? 4 : 1);
        } else {
            // Later pages keep the existing rows and append; the adapter state set here tells the
            // list footer whether more pages follow.
            if (result.isLastPage()) {
                mAdapter.setState(result.isFirstPage() ? 4 : 2);
            } else {
                mAdapter.setState(1);
            }
        }
        mAdapter.addData(orderGoodsList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void executeOnLoadError(int requestType, String error) {
        // Undoes the increment from requestNextPage so the same page is asked for again: a failed
        // page 3 leaves mCurrentPage at 2, and the next scroll requests 3 once more. Page 1 is
        // never decremented.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // Request types up to 1 replace the screen with an error; larger ones keep the loaded rows
        // and only switch the adapter to state 5.
        if (requestType <= 1) {
            showError(error);
        } else {
            mAdapter.setState(5);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_CHECK_FLAG = 2;


    /**
     * Created with the default constructor, so it is bound to the thread that builds the fragment;
     * the Alipay worker thread posts its result here so that toasts and the refresh run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay, which PayResult parses
                    // into a status code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String statusCode = payResult.getResultStatus();
                    if (TextUtils.equals(statusCode, "9000")) {
                        // 支付成功
                        executeOnPaySuccess();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(statusCode, "8000")) {
                            Application.showToastShort("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            Application.showToastShort("支付失败");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Application.showToastShort("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void executeOnGetPayInfoForAliPay(final String zhifubaoParams) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(zhifubaoParams);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The Handler hands the result back to the thread it is bound to, where
                // handleMessage decides between success, pending and failure.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void executeOnGetPayInfoForWechat(String weChatParams) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            // Each getString throws when a key is absent, so a response missing any of the seven
            // fields falls into the catch block and the request is never sent.
            JSONObject json = new JSONObject(weChatParams);

            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            req.extData = "app data";
            // sendReq only starts the WeChat flow; success arrives later as the local broadcast
            // handled by mWechatPayReceiver.
            api.sendReq(req);
        } catch (Exception e) {
            // Any parse or SDK error ends with a toast; the pending order fields stay as
            // onPayOrder set them.
            e.printStackTrace();
            Application.showToastShort("无法使用微信支付，请稍后再试");
        }
    }

    // 支付参数
    private String mPendingSericalNumber;
    /**
     * Set in onPayOrder before payment starts; executeOnPaySuccess reads them to open the success
     * screen, whichever of the three payment routes finished.
     */
    private long mPendingTotalPrice;

    @Override
    public void executeOnPayByWalletSuccess() {
        executeOnPaySuccess();
    }

    @Override
    public void executeOnCancelSuccess(OrderGoods result) {
        Application.showToastShort("订单已取消");
        // Reloads this list, then tells the fragments for other statuses to reload too, since the
        // cancelled order moves between status lists.
        refresh(false);
        sendRefreshOtherStatusBroadcast();
    }

    @Override
    public void executeOnConfirmSuccess(Order order) {
        Application.showToastShort("已确认收货");
        // Opens the confirmation screen with the order's products before the list reloads.
        Navigator.openCheckOrderSuccess(getActivity(), order.getProductList());
        refresh(false);
        sendRefreshOtherStatusBroadcast();
    }

    @Override
    public void executeOnDeleteSuccess(OrderGoods result) {
        Application.showToastShort("订单已删除");
        refresh(false);
        sendRefreshOtherStatusBroadcast();
    }

    @Override
    public void executeOnLoadFinish() {
        // 0: idle
        mState = 0;
        // The binder's unbind sets this field to null, so a callback arriving after the view is
        // gone must not touch it.
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Only an idle fragment starts a reload; otherwise the spinner that the swipe gesture
        // turned on is switched off here, because no new load will call executeOnLoadFinish.
        if (mState == 0) {
            refresh(false);
        } else {
            mRefreshView.setRefreshing(false);
        }
    }

    @Override
    public void onDeleteOrder(final OrderGoods product) {
        // Deletion needs an explicit confirmation; the negative button passes a null listener and
        // only closes the dialog.
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog)
                .setMessage("确认删除订单")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.requestDeleteOrder(product);
                    }
                }).show();
    }

    @Override
    public void onBuyAgain(OrderGoods orderProduct) {
        Navigator.openGoodsDetail(getActivity(), orderProduct.getProductId());
    }

    @Override
    public void onCancelOrder(final OrderGoods orderGoods) {
        // Copies the reason map into two parallel arrays so a tapped row index can be mapped back
        // to its key. With entries "1"→A and "3"→B in iteration order, tapping row 1 shows B and
        // sends 3.
        Map<String, String> map = Application.getCloseOrderReasons();
        Iterator<String> keyIterator = map.keySet().iterator();
        final String[] keys = new String[map.size()];
        String[] values = new String[map.size()];
        int i = 0;
        while (keyIterator.hasNext()) {
            keys[i] = keyIterator.next();
            values[i] = map.get(keys[i]);
            ++i;
        }
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog)
                .setTitle("取消订单")
                .setItems(values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Keys must be numeric strings; Integer.parseInt throws
                        // NumberFormatException on any other key.
                        presenter.requestCancelOrder(orderGoods, Integer.parseInt(keys[which]));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onCheckLogistics(OrderGoods product) {
        // The second argument is true only when the order already has a logistics order number.
        Navigator.openLogisticsDetailFull(getActivity(), product.getOrder().getSerialNumber(), !TextUtils.isEmpty(product.getOrder().getLogisticsOrderNumber()), product.getOrder().getConsigneeInfo().toString());
    }

    @Override
    public void onConfirmDelivery(final Order order) {
        // Confirming delivery asks for the payment password, which the presenter sends along with
        // the order.
        PayKeyboardDialog payKeyboardDialog = new PayKeyboardDialog(getActivity());
        payKeyboardDialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String password) {
                presenter.requestConfirmDelivery(order, password);
            }
        });
        payKeyboardDialog.show();

    }

    @Override
    public void onPayOrder(final OrderGoods product) {
        String[] payModes;
        // Orders with an amount of 0 or less offer only the wallet, so only index 0 can be tapped
        // in that case.
        if (product.getOrder().getAmount() > 0) {
            payModes = new String[]{"使用优付钱包支付", "使用支付宝支付", "使用微信支付"};
        } else {
            payModes = new String[]{"使用优付钱包支付"};
        }
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog)
                .setItems(payModes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The index follows the order of payModes: 0 wallet, 1 Alipay, 2 WeChat.
                        switch (i) {
                            case 0: {
                                // wallet pay
                                mPendingSericalNumber = product.getOrder().getSerialNumber();
                                mPendingTotalPrice = product.getOrder().getAmount();
                                // Wallet payment first asks for a password; the other two routes
                                // call the presenter at once.
                                handlePayByWallet(product);
                            }
                            break;
                            case 1: {
                                // Zhifubao pay
                                mPendingSericalNumber = product.getOrder().getSerialNumber();
                                mPendingTotalPrice = product.getOrder().getAmount();
                                presenter.requestPayByAliPay(product.getOrder().getPayOrderNumber());
                            }
                            break;
                            case 2: {
                                // wechat pay
                                mPendingSericalNumber = product.getOrder().getSerialNumber();
                                mPendingTotalPrice = product.getOrder().getAmount();
                                presenter.requestPayByWechat(product.getOrder().getPayOrderNumber());
                            }
                            break;
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * The password dialog's callback sends the pay order number and password; success returns
     * through executeOnPayByWalletSuccess.
     */
    private void handlePayByWallet(final OrderGoods orderProduct) {
        PayKeyboardDialog payKeyboardDialog = new PayKeyboardDialog(getActivity());
        payKeyboardDialog.setOperationDelegate(new PayKeyboardDialog.OnKeyboardOperation() {
            @Override
            public void onPayClick(String password) {
                presenter.requestPayByWallet(orderProduct.getOrder().getPayOrderNumber(), password);
            }
        });
        payKeyboardDialog.show();
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_REFRESH_ORDER_LIST.equals(intent.getAction())) {
                int statusBr = intent.getIntExtra(INTENT_KEY_STATUS, 0);
                // Ignores broadcasts from fragments with the same status, which have already
                // refreshed themselves.
                if (status != statusBr) {
                    // A broadcast arriving during a load is dropped rather than queued.
                    if (mState == 0) {
                        refresh(false);
                    }
                }
            }
        }
    };

    private BroadcastReceiver mWechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered through LocalBroadcastManager, so only broadcasts sent from within this
            // app reach it.
            if ("com.m1248.android.pay_wechat_suc".equals(intent.getAction())) {
                executeOnPaySuccess();
            }
        }
    };

    private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads the next page once the last row is visible, the fragment is idle and the
            // adapter reports more data; with 20 rows that happens when the last visible position
            // is 19. The mState check stops repeated scroll events from firing duplicate requests.
            if (mState == 0 && mAdapter != null && mAdapter.hasMoreData() && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                requestNextPage();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderGoods product = (OrderGoods) mAdapter.getItem(position);
        // Positions whose item is null are skipped, so tapping them does nothing.
        if (product != null) {
            Navigator.openOrderDetailForResult(this, product.getOrder().getSerialNumber(), REQUSET_GO_DETAIL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed detail screen leaves the list as it was; RESULT_OK reloads this
        // list and the others.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUSET_GO_DETAIL) {
                refresh(false);
                sendRefreshOtherStatusBroadcast();
            }
        }
    }

    private void executeOnPaySuccess() {
        Application.showToastShort("支付成功");
        // The success screen opens only when onPayOrder stored a non-zero amount and a serial
        // number; a zero-amount wallet payment just shows the toast and reloads.
        if (mPendingTotalPrice != 0 && !TextUtils.isEmpty(mPendingSericalNumber)) {
            Navigator.openOrderSuccess(getContext(), mPendingTotalPrice, mPendingSericalNumber, false);
        }
        refresh(false);
        sendRefreshOtherStatusBroadcast();
    }
}
