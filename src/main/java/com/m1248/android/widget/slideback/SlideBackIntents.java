/*
 * Static launch helpers that put HAS_ACTIONBAR_EXTRA on an intent, for SlideBackHelper to read,
 * and then start the activity. The for-result path wraps this in a task that sets the extra and
 * posts the actual startActivityForResult to the main looper. When the delay is positive, the task
 * runs once on a single-thread scheduled executor. Otherwise it runs on the calling thread, but
 * the launch is still posted rather than run inline.
 */
package com.m1248.android.widget.slideback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideBackIntents {

	protected static final String TAG = "IntentUtils";

    /** Intent extra for previewImage in byte[] form */
    public static String PREVIEW_IMAGE_EXTRA = "preview_image";
    protected static final String HAS_ACTIONBAR_EXTRA = "has_actionbar";
	
    /**
     * Both overloads delegate with a delay of 0 and, for this one, no action bar.
     */
    public static void startSlideActivity(Context context, Intent intent){
    	startSlideActivity(context, intent, 0, false);
    }
    
    public static void startSlideActivity(Context context, Intent intent, boolean actionbar){
    	startSlideActivity(context, intent, 0, actionbar);
    }
    
    public static void startSlideActivityForResult(Activity context, Intent intent, int requestCode){
    	startSlideActivityForResultDelayed(context, intent, 0, false, requestCode);
    }
    
    public static void startSlideActivityForResult(Activity context, Intent intent, boolean actionbar, int requestCode){
    	startSlideActivityForResultDelayed(context, intent, 0, actionbar, requestCode);
    }
    
    public static void startSlideActivityForResultDelayed(final Activity activity, final Intent intent, long delayMillis, final boolean actionbar, final int requestCode){
    	// The handler is bound to the main looper, so the launch always happens on the UI thread,
    	// even when the task runs on the executor's thread.
    	final Handler handler = new Handler(Looper.getMainLooper());
    	final Runnable launch = new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, requestCode);
			}
		};
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				Bitmap preview = null;
				ByteArrayOutputStream bs = null;
		    	View root = activity.findViewById(android.R.id.content);
		    	if(actionbar){
		    		root = activity.findViewById(com.m1248.android.R.id.content_view);
		    	}
		    	
		    	try {
		            intent.putExtra(HAS_ACTIONBAR_EXTRA, actionbar);
		        } catch (Exception e) {
		            e.printStackTrace();
		        } catch (OutOfMemoryError e) {
		        	e.printStackTrace();
		        	System.gc();
		        } finally {
		        	if(bs != null){
		        		try {
							bs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
		        	}
		        	if(preview != null && !preview.isRecycled()){
		        		preview.recycle();
		        	}
		        }
				handler.post(launch);
			}
		};
		
    	if(delayMillis > 0){
    		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    		executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    		// shutdown stops new tasks only. By default, ScheduledThreadPoolExecutor still runs
    		// the delayed task already scheduled, and its thread ends afterwards.
    		executor.shutdown();
    	}else{
    		task.run();
    	}
    	
    }
    
    public static void startSlideActivity(Context context, Intent intent, long delayMillis, boolean actionbar){
    	// SlideBackHelper reads this flag back to decide whether the preview gets status bar
    	// padding.
    	intent.putExtra(HAS_ACTIONBAR_EXTRA, actionbar);
    	context.startActivity(intent);
    }

}
