/*
 * Confirmation screen that, under the title set in init, offers a return to the main screen or a
 * move on to writing comments for the goods of the order. goCheckOrderSuccess puts the goods list
 * into the intent, and init reads it back. clickPublishComment passes that list to the comment
 * screen and closes this one. The screen requires a signed-in user.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.order.OrderGoods;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CheckOrderSuccessActivity extends BaseActivity {

    private static final String INTENT_KEY_GOODS = "gs";

    /**
     * The empty list is replaced in init by the intent extra. The extra's value is what reaches
     * the comment screen.
     */
    private ArrayList<OrderGoods> mGoodsList = new ArrayList<>();

    /**
     * 去到收货成功页面
     */
    public static void goCheckOrderSuccess(Context context, ArrayList<OrderGoods> goodsList) {
        Intent intent = new Intent(context, CheckOrderSuccessActivity.class);
        intent.putExtra(INTENT_KEY_GOODS, goodsList);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_check_order_success;
    }

    @NonNull
    @Override
    public MvpBasePresenter createPresenter() {
        // A bare presenter satisfies the base class, since this screen loads no data.
        return new MvpBasePresenter<>();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("确认收货成功");
        mGoodsList = getIntent().getParcelableArrayListExtra(INTENT_KEY_GOODS);
    }

    @OnClick(R.id.btn_index)
    void clickIndex() {
        Navigator.openMain(this);
    }

    @OnClick(R.id.btn_go_publish_comment)
    void clickPublishComment() {
        // finish() follows, so that Back from the comment screen does not return to this
        // confirmation.
        Navigator.startPublishCommentWithOrderGoods(this, mGoodsList, -1);
        finish();
    }
}
