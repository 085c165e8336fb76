/*
 * Shows the customer-service conversation list when LoginSampleHelper has an IM kit, and closes at
 * once when it does not. While the list is shown, a broadcast receiver registered in init closes
 * the screen when a sign-out broadcast arrives. The mReceiverRegistered flag ties that
 * registration to the unregistration in onDestroy.
 */
package com.m1248.android.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.fragment.IMConversationListFragment;
import com.m1248.android.im.LoginSampleHelper;

public class IMConversationListActivity extends BaseActivity {

  /**
   * Set only after registerReceiver succeeds in init. Unregistering a receiver that was never
   * registered throws IllegalArgumentException.
   */
  private boolean mReceiverRegistered;

  @NonNull
  @Override
  public MvpPresenter createPresenter() {
    return new MvpBasePresenter<>();
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.activity_im_conversation_list;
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
    setActionBarTitle("客服消息");

    // Without a kit the fragment has nothing to show, so the screen finishes and skips registering
    // the receiver.
    if (LoginSampleHelper.getInstance().getImKit()==null){
      finish();
    }else{
      FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.container,new IMConversationListFragment());
      // Lets the commit go through even after state has been saved, at the risk of losing it on
      // restore.
      fragmentTransaction.commitAllowingStateLoss();

      // The action string must match the one the sign-out sender broadcasts, and onReceive checks
      // the same literal.
      registerReceiver(mReceiver,new IntentFilter("com.m1248.android.SignOut"));
      mReceiverRegistered = true;
    }
  }

  private BroadcastReceiver mReceiver=new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.m1248.android.SignOut".equals(intent.getAction())){
        finish();
      }
    }
  };

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // the receiver is only registered when the IM kit was available
    if (mReceiverRegistered){
      unregisterReceiver(mReceiver);
    }
  }
}
