/*
 * Collects a star rating and text comment for one product, or for each product of an order, lets
 * the user attach images, and posts every filled-in comment. init builds the PublishCommentItem
 * list from the intent extras and hands it to PublishCommentAdapter. The adapter calls back
 * through UploadImageDelegate to pick or shoot a photo; onActivityResult turns the result into a
 * local file, and setFilePathAndUpload sends it while the matching UploadImage shows its state.
 * clickSubmit fires one presenter request per non-empty item, and the executeOnPublish callbacks
 * track the outstanding ones to decide when to hide the wait dialog and when to finish with
 * RESULT_OK.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.activity.view.UploadImageView;
import com.m1248.android.adapter.PublishCommentAdapter;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.UploadImageRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.FileUtils;
import com.m1248.android.kit.utils.ImageUtils;
import com.m1248.android.model.PublishCommentItem;
import com.m1248.android.model.UploadImage;
import com.m1248.android.model.order.OrderGoods;
import com.m1248.android.mvp.goods.PublishCommentPresenter;
import com.m1248.android.mvp.goods.PublishCommentPresenterImpl;
import com.m1248.android.mvp.goods.PublishCommentView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 功能描述:商品评论
 */
public class PublishCommentActivity extends BaseActivity<PublishCommentView, PublishCommentPresenter> implements UploadImageView.UploadImageDelegate, PublishCommentView {

    /**
     * Request codes told apart in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE=1;
    private static final int REQUEST_CODE_CAMERA=2;
    /**
     * Extra keys shared by the goPublishComment launchers and init; an absent ID extra selects the
     * multi-product list instead.
     */
    private static final String INTENT_ID="key_id";
    private static final String INTENT_IMAGE="key_image";
    private static final String INTENT_LIST="key_list";
    /**
     * Star rating every new item starts with.
     */
    private static final int DEFAULT_STAR=5;

    private String mProductImage;

    private long mProductId;

    /**
     * The image slot the user last asked to fill; there is one slot only, so a pick or camera
     * result always lands on the most recently requested UploadImage.
     */
    private UploadImage mPendingImage;
    /**
     * Output file handed to the camera app; read back in onActivityResult for REQUEST_CODE_CAMERA.
     */
    private File mCameraFile;

    /**
     * Number of publish failures since the last submit; any failure keeps the screen open even
     * after the rest succeed.
     */
    private int errorCount;

    private PublishCommentAdapter mAdapter;

    @Bind(R.id.list_view)ListView mListView;
    private ArrayList<PublishCommentItem> items=new ArrayList<>();
    /**
     * Images being uploaded, keyed by absolute local path so the asynchronous callbacks in
     * requestUploadImage can find the same image again.
     */
    private Map<String, UploadImage> uploadTasks=new HashMap<>();
    /**
     * Submitted items still awaiting a presenter callback, keyed by item id; when it empties the
     * wait dialog is hidden.
     */
    private Map<Integer,PublishCommentItem> mPendingCommentTasks=new HashMap<>();

    //多个商品购买
    private ArrayList<OrderGoods> mGoodsList;

    @Bind(R.id.cb_anonymous)CheckBox mCbAnonymous;



    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Single-product launcher from a fragment; the result is delivered to the fragment's
     * onActivityResult with requestCode.
     */
    public static void goPublishComment(Fragment fragment,long id,String imageUrl,int requestCode){
        Intent intent =new Intent(fragment.getContext(),PublishCommentActivity.class);
        intent.putExtra(INTENT_IMAGE,imageUrl);
        intent.putExtra(INTENT_ID,id);
        fragment.startActivityForResult(intent,requestCode);
    }

