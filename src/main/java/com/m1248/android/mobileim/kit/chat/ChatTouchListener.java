/*
 * Routes each touch on a chat view first through a gesture detector and then, if it is not
 * consumed, into a TextView's own touch handling. TapDetector gives the TapListener the touched
 * view for the span of one event and clears it afterwards. Subclasses of TapListener act on double
 * taps by overriding handleDoubleTap. The swallowTouch flag lets a caller have the next ACTION_UP
 * consumed before any other handling.
 */
package com.m1248.android.mobileim.kit.chat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 封装TouchListener和GestureDetector类
 *
 *
 */
public class ChatTouchListener implements View.OnTouchListener {

	/**
	 * When true, the next ACTION_UP is consumed without reaching the detector or the view; it is
	 * cleared on ACTION_DOWN and once it has eaten an UP.
	 */
	private boolean swallowTouch;
	private TapListener gestureListener = null;
	private TapDetector detector = null;

	/**
	 * Leaves detector null, so onTouch skips gesture detection and only forwards TextView events.
	 */
	public ChatTouchListener() {
	}

	public ChatTouchListener(Context context,
			TapListener onGestureListener) {
		gestureListener = onGestureListener;
		detector = new TapDetector(context, gestureListener);
	}

	public void setSwallowTouch(boolean swallow) {
		swallowTouch = swallow;
	}

	public boolean onTouch(View v, MotionEvent event) {

		// Checked before the DOWN reset, so a flag set during a gesture consumes that gesture's UP
		// exactly once.
		if (event.getAction() == MotionEvent.ACTION_UP && swallowTouch) {
			swallowTouch = false;
			return true;
		}
		// A new gesture clears a stale flag, so a flag left from an earlier gesture cannot eat
		// this gesture's UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			swallowTouch = false;        
		}          
		
		// A true result, for example from a handleDoubleTap override that returns true, skips the
		// TextView handling below.
		if (detector != null && detector.dispatchTouch(v, event)) {
			return true;
		}		
		
		boolean ret = false;
		// Other views get false, which leaves the event to the view's normal dispatch.
		if (v instanceof TextView) {
			// A failure to launch an activity or a permission failure still counts as handled
			// (true), while a NullPointerException falls through as false.
			try {
				ret = v.onTouchEvent(event);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				ret = true;
			} catch(SecurityException e){
				e.printStackTrace();
				ret = true;
			}catch(NullPointerException e){
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static class TapDetector extends GestureDetector {

		private TapListener tapListener;

		public TapDetector(Context context,
				TapListener listener) {
			super(context, listener);
			tapListener = listener;
		}

		/**
		 * Feeds the event to the detector while the listener knows the touched view.
		 */
		public boolean dispatchTouch(View targetView, MotionEvent event) {
			// The finally block clears the view after every event, so only callbacks fired while
			// onTouchEvent runs see it; callbacks that GestureDetector posts later through its
			// handler see null. Any exception counts as not consumed.
			try {
				if (tapListener != null) {
					tapListener.setTargetView(targetView);
				}
				return onTouchEvent(event);
			} catch (Exception e) {
				return false;
			} finally {
				if (tapListener != null) {
					tapListener.setTargetView(null);
				}
			}
		}
	}

	/**
	 * Callbacks other than onDoubleTap do nothing; onDoubleTap forwards to handleDoubleTap, the
	 * hook meant to be overridden.
	 */
	public static class TapListener implements
			GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

		private View targetView;

		public TapListener() {
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTap(android.view.MotionEvent)
		 */
		public boolean onDoubleTap(MotionEvent e) {
			// GestureDetector calls this while handling the second ACTION_DOWN inside
			// onTouchEvent, so targetView is still set here.
			return handleDoubleTap(targetView, e);
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTapEvent(android.view.MotionEvent)
		 */
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnDoubleTapListener#onSingleTapConfirmed(android.view.MotionEvent)
		 */
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
		 */
		public boolean onDown(MotionEvent e) {
			// Returning false means a first DOWN is reported as unconsumed, so onTouch passes it
			// on to the TextView.
			return false;
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
		 */
		public void onLongPress(MotionEvent e) {

		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
		 */
		public void onShowPress(MotionEvent e) {

		}

		/* (non-Javadoc)
		 * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
		 */
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		public boolean handleDoubleTap(View view, MotionEvent e) {
			return false;
		}

		public View getTargetView() {
			return targetView;
		}

		public void setTargetView(View targetView) {
			this.targetView = targetView;
		}

	}
}
