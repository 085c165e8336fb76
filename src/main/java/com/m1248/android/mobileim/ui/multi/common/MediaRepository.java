/*
 * Builds an in-memory index of the device's images from media-store DAO queries, held in one
 * eagerly created singleton. loadMedia first maps image ids to thumbnail paths, then walks every
 * image row. It groups items by bucket id in first-seen order, records each file path's thumbnail,
 * and sets loaded. Getters load lazily on first use, getBuckets(true) rebuilds, and invalidate
 * drops the data and clears loaded. init must set the context before any load, since every DAO is
 * fetched with it.
 */
package com.m1248.android.mobileim.ui.multi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.utility.MemoryManager;
import com.m1248.android.mobileim.ui.multi.media.AlbumDAO;
import com.m1248.android.mobileim.ui.multi.media.MediaAllDAO;
import com.m1248.android.mobileim.ui.multi.media.MediaDAOFactory;
import com.m1248.android.mobileim.ui.multi.media.MediaDAOType;
import com.m1248.android.mobileim.ui.multi.media.ThumbnailDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaRepository {

    final String tag=getClass().getSimpleName();
    private static MediaRepository instance=new MediaRepository();
    private Context context;
    private List<AlbumInfo> albums;
    private HashMap<String, String> thumbPaths=new HashMap<String, String>();
    private HashMap<String, String> mediaPaths=new HashMap<String, String>();
    private Map<String, MediaBucket> buckets;
    private LruCache<String, Bitmap> thumbCache;
    private List<MediaItem> items;
    private List<String> keys;
    /**
     * Set true at the end of loadMedia and set false only by invalidate.
     */
    boolean loaded=false;

    private MediaRepository() {
    	albums=new ArrayList<AlbumInfo>();
        buckets=new LinkedHashMap<String, MediaBucket>();
        items=new ArrayList<MediaItem>();
        keys=new ArrayList<String>();
    }

    public static MediaRepository getInstance() {
        return instance;
    }

    /**
     * The first non-null context is kept; later ones are ignored.
     */
    public void init(Context context){
    	if (this.context==null) {
			this.context=context;
		}
    }
    
    /**
     * Keys are image ids as strings so they match MediaRow.id in loadMedia; a later row with the
     * same image id overwrites the earlier path, and a null result leaves the map unchanged.
     */
    private void loadThumbnails(){
    	String fields[]=new String[]{
    			MediaStore.Images.Thumbnails._ID,
    			MediaStore.Images.Thumbnails.IMAGE_ID,
    			MediaStore.Images.Thumbnails.DATA
    			};
    	List<ThumbnailRow> rows = ((ThumbnailDAO) MediaDAOFactory.getInstance().getDAO(context, MediaDAOType.THUMBNAIL))
                .query(fields, null, null);
        if (rows!=null) {
			  for (ThumbnailRow c:rows) {
	    		  thumbPaths.put(""+c.imageId, c.path);
			  }
		}
         
    }
    
    void loadAlbums() {
    	String fields[]=new String[]{
    			MediaStore.Audio.Albums._ID,
    			MediaStore.Audio.Albums.ALBUM,
    			MediaStore.Audio.Albums.ALBUM_ART,
    			MediaStore.Audio.Albums.ALBUM_KEY,
    			MediaStore.Audio.Albums.ARTIST,
    			MediaStore.Audio.Albums.NUMBER_OF_SONGS
    			};
    	// Replaces albums wholesale with the query result instead of adding to it.
    	albums = ((AlbumDAO) MediaDAOFactory.getInstance().getDAO(context, MediaDAOType.ALBUM))
                .query(fields, null, null);

    }
    
	 void loadMedia() {
		 long t1=System.currentTimeMillis();
		// Must run first, because each image row looks up its thumbnail path by id in thumbPaths.
		loadThumbnails();
		String fields[]=new String[]{		          
	              MediaStore.Images.Media._ID,
	              MediaStore.Images.Media.BUCKET_ID,
	              MediaStore.Images.Media.DATA,
	              MediaStore.Images.Media.DISPLAY_NAME,
	              MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	              MediaStore.Images.Media.ORIENTATION,
	              MediaStore.Images.Media.DATE_ADDED
		};
    	List<MediaRow> rows = ((MediaAllDAO) MediaDAOFactory.getInstance().getDAO(context, MediaDAOType.MEDIA_ALL))
                .query(fields, null, null);

		if (rows != null) {
			String bucketId;
			for (MediaRow c : rows) {
				bucketId = c.bucketId;
				// The LinkedHashMap keeps buckets in the order their first image appears, which is
				// the order getBuckets returns them.
				MediaBucket bucket = buckets
						.get(bucketId);
				if (bucket == null) {
					bucket = new MediaBucket();
					bucket.setItems(new ArrayList<MediaItem>());
					bucket.setName(c.bucketName);
					bucket.setKey(bucketId);
					buckets.put(bucketId, bucket);
				}
				// Three rows with bucket id "b" give one bucket with count 3 and three items.
				bucket.setCount(bucket.getCount() + 1);
				MediaItem item = new MediaItem();
				item.setMediaId(c.id);
				item.setPath(c.path);
				// Null when no thumbnail row carries this image id.
				item.setThumbPath(thumbPaths.get(c.id));
				item.setOrientation(c.orientation);
				item.setDateAdded(c.dateAdded);
				bucket.getItems().add(item);
				// Keyed by file path so getThumbnailPath can look up by path; rows sharing a path
				// keep the last one's thumbnail.
				mediaPaths.put(c.path, thumbPaths.get(c.id));
				items.add(item);
			}

		}
		// Set even when rows is null, so an empty result is not queried again until a forced
		// reload or invalidate.
		loaded=true;
		 long t2=System.currentTimeMillis();
		  Log.d(tag, "use time: "+(t2-t1)+" ms");
	 }

	    public synchronized List<MediaBucket> getBuckets(boolean forcely) {
	    	// Reduces to forcely || !loaded; every collection is cleared first so a reload does
	    	// not double counts or items.
	    	if (forcely || (!forcely && !loaded)) {
	    		thumbPaths.clear();
		    	mediaPaths.clear();
		    	albums.clear();
		        buckets.clear();
		        items.clear();
	    		loadMedia();
			}
	        // A fresh list on each call, though the bucket objects in it are shared.
	        List<MediaBucket> list = new ArrayList<MediaBucket>();
	        list.addAll(buckets.values());
	        return list;
	    }

	    public synchronized MediaBucket getBucket(String bucketId) {
	        if(!loaded) {
	            loadMedia();
	        }

	        return buckets.get(bucketId);
	    }

	    /**
	     * Goes through getBuckets, so it loads on first use. The strict < keeps the earliest
	     * bucket on ties, and the result is null when no bucket has a count above zero.
	     */
	    public MediaBucket getLargestBucket() {
	        int mostPics = 0;
	        MediaBucket largest = null;
	        List<MediaBucket> buckets = getBuckets(false);
	        if(buckets != null) {
	            for (MediaBucket b : buckets) {
	                int num = b.getCount();
	                if(mostPics < num) {
	                    mostPics = num;
	                    largest = b;
	                }
	            }
	        }

	        return largest;
	    }

	    public synchronized List<MediaItem> getAllItems() {
	        if(!loaded) {
	            loadMedia();
	        }

	        // A copy of the list, so callers may reorder it; the items inside are shared.
	        return new ArrayList<MediaItem>(items);
	    }

	    /**
	     * Also empties the bitmap cache, and clearing loaded makes the next getter query again.
	     */
	    public synchronized void invalidate() {
	    	keys.clear();
	        if (thumbCache!=null) {
	        	thumbCache.evictAll();
			}
	        thumbPaths.clear();
	        albums.clear();
	        buckets.clear();
	        items.clear();

	        loaded = false;
	    }

	    /**
	     * Created lazily on first call. sizeOf returns bytes, so the limit is a byte budget: with
	     * memorySize 96,000,000 and e+f 30,000,000 it is max(11,000,000, 6,000,000) = 11,000,000.
	     */
	    public LruCache<String, Bitmap> getThumbCache() {
	        if(thumbCache == null) {
	        	long memorySize=MemoryManager.c();
	        	//缓存大小取 (memorySize-e-f)/6 与 memorySize/16 中的较大者
	        	int memCacheSize=(int)Math.max((memorySize-MemoryManager.e()-MemoryManager.f())/6, memorySize/16);
	        	m.d("test", "memCacheSize:"+memCacheSize);
	        	thumbCache = new LruCache<String, Bitmap>(memCacheSize) {
	        		
	                @SuppressLint("NewApi")
                    @Override
	                protected int sizeOf(String key, Bitmap bitmap) {
	        			// getByteCount exists from API 12 on; below that, rowBytes × height gives
	        			// the same count, e.g. a 100×100 ARGB_8888 bitmap is 400 × 100 = 40,000.
	        			return Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB_MR1?(bitmap.getRowBytes() * bitmap.getHeight()):bitmap.getByteCount();
	                }
	            };
	        }

	        return thumbCache;
	    }

	    /**
	     * Empties the collections but leaves the bitmap cache and the loaded flag as they are.
	     */
	    public synchronized void clearAll() {
	    	thumbPaths.clear();
	    	mediaPaths.clear();
	        albums.clear();
	        buckets.clear();
	        items.clear();
	        keys.clear();
	    }

	/**
	 * Returns the live list, so callers' changes are seen here; only invalidate and clearAll empty
	 * it.
	 */
	public List<String> getKeys() {
		return keys;
	}
	
	/**
	 * Looks up by file path as loaded; null when the path is unknown or had no thumbnail.
	 */
	public String getThumbnailPath(String filePath){
		return mediaPaths.get(filePath);
	}
	
	
}
