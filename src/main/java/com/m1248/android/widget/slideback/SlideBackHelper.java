/*
 * Wraps an activity's whole window content in an inflated sliding layout, so that dragging the
 * page away finishes the activity while a preview image behind it grows and fades in. attach()
 * builds this layout and then, below KitKat, asks the activity through reflection to leave
 * translucent mode. makeWindowTransparent clears the window and decor backgrounds. The preview
 * bitmap arrives as bytes in the launching intent, and the action bar extra decides the status bar
 * padding. setupSlidingLayout sets translationWidth and previewView, and the slide listener reads
 * them, so the listener works only after attach.
 */
package com.m1248.android.widget.slideback;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.m1248.android.R;
import com.m1248.android.kit.utils.DisplayUtils;
import com.nineoldandroids.view.ViewHelper;

import java.lang.reflect.Method;

public class SlideBackHelper {
	private Activity activity;
	private float translationWidth;
	private View previewView;
	private boolean showTitleBar = true;
	/**
	 * The value -1 means the default title_layout is inflated instead of a caller-chosen layout.
	 */
	private int titleLayoutId = -1;
	private static final float MIN_SCALE = 0.85f;
	public SlideBackHelper(Activity activity) {
		super();
		this.activity = activity;
	}
	
	public void makeWindowTransparent() {
 
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);
	}
	
	public void attach(){
		setupSlidingLayout(activity);
		convertFromTranslucentCompat();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupSlidingLayout(final Activity activity) {
		final View slidingView = LayoutInflater.from(activity).inflate(R.layout.slide_layout, null);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This is half the width freed when the preview is scaled to MIN_SCALE, so the scaled
		// preview can be shifted by it. For example, 1080 px * 0.15 / 2 = 81 px.
		translationWidth = metrics.widthPixels * (1 - MIN_SCALE) / 2 ;
		previewView = slidingView.findViewById(R.id.iv_preview);
		
		boolean actionbar = activity.getIntent().getBooleanExtra(SlideBackIntents.HAS_ACTIONBAR_EXTRA, false);
		// The padding is added only when the status bar is translucent and the launcher did not
		// flag an action bar, so the preview lines up below the status bar.
		if(DisplayUtils.isStatusBarTranslucent(this.activity)&& !actionbar){
        	int statusbarHeight = DisplayUtils.getStatusBarHeight();
        	previewView.setPadding(0, statusbarHeight, 0, 0);
        }
		FrameLayout contentView = (FrameLayout) slidingView.findViewById(R.id.content_view);
		if(!showTitleBar){
			mInflater.inflate(-1 == titleLayoutId ? R.layout.title_layout : titleLayoutId, contentView);
		}
		TypedArray a=activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		// Resolves to 0 when the theme defines no window background.
		int windowBgResId = a.getResourceId(0, 0);
		a.recycle();
		
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child holds the activity's existing layout. It is moved into
		// content_view rather than copied, so the sliding layout becomes the decor's only content.
		ViewGroup decors = (ViewGroup) decorView.getChildAt(0);
		// 将装饰布局的背景设置成窗口背景
		decors.setBackgroundResource(windowBgResId);
		
		// 从装饰布局中移除
		decorView.removeView(decors);
		// 添加至content视图中
		contentView.addView(decors , new FrameLayout.LayoutParams(-1, -1));
		
		// 将滑动布局添加到装饰布局中
		decorView.addView(slidingView , new ViewGroup.LayoutParams(-1, -1));
		
        SlidingLayout slidingLayout = (SlidingLayout) slidingView.findViewById(R.id.slide_layout);
        slidingLayout.setShadowResource(R.drawable.sliding_back_shadow);
        slidingLayout.setSliderFadeColor(Color.TRANSPARENT);
        slidingLayout.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public void onPanelSlide(View panel, float slideOffset) {
            	// Below Honeycomb, View has no scale, alpha or translation setters, so each branch
            	// falls back to the nineoldandroids ViewHelper.
            	int sdk = Build.VERSION.SDK_INT;
				if(slideOffset <= 0){
					// keep the preview at MIN_SCALE
                	if(sdk >= Build.VERSION_CODES.HONEYCOMB){
                		previewView.setScaleX(MIN_SCALE);
                		previewView.setScaleY(MIN_SCALE);
                	}else{
                    	ViewHelper.setScaleX(previewView, MIN_SCALE);
                    	ViewHelper.setScaleY(previewView, MIN_SCALE);
                	}
				}else if(slideOffset < 1){
					// scale from MIN_SCALE to 1
                	float scale = MIN_SCALE + (1-MIN_SCALE) * Math.abs(slideOffset);
                	if(sdk >= Build.VERSION_CODES.HONEYCOMB){
                    	previewView.setAlpha(slideOffset);
                		previewView.setTranslationX(translationWidth * (1-slideOffset));
                		previewView.setScaleX(scale);
                		previewView.setScaleY(scale);
                	}else{
                    	ViewHelper.setAlpha(previewView,	slideOffset);
                		ViewHelper.setTranslationX(previewView,	translationWidth * (1-slideOffset));
                		ViewHelper.setScaleX(previewView,	scale);
                        ViewHelper.setScaleY(previewView,	scale);
                	}
				}else{
                	if(sdk >= Build.VERSION_CODES.HONEYCOMB){
                		previewView.setScaleX(1);
                		previewView.setScaleY(1);
                		previewView.setAlpha(1);
                		previewView.setTranslationX(0);
                	}else{
                		ViewHelper.setScaleX(previewView, 1);
                		ViewHelper.setScaleY(previewView, 1);
                		ViewHelper.setAlpha(previewView,	1);
                		ViewHelper.setTranslationX(previewView, 0);
                	}
                    // An offset of 1 means the page is fully slid away. The preview is reset to
                    // its natural state, and the exit animation is suppressed so that the preview
                    // stays what the user sees.
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
				}
            }

        });
        
        //Get preview image from intent
        byte[] previewBytes = activity.getIntent().getByteArrayExtra(SlideBackIntents.PREVIEW_IMAGE_EXTRA);
        // When the extra is missing or empty, or when decodeByteArray returns null for bytes it
        // cannot decode, no image is set and the preview gets a transparent background.
        if(previewBytes != null && previewBytes.length > 0){
        	Bitmap preview = BitmapFactory.decodeByteArray(previewBytes, 0, previewBytes.length);
            if(preview != null){
            	ImageView iv = (ImageView) previewView;
            	iv.setImageBitmap(preview);
            	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            		// The starting scale matches the closed state (offset 0 or less) in the slide
            		// listener.
            		previewView.setScaleX(MIN_SCALE);
            		previewView.setScaleY(MIN_SCALE);
                }else{
                	ViewHelper.setScaleX(previewView, MIN_SCALE);
                	ViewHelper.setScaleY(previewView, MIN_SCALE);
                }
            }else{
            	previewView.setBackgroundResource(R.color.transparent);
            }
        }else{
        	previewView.setBackgroundResource(R.color.transparent);
        }
    }
	
	/**
	 * 兼容版的convertFromTranslucent，在4.4以前调用
	 */
	public void convertFromTranslucentCompat(){
    	try {
    		// Any failure here, such as a missing hidden method, is swallowed by the catch.
    		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
        		Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
				m.setAccessible(true);
				m.invoke(activity, (Object[]) null);
    		}
		} catch (Throwable t) {
		}
	}
	
	public void convertToTranslucentCompat (){
    	try {
    		Class translucentConversionListenerClazz = null;
        	// The last nested class whose simple name matches is kept. If none matches, the method
        	// lookup below fails, and the catch swallows the error.
        	for (Class clazz : Activity.class.getDeclaredClasses()) {
        	    if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
        	    	translucentConversionListenerClazz = clazz;
        	    }
        	}
        	
			Method m = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
			m.setAccessible(true);
			// The null is wrapped in an array so that it is passed as one null argument rather
			// than as a null argument list.
			m.invoke(activity, new Object[]{null});
		} catch (Throwable t) {
		}
	}

}
