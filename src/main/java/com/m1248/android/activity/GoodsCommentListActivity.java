/*
 * Shows the comments for one product by placing GoodsDetailCommentFragment into the container of
 * the cart layout it reuses. The activity has no view logic of its own and uses a bare
 * MvpBasePresenter.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.fragment.GoodsDetailCommentFragment;
import com.umeng.analytics.MobclickAgent;

public class GoodsCommentListActivity extends BaseActivity {
    private static final String KEY_PID = "key_id";

    /**
     * Starts the screen with the product id stored under KEY_PID; init reads it back, with a
     * default of 0 when it is absent.
     */
    public static void goGoodsCommentList(Context context, long productId) {
        Intent intent = new Intent(context, GoodsCommentListActivity.class);
        intent.putExtra(KEY_PID, productId);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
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
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cart;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("用户口碑");
        long productId = getIntent().getLongExtra(KEY_PID, 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in R.id.container. commitAllowingStateLoss lets
        // the commit run even after state has been saved, at the cost that the change may not be
        // restored.
        transaction.replace(R.id.container, GoodsDetailCommentFragment.newInstance(productId));
        transaction.commitAllowingStateLoss();
    }
}
