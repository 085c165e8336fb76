/*
 * Runs on a worker thread to turn picture file paths into image messages. For each path it decodes
 * a bounded copy into a new file under IMConstants.rootPath, crops that bitmap and saves the crop
 * as PNG to a second file. It then builds a thumbnail from the crop, creates a YWMessage via g.a
 * and posts sendPicMessage to the main looper. The fluent setters change how pictures are decoded
 * and thumbnailed and must be called before start(). Display bounds are static and shared by all
 * instances.
 */
package com.m1248.android.mobileim.kit.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.helper.b;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.g;
import com.alibaba.mobileim.f;
import com.alibaba.mobileim.utility.IMConstants;
import com.alibaba.wxlib.util.WXFileTools;
import com.m1248.android.mobileim.utility.ImageCache2;
import com.m1248.android.mobileim.utility.BitmapUtils;
import com.m1248.android.mobileim.utility.ImageProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class PicSendThread extends Thread {

	private static final String TAG = "PicSendThread";
	private List<String> pictures;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	private MessageSender messageSender;
	/**
	 * Computed once from the first context seen and reused by later threads.
	 */
	private static int displayWidth = 0;
	private static int displayHeight = 0;
	private BaseAdvice advice;
	private boolean bigImage = true;
	
	protected boolean original = false;
	/**
	 * 压缩系数
	 */
	protected float scale = 0f;

	public PicSendThread(List<String> pictures, Context context,
			MessageSender messageSender) {
		advice = AdviceObjectInitUtil.initAdvice(
				PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, null);
		init(pictures, context, messageSender);
	}
	
	public PicSendThread setOriginal(boolean original) {
		this.original = original;
		return this;
	}
	
	public PicSendThread setScale(float scale) {
		this.scale = scale;
		return this;
	}
	
	public PicSendThread setBigImage(boolean bigImage){
		this.bigImage = bigImage;
		return this;
	}

	private void init(final List<String> pictures, final Context context,
			MessageSender messageSender) {
		this.pictures = pictures;
		this.context = context;
		this.messageSender = messageSender;
		if (displayWidth == 0) {
			displayWidth = (int) (context.getResources().getDisplayMetrics().widthPixels);
			// Height leaves out 32dp; for example 1920 px at density 3 gives 1920 - 96 = 1824.
			displayHeight = (int) (context.getResources().getDisplayMetrics().heightPixels - 32
					* context.getResources().getDisplayMetrics().density);
		}
	}

	@Override
	public void run() {
		// A null or empty list does nothing; each picture is handled on its own, and one that
		// fails to decode is skipped without a message.
		if (pictures != null && !pictures.isEmpty()) {
			for (String pic : pictures) {
				if (TextUtils.isEmpty(pic)) {
					continue;
				}

				int picSize = 0;
				File file = new File(pic);
				if (file.exists() && file.isFile()) {
					// File size in bytes, cast to int; stays 0 if the path is missing.
					picSize = (int) file.length();
				} else {
					m.w(TAG, "pic:" + pic + " is empty, pls check!");
				}

				//获取原图裁剪路径 
				String rawBmpPath = IMConstants.rootPath + File.separator + UUID.randomUUID().toString();
				
				final int sampleSize = BitmapUtils.getSampleSize(pic, context, null);
				
				int maxWidth = displayWidth;
				int maxHeight = displayHeight;

				Bitmap fullSizeRawBitmap = null;

				// In big-image mode a zero-size source is not filtered; only a failed decode skips
				// it, and picSize becomes the decoded file's size.
				if (bigImage) {
					//需要大图，直接根据原图进行裁剪
					fullSizeRawBitmap = ImageProcessor.decodeBitmap(pic,maxWidth, maxHeight, sampleSize, rawBmpPath,true);
					if (fullSizeRawBitmap != null) {
						file = new File(rawBmpPath);
						if (file.exists() && file.isFile()) {
							picSize = (int) file.length();
						} else {
							m.w(TAG, "pic:" + pic + " is empty, pls check!");

						}
					} else {
						// 裁剪大图失败
						continue;
					}

				} else {
					
					// Outside big-image mode a missing or empty source is skipped before decoding.
					if (picSize == 0) {
						//size为0的直接过滤
						continue;
					}

					fullSizeRawBitmap = ImageProcessor.decodeBitmap(pic, maxWidth, maxHeight,sampleSize, rawBmpPath,false);
					if (fullSizeRawBitmap != null) {
						file = new File(rawBmpPath);
						if (file.exists() && file.isFile()) {
							picSize = (int) file.length();
							String sizeStr = WXFileTools
									.bytes2KOrM(picSize);
							m.d("PicSendThread@OriginalPic", "文件大小: " + sizeStr + "("+picSize+")");
						}
					} else {
						//解码原图发生了错误
						m.d(TAG, " IMFileTools.decodeBitmap(pic) fail !TOO BIG ");
						continue;
					}
				}

				//获取原图压缩目标路径						
				String compressPath = IMConstants.rootPath+File.separator+UUID.randomUUID().toString()+"_comp";
				// Crop bounds switch from display size to values from b: g() for width, f() for
				// height.
				b ssc = new b(f.l());
				final int thumbSize = ssc.f();
				maxWidth = ssc.g();
				maxHeight = thumbSize;
				
				//得到裁剪后图片的宽高				
				int w = fullSizeRawBitmap.getWidth();
				int h = fullSizeRawBitmap.getHeight();
				int[] d = null;
				Bitmap bitmapCrop = null;
				
				// computeCropRect returns four values passed in order to cropBitmap; when the crop
				// is null no message is sent.
				d = ImageProcessor.computeCropRect(w,h,maxWidth,maxHeight);
				bitmapCrop = ImageProcessor.cropBitmap(fullSizeRawBitmap,d[0],d[1],d[2],d[3],false);

				if(bitmapCrop!=null){
					FileOutputStream fos = null;
					try {
						// The crop is written as PNG; if the file cannot be created the exception
						// goes to m.w and processing goes on with compressPath.
						fos  = new FileOutputStream(compressPath);
						if (fos != null) {
							bitmapCrop.compress(Bitmap.CompressFormat.PNG, 100, fos);
						}
					} catch (FileNotFoundException e) {
						m.w(TAG, e);
					}finally{
						if(fos!=null){
							try {
								fos.close();
							} catch (IOException e) {
							}
						}
					}

					ImageCache2 imageCache = ImageCache2.getInstance(context, IMConstants.rootPath);
					// original and scale take effect only here.
					Bitmap thumbnail = BitmapUtils.createThumbnail(compressPath, bitmapCrop, original, scale, advice, imageCache, true);
					new Rect().set(0, 0, thumbnail.getWidth(), thumbnail.getHeight());

					// The message carries both file paths, the decoded bitmap's size, picSize, and
					// a resolution type chosen by bigImage.
					final YWMessage message = g.a(rawBmpPath,
							compressPath,
							//原图尺寸
							fullSizeRawBitmap.getWidth(), fullSizeRawBitmap.getHeight(),
							picSize, "jpg",
							bigImage?YWEnum.SendImageResolutionType.BIG_IMAGE:YWEnum.SendImageResolutionType.ORIGINAL_IMAGE);
					
						if (messageSender != null) {
							// Sending is posted to the main thread; with no sender the files are
							// still written but nothing is sent.
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									messageSender.sendPicMessage(message);
								}
							});
						}
				}
				

			}
		}
	}

	/**
	 * Receives each built message on the main thread.
	 */
	public interface MessageSender {
		void sendPicMessage(YWMessage ywMessage);
	}
}
