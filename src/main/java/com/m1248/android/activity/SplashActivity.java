/*
 * Launch screen. It registers for push, then either shows a guide pager on the first start or
 * waits WAIT_TIME before moving on. Both paths end in goNext, which opens the main screen and
 * finishes this one. The first-start flag is cleared as soon as the pager is set up, so the pager
 * is shown only once. The activity listens to page changes to hide the indicator on page index 2,
 * and it removes that listener in onDestroy.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.adapter.SplashPagerAdapter;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.kit.utils.DisplayUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  @Bind (R.id.iv_normal)
  ImageView mIvImageNormal;
  @Bind (R.id.view_pager)
  ViewPager mViewPager;
  @Bind(R.id.indicator)
  CirclePageIndicator indicator;

  /**
   * Created when the activity is constructed, so it posts to that thread. It runs the delayed
   * goNext on later starts.
   */
  private Handler mHandler = new Handler();

  /**
   * Delay in milliseconds that the static image stays up before goNext on starts other than the
   * first.
   */
  private static final long WAIT_TIME = 1000;

  @Override protected void onStart() {
      super.onStart();
  }

  @NonNull @Override public MvpPresenter createPresenter() {
      return new MvpBasePresenter<>();
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_splash;
  }

  @Override protected void onDestroy() {
    mViewPager.removeOnPageChangeListener(this);
    super.onDestroy();
  }

  @Override protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    initPush();
    if (Application.isFirstStart()) {
      mIvImageNormal.setVisibility(View.GONE);
      mViewPager.setVisibility(View.VISIBLE);
      mViewPager.setPageMargin((int) DisplayUtils.dpToPx(8));
      mViewPager.setAdapter(new SplashPagerAdapter(new SplashPagerAdapter.OperationDelegate() {
        @Override public void clickNext() {
          goNext();
        }
      }));
      mViewPager.addOnPageChangeListener(this);
      indicator.setViewPager(mViewPager);

      // Cleared right after the pager is set up, so the next launch takes the timed path even if
      // the user leaves in the middle of the guide.
      Application.setFirstStart(false);
    } else {
      mViewPager.setVisibility(View.GONE);
      // On later starts the pager is hidden and only the static image is visible until the delayed
      // goNext runs.
      mHandler.postDelayed(new Runnable() {
        @Override public void run() {
          goNext();
        }
      }, WAIT_TIME);
    }

    // When the custom-server flag is set, the beta label in the layout is made visible.
    if (AppConstants.IS_CUSTOM_SERVER) {
      findViewById(R.id.tv_beta).setVisibility(View.VISIBLE);
    }
    MessageCenterHelper.updateBadge(this, "");
  }

  private void initPush() {
    // Under the custom-server flag, the push access id and key are set before registerPush is
    // called.
    if (AppConstants.IS_CUSTOM_SERVER) {
      XGPushConfig.setAccessId(this, 2100181028);
      XGPushConfig.setAccessKey(this, "");
    }
    Context applicationContext = this.getApplicationContext();
    XGPushManager.registerPush(applicationContext);
    // Registers with the application context and also starts the push service explicitly.
    applicationContext.startService(new Intent(applicationContext, XGPushService.class));
  }

  /**
   * Shared exit for both the timed path and the pager's next button. Finishing removes the splash
   * from the back stack.
   */
  private void goNext() {
    Navigator.openMain(this);
    finish();
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // Hides the indicator while page index 2 is selected and shows it on any other page.
    indicator.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
