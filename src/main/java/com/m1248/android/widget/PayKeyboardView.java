/*
 * Shows an on-screen keyboard over the window for typing a password into a PayEditText while
 * keeping the system soft keyboard hidden. Each of the 26 key views carries a space-separated tag
 * with one value per display mode. mDisplayMode picks the value, both for the label set by
 * updateDisplay and for the character inserted on a tap. Pressing a key floats a tip above it. OK
 * hands the text to the delegate and then dismisses. show and dismiss pair a fade of the whole
 * view with a slide of the key container, and the end of the hide animation is what finally sets
 * the view GONE. A text watcher enables OK only while the field holds text.
 */
package com.m1248.android.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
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
import com.m1248.android.kit.utils.DisplayUtils;

import java.lang.reflect.Method;

public class PayKeyboardView extends FrameLayout {
    /**
     * The mode values also act as indexes into a key's tag values, 0 through 3, so their numbers
     * must keep matching the order of values in the tags.
     */
    private static final int MODE_LOWER_CASE = 0;
    private static final int MODE_CAPITAL = 1;
    private static final int MODE_NUMBER = 2;
    private static final int MODE_CHARACTER = 3;

    @Bind(R.id.et_input) PayEditText mEtPassword;
    @Bind(R.id.tv_tip) TextView mTvTip;
    @Bind(R.id.tv_ok) TextView mTvOK;
    @Bind(R.id.tv_character) TextView mTvCharacter;
    @Bind(R.id.iv_capital) ImageView mIvCapital;
    @Bind(R.id.ly_container) View mContainer;

    @Bind(R.id.tv_1) TextView mTv1;
    @Bind(R.id.tv_2) TextView mTv2;
    @Bind(R.id.tv_3) TextView mTv3;
    @Bind(R.id.tv_4) TextView mTv4;
    @Bind(R.id.tv_5) TextView mTv5;
    @Bind(R.id.tv_6) TextView mTv6;
    @Bind(R.id.tv_7) TextView mTv7;
    @Bind(R.id.tv_8) TextView mTv8;
    @Bind(R.id.tv_9) TextView mTv9;
    @Bind(R.id.tv_10) TextView mTv10;
    @Bind(R.id.tv_11) TextView mTv11;
    @Bind(R.id.tv_12) TextView mTv12;
    @Bind(R.id.tv_13) TextView mTv13;
    @Bind(R.id.tv_14) TextView mTv14;
    @Bind(R.id.tv_15) TextView mTv15;
    @Bind(R.id.tv_16) TextView mTv16;
    @Bind(R.id.tv_17) TextView mTv17;
    @Bind(R.id.tv_18) TextView mTv18;
    @Bind(R.id.tv_19) TextView mTv19;
    @Bind(R.id.tv_20) TextView mTv20;
    @Bind(R.id.tv_21) TextView mTv21;
    @Bind(R.id.tv_22) TextView mTv22;
    @Bind(R.id.tv_23) TextView mTv23;
    @Bind(R.id.tv_24) TextView mTv24;
    @Bind(R.id.tv_25) TextView mTv25;
    @Bind(R.id.tv_26) TextView mTv26;
    /**
     * These are the key views in tv_1 to tv_26 order. Both the touch setup and updateDisplay walk
     * this array.
     */
    private TextView[] mAllKeyViews;
    /**
     * This one LayoutParams object is reused and changed on every key press. The cast requires the
     * tip's parent to be a FrameLayout.
     */
    private FrameLayout.LayoutParams mTipParams;

    /**
     * Every view starts in lower case, and dismiss puts it back there.
     */
    private int mDisplayMode = MODE_LOWER_CASE;
    private Animation mAnimSlidIn;
    private Animation mAnimSlidOut;
    private Animation mAnimShow;
    private Animation mAnimHide;

    /**
     * This may stay null. clickOk then skips reporting and just dismisses.
     */
    private OnKeyboardOperation mDelegate;

    public PayKeyboardView(Context context) {
        super(context);
        init(context);
    }

