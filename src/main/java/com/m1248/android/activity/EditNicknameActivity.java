/*
 * Edits the signed-in user's nickname and sends it through the presenter. init registers the text
 * watcher before filling in the current nickname, so the clear icon's visibility already matches
 * that first text. From then on the watcher hides the icon whenever the field is empty and shows
 * it otherwise. Tapping clear empties the field, and the watcher then hides the icon. Saving an
 * empty field shows a toast and refocuses the field. Any non-empty text, even spaces only, is
 * sent.
 */
package com.m1248.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mvp.user.EditNicknamePresenter;
import com.m1248.android.mvp.user.EditNicknamePresenterImpl;
import com.m1248.android.mvp.user.EditNicknameView;
import com.umeng.analytics.MobclickAgent;

public class EditNicknameActivity extends BaseActivity<EditNicknameView, EditNicknamePresenter>
        implements EditNicknameView {
    @Bind(R.id.et_nickname)
    EditText mEtNickname;
    @Bind(R.id.iv_clear)
    ImageView mIvClear;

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

    @NonNull
    @Override
    public EditNicknamePresenter createPresenter() {
        return new EditNicknamePresenterImpl();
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
        return R.layout.activity_update_nickname;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher that the edit text still holds, because the watcher is an inner
        // instance that refers to this activity's icon.
        mEtNickname.removeTextChangedListener(mWatcher);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("修改昵称");
        setActionBarRight("保存");
        // Must come before setText so that setting the initial nickname fires the watcher and sets
        // the icon's visibility.
        mEtNickname.addTextChangedListener(mWatcher);
        mEtNickname.setText(Application.getCurrentUser().getNickname());
        // Puts the cursor after the last character, for example at position 5 for a five-letter
        // nickname.
        mEtNickname.setSelection(mEtNickname.getText().length());
    }

    @OnClick(R.id.iv_clear)
    void clickClear() {
        // Clearing the Editable fires onTextChanged with empty text, and that hides the icon.
        mEtNickname.getText().clear();
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so whitespace passes this check.
     */
    @Override
    protected void onActionRightClick(View view) {
        String content = mEtNickname.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Application.showToastShort("请输入昵称");
            mEtNickname.requestFocus();
            return;
        }
        presenter.requestUpdateNickName(content);
    }

    /**
     * The field initializer runs when the activity is constructed, so the watcher already exists
     * when init registers it.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, one typed character shows the icon and deleting it hides the icon
            // again.
            mIvClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
