/*
 * Screen for creating or editing a refund request on one order product. The caller passes the
 * product id, an optional existing Refund, the order status and the maximum refundable amount as
 * intent extras, and init prepares the form from them. The user picks a refund type, picks a
 * reason from a dialog, enters an amount and may attach up to three images. Each image slot is
 * filled from the gallery or the camera, copied or rotated locally, and uploaded at once, and the
 * URL the server returns is kept for submission. clickSubmit validates the form and hands it to
 * the presenter, which creates or updates the refund, and executeOnSubmitSuccess closes the screen
 * with RESULT_OK.
 */
package com.m1248.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.SelectRefundReasonDialog;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.UploadImageRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DecimalKeyListener;
import com.m1248.android.kit.utils.FileUtils;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.kit.utils.ImageUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.Refund;
import com.m1248.android.mvp.order.RefundDetailPresenter;
import com.m1248.android.mvp.order.RefundDetailPresenterImpl;
import com.m1248.android.mvp.order.RefundDetailView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public class RefundDetailActivity extends BaseActivity<RefundDetailView, RefundDetailPresenter> implements RefundDetailView {

    /**
     * Intent extra keys read in init. The price extra is compared directly with the fee computed
     * in clickSubmit, so it must be in the same hundredths units.
     */
    public static final String INTENT_KEY_PID = "key_pid";
    public static final String INTENT_KEY_REFUND = "key_refund";
    public static final String INTENT_KEY_OS = "key_os";
    public static final String INTENT_KEY_PRICE = "key_price";

    /**
     * Assigned directly by RefundDetailActivity$$ViewBinder, so these fields must stay non-private
     * and keep these types. They are null again after unbind.
     */
    @Bind(R.id.et_price)
    EditText mEtPrice;
    @Bind(R.id.tv_type_tk)
    TextView mTvTypeTK;
    @Bind(R.id.tv_type_th)
    TextView mTvTypeTH;
    @Bind(R.id.cb_type_tk)
    CheckBox mCbTypeTK;
    @Bind(R.id.cb_type_th)
    CheckBox mCbTypeTH;

    @Bind(R.id.iv_attachment_1) SimpleDraweeView mIvAtt1;
    @Bind(R.id.iv_attachment_2) SimpleDraweeView mIvAtt2;
    @Bind(R.id.iv_attachment_3) SimpleDraweeView mIvAtt3;

    @Bind(R.id.progressbar_1) ProgressBar mProgressBar1;
    @Bind(R.id.iv_tip_1) ImageView mIvTip1;
    @Bind(R.id.progressbar_2) ProgressBar mProgressBar2;
    @Bind(R.id.iv_tip_2) ImageView mIvTip2;
    @Bind(R.id.progressbar_3) ProgressBar mProgressBar3;
    @Bind(R.id.iv_tip_3) ImageView mIvTip3;

    @Bind(R.id.tv_refund_reason) TextView mTvRefundReason;
    @Bind(R.id.tv_most_pay)
    TextView mTvMostRefund;

    @Bind(R.id.ly_type_th) View mLyTH;
    @Bind(R.id.split_th)
    View splitTH;

    /**
     * Is -1 when the extra is missing. It is sent only when a new refund is created, not on
     * update.
     */
    private long orderProductId;
    /**
     * Is 0 when the extra is missing. The value 20 hides the TH row, forces type 10 with a locked
     * amount, and selects a different reason list.
     */
    private int mOrderStatus;
    /**
     * A non-null value means edit mode: the form is prefilled and submit updates this refund by
     * its refund number.
     */
    private Refund mRefund;
    /**
     * The maximum refundable amount. It is 0 when the extra is missing, and then any positive fee
     * is rejected on submit.
     */
    private long price;

    /**
     * Local file path of the image in each slot. A non-empty path makes the slot's menu offer a
     * delete option.
     */
    private String mAttachment1;
    private String mAttachment2;
    private String mAttachment3;
    /**
     * Server URLs returned by successful uploads. These, not the local paths, are what submit
     * sends. Each stays null until its upload succeeds and becomes null again after a delete.
     */
    private String mUrl1;
    private String mUrl2;
    private String mUrl3;
    /**
     * Set from the moment an upload starts until its callback runs. While set, taps on that slot
     * are ignored.
     */
    private boolean mUploading1;
    private boolean mUploading2;
    private boolean mUploading3;

    /**
     * Stays -1 until a type is chosen. clickSubmit refuses to continue while it is -1.
     */
    private int mType = -1; // 10=退款 20=退货退款
    /**
     * Reason code from the reason dialog. It stays -1 until one is picked, including in edit mode,
     * because fillUI does not restore it.
     */
    private int mReason = -1;

    @Override
    public boolean isNeedSignIn() {
        return true;
    }
    /**
     * Reports page resume and pause to Umeng analytics. The two calls must stay paired.
     */
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The camera app can run while this activity is destroyed. Saving the pending photo paths lets
     * onActivityResult find the photo after recreation. Null slots are simply not written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile1 != null) outState.putString(STATE_CAMERA_FILE_1, mCameraFile1.getAbsolutePath());
        if (mCameraFile2 != null) outState.putString(STATE_CAMERA_FILE_2, mCameraFile2.getAbsolutePath());
        if (mCameraFile3 != null) outState.putString(STATE_CAMERA_FILE_3, mCameraFile3.getAbsolutePath());
    }

    /**
     * Turns a path missing from the saved state back into null, so handleCamera skips that slot.
     */
    private static File fileOrNull(String path) {
        return path == null ? null : new File(path);
    }

    //######################################################################################################################
    // BaseActivity
    //######################################################################################################################

    @NonNull
    @Override
    public RefundDetailPresenter createPresenter() {
        // Supplies the presenter that clickSubmit calls to create or update the refund.
        return new RefundDetailPresenterImpl();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        // The layout whose view ids the ViewBinder looks up.
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("退款详情");

        // Restores the pending camera files written by onSaveInstanceState. A photo taken before
        // recreation can then still be uploaded.
        if (savedInstanceState != null) {
            mCameraFile1 = fileOrNull(savedInstanceState.getString(STATE_CAMERA_FILE_1));
            mCameraFile2 = fileOrNull(savedInstanceState.getString(STATE_CAMERA_FILE_2));
            mCameraFile3 = fileOrNull(savedInstanceState.getString(STATE_CAMERA_FILE_3));
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1, null, 0 and 0 respectively.
            orderProductId = intent.getLongExtra(INTENT_KEY_PID, -1);
            mRefund = intent.getParcelableExtra(INTENT_KEY_REFUND);
            mOrderStatus = intent.getIntExtra(INTENT_KEY_OS, 0);
            price = intent.getLongExtra(INTENT_KEY_PRICE,0);
        }

        // In edit mode this prefills the type and fee from the existing refund. The reason is not
        // restored, so it must be picked again before submit.
        if (mRefund != null) {
            fillUI(mRefund);
        }

        // 订单状态为 20 时不显示退货退款
        mLyTH.setVisibility(mOrderStatus == 20 ? View.GONE : View.VISIBLE);
        splitTH.setVisibility(mOrderStatus == 20 ? View.GONE : View.VISIBLE);

        // With the TH row hidden, the type is forced to 10 and the amount is locked to the full
        // maximum. Because this runs after fillUI, it overrides any fee prefilled from an existing
        // refund.
        if (mLyTH.getVisibility() != View.VISIBLE) {
            mCbTypeTK.setChecked(true);
            mType = 10;
            mEtPrice.setEnabled(false);
            mEtPrice.setText(PriceFormatter.formatPrice(price));
        }else {
            // Otherwise the amount stays editable, in edit mode as well.
            mEtPrice.setEnabled(true);
        }
        // Limits typed amounts to two decimal places, matching the hundredths conversion in
        // clickSubmit. setFilters replaces any filters already on the field.
        DecimalKeyListener decimalKeyListener = new DecimalKeyListener();
        decimalKeyListener.setDecimalPlaces(2);
        mEtPrice.setFilters(new InputFilter[]{decimalKeyListener});
        mTvMostRefund.setText("（最多"+ PriceFormatter.formatPrice(price)+")");

    }

    private void fillUI(Refund refund) {
        // Any type other than 10 or 20 leaves both options unselected, while mType still holds
        // that value and passes the check in clickSubmit.
        mType = refund.getType();
        mTvTypeTK.setSelected(mType == 10);
        mCbTypeTK.setChecked(mType == 10);
        mTvTypeTH.setSelected(mType == 20);
        mCbTypeTH.setChecked(mType == 20);
        mEtPrice.setText(PriceFormatter.formatPrice(refund.getFee()));
        // Moves the cursor to the end of the prefilled fee so further typing appends to it.
        mEtPrice.setSelection(mEtPrice.getText().toString().length());
    }


    //######################################################################################################################
    // OnClick
    //######################################################################################################################

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    /**
     * Checks run in this order: type chosen, reason chosen, amount non-empty, amount parsable,
     * amount not above the maximum. The first failure shows a toast and stops, so nothing reaches
     * the presenter.
     */
    @OnClick(R.id.btn_submit) void clickSubmit() {
        if (mType == -1) {
            Application.showToastShort("请选择退款类型");
            return;
        }

        if (mReason == -1) {
            Application.showToastShort("请选择退款原因");
            return;
        }

        String strPrice = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(strPrice)) {
            Application.showToastShort("请输入退款金额");
            mEtPrice.requestFocus();
            return;
        }

        // Converts the typed amount to hundredths, e.g. "12.5" becomes 1250, rounded to the
        // hundredth.
        long fee;
        try {
            fee = Math.round(Double.parseDouble(strPrice) * 100);
        } catch (NumberFormatException e) {
            Application.showToastShort("请输入退款金额");
            mEtPrice.requestFocus();
            return;
        }
        // Example: with price 1000, the input "10.01" gives fee 1001 and is rejected, while "10"
        // gives 1000 and passes.
        if (fee > this.price){
            Application.showToastShort("退款金额最多:"+ PriceFormatter.formatPrice(this.price));
            return;
        }

        // Without an existing refund this creates a new one for orderProductId; otherwise it
        // updates by refund number. Both send all three URLs, which are null for slots that are
        // empty, still uploading or never uploaded successfully.
        if (mRefund == null) {
            presenter.requestSubmitRefund(mReason, orderProductId, fee,
                    mUrl1, mUrl2, mUrl3, mType);
        } else {
            presenter.requestUpdateRefund(mRefund.getRefundNumber(), mReason,
                    fee, mUrl1, mUrl2, mUrl3, mType);
        }
    }

    @OnClick(R.id.ly_type_tk) void clickTypeTK() {
        // Selecting one type clears the other, keeping the label and checkbox of each option in
        // step with mType.
        mType = 10;
        mTvTypeTK.setSelected(true);
        mCbTypeTK.setChecked(true);
        mTvTypeTH.setSelected(false);
        mCbTypeTH.setChecked(false);
    }


    @OnClick(R.id.ly_type_th) void clickTypeTH() {
        mType = 20;
        mTvTypeTK.setSelected(false);
        mCbTypeTK.setChecked(false);
        mTvTypeTH.setSelected(true);
        mCbTypeTH.setChecked(true);
    }

    @OnClick(R.id.ly_refund_reason) void clickSelectReason() {
        // Picks the reason list from the order status and the TK checkbox. Status 20 gives list
        // 10. Otherwise the list is 20 when TK is checked and 30 when it is not, which includes
        // the case where no type is chosen yet. Changing the type afterwards does not reset an
        // already chosen reason.
        int type = 20;
        if (mOrderStatus == 20) {
            type = 10;
        } else {
            if (!mCbTypeTK.isChecked()) {
                type = 30;
            }
        }
        SelectRefundReasonDialog dialog = new SelectRefundReasonDialog(this, type);
        dialog.setOnReasonSelectedListener(new SelectRefundReasonDialog.OnReasonSelectListener() {
            @Override
            public void onReasonSelected(int reason, String reasonStr) {
                mTvRefundReason.setText(reasonStr);
                mReason = reason;
            }
        });
        dialog.show();
    }

    /**
     * Gallery requests use codes 1 to 3 and camera requests use 4 to 6, one code per slot.
     * onActivityResult maps each code back to slot index 0 to 2.
     */
    private static final int REQUEST_CODE_IMAGE_1 = 1;
    private static final int REQUEST_CODE_IMAGE_2 = 2;
    private static final int REQUEST_CODE_IMAGE_3 = 3;
    private static final int REQUEST_CODE_CAMERA_1 = 4;
    private static final int REQUEST_CODE_CAMERA_2 = 5;
    private static final int REQUEST_CODE_CAMERA_3 = 6;

    /**
     * One pending camera target per slot. It is kept in a field and in saved state because the
     * result handler reads the photo from here, not from the returned intent.
     */
    private File mCameraFile1, mCameraFile2, mCameraFile3;
    private static final String STATE_CAMERA_FILE_1 = "state_camera_file_1";
    private static final String STATE_CAMERA_FILE_2 = "state_camera_file_2";
    private static final String STATE_CAMERA_FILE_3 = "state_camera_file_3";

    @OnClick(R.id.iv_attachment_1) void clickAttachment1() {
        // Slot indices 0, 1 and 2 correspond to attachment views 1, 2 and 3.
        selectAttachment(0);
    }

    @OnClick(R.id.iv_attachment_2) void clickAttachment2() {
        selectAttachment(1);
    }

    @OnClick(R.id.iv_attachment_3) void clickAttachment3() {
        selectAttachment(2);
    }

    private void selectAttachment(final int attachmentIndex) {
        // A slot with an upload in flight ignores taps, so its path and URL cannot be replaced or
        // deleted mid-upload.
        if (attachmentIndex == 0 && mUploading1) {
            return;
        }
        if (attachmentIndex == 1 && mUploading2) {
            return;
        }
        if (attachmentIndex == 2 && mUploading3) {
            return;
        }

        String[] items = {"从相册选择", "拍照"};
        // Delete is offered only when the slot holds a local path. The else branch below, which
        // deletes, can therefore only be reached from the three-item list.
        if (attachmentIndex == 0 && !TextUtils.isEmpty(mAttachment1)) {
            items = new String[]{"从相册选择", "拍照", "删除"};
        } else if (attachmentIndex == 1 && !TextUtils.isEmpty(mAttachment2)) {
            items = new String[]{"从相册选择", "拍照", "删除"};
        } else if (attachmentIndex == 2 && !TextUtils.isEmpty(mAttachment3)) {
            items = new String[]{"从相册选择", "拍照", "删除"};
        }
        new AlertDialog.Builder(this, R.style.Widget_Dialog)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            pickImage(attachmentIndex);
                        } else if (which == 1) {
                            pickFromCamera(attachmentIndex);
                        } else {
                            deleteAttachment(attachmentIndex);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Clearing the URL means the next submit sends no image for this slot. The tip icon and
     * progress bar are hidden so the slot looks empty again.
     */
    private void deleteAttachment(int attachmentIndex) {
        switch (attachmentIndex) {
            case 0:
                mAttachment1 = null;
                mUrl1 = null;
                mIvAtt1.setImageURI(Uri.parse(""));
                mProgressBar1.setVisibility(View.GONE);
                mIvTip1.setVisibility(View.GONE);
                break;
            case 1:
                mAttachment2 = null;
                mUrl2 = null;
                mIvAtt2.setImageURI(Uri.parse(""));
                mProgressBar2.setVisibility(View.GONE);
                mIvTip2.setVisibility(View.GONE);
                break;
            case 2:
                mAttachment3 = null;
                mUrl3 = null;
                mIvAtt3.setImageURI(Uri.parse(""));
                mProgressBar3.setVisibility(View.GONE);
                mIvTip3.setVisibility(View.GONE);
                break;
        }
    }

    private void pickImage(int attachmentIndex) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picked image comes back in onActivityResult as a content Uri in the result intent.
        intent.setType("image/*");
        switch (attachmentIndex) {
            case 0:
                startActivityForResult(intent, REQUEST_CODE_IMAGE_1);
                break;
            case 1:
                startActivityForResult(intent, REQUEST_CODE_IMAGE_2);
                break;
            case 2:
                startActivityForResult(intent, REQUEST_CODE_IMAGE_3);
                break;
        }
    }

    private void pickFromCamera(int attachmentIndex) {
        switch (attachmentIndex) {
            case 0:
                // The file is named after the current time in milliseconds inside the cache
                // directory, and mkdirs makes sure that directory exists. The camera app writes
                // the full-size photo to it through EXTRA_OUTPUT.
                mCameraFile1 = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
                mCameraFile1.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile1)), REQUEST_CODE_CAMERA_1);
                break;
            case 1:
                mCameraFile2 = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
                mCameraFile2.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile2)), REQUEST_CODE_CAMERA_2);
                break;
            case 2:
                mCameraFile3 = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
                mCameraFile3.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile3)), REQUEST_CODE_CAMERA_3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here untouched, so the slot keeps its previous image
        // and URL.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_1:
                handleImage(0, data);
                break;
            case REQUEST_CODE_IMAGE_2:
                handleImage(1, data);
                break;
            case REQUEST_CODE_IMAGE_3:
                handleImage(2, data);
                break;
            case REQUEST_CODE_CAMERA_1:
                handleCamera(0, mCameraFile1);
                break;
            case REQUEST_CODE_CAMERA_2:
                handleCamera(1, mCameraFile2);
                break;
            case REQUEST_CODE_CAMERA_3:
                handleCamera(2, mCameraFile3);
                break;
        }
    }

    private void handleCamera(int attachmentIndex, File cameraFile) {
        // Does nothing if the camera wrote no file.
        if (cameraFile == null || !cameraFile.exists()) {
            return;
        }
        File file = cameraFile;
        int orientation = ImageUtils.readPictureDegree(file.getAbsolutePath());
        // Photos with a non-zero orientation go through CompressUploadTask, which rotates and
        // rewrites the file before uploading. Upright photos are uploaded exactly as taken,
        // without downsampling.
        if (orientation != 0) {
            new CompressUploadTask(file, orientation, attachmentIndex).execute();
        } else {
            setFilePathAndUpload(file, attachmentIndex);
        }
    }

    private void handleImage(int attachmentIndex, Intent data) {
        // Copies the picked content into a fresh UUID-named cache file, so the upload can work
        // from a plain file path.
        File file = new File(AppConstants.CACHE_DIR, UUID.randomUUID().toString());
        file.getParentFile().mkdirs();
        // If the result has no Uri or copying fails, the slot is left unchanged and no upload
        // starts. The failure is only printed.
        if (data.getData() != null) {
            try {
                FileUtils.copyStreamToFile(file, getContentResolver().openInputStream(data.getData()));
                setFilePathAndUpload(file, attachmentIndex);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The order matters: the path is recorded and the uploading flag set before the request
     * starts. That way the slot is already locked and shows progress while the request runs.
     */
    private void setFilePathAndUpload(File file, int attachmentIndex) {
        switch (attachmentIndex) {
            case 0:
                mAttachment1 = file.getAbsolutePath();
                mProgressBar1.setVisibility(View.VISIBLE);
                mUploading1 = true;
                requestUploadImage(mAttachment1, attachmentIndex);
                break;
            case 1:
                mAttachment2 = file.getAbsolutePath();
                mProgressBar2.setVisibility(View.VISIBLE);
                mUploading2 = true;
                requestUploadImage(mAttachment2, attachmentIndex);
                break;
            case 2:
                mAttachment3 = file.getAbsolutePath();
                mProgressBar3.setVisibility(View.VISIBLE);
                mUploading3 = true;
                requestUploadImage(mAttachment3, attachmentIndex);
                break;
        }
    }

    // 旋转并压缩拍照图片后再上传
    private class CompressUploadTask extends AsyncTask<Void, Void, Void> {
        int orientation;
        File imageFile;
        int attachmentIndex;

        /**
         * The position argument is the slot index 0 to 2, later passed on to setFilePathAndUpload.
         */
        public CompressUploadTask(File file, int orientation, int position) {
            this.orientation = orientation;
            this.imageFile = file;
            this.attachmentIndex = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog covers the whole background step and is hidden again in
            // onPostExecute.
            showWaitDialog();
        }

        @Override protected Void doInBackground(Void... params) {
            // Decodes a sampled bitmap with 400 by 400 as the requested size, rotates it by the
            // orientation in degrees, and overwrites the same file at quality 100. A save failure
            // is only printed, and onPostExecute still uploads whatever file exists.
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(imageFile, 400, 400);
            bitmap = ImageUtils.rotateBitmap(bitmap, this.orientation);
            try {
                ImageUtils.saveBitmap(imageFile.getAbsolutePath(), bitmap, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideWaitDialog();
            // Runs on the main thread, where the view updates in setFilePathAndUpload belong. A
            // missing file means no upload starts.
            if (imageFile != null && imageFile.exists()) {
                setFilePathAndUpload(imageFile, attachmentIndex);
            }
        }
    }

    private void requestUploadImage(String filePath, final int attachmentIndex) {
        // Sends a multipart request made of the image part plus five text parts: the fixed value
        // "30", the access token, the user id, the fixed value "1.0" and the current date-time
        // from AppConstants. The final slot index is captured so each callback updates the slot
        // that started it, even when several uploads overlap.
        RetrofitClient
                .createService(this, ServerAPi.class)
                .commonUploadImage(
                        RequestBody.create(MediaType.parse("image/*"), new File(filePath)),
                        RequestBody.create(MediaType.parse("text/plain"), "30"),
                        RequestBody.create(MediaType.parse("text/plain"), Application.getAccessToken()),
                        RequestBody.create(MediaType.parse("text/plain"), Application.getUID()+""),
                        RequestBody.create(MediaType.parse("text/plain"), "1.0"),
                        RequestBody.create(MediaType.parse("text/plain"), AppConstants.getNowDateTime()+""))
                .enqueue(new ResultCallback<UploadImageRequest>() {
                    @Override
                    public void onSuccess(UploadImageRequest response) throws M1248Exception {
                        switch (attachmentIndex) {
                            case 0:
                                mProgressBar1.setVisibility(View.GONE);
                                mIvTip1.setVisibility(View.VISIBLE);
                                mIvTip1.setImageResource(R.mipmap.ic_upload_success);
                                mUploading1 = false;
                                mUrl1 = response.getData().getUrl();
                                mIvAtt1.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mUrl1)));
                                break;
                            case 1:
                                mProgressBar2.setVisibility(View.GONE);
                                mIvTip2.setVisibility(View.VISIBLE);
                                mIvTip2.setImageResource(R.mipmap.ic_upload_success);
                                mUploading2 = false;
                                mUrl2 = response.getData().getUrl();
                                mIvAtt2.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mUrl2)));
                                break;
                            case 2:
                                mProgressBar3.setVisibility(View.GONE);
                                mIvTip3.setVisibility(View.VISIBLE);
                                mIvTip3.setImageResource(R.mipmap.ic_upload_success);
                                mUploading3 = false;
                                mUrl3 = response.getData().getUrl();
                                mIvAtt3.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mUrl3)));
                                break;
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        switch (attachmentIndex) {
                            case 0:
                                mProgressBar1.setVisibility(View.GONE);
                                mIvTip1.setVisibility(View.VISIBLE);
                                mIvTip1.setImageResource(R.mipmap.ic_upload_error);
                                mUploading1 = false;
                                break;
                            case 1:
                                mProgressBar2.setVisibility(View.GONE);
                                mIvTip2.setVisibility(View.VISIBLE);
                                mIvTip2.setImageResource(R.mipmap.ic_upload_error);
                                mUploading2 = false;
                                break;
                            case 2:
                                mProgressBar3.setVisibility(View.GONE);
                                mIvTip3.setVisibility(View.VISIBLE);
                                mIvTip3.setImageResource(R.mipmap.ic_upload_error);
                                mUploading3 = false;
                                break;
                        }
                    }
                });


    }


    //######################################################################################################################
    // Presenter callback
    //######################################################################################################################


    @Override
    public void executeOnSubmitSuccess() {
        // Hands RESULT_OK back to the activity that started this screen for a result, then closes
        // this screen.
        setResult(RESULT_OK);
        finish();
    }
}