    public PayKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PayKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already added the listener; removing first keeps it from being added twice.
        mEtPassword.removeTextChangedListener(mTextWacther);
        mEtPassword.addTextChangedListener(mTextWacther);
    }

    @Override
    protected void onDetachedFromWindow() {
        mEtPassword.removeTextChangedListener(mTextWacther);
        super.onDetachedFromWindow();
    }

    /**
     * The view must be bound before anything below it runs, since every later step reads the bound
     * fields.
     */
    private void init(final Context context){
        View contentView=inflate(context,R.layout.view_pay_keyboard,this);
        ButterKnife.bind(this, contentView);
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPassword.getWindowToken(), 0);
        if (Build.VERSION.SDK_INT <= 10) {
            mEtPassword.setInputType(InputType.TYPE_NULL);
        } else {
            // The view must be built with an Activity context. Any other context makes this cast
            // throw on API levels above 10.
            Activity activity= (Activity) getContext();
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // keep the system keyboard from popping up while the field still shows a cursor
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Reflection is used to reach setShowSoftInputOnFocus. getMethod only finds public
                // methods, and any failure is printed and init carries on.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtPassword, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mAllKeyViews = new TextView[]{
                mTv1, mTv2,mTv3,mTv4,mTv5,mTv6,mTv7,mTv8,mTv9,mTv10,mTv11,mTv12,mTv13,mTv14,
                mTv15,mTv16,mTv17,mTv18,mTv19,mTv20,mTv21,mTv22,mTv23,mTv24,mTv25,mTv26};
        mTipParams= (FrameLayout.LayoutParams) mTvTip.getLayoutParams();
        for(int i=0;i<mAllKeyViews.length;i++){
            mAllKeyViews[i].setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int[] location;
                    int x,y;
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            // center the tip horizontally over the pressed key
                            location=new int[2];
                            view.getLocationInWindow(location);
                            x=location[0];
                            y=location[1];
                            // This centers the tip over the key. For example, a 100 px key with a
                            // 60 px tip moves x right by 20, and a 140 px tip moves it left by 20.
                            if(mTvTip.getWidth()<view.getWidth()){
                                x=x+(view.getWidth()-mTvTip.getWidth())/2;
                            }else{
                                x=x-(mTvTip.getWidth()-view.getWidth())/2;
                            }
                            // This lines the tip's bottom up with the key's bottom. For example, a
                            // key at window y 1000 and 80 px tall, with a 160 px tip and a 50 px
                            // status bar, gives a topMargin of 1000 - 50 - 160 + 80 = 870.
                            y=y-DisplayUtils.getStatusBarHeight()-mTvTip.getHeight()+view.getHeight();
                            mTipParams.leftMargin=x;
                            mTipParams.topMargin=y;
                            mTvTip.setLayoutParams(mTipParams);
                            mTvTip.setText(getRealValue(view));
                            mTvTip.setVisibility(VISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mTvTip.setVisibility(GONE);
                    }
                    // Returning false leaves the event unconsumed, so the key's click listener
                    // below still fires and inserts the value.
                    return false;
                }
            });
            mAllKeyViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value comes from the current mode when the tap lands, so the same key
                    // inserts different characters in different modes.
                    insertValue(getRealValue(view));
                }
            });
        }
        mEtPassword.addTextChangedListener(mTextWacther);
        mEtPassword.requestFocus();
        mAnimSlidIn= AnimationUtils.loadAnimation(getContext(),R.anim.slide_in);
        mAnimSlidOut= AnimationUtils.loadAnimation(getContext(),R.anim.slide_out);
        mAnimShow=AnimationUtils.loadAnimation(getContext(),R.anim.slow_show);
        mAnimHide=AnimationUtils.loadAnimation(getContext(),R.anim.slow_hide);
        // The hide animation alone turns the view GONE once it finishes. show undoes this by
        // setting VISIBLE before it starts animating.
        mAnimHide.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                PayKeyboardView.this.setVisibility(GONE);
            }
        });
        // The keyboard stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setOperationDelegate(OnKeyboardOperation delegate){
        mDelegate=delegate;
    }

    // the key's tag holds one space-separated value per display mode
    private String getRealValue(View view){
        String tag=(String) view.getTag();
        if(!TextUtils.isEmpty(tag)){
            String[] keyeValues=tag.split(" ");
            // If the tag has fewer values than the mode index, the last value is used. For
            // example, the tag "a A 1 !" gives "1" in number mode, while a tag of "a A" gives "A"
            // in both number and character mode. A missing or empty tag gives "".
            String keyValue=mDisplayMode>keyeValues.length-1?keyeValues[keyeValues.length-1]:keyeValues[mDisplayMode];
            return keyValue;
        }
        return "";
    }

    /**
     * If the cursor is unknown (-1) or at the end, the value is appended. Otherwise it goes in at
     * the selection start. For example, with "abc" and the cursor at 1, inserting "x" gives
     * "axbc". A selected range is not replaced; the value is placed before it.
     */
    private void insertValue(String value){
        int index=mEtPassword.getSelectionStart();
        Editable edit=mEtPassword.getEditableText();
        if(index<0||index>=edit.length()){
            edit.append(value);
        }else{
            edit.insert(index, value);
        }
    }

    @OnClick(R.id.iv_del)
    void clickDel(){
        mEtPassword.delete();
    }

    @OnClick(R.id.tv_left_dot)
    void clickLeftDot(){
        insertValue(",");
    }

    @OnClick(R.id.tv_right_dot)
    void clickRightDot(){
        insertValue(".");
    }

    @OnClick(R.id.tv_empty)
    void clickEmpty(){
        insertValue(" ");
    }

    @OnClick(R.id.iv_capital)
    void clickCapital(){
        // The capital key toggles within a pair: lower case with capital, and number with
        // character.
        if( mDisplayMode==MODE_CHARACTER||mDisplayMode==MODE_NUMBER){
            mDisplayMode=mDisplayMode==MODE_NUMBER?MODE_CHARACTER:MODE_NUMBER;
        }else{
            mDisplayMode=mDisplayMode==MODE_LOWER_CASE?MODE_CAPITAL:MODE_LOWER_CASE;
        }
        updateDisplay();
    }

    @OnClick(R.id.tv_character)
    void clickCharacter(){
        // Number mode goes to character mode. Every other mode, including the two letter modes,
        // goes to number mode.
        mDisplayMode=mDisplayMode==MODE_NUMBER?MODE_CHARACTER:MODE_NUMBER;
        updateDisplay();
    }

    @OnClick(R.id.btn_abc)
    void clickABC(){
        // The two branches between them cover all four modes, so a tap always switches between the
        // letter pair and number mode.
        if(mDisplayMode==MODE_CHARACTER||mDisplayMode==MODE_NUMBER){
            mDisplayMode=MODE_LOWER_CASE;
        }else if(mDisplayMode==MODE_LOWER_CASE||mDisplayMode==MODE_CAPITAL){
            mDisplayMode=MODE_NUMBER;
        }
        updateDisplay();
    }

    @OnClick(R.id.iv_clear)
    void clickClear(){
        // Clearing the text fires the text watcher, which greys out and disables OK.
        mEtPassword.getText().clear();
    }

    @OnClick(R.id.tv_ok)
    void clickOk(){
        if(mDelegate!=null){
            mDelegate.onPayClick(mEtPassword.getText().toString());
        }
        dismiss();
    }

    @OnClick(R.id.pay_root)
    public void clickRoot(){
        dismiss();
    }

    /**
     * Clearing the text and resetting to lower case here means the next show starts with an empty
     * field and lower-case labels.
     */
    public void dismiss(){
        mEtPassword.getText().clear();
        mDisplayMode=MODE_LOWER_CASE;
        updateDisplay();
        clearAnimation();
        startAnimation(mAnimHide);
        mContainer.clearAnimation();
        mContainer.startAnimation(mAnimSlidOut);
    }

    public void show(){
        // Stopping any running hide animation first keeps its end listener from setting the view
        // GONE right after this.
        clearAnimation();
        setVisibility(VISIBLE);
        startAnimation(mAnimShow);
        mContainer.clearAnimation();
        mContainer.startAnimation(mAnimSlidIn);
    }

    /**
     * Every key is relabelled from its tag for the current mode. After that, the letter modes show
     * the capital icon (the full icon in capital mode), and number and character modes show
     * tv_character instead.
     */
    private void updateDisplay(){
        for(TextView key:mAllKeyViews){
            key.setText(getRealValue(key));
        }
        switch (mDisplayMode){
            case MODE_CAPITAL:
                mTvCharacter.setVisibility(View.GONE);
                mIvCapital.setVisibility(View.VISIBLE);
                mIvCapital.setImageResource(R.mipmap.ic_key_up_full);
                break;
            case MODE_CHARACTER:
                mTvCharacter.setVisibility(View.VISIBLE);
                mIvCapital.setVisibility(View.GONE);
                break;
            case MODE_LOWER_CASE:
                mTvCharacter.setVisibility(View.GONE);
                mIvCapital.setVisibility(View.VISIBLE);
                mIvCapital.setImageResource(R.mipmap.ic_key_up);
                break;
            case MODE_NUMBER:
                mTvCharacter.setVisibility(View.VISIBLE);
                mIvCapital.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * OK is blue and enabled only while the field is non-empty. An empty field greys it out and
     * disables it.
     */
    private TextWatcher mTextWacther=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(TextUtils.isEmpty(charSequence)){
                mTvOK.setTextColor(getResources().getColor(R.color.text_light));
                mTvOK.setEnabled(false);
            }else{
                mTvOK.setTextColor(getResources().getColor(R.color.blue));
                mTvOK.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * onPayClick receives the field's text as it was when OK was tapped, before the keyboard
     * clears it.
     */
    public interface OnKeyboardOperation{
        void onPayClick(String password);
    }

}