    public static void goPublishComment(Activity activity,long id,String imageUrl,int requestCode){
        Intent intent =new Intent(activity,PublishCommentActivity.class);
        intent.putExtra(INTENT_IMAGE,imageUrl);
        intent.putExtra(INTENT_ID,id);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Multi-product launcher; no ID extra is set, so init takes the list branch.
     */
    public static void goPublishComment(Activity activity, ArrayList<OrderGoods> goodses,int requestCode){
        Intent intent =new Intent(activity,PublishCommentActivity.class);
        intent.putExtra(INTENT_LIST,goodses);
        activity.startActivityForResult(intent,requestCode);
    }

    @NonNull
    @Override
    public PublishCommentPresenter createPresenter() {
        return new PublishCommentPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("发表口碑");
        // -1 is the default when the ID extra is absent, which is how a launch carrying only the
        // goods list is recognised.
        mProductId=getIntent().getLongExtra(INTENT_ID,-1);
        if(mProductId!=-1){
            mProductImage=getIntent().getStringExtra(INTENT_IMAGE);
            PublishCommentItem item=new PublishCommentItem();
            item.setThunbnail(mProductImage);
            item.setProductId(mProductId);
            item.setStar(DEFAULT_STAR);
            items.add(item);
        }else{
            mGoodsList=getIntent().getParcelableArrayListExtra(INTENT_LIST);
            // Ids 0, 1, 2 and so on follow list order, giving each item a distinct key in
            // mPendingCommentTasks.
            int id=0;
            // A missing list leaves items empty, and clickSubmit then does nothing.
            if(mGoodsList!=null){
                for(OrderGoods goods:mGoodsList){
                    PublishCommentItem item=new PublishCommentItem();
                    item.setThunbnail(goods.getThumbnail());
                    item.setProductId(goods.getId());
                    item.setStar(DEFAULT_STAR);
                    item.setId(id);
                    items.add(item);
                    id++;
                }
            }

        }
        mAdapter=new PublishCommentAdapter(this);
        mAdapter.setData(items);
        mListView.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_submit)
    void clickSubmit(){
        // Submission needs at least one item with text; items left empty are not sent and stay in
        // the list.
        if(items.size()>0){
            boolean isEmpty=true;
            for(PublishCommentItem item:items){
                if(!TextUtils.isEmpty(item.getContent())){
                    isEmpty=false;
                    break;
                }
            }
            if(isEmpty){
                Application.showToastShort("请填写您的口碑~");
                return;
            }
            showWaitDialog();
            // Reset on every submit; items published earlier were already removed, so a retry
            // resends only what is left.
            errorCount=0;
            for(PublishCommentItem item:items){
                // Each item is registered as pending before its request is sent so the callbacks
                // can remove it; with two filled items the map holds ids 0 and 1 until both
                // results arrive.
                if(!TextUtils.isEmpty(item.getContent())) {
                    mPendingCommentTasks.put(item.getId(),item);
                    presenter.requestPublishComment(item, mCbAnonymous.isChecked());
                }
            }
        }
    }

    @Override
    public void onRequestPickFromLib(UploadImage image) {
        mPendingImage=image;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    @Override
    public void onRequestPickFromCamera(UploadImage image) {
        mPendingImage=image;
        // A timestamp name keeps each capture in its own file, and mkdirs makes sure the directory
        // exists before the camera writes to it.
        mCameraFile = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, leaving mPendingImage as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE:
                    handleImage(data);
                    break;
                case REQUEST_CODE_CAMERA:
                    handleCamera(mCameraFile);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleImage(Intent data) {
        // The chosen image is copied into a fresh UUID-named file, so the upload reads a local
        // file and its path key in uploadTasks is unique.
        File file = new File(AppConstants.CACHE_DIR, UUID.randomUUID().toString());
        file.getParentFile().mkdirs();
        // An intent without a data URI is ignored without a message.
        if (data.getData() != null) {
            try {
                InputStream is = getContentResolver().openInputStream(data.getData());
                FileUtils.copyStreamToFile(file, is);
                setFilePathAndUpload(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Application.showToastShort("没有找到图片~");
            } catch (IOException e) {
                e.printStackTrace();
                Application.showToastShort("没有找到图片~");
            }
        }
    }

    private void handleCamera(File imageFile) {
        if (imageFile != null && imageFile.exists()) {
            // The rotation read from the photo decides the path: 0 uploads the file as is, any
            // other value goes through CompressImageTask, which uploads when it is done.
            int degree = ImageUtils.readPictureDegree(imageFile.getAbsolutePath());
            // a rotated photo is first turned upright and scaled down in the background
            if (degree != 0) {
                CompressImageTask task = new CompressImageTask(imageFile, degree);
                task.execute();
            } else {
                setFilePathAndUpload(imageFile);
            }
        }
    }

    private void setFilePathAndUpload(File file) {
        // Marks the image as uploading and records its path before the request starts, so the list
        // shows progress and the callback lookup by path succeeds.
        mPendingImage.setIsUploading(true);
        mPendingImage.setLocalPath(file.getAbsolutePath());
        uploadTasks.put(file.getAbsolutePath(), mPendingImage);
        mAdapter.notifyDataSetChanged();
        requestUploadImage(file.getAbsolutePath());
    }

    private void requestUploadImage(final String imagePath) {
        ServerAPi serverAPi= RetrofitClient.createService(this,ServerAPi.class);
        serverAPi.commonUploadImage(
                RequestBody.create(MediaType.parse("image/*"),new File(imagePath)),
                RequestBody.create(MediaType.parse("text/plain"),"70"),
                RequestBody.create(MediaType.parse("text/plain"),Application.getAccessToken()),
                RequestBody.create(MediaType.parse("text/plain"),Application.getUID()+""),
                RequestBody.create(MediaType.parse("text/plain"),"1.0"),
                RequestBody.create(MediaType.parse("text/plain"),AppConstants.getNowDateTime()+"")
        )
                .enqueue(new ResultCallback<UploadImageRequest>() {
                    @Override
                    public void onSuccess(UploadImageRequest response) throws M1248Exception {
                        // The path captured when the request was made finds the same UploadImage
                        // even if other uploads started meanwhile; the list is then refreshed to
                        // show the stored URL.
                        UploadImage image = uploadTasks.get(imagePath);
                        image.setUrl(response.getData().getUrl());
                        image.setError(false);
                        image.setIsUploading(false);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // A failed upload keeps its local path and is only flagged as an error for
                        // the adapter to display.
                        UploadImage image = uploadTasks.get(imagePath);
                        image.setError(true);
                        image.setIsUploading(false);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void executeOnPublishSuccess(PublishCommentItem item) {
        // A published item leaves both the local list and the adapter, so a later submit cannot
        // send it twice.
        items.remove(item);
        mAdapter.removeItem(item);
        mPendingCommentTasks.remove(item.getId());
        if(mPendingCommentTasks.size()==0){
            hideWaitDialog();
        }
        mAdapter.notifyDataSetChanged();
        // Finishes only if no request failed and no item remains; for example, with three goods
        // where one had no text, that item stays in items and the screen stays open after the
        // other two succeed.
        if(errorCount==0&&items.size()==0){
            Application.showToastShort("发表口碑成功~");
            Navigator.openPublishCommentSuccess(this);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void executeOnPublishError(PublishCommentItem item, String error) {
        // Failures keep their item in the list for another submit. The error toast appears only
        // when this is the last pending result: if A fails first and B succeeds last, the dialog
        // closes in executeOnPublishSuccess and no toast is shown.
        errorCount++;
        mPendingCommentTasks.remove(item.getId());
        if(mPendingCommentTasks.size()==0) {
            Application.showToastShort(error);
            hideWaitDialog();
        }
    }

    /**
     * Turns a rotated camera photo upright off the main thread and writes the result over the
     * original file, keeping the path the upload will use.
     */
    private class CompressImageTask extends AsyncTask<Void, Void, Void> {
        private int rotationDegrees;
        private File imageFile;

        public CompressImageTask(File file, int degrees) {
            rotationDegrees = degrees;
            imageFile = file;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Decodes a sampled bitmap with 400 by 400 as the requested size, rotates it by the
            // stored degrees, then saves it back at quality 100.
            Bitmap srcBitmap = ImageUtils.decodeSampledBitmap(imageFile, 400, 400);
            Bitmap newBitmap = ImageUtils.rotateBitmap(srcBitmap, rotationDegrees);
            try {
                ImageUtils.saveBitmap(imageFile.getAbsolutePath(), newBitmap, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onCompressFinished(result);
        }

        /**
         * Runs on the main thread after the background work: closes the wait dialog opened in
         * onPreExecute and uploads the file if it still exists.
         */
        protected void onCompressFinished(Void result) {
            super.onPostExecute(result);
            hideWaitDialog();
            if (imageFile != null && imageFile.exists()) {
                setFilePathAndUpload(imageFile);
            }
        }
    }
}
