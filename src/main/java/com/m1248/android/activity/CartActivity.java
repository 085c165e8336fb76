/*
 * Hosts a CartFragment in its container and lets the fragment control the toolbar's right-hand
 * action. init creates the fragment with a hide_bar argument set to true, registers itself as the
 * fragment's host delegate and commits the replace. After that, the fragment drives the right-hand
 * action through setMenuText, showMenu and hideMenu. A tap on that action is passed back to the
 * fragment as requestEditAll.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.fragment.CartFragment;
import com.umeng.analytics.MobclickAgent;

public class CartActivity extends BaseActivity implements CartFragment.HostDelegate{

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
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_cart_with_back;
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
    protected void onActionRightClick(View v) {
        // Depends on init having set fragment. The action stays hidden until the fragment calls
        // showMenu, so a tap can only come after that.
        fragment.requestEditAll();
    }

    private CartFragment fragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("购物车");
        // The right-hand action starts hidden. Only the fragment decides when it appears and what
        // text it shows.
        hideActionBarRight();
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        fragment=new CartFragment();
        fragment.setHostDelegate(this);
        Bundle bundle=new Bundle();
        bundle.putBoolean("hide_bar",true);
        fragment.setArguments(bundle);
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        // The cost is that the transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setMenuText(String text) {
        setActionBarRight(text);
    }

    @Override
    public void showMenu() {
        showActionBarRight();
    }

    @Override
    public void hideMenu() {
        hideActionBarRight();
    }
}
