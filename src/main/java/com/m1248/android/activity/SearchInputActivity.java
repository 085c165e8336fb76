/*
 * Search entry screen: a text field in the custom toolbar takes a keyword, and the keyboard's
 * search action or the toolbar button opens the search with the trimmed keyword and records it in
 * the history list. The history is read from Application, drawn as one tappable row per keyword
 * plus a clear-all row, and rebuilt by generateHistoryUI after every change. mSearcHistory is the
 * one list shared by rendering, updating and deleting, and changes are written back through
 * Application.setSearchHistory. The watcher and onDestroy use views that initActionBar looks up,
 * so they rely on it having run.
 */
package com.m1248.android.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.model.search.SearchHistory;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchInputActivity extends BaseActivity {

    /**
     * Found in the toolbar rather than bound, and visible only while the input holds text.
     */
    private ImageView mIvClearInput;

    private EditText mEtInput;

    private TextView mTvCancel;

    /**
     * Bound by the ViewBinder; holds the history rows followed by the clear-all row.
     */
    @Bind(R.id.ly_history_container)
    LinearLayout mLyHistory;
    @Bind(R.id.tv_history_label)
    TextView mTvHistoryLabel;

    /**
     * 搜索历史数据
     */
    private List<SearchHistory> mSearcHistory;

    /**
     * On each edit, keeps the keyboard action set to search and toggles the clear icon: typing "a"
     * shows it, deleting back to "" hides it.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mTvCancel.setText("搜索");
                mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            } else {
                mTvCancel.setText("搜索");
                mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            }
            mIvClearInput.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session matches the
        // visible time of the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Plain presenter with no logic of its own; this screen calls no presenter methods.
        return new MvpBasePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_input;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_search_input;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher set in initActionBar before teardown; mEtInput must already be set
        // here.
        mEtInput.removeTextChangedListener(mWatcher);
        super.onDestroy();
    }

    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        // These views live in the toolbar_search_input layout, so they are looked up on the
        // toolbar instead of bound by the ViewBinder.
        mIvClearInput = (ImageView) toolbar.findViewById(R.id.iv_clear_input);
        mIvClearInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon again.
                mEtInput.getText().clear();
            }
        });
        mEtInput = (EditText) toolbar.findViewById(R.id.et_input);
        mEtInput.addTextChangedListener(mWatcher);
        mEtInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the search action even when the input is empty, so the action
                // is consumed either way; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimming makes "  shoes " search for "shoes" and treats input of spaces only
                    // as empty.
                    String input = mEtInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(input)) {
                        Navigator.openSearch(v.getContext(), input);
                        updateHistory(input);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        mTvCancel = (TextView) toolbar.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the keyboard action, but empty input gives a toast and returns
                // focus to the field.
                String input = mEtInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    Application.showToastShort("请输入您要搜索的商品");
                    mEtInput.requestFocus();
                } else {
                    Navigator.openSearch(v.getContext(), input);
                    updateHistory(input);
                }
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Keeps the list from Application; later changes mutate this list and write it back.
        mSearcHistory = Application.getSearchHistory();
        generateHistoryUI();
    }

    private void generateHistoryUI() {
        // Rebuilds from scratch each call, so the rows always mirror mSearcHistory.
        mLyHistory.removeAllViews();
        for (final SearchHistory history :
                mSearcHistory) {
            // Inflated with a null parent, so the layout params are given at addView.
            View child = LayoutInflater.from(this).inflate(R.layout.item_search_history, null);
            TextView tvHistory = (TextView) child.findViewById(R.id.tv_history);
            tvHistory.setText(history.getKeyWord());
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a history row only opens the search; it does not call updateHistory,
                    // so that entry's time stays the same.
                    Navigator.openSearch(v.getContext(), history.getKeyWord());
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLyHistory.addView(child, lp);
        }
        // The clear-all row appears only when there is history; with an empty list both the
        // container and its label are hidden.
        if (mSearcHistory.size() > 0) {
            View child = LayoutInflater.from(this).inflate(R.layout.item_search_history_clear, null);
            Button btnClear = (Button) child.findViewById(R.id.btn_clear);
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleDeleteAll();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mLyHistory.addView(child, lp);
            mLyHistory.setVisibility(View.VISIBLE);
            mTvHistoryLabel.setVisibility(View.VISIBLE);
        } else {
            mLyHistory.setVisibility(View.GONE);
            mTvHistoryLabel.setVisibility(View.GONE);
        }
    }

    private void handleDeleteAll() {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this, R.style.Widget_Dialog).setMessage("确定删除所有历史纪录吗？").setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Empties the shared list in place, stores the empty list, and the rebuild then
                // hides the history section.
                mSearcHistory.clear();
                Application.setSearchHistory(mSearcHistory);
                generateHistoryUI();
            }
        }).show();
    }

    /**
     * 更新搜索记录
     */
    private void updateHistory(String input) {
        // 当关键字有记录时，只更新搜索时间
        boolean hasRecord = false;
        // Exact, case-sensitive match on the already trimmed keyword; a matching entry only gets a
        // new time and keeps its position.
        for (SearchHistory history :
                mSearcHistory) {
            if (history.getKeyWord().equals(input)) {
                hasRecord = true;
                history.setCreateTime(System.currentTimeMillis());
            }
        }
        // 当关键字没有记录时，保存搜索记录
        if (!hasRecord) {
            // New keywords go to the front, so the newest comes first: with [b, c], searching "a"
            // gives [a, b, c].
            mSearcHistory.add(0, new SearchHistory(input, System.currentTimeMillis()));
            Application.setSearchHistory(mSearcHistory);
            // 当大于10条时，删除最后一条
            if (mSearcHistory.size() > 10) {
                mSearcHistory.remove(mSearcHistory.size() - 1);
            }
        }
        // Redraws in both cases, whether the keyword was new or already recorded.
        generateHistoryUI();
    }
}
