/*
 * Lets the user pick several images from device media in a grid, switch albums through a popup
 * list, preview the picks, choose whether to send originals, and return the chosen paths. init
 * reads the caller's extras, wires the grid adapter and the album popup, then loads media on a
 * worker thread and posts a default subset back through mHandler. Selection state is read from the
 * MediaRepository singleton's key list by the preview, send and count-display code. Back press
 * clears those keys and sending invalidates the repository. Both the popup setup and clickDir put
 * the computed default bucket at the head of the repository's bucket list.
 */
package com.m1248.android.activity.im;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.gingko.model.base.PicViewObject;
import com.alibaba.mobileim.utility.i;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.im.IMGalleryAdapter;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.mobileim.ui.multi.common.AlbumAdapter;
import com.m1248.android.mobileim.ui.multi.common.MediaBucket;
import com.m1248.android.mobileim.ui.multi.common.MediaItem;
import com.m1248.android.mobileim.ui.multi.common.MediaRepository;
import com.m1248.android.mobileim.ui.multi.common.OnCheckChangedListener;
import com.m1248.android.mobileim.ui.multi.common.YWPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiPickGalleryActivity extends BaseActivity implements OnCheckChangedListener {

    /**
     * Created in init on the main thread, so runnables the loader posts to it run there and may
     * touch the adapter and views.
     */
    private Handler mHandler;
    @Bind(R.id.gridGallery)
    GridView gridGallery;
    @Bind(R.id.preview)
    TextView mPreviewBtn;
    @Bind(R.id.send_original)
    TextView mSendOriginal;
    @Bind(R.id.send_original_check)
    ImageView mSendOriginalCheck;
    @Bind(R.id.pic_dir)
    TextView picDirView;
    @Bind(R.id.left_button)
    View leftButton;

    private ArrayList<String> preCheckedList;
    private IMGalleryAdapter mAdapter;
    private MediaRepository photoChooseHelper;
    /**
     * True once the user ticks the original toggle; onActionRightClick passes its negation as
     * need_compress.
     */
    private boolean mUseOrignal;
    private int mMaxCount;
    private String mMaxToast;
    /**
     * Base label for the right action button, replaced by the titleRightText extra;
     * updateSelectedCountView appends the selection count to it.
     */
    private String mTitleRightText = "发送";
    private List<MediaBucket> mImageBucketList;
    /**
     * The same list object is handed to mAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<MediaItem> mImageItemList = new ArrayList<MediaItem>();
    private YWPopupWindow ywPopupWindow;
    private AlbumAdapter albumAdapter;
    private ListView albumListView;
    /**
     * Position of the album last picked in the popup, passed to albumAdapter so it can mark that
     * row.
     */
    private int currentDirIndex;
    /**
     * Written by the worker thread and read on the main thread, hence volatile. It stays null
     * until loading finishes, and until then the album list holds only the repository's buckets.
     */
    private volatile MediaBucket defaultImageBucket;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new com.hannesdorfmann.mosby.mvp.MvpBasePresenter<>();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pick_gallery;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    /**
     * Clears the shared selection before leaving, so the next picker session does not start with
     * these picks.
     */
    @Override
    public void onBackPressed() {
        MediaRepository.getInstance().getKeys().clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // recycle runs only when init has created the adapter.
        if(mAdapter != null) {
            mAdapter.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setActionBarRight("发送");
        setActionBarTitle("选择图片");

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the caller passes no limit; the caller sends it as a byte.
            mMaxCount = intent.getByteExtra("maxCount", (byte) -1);
            mMaxToast = intent.getStringExtra("max_toast");
            if (intent.hasExtra("titleRightText")) {
                mTitleRightText = intent.getStringExtra("titleRightText");
            }

            preCheckedList = intent.getStringArrayListExtra("pre_checked_images");
        }
        mHandler = new Handler();

        photoChooseHelper = MediaRepository.getInstance();
        photoChooseHelper.init(getApplicationContext());
        // The adapter gets the shared item list plus the max count, toast text and this activity
        // as check listener, so check changes reach OnCheckChanged.
        mAdapter = new IMGalleryAdapter(getApplicationContext(), mImageItemList);
        mAdapter.setMaxCount(mMaxCount);
        mAdapter.setMaxToast(mMaxToast);
        mAdapter.setOnCheckChangedListener(this);
        gridGallery.setAdapter(mAdapter);

        picDirView.setText("常用图片");

        ywPopupWindow = new YWPopupWindow(this);
        getResources().getDimension(R.dimen.im_popup_height);
        // The popup is anchored to picDirView; initView fills the album list inside the
        // im_multi_pick_album layout.
        ywPopupWindow.initPopups(picDirView, R.layout.im_multi_pick_album, R.dimen.im_popup_height, new YWPopupWindow.ViewInit() {
            @TargetApi(11)
            @Override
            public void initView(View view) {
                albumListView = (ListView) view.findViewById(R.id.album_list);
                albumListView.setFastScrollEnabled(false);
                albumListView.setFastScrollAlwaysVisible(false);
                albumListView.setVerticalScrollBarEnabled(false);

                List<MediaBucket> bucketList = photoChooseHelper.getBuckets(false);
                // The default bucket is inserted at index 0 so it heads the list; if loading has
                // not finished it is left out.
                if(bucketList != null && defaultImageBucket != null){
                    bucketList.add(0, defaultImageBucket);
                }
                albumAdapter = new AlbumAdapter(MultiPickGalleryActivity.this, bucketList, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // The clicked row's tag under R.id.album_pic is read as the album's
                        // position and used to select the bucket.
                        int index = (Integer) view.getTag(R.id.album_pic);
                        currentDirIndex = index;
                        albumAdapter.setIndex(currentDirIndex);
                        MediaBucket bucket = albumAdapter.getItem(index);
                        picDirView.setText(bucket.getName());
                        List<MediaItem> itemList = bucket.getItems();

                        // The grid switches to the chosen album by refilling the shared list and
                        // handing the same items to the adapter; then the popup closes.
                        mImageItemList.clear();
                        mImageItemList.addAll(itemList);
                        mAdapter.updateDataAndNotify(itemList);

                        ywPopupWindow.dismiss();
                    }
                });
                albumListView.setAdapter(albumAdapter);
            }
        });

        // getBuckets(true) runs first, then getAllItems. Items whose lowercased path contains
        // "dcim", "screenshots" or "pictures" beyond its first character form the default set. For
        // example, /storage/emulated/0/DCIM/a.jpg matches while /sdcard/Download/b.png does not.
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                photoChooseHelper.getBuckets(true);
                final List<MediaItem> itemList = photoChooseHelper.getAllItems();
                List<MediaItem> defaultItems = new ArrayList<MediaItem>();
                if (itemList != null) {
                    for (MediaItem it : itemList) {
                        String path = it.getPath();
                        if (path.toLowerCase().indexOf("dcim") > 0 || path.toLowerCase().indexOf("screenshots") > 0 || path.toLowerCase().indexOf("pictures") > 0) {
                            defaultItems.add(it);
                        }
                    }
                }
                // When no path matches, every loaded item becomes the default set, so the first
                // view is not empty while media exists.
                if (defaultItems.isEmpty() && itemList != null) {
                    defaultItems.addAll(itemList);
                }
                MediaBucket bucket = new MediaBucket();
                bucket.setName("常用图片");
                bucket.setCount(defaultItems.size());
                bucket.setItems(defaultItems);
                // Published before the post, so the album popup and clickDir can prepend this
                // bucket from then on.
                defaultImageBucket = bucket;
                final List<MediaItem> finalDefaultItems = defaultItems;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The grid is replaced only when getAllItems returned a list; a null
                        // result leaves the grid as it was.
                        if(itemList != null) {
                            mImageItemList.clear();
                            mImageItemList.addAll(finalDefaultItems);
                            mAdapter.notifyDataSetChanged();
                            checkImageStatus();
                        }
                    }
                });
            }
        });

    }

    @OnClick(R.id.pic_dir)
    void clickDir(){
        // A click on the directory label toggles the popup; opening it re-reads the buckets and
        // prepends the default bucket before showing.
        if (ywPopupWindow.isShowing()) {
            ywPopupWindow.dismiss();
        } else {
            mImageBucketList = photoChooseHelper.getBuckets(false);
            if(albumAdapter != null && mImageBucketList != null) {
                if(defaultImageBucket != null) {
                    mImageBucketList.add(0, defaultImageBucket);
                }
                albumAdapter.updateDataAndNotify(mImageBucketList);
            }
            ywPopupWindow.show();
        }
    }

    @OnClick(R.id.left_button)
    void clickOrginal(){
        changeSendOrignalState();
    }

    @OnClick(R.id.preview)
    void clickPreview(){
        /**
         * 预览
         */
        List<String> keys = MediaRepository.getInstance().getKeys();
        // With nothing selected the preview does nothing.
        if (keys == null || keys.size() <= 0) {
            return;
        }

        // The popup is dismissed only while the activity is not finishing.
        if (!isFinishing()) {
            ywPopupWindow.dismiss();
        }
        ArrayList<PicViewObject> views = new ArrayList<PicViewObject>();

        // Each key gets an id counting up from 100, and keys ending in .gif or .GIF get a
        // different pic type than the rest.
        long id = 100l;
        ArrayList<String> partUrls = new ArrayList<String>();
        if (keys != null && keys.size() > 0) {
            int i = 0;
            String[] files = new String[keys.size()];
            for (String key : keys) {
                PicViewObject view = new PicViewObject();
                view.setPicPreViewUrl(key);
                view.setPicUrl(key);
                view.setPicId(id++);
                if (key.endsWith(".gif") || key.endsWith(".GIF")) {
                    view.setPicType(4);
                } else {
                    view.setPicType(1);
                }
                views.add(view);
                partUrls.add(key);

                Logger.log("preivew :" + key);
                files[i++] = "file:///" + key;
            }
            Navigator.openImagePreviewNormal(this, files, 0);
        }
    }

    @Override
    protected void onActionRightClick(View v) {
        List<String> urlList = photoChooseHelper.getKeys();
        if (urlList == null || urlList.size() <= 0) {
            return;
        }
        //发送按钮，"发送"， 大图为Original
        setResult(null, !mUseOrignal);
    }

    private void setResult(Intent data, boolean needCompress) {
        // The keys are copied into a new list before the repository is invalidated, so the result
        // does not share the repository's list.
        ArrayList<String> urlList = new ArrayList<String>(photoChooseHelper.getKeys());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("result_list", urlList);
        intent.putExtra("need_compress", needCompress);
        setResult(RESULT_OK, intent);
        MediaRepository.getInstance().invalidate();
        finish();
    }

    private void checkImageStatus() {
    }


    @Override
    public void OnCheckChanged() {
        updateSelectedCountView();
        checkAndUpdateSendOrignalState();
    }

    private void changeSendOrignalState() {
        // The flag flips only while leftButton is visible, which updateSelectedCountView allows
        // only when at least one key is selected; when it is hidden, a click changes nothing.
        if (leftButton.getVisibility() == View.VISIBLE && mUseOrignal == false) {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(getResources().getColor(R.color.text_dark));
            mSendOriginalCheck.setImageResource(R.mipmap.ic_checked_cart);
            mUseOrignal = true;
        } else if (leftButton.getVisibility() == View.VISIBLE && mUseOrignal == true) {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(getResources().getColor(R.color.text_lightest));
            mSendOriginalCheck.setImageResource(R.mipmap.ic_check_cart);
            mUseOrignal = false;
        }
    }

    private void updateSelectedCountView() {
        List<String> keys = photoChooseHelper.getKeys();
        if (keys == null) {
            return;
        }
        // For example, 3 keys with label 发送 give 发送(3), an enabled preview and a visible original
        // toggle. With 0 keys the plain label shows, preview is disabled and the toggle is hidden.
        int currentPageCount = keys.size();
        if (currentPageCount > 0) {
            setActionBarRight(mTitleRightText + "(" + currentPageCount + ")");
            mPreviewBtn.setEnabled(true);
            mPreviewBtn.setTextColor(getResources().getColor(R.color.text_dark));
            leftButton.setVisibility(View.VISIBLE);
        } else {
            setActionBarRight(mTitleRightText);
            mPreviewBtn.setEnabled(false);
            mPreviewBtn.setTextColor(getResources().getColor(R.color.text_lightest));
            leftButton.setVisibility(View.GONE);
        }
    }

    private void checkAndUpdateSendOrignalState() {
        // Applies the same styling as changeSendOrignalState without flipping the flag, so the
        // size text follows selection changes.
        if (mUseOrignal == true) {

            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(getResources().getColor(R.color.text_dark));
            mSendOriginalCheck.setImageResource(R.mipmap.ic_checked_cart);
        } else if (mUseOrignal == false) {
            mSendOriginal.setText(getCurrentTotalPicSize());
            mSendOriginal.setTextColor(getResources().getColor(R.color.text_lightest));
            mSendOriginalCheck.setImageResource(R.mipmap.ic_check_cart);
        }

    }

    private String getCurrentTotalPicSize() {
        // Sums the lengths of the adapter's selected paths that exist as regular files, skipping
        // nulls and missing paths. For example, files of 1,000 and 2,500 bytes give 3,500, which
        // is passed to i.a and shown inside the label. A total of 0 returns the bare label.
        List<String> imageList = mAdapter.getSelectedSet();
        long totalSize = 0;
        if (imageList != null) {
            for (String path : imageList) {
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    totalSize += file.length();
                }
            }
        }

        return totalSize > 0 ? ("原图(" + "共" + i.a(totalSize) + ")") : "原图";
    }

}
