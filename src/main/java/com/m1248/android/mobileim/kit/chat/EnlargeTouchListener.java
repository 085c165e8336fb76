/*
 * Watches touches for double taps without ever consuming them, so the view's normal touch handling
 * always still runs. EnlargeTouchListener hands every event to EnlargeTapDetector. For the length
 * of one event, the detector stores the touched view in EnlargeTapListener, which passes it to
 * handleDoubleTap on a double tap. Exceptions never leave onTouch; they are passed to m.d only
 * when IMChannel.a_4 is true.
 */
package com.m1248.android.mobileim.kit.chat;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.m;

public class EnlargeTouchListener implements View.OnTouchListener {

    private static final String TAG = EnlargeTouchListener.class.getSimpleName();

    private EnlargeTapListener gestureListener = null;
    private EnlargeTapDetector detector = null;

    public EnlargeTouchListener(Context context, EnlargeTapListener onGestureListener) {
        gestureListener = onGestureListener;
        // The detector and the listener are the same pair for the life of this object.
        detector = new EnlargeTapDetector(context, gestureListener);
    }

    /**
     * Returns false even when the detector saw a double tap, so a click or long press set on the
     * view still fires alongside a handleDoubleTap override.
     */
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (detector != null) {
                detector.dispatchTouch(v, event);
            }
        } catch (Exception e) {
            // With IMChannel.a_4 false the exception is dropped with no trace.
            if (e != null && IMChannel.a_4) {
                m.d(TAG + "@Enlarge", e.toString());
            }
        }
        return false;
    }

    public static class EnlargeTapDetector extends GestureDetector {

        private EnlargeTapListener tapListener;

        public EnlargeTapDetector(Context context, EnlargeTapListener listener) {
            super(context, listener);
            tapListener = listener;
        }

        /**
         * Stores the view only while onTouchEvent runs; the finally block resets it to null even
         * when onTouchEvent throws, and an exception yields false.
         */
        public boolean dispatchTouch(View targetView, MotionEvent event) {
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
     * Base listener whose callbacks all decline the gesture; override handleDoubleTap to react to
     * a double tap on the view being touched.
     */
    public static class EnlargeTapListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

        /**
         * Non-null only while EnlargeTapDetector.dispatchTouch is running.
         */
        private View targetView;

        public EnlargeTapListener() {
        }

        /* (non-Javadoc)
         * @see android.view.GestureDetector.OnDoubleTapListener#onDoubleTap(android.view.MotionEvent)
         */
        public boolean onDoubleTap(MotionEvent e) {
            // The second ACTION_DOWN of a double tap is dispatched synchronously, so targetView
            // holds the touched view here.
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

        /**
         * Its result becomes onDoubleTap's result, but onTouch discards it, so returning true does
         * not stop the view's own handling.
         */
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
