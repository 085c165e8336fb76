/*
 * Lets a signed-in user pick one of three gender codes and sends the choice through the presenter.
 * init reads the stored code into gender and draws it. Each row tap overwrites gender and redraws,
 * so gender and the check boxes always match. The toolbar's right action sends the code only when
 * it is 10, 20 or 30. updateUI makes exactly one box visible and checked, and that box is how the
 * current choice is shown.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.User;
import com.m1248.android.mvp.user.EditGenderPresenter;
import com.m1248.android.mvp.user.EditGenderPresenterImpl;
import com.m1248.android.mvp.user.EditGenderView;
import com.umeng.analytics.MobclickAgent;

public class EditGenderActivity extends BaseActivity<EditGenderView, EditGenderPresenter> implements EditGenderView {
    @Bind(R.id.cb_male)
    CheckBox mCbMale;
    @Bind(R.id.cb_female)
    CheckBox mCbFemale;
    @Bind(R.id.cb_unknown)
    CheckBox mCbUnknown;

    // 10 = male, 20 = female, 30 = unknown
    private int gender;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics session for this screen opens
        // and closes with the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public EditGenderPresenter createPresenter() {
        return new EditGenderPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_update_gender;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("修改性别");
        setActionBarRight("保存");

        // Assumes a current user exists, since a null user would throw on the next line.
        User user = Application.getCurrentUser();
        // Seeding gender from the stored value means pressing save without tapping a row sends the
        // stored code again.
        gender = user.getGender();
        updateUI(user.getGender());
    }

    /**
     * Any code other than 10 or 20 falls to the unknown box. For example, 20 hides and unchecks
     * male, shows and checks female, and hides unknown, while 0 or 30 shows only unknown.
     */
    private void updateUI(int gender) {
        mCbMale.setVisibility(gender == 10 ? View.VISIBLE : View.GONE);
        mCbMale.setChecked(gender == 10);
        mCbFemale.setVisibility(gender == 20 ? View.VISIBLE : View.GONE);
        mCbFemale.setChecked(gender == 20);
        // This condition is the complement of the two above, so exactly one box is ever visible.
        mCbUnknown.setVisibility((gender == 20 ||
                gender == 10) ? View.GONE : View.VISIBLE);
        mCbUnknown.setChecked(!(gender == 10 || gender == 20));
    }

    @OnClick(R.id.rl_male)
    void clickMale() {
        gender = 10;
        updateUI(gender);
    }

    @OnClick(R.id.rl_female)
    void clickFemale() {
        gender = 20;
        updateUI(gender);
    }

    @OnClick(R.id.rl_unknown)
    void clickUnknown() {
        gender = 30;
        updateUI(gender);
    }

    @Override
    protected void onActionRightClick(View view) {
        // A stored code outside the three values, such as 0, shows the unknown box but is not sent
        // until the user taps a row.
        if (gender == 10 || gender == 20 ||
                gender == 30) {
            presenter.requestUpdateGender(gender);
        }
    }
}
