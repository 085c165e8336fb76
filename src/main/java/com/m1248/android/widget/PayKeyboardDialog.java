/*
 * A bottom-anchored dialog with an on-screen keyboard for typing a payment password into a
 * PayEditText while keeping the system keyboard hidden. The constructor runs init, which inflates
 * and binds the layout, suppresses soft input, and gives the 26 letter keys a touch listener that
 * shows a floating tip and a click listener that inserts text. Each key's tag holds
 * space-separated values, one per mode, and mDisplayMode picks among them. The mode buttons change
 * that mode and call updateDisplay to relabel the keys. OK sends the text to the delegate and then
 * dismisses, and dismiss clears the input and resets the mode to lower case.
 */
package com.m1248.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.kit.utils.DisplayUtils;

import java.lang.reflect.Method;

public class PayKeyboardDialog extends Dialog {
    /**
     * Receives the typed text when OK is pressed, just before the dialog closes.
     */
    public interface OnKeyboardOperation {
        void onPayClick(String pwd);
    }

    /**
     * May be null; clickOk then only dismisses.
     */
    private OnKeyboardOperation mDelegate;

    /**
     * The mode values are indexes into a key's tag values, so their order must match the order of
     * the values in every tag: 0 lower, 1 capital, 2 number, 3 character.
     */
    private static final int MODE_LOWER_CASE = 0;
    private static final int MODE_CAPITAL = 1;
    private static final int MODE_NUMBER = 2;
    private static final int MODE_CHARACTER = 3;
    /**
     * Starts at lower case, but init never calls updateDisplay, so the keys show their layout text
     * until the first mode change or dismiss.
     */
    private int mDisplayMode = 0;

