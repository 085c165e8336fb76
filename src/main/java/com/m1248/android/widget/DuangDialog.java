/*
 * A dialog that sits at the bottom of the screen at full display width and holds caller content in
 * a container under a SweetView sheet. Subclasses place content with setContent and can enable and
 * time the sheet's entrance with setDuangEnable and setDuration. When the dialog shows, an
 * internal show listener calls the sheet's show, and then calls the caller's listener. The sheet's
 * animation callbacks hide the container at start and reveal it with a staggered layout animation.
 * A layout listener keeps the dialog within 80% of the display height by shrinking the container.
 */
package com.m1248.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import com.m1248.android.R;
import com.m1248.android.kit.application.BaseApplication;

public class DuangDialog extends Dialog {

    private SweetView mSheet;
    private RelativeLayout mContainer;
    private OnShowListener mOnShowListener;
    private ViewGroup mAnimContentView;
    private Animation animation;
    /**
     * Defaults to false, so mSheet.show() is skipped unless a subclass enables it before the
     * dialog shows.
     */
    private boolean isDuangEnable;
    
    public DuangDialog(Context context) {
        this(context, R.style.Widget_Dialog_GoodsBuy);
    }

    public DuangDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    
        View view = (View) getLayoutInflater().inflate(R.layout.dialog_duang, null);
        mSheet = (SweetView)view.findViewById(R.id.sweet);
        // The sheet's callbacks drive the container's visibility and the content animation,
        // through the inner listener class below.
        mSheet.setAnimationListener(new SheetAnimationListener());
        mContainer = (RelativeLayout)view.findViewById(R.id.container);
        // The listener is attached only on API 11 and later, so on older versions no height cap is
        // applied.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener(){

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    // Example: display height 2000 gives maxHeight 1600; a 1800-tall dialog with a
                    // 1000-tall container has diff 200, so the container is set to 800. When diff
                    // is zero or negative, nothing changes.
                    int totalHeight = v.getHeight();
                    int containerHeight = mContainer.getHeight();
                    int maxHeight = BaseApplication.getDisplaySize()[1]*8/10;
                    int diff = totalHeight - maxHeight;
                    if(diff > 0){
                        containerHeight = containerHeight - diff;
                        mContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, containerHeight));
                    }
                }
            });
        }
        setContentView(view);
        // This calls super because setOnShowListener is overridden to store the caller's listener.
        // Going through the override would only save this internal listener into mOnShowListener.
        super.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                if (isDuangEnable) mSheet.show();
                if (mOnShowListener != null) mOnShowListener.onShow(dialog);
            }
        });
    }

    protected void setDuration(long duration) {
        mSheet.setDuration(duration);
    }
    
    protected void setDuangEnable(boolean enable) {
        isDuangEnable = enable;
    }
    
    /**
     * Only one content view is kept, because earlier children are removed. A ViewGroup gets the
     * layout animation across its own children; any other view is animated as the container's
     * single child. onContentShow uses mAnimContentView, so this must run before the sheet reports
     * that content is shown.
     */
    protected void setContent(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        if (view instanceof ViewGroup) {
            mAnimContentView = (ViewGroup) view;
        } else {
            mAnimContentView = mContainer;
        }

        animation = AnimationUtils.loadAnimation(mContainer.getContext(), R.anim.item_duang_show);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Each child starts its animation one tenth of the animation's duration after the previous
        // child.
        controller.setDelay(0.1f);
    
        mAnimContentView.setLayoutAnimation(controller);
    }

    class SheetAnimationListener implements SweetView.AnimationListener {

        @Override
        public void onStart() {
            // The content stays invisible while the sheet animates, so it does not appear before
            // the sheet is in place.
            mContainer.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onEnd() {
        }

        @Override
        public void onContentShow() {
            mContainer.setVisibility(View.VISIBLE);
            // Clearing first lets the layout animation replay from the start on every show.
            mAnimContentView.clearAnimation();
            mAnimContentView.startLayoutAnimation();
        }
    }

    @Override
    public void setOnShowListener(OnShowListener onShowListener) {
        this.mOnShowListener = onShowListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is anchored to the bottom and widened to the display width. The theme's width
        // would otherwise apply.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕宽度
        getWindow().setAttributes(p);     //设置生效
    }
}
