/*
 * Runs the user settings screen: it shows the app version and the local cache size, lets the user
 * clear the cache or check for updates, and opens other screens. Signed-out users are sent to
 * sign-in from the account rows. Views and click handlers are wired through ButterKnife
 * annotations, and init, after super.init, fills in the version and starts a background size load.
 * Two inner tasks measure or clear the cache off the main thread and write their result into
 * mTvCacheSize. Sign-out asks for confirmation, then informs the presenter, clears the local
 * session and returns to the main screen.
 */
package com.m1248.android.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.e.AppUpdater;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.ActivityAsyncTask;
import com.m1248.android.kit.utils.CacheUtils;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.mvp.user.SettingsPresenter;
import com.m1248.android.mvp.user.SettingsPresenterImpl;
import com.m1248.android.mvp.user.SettingsView;
import com.umeng.analytics.MobclickAgent;

public class SettingsActivity extends BaseActivity<SettingsView, SettingsPresenter>
    implements SettingsView{
  /**
   * Filled by the view binder's bind and set back to null by its unbind.
   */
  @Bind(R.id.btn_sign_out) Button mBtnSignOut;
  @Bind(R.id.tv_cache_size) TextView mTvCacheSize;
  @Bind(R.id.tv_version) TextView mTvVersion;

  @Override public void onResume() {
    super.onResume();
    // Visibility is recomputed on every resume from the token, so returning here after signing in
    // shows the button, and a signed-out session hides it.
    mBtnSignOut.setVisibility(Application.hasAccessToken() ? View.VISIBLE : View.GONE);
    // Paired with the onPause report below, so each resume of this screen is matched by a pause.
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  /**
   * Supplies the SettingsPresenter whose requestSignOut runs when sign-out is confirmed.
   */
  @Override @NonNull public SettingsPresenter createPresenter() {
    return new SettingsPresenterImpl();
  }

  @Override protected int getLayoutRes() {
    return R.layout.activity_settings;
  }

  @Override protected boolean hasBackButton() {
    return true;
  }

  @Override protected int getActionBarCustomView() {
    return R.layout.toolbar_simple_back;
  }

  @Override protected void init(Bundle savedInstanceState) {
    super.init(savedInstanceState);
    setActionBarTitle("设置");
    mTvVersion.setText(DisplayUtils.getVersionName());
    // The size is measured in the background, so mTvCacheSize keeps its layout text until
    // CacheSizeTask finishes.
    tryLoadCacheSize();
  }

  private void tryLoadCacheSize() {
    new CacheSizeTask(this).execute();
  }

  @OnClick(R.id.ly_message) void clickMessage() {
    Navigator.openSettingMessage(this);
  }

  @OnClick(R.id.ly_version) void clickVersion() {
    AppUpdater.checkUpdate(this, 1);
  }

  /**
   * Cleaning starts only after the user confirms; the cancel button has a null listener, so it
   * just closes the dialog.
   */
  @OnClick(R.id.ly_cache_size) void clickCleanCache() {
    new AlertDialog.Builder(this, R.style.Widget_Dialog)
        .setMessage("确定要清理本地缓存吗？")
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The dialog is dismissed before the task starts, and the new size appears only when
            // CacheCleanTask.onPostExecute runs.
            new CacheCleanTask(SettingsActivity.this).execute();
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  /**
   * The info, address and security rows share one gate: with no access token they open sign-in
   * instead of their own screen.
   */
  @OnClick(R.id.ly_info) void clickInfo() {
    if (!Application.hasAccessToken()) {
      Navigator.openSignIn(this);
    } else {
      Navigator.openUserCenter(this);
    }
  }

  @OnClick(R.id.ly_address) void clickAddress() {
    if (!Application.hasAccessToken()) {
      Navigator.openSignIn(this);
    } else {
      Navigator.openAddressList(this);
    }
  }

  @OnClick(R.id.ly_about) void clickAbout() {
    Navigator.openAbout(this);
  }

  @OnClick(R.id.btn_sign_out) void clickSignOut() {
    new AlertDialog.Builder(this, R.style.Widget_Dialog)
        .setMessage(R.string.sign_out_message)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The presenter request is made before Application.signOut clears the local session.
            presenter.requestSignOut();
            Application.signOut();
            dialog.dismiss();
            // The button is hidden at once, and finish() after openMain closes this screen so back
            // does not return to it.
            mBtnSignOut.setVisibility(View.GONE);
            Navigator.openMain(SettingsActivity.this);
            finish();
          }
        })
        .show();
  }

  @OnClick(R.id.ly_security) void clickSecurity() {
    if (!Application.hasAccessToken()) {
      Navigator.openSignIn(this);
    } else {
      Navigator.openSettingSecurity(this);
    }
  }

  /**
   * Reads the total cache size as display text in the background and puts it into mTvCacheSize
   * when done.
   */
  class CacheSizeTask extends ActivityAsyncTask<Void, Void, String, SettingsActivity> {

    public CacheSizeTask(SettingsActivity activity) {
      super(activity);
    }

    /**
     * Any exception from getTotalCacheSize leaves the default, so an unreadable cache shows "0K"
     * instead of crashing the task.
     */
    @Override protected String doInBackground(SettingsActivity resource, Void... params) {
      String cacheSize = "0K";
      try {
        cacheSize = CacheUtils.getTotalCacheSize(resource);
      } catch (Exception e) {
        // keep the "0K" fallback
      }
      return cacheSize;
    }

    @Override protected void onPostExecute(SettingsActivity resource, String cacheSize) {
      super.onPostExecute(resource, cacheSize);
      resource.mTvCacheSize.setText(cacheSize);
    }

  }

  /**
   * Clears the cache in the background; failures are only logged and do not stop onPostExecute.
   */
  class CacheCleanTask extends ActivityAsyncTask<Void, Void, Void, SettingsActivity> {

    public CacheCleanTask(SettingsActivity activity) {
      super(activity);
    }

    @Override protected Void doInBackground(SettingsActivity resource, Void... params) {
      try {
        CacheUtils.clearCache(resource);
      } catch (Exception e) {
        Logger.error(e.getMessage());
      }
      return null;
    }

    @Override protected void onPostExecute(SettingsActivity resource, Void aVoid) {
      super.onPostExecute(resource, aVoid);
      // The label is set to a fixed "0K" rather than measured again, so it reads "0K" even if
      // clearCache threw, until init loads the size on a later visit.
      resource.mTvCacheSize.setText("0K");
    }
  }
}