    @Bind(R.id.et_input)
    PayEditText mEtPassword;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.tv_ok)
    TextView mTvOK;
    @Bind(R.id.tv_character)
    TextView mTvCharacter;
    @Bind(R.id.iv_capital)
    ImageView mIvCapital;
    @Bind(R.id.tv_1)
    TextView mTv1;
    @Bind(R.id.tv_2)
    TextView mTv2;
    @Bind(R.id.tv_3)
    TextView mTv3;
    @Bind(R.id.tv_4)
    TextView mTv4;
    @Bind(R.id.tv_5)
    TextView mTv5;
    @Bind(R.id.tv_6)
    TextView mTv6;
    @Bind(R.id.tv_7)
    TextView mTv7;
    @Bind(R.id.tv_8)
    TextView mTv8;
    @Bind(R.id.tv_9)
    TextView mTv9;
    @Bind(R.id.tv_10)
    TextView mTv10;
    @Bind(R.id.tv_11)
    TextView mTv11;
    @Bind(R.id.tv_12)
    TextView mTv12;
    @Bind(R.id.tv_13)
    TextView mTv13;
    @Bind(R.id.tv_14)
    TextView mTv14;
    @Bind(R.id.tv_15)
    TextView mTv15;
    @Bind(R.id.tv_16)
    TextView mTv16;
    @Bind(R.id.tv_17)
    TextView mTv17;
    @Bind(R.id.tv_18)
    TextView mTv18;
    @Bind(R.id.tv_19)
    TextView mTv19;
    @Bind(R.id.tv_20)
    TextView mTv20;
    @Bind(R.id.tv_21)
    TextView mTv21;
    @Bind(R.id.tv_22)
    TextView mTv22;
    @Bind(R.id.tv_23)
    TextView mTv23;
    @Bind(R.id.tv_24)
    TextView mTv24;
    @Bind(R.id.tv_25)
    TextView mTv25;
    @Bind(R.id.tv_26)
    TextView mTv26;

    /**
     * Holds the keys in order mTv1 to mTv26; updateDisplay relabels every entry.
     */
    private TextView[] mAllKeyViews;

    private Animation mAnimShow;
    private Animation mAnimHide;
    private Animation mAnimSlidIn;
    private Animation mAnimSlidOut;

    /**
     * On each edit, OK is greyed and disabled when the text is empty and turned blue and enabled
     * otherwise. Before the first edit its state comes from the layout.
     */
    private TextWatcher mTextWacther = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                mTvOK.setTextColor(getContext().getResources().getColor(R.color.text_light));
                mTvOK.setEnabled(false);
            } else {
                mTvOK.setTextColor(getContext().getResources().getColor(R.color.blue));
                mTvOK.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A single params object is changed and set again on every key press. The cast requires the
     * tip's parent to be a FrameLayout.
     */
    private FrameLayout.LayoutParams mTipParams;

    public PayKeyboardDialog(final Context context) {
        super(context, R.style.Widget_Dialog_Bottom);
        init(context);
    }

    void init(Context context) {
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_pay_keyboard, null);
        setContentView(root);

        ButterKnife.bind(this, root);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0);

        // On API level 10 or lower, TYPE_NULL stops the soft keyboard. Newer levels hide it
        // through the window mode and also turn off showing it on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            mEtPassword.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // keep the system keyboard from showing while the input has focus
            try {
                // Looked up by reflection so that a missing method only prints a stack trace,
                // leaving the window mode as the only guard.
                Method setSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputOnFocus.setAccessible(true);
                setSoftInputOnFocus.invoke(mEtPassword, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAllKeyViews = new TextView[]{mTv1, mTv2, mTv3, mTv4, mTv5, mTv6, mTv7, mTv8, mTv9, mTv10, mTv11, mTv12, mTv13, mTv14, mTv15, mTv16, mTv17, mTv18, mTv19, mTv20, mTv21, mTv22, mTv23, mTv24, mTv25, mTv26};
        mTipParams = (FrameLayout.LayoutParams) mTvTip.getLayoutParams();
        for (int i = 0; i < mAllKeyViews.length; i++) {
            mAllKeyViews[i].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the click still fire on release, so one tap both shows
                    // the tip and inserts the value.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int[] location = new int[2];
                            v.getLocationInWindow(location);

                            // centre the tip horizontally over the pressed key
                            int nl = location[0];
                            int nt = location[1];
                            int l;
                            // Both branches compute nl + (key width - tip width) / 2. For example,
                            // a key 100 wide with a tip 60 wide gives l = nl + 20, and a tip 140
                            // wide gives l = nl - 20.
                            if (mTvTip.getWidth() < v.getWidth()) {
                                int space = v.getWidth() - mTvTip.getWidth();
                                l = nl + space / 2;
                            } else {
                                int space = mTvTip.getWidth() - v.getWidth();
                                l = nl - space / 2;
                            }
                            // Places the tip's bottom at the key's bottom, shifted down by the
                            // status bar height plus 6 dp and up by twice the screen offset. For
                            // example, nt 500, key 80, tip 120, status bar 50, offset 0 and 6 dp =
                            // 18 give t = 528.
                            int t = (int) (nt - 2 * DisplayUtils.getScreenOffset() - mTvTip.getHeight() + v.getHeight() + DisplayUtils.getStatusBarHeight() + DisplayUtils.dpToPx(6.0F));
                            mTipParams.leftMargin = l;
                            mTipParams.topMargin = t;
                            mTvTip.setLayoutParams(mTipParams);
                            mTvTip.setText(getRealValue(v));
                            mTvTip.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mTvTip.setVisibility(View.GONE);
                            break;
                    }
                    return false;
                }
            });
            mAllKeyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the value for the current mode, which is the same text the tip
                    // showed.
                    insertValue(getRealValue(v));
                }
            });
        }
        mEtPassword.addTextChangedListener(mTextWacther);
        mEtPassword.requestFocus();
        mAnimSlidIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
        mAnimSlidOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out);
        mAnimShow =  AnimationUtils.loadAnimation(getContext(), R.anim.slow_show);
        mAnimHide = AnimationUtils.loadAnimation(getContext(), R.anim.slow_hide);
        mAnimHide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Anchors the window to the bottom and widens it to the full display width. Both are set here
     * and not in init, so they apply once the window is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = display.getWidth();
        getWindow().setAttributes(attributes);
    }

    public void setOperationDelegate(OnKeyboardOperation delegate) {
        this.mDelegate = delegate;
    }

    // the key's tag holds one value per display mode, separated by spaces
    private String getRealValue(View v) {
        String value = "";
        String tag = ((String) v.getTag());
        if (!TextUtils.isEmpty(tag)) {
            String[] values = tag.split(" ");
            if (mDisplayMode > values.length - 1) {
                value = values[values.length - 1];
            } else {
                value = values[mDisplayMode];
            }
        }
        return value;
    }

    /**
     * Only the selection start is used, so a selected range is not replaced. With "abc" and the
     * cursor at 1, "x" gives "axbc". With the cursor at 3, or -1 when there is no selection, the
     * text is appended.
     */
    private void insertValue(String value) {
        int cursorIndex = mEtPassword.getSelectionStart();
        Editable editable = mEtPassword.getEditableText();
        if (cursorIndex >= 0 && cursorIndex < editable.length()) {
            editable.insert(cursorIndex, value);
        } else {
            editable.append(value);
        }
    }

    @OnClick(R.id.iv_del)
    void clickDel() {
        mEtPassword.delete();
    }

    @OnClick(R.id.tv_left_dot)
    void clickLeftDot() {
        // The left dot always inserts a comma, whatever the mode.
        insertValue(",");
    }

    @OnClick(R.id.tv_right_dot)
    void clickRightDot() {
        insertValue(".");
    }

    @OnClick(R.id.tv_empty)
    void clickEmpty() {
        insertValue(" ");
    }

    /**
     * Toggles within the current pair: number and character, or lower and capital.
     */
    @OnClick(R.id.iv_capital)
    void clickCapital() {
        if (mDisplayMode == MODE_CHARACTER || mDisplayMode == MODE_NUMBER) {
            mDisplayMode = mDisplayMode == MODE_NUMBER ? MODE_CHARACTER : MODE_NUMBER;
        } else {
            mDisplayMode = mDisplayMode == MODE_LOWER_CASE ? MODE_CAPITAL : MODE_LOWER_CASE;
        }
        updateDisplay();
    }

    @OnClick(R.id.tv_character)
    void clickCharacter() {
        // Number goes to character, and any other mode goes to number.
        mDisplayMode = mDisplayMode == MODE_NUMBER ? MODE_CHARACTER : MODE_NUMBER;
        updateDisplay();
    }

    @OnClick(R.id.btn_abc)
    void clickABC() {
        // Moves between the letter pair and the number pair, always arriving at lower case or
        // number.
        if (mDisplayMode == MODE_CHARACTER || mDisplayMode == MODE_NUMBER) {
            mDisplayMode = MODE_LOWER_CASE;
        } else if (mDisplayMode == MODE_LOWER_CASE || mDisplayMode == MODE_CAPITAL) {
            mDisplayMode = MODE_NUMBER;
        }
        updateDisplay();
    }

    @OnClick(R.id.iv_clear)
    void clickClear() {
        mEtPassword.getText().clear();
    }

    /**
     * The text is read before dismiss clears the field, so the delegate must take the password
     * from its argument and not from the view.
     */
    @OnClick(R.id.tv_ok)
    void clickOk() {
        if (mDelegate != null) {
            mDelegate.onPayClick(mEtPassword.getText().toString());
        }
        dismiss();
    }

    @OnClick(R.id.tv_forget_pwd)
    void clickGoChangePwd() {
        // Opens the pay password screen and leaves the dialog open.
        Navigator.openPayPwd(getContext());
    }

    @OnClick(R.id.pay_root)
    public void clickRoot() {
        dismiss();
    }

    /**
     * Closing always leaves an empty input in lower case, so the next show starts fresh. Clearing
     * the text also fires the watcher, which disables OK.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mEtPassword.getText().clear();
        mDisplayMode = MODE_LOWER_CASE;
        updateDisplay();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Relabels every key from its tag, then shows the case toggle in letter modes, with an icon
     * marking lower or capital, or the character toggle in number modes.
     */
    private void updateDisplay() {
        for (TextView key : mAllKeyViews) {
            key.setText(getRealValue(key));
        }
        switch (mDisplayMode) {
            case MODE_LOWER_CASE:
                mTvCharacter.setVisibility(View.GONE);
                mIvCapital.setVisibility(View.VISIBLE);
                mIvCapital.setImageResource(R.mipmap.ic_key_up);
                break;
            case MODE_CAPITAL:
                mTvCharacter.setVisibility(View.GONE);
                mIvCapital.setVisibility(View.VISIBLE);
                mIvCapital.setImageResource(R.mipmap.ic_key_up_full);
                break;
            case MODE_NUMBER:
                mTvCharacter.setVisibility(View.VISIBLE);
                mIvCapital.setVisibility(View.GONE);
                break;
            case MODE_CHARACTER:
                mTvCharacter.setVisibility(View.VISIBLE);
                mIvCapital.setVisibility(View.GONE);
                break;
        }
    }
}
