/*
 * Loads image thumbnails into ImageViews off the main thread and ties each view to its latest
 * request. display puts a placeholder AsyncDrawable on the view, and that drawable weakly holds
 * the LoadTask. The task reads the drawable back to confirm it is still the view's current task,
 * once before decoding and again before showing. This drops slow loads for views that were reused.
 * Bitmaps come from the caller's LruCache or from a decode, and a shown bitmap is stored back into
 * that cache on the main thread.
 */
package com.m1248.android.mobileim.ui.multi.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.m;
import com.m1248.android.R;
import com.m1248.android.mobileim.utility.ImageProcessor;

import java.lang.ref.WeakReference;

/**
 * 多图选择加载图片帮助类
 * 
 */
public class ImageLoaderHelper {
	private String tag=ImageLoaderHelper.class.getSimpleName();
	
	private static final int thumbSize=180;
	private Context context;
	// double-checked singleton
    private static volatile ImageLoaderHelper instance = null;
    private ImageLoaderHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; later calls get the same instance whatever context
     * they pass. The volatile field lets the unlocked first check see a fully built instance.
     */
    public static ImageLoaderHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (ImageLoaderHelper.class) {
                if (instance == null) {
                    instance = new ImageLoaderHelper(context);
                }
            }
        }

        return instance;
    } 
    
    /**
     * Returns false only when the view already has a live task for the same url. A task for
     * another url or a null url is cancelled and true is returned. A view without an
     * AsyncDrawable, or whose task was collected, also gets true.
     */
    private boolean needsReload(String url, ImageView imageView) {
        boolean shouldLoad = true;
        LoadTask loadTask = getLoadTask(imageView);
        if (loadTask != null) {
            String loadUrl = loadTask.url;
            if (loadUrl == null || !loadUrl.equals(url)) {
                loadTask.cancel(true);
            } else {
            	shouldLoad = false;
            }
        }

        return shouldLoad;
    }
    
    /**
     * Recovers the task through the view's current drawable. Returns null for a null view, for any
     * other drawable, or when the weak reference has been cleared.
     */
    private LoadTask getLoadTask(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }

        return null;
    }
    
    @TargetApi(11)
    public void display(String url, ImageView imageView, LruCache<String, Bitmap> cache, int size, LoadListener listener) {
        if (needsReload(url, imageView)) {
            LoadTask task = new LoadTask(imageView, cache, size, listener);
            task.url = url;
            // The placeholder is decoded again on every load that passes the check.
            Bitmap icon=BitmapFactory.decodeResource(context.getResources(), R.mipmap.im_head_default);
            AsyncDrawable drawable = new AsyncDrawable(context.getResources(), icon, task);
            // Set before the task starts, so getLoadTask finds this task when the task checks
            // itself.
            imageView.setImageDrawable(drawable);
            // The shared thread pool lets several thumbnails decode at once instead of queuing on
            // AsyncTask's serial default.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }
	
    /**
     * Holds its task only weakly, so the view does not keep a finished task alive.
     */
    private class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<LoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, LoadTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<LoadTask>(task);
        }

        public LoadTask getTask() {
            return taskRef.get();
        }
    }
    
	public interface LoadListener{
		public void onStart();
		public void onEnd();
	}
	
	class LoadTask extends AsyncTask<String, Void, Bitmap> {
        public String url;
        /**
         * The view is held weakly so a scrolled-away view can be collected; imageRef itself is
         * never null after construction.
         */
        private WeakReference<ImageView> imageRef;
        private LruCache<String, Bitmap> cache;
        private int size=0;
        private LoadListener listener;
		private LoadTask(ImageView imageView,LruCache<String, Bitmap> cache,int size,LoadListener listener) {
			super();
			this.imageRef=new WeakReference<ImageView>(imageView);
			this.cache=cache;
			this.size=size;
			this.listener=listener;
		}


		@Override
		protected Bitmap doInBackground(String... params) {
            //如果获取到的bitmap为null，此时imageview显示的是默认的图片
			return loadBitmap(params);
		}

		/**
         * There're a lot of check case
         *
         * @param bitmap
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }
		
		protected Bitmap loadBitmap(String... params) {
			url = params[0];
			if (listener!=null) {
				// onStart runs on the worker thread before any check, so it fires even for tasks
				// that then return null.
				listener.onStart();
			}
			if (imageRef!=null) {
				ImageView imageView=imageRef.get();
				LoadTask bitmapWorkerTask = getLoadTask(imageView);
				
				// Gives up before decoding when the view now points at another task or at none.
				if (this != bitmapWorkerTask) {
					m.d("test", "url:"+url+" execute cancel1---------------");
					return null;
				}
				
				
				// Here bitmapWorkerTask is this task, so this only catches a null url or a url
				// changed since the task was attached.
				if (bitmapWorkerTask== null || bitmapWorkerTask.url == null || !bitmapWorkerTask.url.equals(url)) {
					m.d("test", "url:"+url+"execute cancel2---------------");
					return null;
				}
			}
			return  resolveBitmap(url);
	    }
		
		
		/**
		 * show
		 */
		protected void showBitmap(Bitmap bitmap) {
			// A cancelled task delivers neither the bitmap nor onEnd.
			if (!isCancelled()) {
	        	if (imageRef != null && bitmap != null) {
	        		ImageView view = imageRef.get();
	        		LoadTask loadTask = getLoadTask(view);
	        		//此处检查下当前task是否是需要显示bitmap的task，图片加载太慢的时候，该ImageView可能已经指定了新的task
	        		if(this == loadTask&&view!=null) {
	        			cache.put(url, bitmap);
						if (IMChannel.a_4) {
							m.d(tag + "@OriginalPic", "［相册］［缩略图］存入缓存: " + url);
						}
	        			view.setImageBitmap(bitmap);
	        		}
				}
				// onEnd also fires when nothing was shown, such as a null result or a view moved
				// to another task.
				if (listener!=null) {
					listener.onEnd();
				}
			}
		}
		
		
		
		/**
		 * Checks the cache first, so a cached url skips decoding; a freshly decoded bitmap is
		 * cached only in showBitmap once shown.
		 */
		private Bitmap resolveBitmap(String url){
			Bitmap bitmap=null;
			bitmap=cache.get(url);
			if (bitmap==null) {
				bitmap=ImageProcessor.decodeThumbnail(url, size, thumbSize);
			}
			return bitmap;
		}
	}
}
