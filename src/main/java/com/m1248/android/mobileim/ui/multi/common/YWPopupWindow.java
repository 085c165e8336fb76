/*
 * Shows a bottom menu popup over a background popup, both anchored to one view. initPopups must
 * run before show and builds each popup only once, so later calls only update the anchor and
 * screen height. The background's height is the screen height less 50 dp and the status bar, and
 * tapping it dismisses both popups. dismiss does nothing while the activity is finishing.
 */
package com.m1248.android.mobileim.ui.multi.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.m1248.android.R;

import java.lang.reflect.Field;

public class YWPopupWindow{
	private Activity activity;
	private View anchorView;
	private PopupWindow menuPopup, backgroundPopup;
	private boolean showing = false;
	private int screenHeight;
	
	
	public YWPopupWindow(Activity activity) {
		this.activity = activity;
	}
	
	public void initPopups(View anchorView, int layoutID, int heightID, ViewInit viewInit) {
		this.anchorView = anchorView;
		// Used only when the background popup is first built.
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		
		if (backgroundPopup == null) {
			View backgroundView = View.inflate(activity, R.layout.im_common_popup_bg, null);
			// At density 3 on a 1920-pixel screen with a 75-pixel status bar, this is 1920 - 150 -
			// 75 = 1695.
			backgroundPopup = new PopupWindow(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - dp2px(activity, 50) - getStatusBarHeight(activity));
			backgroundView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					dismiss();
				}
				
			});
		}
		
		if (menuPopup == null) {
			// Passed to viewInit before the popup wraps it, so callers can bind listeners on the
			// menu's views.
			View menuView = View.inflate(anchorView.getContext(), layoutID, null);
			if (viewInit != null) {
				viewInit.initView(menuView);
			}

			// getDimension returns pixels as a float, which is truncated here.
			int menuHeight = (int) anchorView.getContext().getResources().getDimension(heightID);
			menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, menuHeight);
		}
	}
	
	public void show() {
		if (menuPopup == null) {
			throw new RuntimeException("please init view first!");
		} else {
			// The background is shown before the menu so the menu is added above it, both at the
			// anchor's height from the bottom.
			backgroundPopup.setAnimationStyle(R.style.im_common_popup_bg_animation);
			backgroundPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, anchorView.getHeight());
			menuPopup.setAnimationStyle(R.style.im_messageactivity_menu_animation);
			menuPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, anchorView.getHeight());
			showing = true;
		}
	}
	
	// 消失
	public boolean dismiss() {
		boolean dismissed = false;
		// While the activity is finishing it returns false and leaves the popups and the showing
		// flag untouched.
		if (!activity.isFinishing()) {
			if (menuPopup != null) {
				menuPopup.dismiss();
			}
			if (backgroundPopup != null) {
				backgroundPopup.dismiss();
			}
			
			showing = false;
			
			dismissed = true;
		}
		return dismissed;
	}
	
	// 是否可见
	public boolean isShowing() {
		return showing;
	}
	
	public interface ViewInit {
		
		public void initView(View rootView);
	}
	
	/**
	 * Reads the status_bar_height dimension from the platform's internal R class by reflection;
	 * any failure prints the stack trace and keeps 38 pixels.
	 */
	public int getStatusBarHeight(Context context) {  
	       @SuppressWarnings("rawtypes")  
	        Class c = null;  
	         int statusBarHeight = 38;// 默认  
	        try {  
	            c = Class.forName("com.android.internal.R$dimen");  
	            Object obj = c.newInstance();  
	            Field field = c.getField("status_bar_height");  
	            int x = Integer.parseInt(field.get(obj).toString());  
	            statusBarHeight = context.getResources().getDimensionPixelSize(x);  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	         return statusBarHeight;  
	    } 
	    
   public int dp2px(Context context, float dp) {
	   final float scale = context.getResources().getDisplayMetrics().density;
	   // Rounds to nearest: 15 dp at density 1.5 is 22.5 + 0.5 = 23.
	   return (int) (dp * scale + 0.5f);
   }
   
}
