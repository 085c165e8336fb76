/*
 * Previews one local image for an IM chat and, when the right action-bar button is pressed,
 * returns it as an image message result. init reads the image path and options from the Intent.
 * LoadImageTask then runs showPhotoSyn off the UI thread: it loads a screen-bounded,
 * rotation-corrected bitmap, writes a cropped JPEG copy, caches it, records both paths and sizes
 * through createImageMessage, and deletes the source file. onPostExecute shows the bitmap and
 * hides the wait dialog. onActionRightClick and createImageMessage both lock on the activity, so
 * the recorded fields are read as one set.
 */
package com.m1248.android.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.alibaba.mobileim.channel.helper.b;
import com.alibaba.mobileim.utility.IMConstants;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.mobileim.utility.BitmapUtils;
import com.m1248.android.mobileim.utility.ImageCache2;
import com.m1248.android.mobileim.utility.ImageProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import uk.co.senab.photoview.PhotoView;

public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.iv_photo)
    PhotoView mPhotoView;

    private Context mContext;

    private Handler asynHandler;
    private b mImageService;

    private String oriImageUrl;
    private Rect oriImageSize;
    private String compImageUrl;
    private Rect compImageSize;
    private int fileSize;
    private String imageType;

    private boolean mIsTribe;

    /**
     * Set to true only when the crop produced a bitmap distinct from origin. onDestroy recycles
     * origin only then, because otherwise origin is the same bitmap addCache stored (unless
     * corners were rounded).
     */
    private boolean needRecycle;
    private Bitmap origin;
    private int widthpixels;
    private int heightpixels;


    private int mRequestCode;

    private boolean mNeedRoundChattingImg;

    private float mRoundPixels;

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_show_image;
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void onDestroy() {
        // origin is recycled only when needRecycle is set, and the reference is dropped either
        // way. Quitting the looper ends the HandlerThread started in init.
        if(origin != null){
            if (needRecycle) {
                origin.recycle();
            }
            origin = null;
        }
        if(asynHandler != null){
            asynHandler.getLooper().quit();
            asynHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("");
        setActionBarRight("发送");
        mContext = this;

        widthpixels = getResources().getDisplayMetrics().widthPixels;
        // screen height minus 32dp
        heightpixels = (int) (getResources().getDisplayMetrics().heightPixels - 32 * getResources().getDisplayMetrics().density);

        HandlerThread ht = new HandlerThread("asyn");
        ht.start();
        asynHandler = new Handler(ht.getLooper());

        mImageService = new b(this);

        Intent intent = getIntent();
        // requestCode defaults to 0. Rounding happens in addCache only when needRoundChattingImg
        // is true and roundPixels is above 0. Nothing is loaded when the data path is null or
        // empty.
        mRequestCode = intent.getIntExtra("requestCode",0);
        mNeedRoundChattingImg = intent.getBooleanExtra("needRoundChattingImg",false);
        mRoundPixels = intent.getFloatExtra("roundPixels",0);
        String path = intent.getStringExtra("data");

        if (!TextUtils.isEmpty(path)) {
            showPhoto(path);
        }

    }

    @Override
    protected void onActionRightClick(View v) {
        // If loading has not finished, or produced no bitmap, the paths and rectangles are still
        // null and the size 0, and they are sent that way.
        synchronized (this) {
            Intent data = new Intent();
            data.putExtra("image_comp", this.compImageUrl);
            data.putExtra("image_comp_rec", this.compImageSize);

            data.putExtra("image_ori", this.oriImageUrl);
            data.putExtra("image_ori_rect", this.oriImageSize);

            data.putExtra("image_type", this.imageType);
            data.putExtra("image_size", this.fileSize);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void showPhoto(String imagePath) {
        launchLoadProgress();
        new LoadImageTask(imagePath).execute(new Boolean[]{});
    }

    private class LoadImageTask extends AsyncTask<Boolean, Integer, Void> {

        private String imagePath;

        private LoadImageTask(String imagePath) {
            this.imagePath = imagePath;
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            // Runs on a background thread; the file's EXIF rotation is read first so it can be
            // passed to loadResized.
            int rotation = BitmapUtils.getExifRotation(imagePath, mContext,(Uri)null);
            showPhotoSyn(imagePath, rotation);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoaded(result);
        }

        /**
         * Runs on the UI thread once showPhotoSyn returns. The bitmap is shown only if loading
         * produced one, and the wait dialog is hidden in every case.
         */
        protected void onLoaded(Void result) {
            if (origin != null) {
                initImageView();
            }
            cancelProgress();
            super.onPostExecute(result);
        }
    }

    private void launchLoadProgress(){
        showWaitDialog();
    }

    private void cancelProgress(){
        hideWaitDialog();
    }

    private void initImageView(){
        if(origin == null || mContext == null){
            return;
        }
        mPhotoView.setImageBitmap(origin);
    }

    private void showPhotoSyn(String imagePath, int rotation) {
        // Each run gets a fresh UUID file name under the IM root path, with a _tribe suffix when
        // mIsTribe is set. This path goes to loadResized and is later reported as the original
        // image.
        String path = IMConstants.rootPath + File.separator + UUID.randomUUID().toString();
        if (mIsTribe) {
            path += "_tribe";
        }
        origin = ImageProcessor.loadResized(imagePath, widthpixels, heightpixels, rotation, path, true);
        if (origin != null) {
            int orginWidth = origin.getWidth();
            int originHeight = origin.getHeight();

            String compPath = IMConstants.rootPath + File.separator + UUID.randomUUID().toString() + "_comp";
            if (mIsTribe) {
                compPath += "_tribe";
            }
            // computeCrop's four numbers feed cropBitmap. When cropBitmap hands back origin
            // itself, needRecycle stays false, so onDestroy won't recycle the bitmap addCache
            // stores.
            int[] nums = ImageProcessor.computeCrop(origin.getWidth(), origin.getHeight());
            Bitmap result = ImageProcessor.cropBitmap(origin, nums[0], nums[1], nums[2],
                    nums[3], false);

            if (result == origin) {
                needRecycle = false;
            } else {
                needRecycle = true;
            }

            FileOutputStream out = null;

            try {
                // The crop is saved as JPEG at quality 60. A FileNotFoundException is only
                // printed, and caching and createImageMessage still run with compPath.
                out = new FileOutputStream(compPath);

                if (out != null) {
                    result.compress(Bitmap.CompressFormat.JPEG, 60, out);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null)
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignored
                    }
            }

            addCache(compPath,result);
            createImageMessage(path, orginWidth, originHeight,
                    compPath, result.getWidth(), result.getHeight(), "jpg");

        }

        // the source image is removed once processed
        File file = new File(imagePath);
        // Deletion runs even when loadResized returned null, so a failed load also removes the
        // source file.
        if (file.exists()) {
            file.delete();
        }
    }

    private void addCache(String compPath,Bitmap result) {
        ImageCache2 cache = ImageCache2.get(mContext, IMConstants.rootPath);
        // The cache gets a rounded copy only when rounding was requested with a positive radius;
        // the JPEG already written to compPath keeps unrounded corners.
        if(mNeedRoundChattingImg && mRoundPixels > 0){
            System.currentTimeMillis();
            Bitmap bitmap = BitmapUtils.roundCorners(result,result.getWidth(),result.getHeight(),mRoundPixels);
            cache.putBitmap(compPath,bitmap);
        }else {
            cache.putBitmap(compPath, result);
        }
    }

    /**
     * Both sizes become Rects anchored at 0,0; for example, a 1080x1920 original gives
     * Rect(0,0,1080,1920). fileSize is the byte length of the file at oriImagePath if one exists
     * there; otherwise it keeps its previous value, which is 0 on first use.
     */
    private synchronized void createImageMessage(String oriImagePath, int oriWidth, int oriHeight,
                                    String compImagePath, int compWidth, int compHeight, String imageType) {
        this.oriImageUrl = oriImagePath;
        this.oriImageSize = new Rect();
        this.oriImageSize.set(0, 0, oriWidth, oriHeight);

        this.compImageUrl = compImagePath;
        this.compImageSize = new Rect();
        this.compImageSize.set(0, 0, compWidth, compHeight);

        this.imageType = imageType;

        File tempFile = new File(oriImagePath);
        if (tempFile != null && tempFile.exists()) {
            this.fileSize = (int) tempFile.length();
        }
    }
}
