/*
 * Shows the user's profile page: avatar, name, income figures, favorite counts, order badges,
 * coupon line and message red dot. Each tapped row leads to another screen, or to sign-in when no
 * access token exists. onResume calls updateUI, which either fills the header from the cached
 * current user and asks the presenter for fresh figures, or resets every figure to zero. The
 * presenter answers through executeOnLoadedMeInfo or executeOnUnlogin. A broadcast receiver
 * registered in initViews keeps the red dot in step with unread-count and sign-out broadcasts.
 * Changing the avatar chains gallery or camera, an optional rotation, cropping and an upload
 * through onActivityResult, and the camera file path is kept across recreation.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.UpdateAvatarRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.broadcast.MessageCenterHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.FileUtils;
import com.m1248.android.kit.utils.ImageUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.model.MeInfo;
import com.m1248.android.model.User;
import com.m1248.android.mvp.user.MePresenter;
import com.m1248.android.mvp.user.MePresenterImpl;
import com.m1248.android.mvp.user.MeView;
import com.m1248.android.widget.PriceTextView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

/**
 * Implements MeView itself, so the presenter's callbacks land on the methods below, which write
 * into the bound views.
 */
public class MeFragment extends BaseFragment <MeView, MePresenter> implements MeView {

    private String TAG="ME";
    /**
     * These three request codes tell apart the results that come back to onActivityResult: gallery
     * pick, camera capture and crop.
     */
    private static final int REQUEST_CODE_IMAGE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_CROP = 3;

    @Bind(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.tv_sign_in_tip)
    ImageView mTvSignInTip;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.iv_edit_avatar)
    ImageView mIvEditAvatar;
    @Bind(R.id.tv_yesterday)
    PriceTextView mTvYesterday;
    @Bind(R.id.tv_total)
    TextView mTvTotal;
    @Bind(R.id.tv_favorite_goods)
    TextView mTvFavoriteGoods;
    @Bind(R.id.tv_favorite_shop)
    TextView mTvFavoriteShop;
    @Bind(R.id.tv_view_history)
    TextView mTvViewHistory;
    @Bind(R.id.tv_msg_order_dfk)
    TextView mTvMsgDFK; // 待付款
    @Bind(R.id.tv_msg_order_dsh)
    TextView mTvMsgDSH; // 待收货
    @Bind(R.id.tv_msg_order_dpj)
    TextView mTvMsgDPJ; // 待评价
    @Bind(R.id.tv_msg_order_sh)
    TextView mTvMsgSH; // 售后
    @Bind(R.id.red_dot)
    View mMessageRedDot;
    @Bind(R.id.tv_coupon_count)
    TextView mTvCouponCount;

    /**
     * Output file for the camera capture. pickFromCamera writes it, onSaveInstanceState saves it
     * under "camera_file" and onCreate restores it, and it is read again when the camera result or
     * the rotation task finishes.
     */
    private File mCameraFile;

    /**
     * Registered in initViews and unregistered in onDestroy. onDestroy then nulls this field, so
     * the unregister runs only once.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both refresh actions and sign-out end in the same red-dot rule: visible only while
            // signed in with a positive unread total. Sign-out first reruns updateUI so the whole
            // header is reset as well.
            if ("com.m1248.android.refresh_mc".equals(intent.getAction()) ||
                    "com.m1248.android.refresh_4_unread_count".equals(intent.getAction())){
                if (Application.hasAccessToken()) {
                    // An unread total of 0 or less hides the dot; a total of 1 or more shows it.
                    mMessageRedDot.setVisibility(MessageCenterHelper.getTotalUnreadCount()<=0?View.GONE:View.VISIBLE);
                } else {
                    mMessageRedDot.setVisibility(View.GONE);
                }
            } else if ("com.m1248.android.SignOut".equals(intent.getAction())) {
                updateUI();
                if (Application.hasAccessToken()) {
                    mMessageRedDot.setVisibility(MessageCenterHelper.getTotalUnreadCount()<=0?View.GONE:View.VISIBLE);
                } else {
                    mMessageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public MePresenter createPresenter() {
        return new MePresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Both income labels start at a formatted zero so they show a price before the presenter
        // answers.
        mTvTotal.setText(PriceFormatter.formatPrice(0.0));
        mTvYesterday.setText(PriceFormatter.formatPrice(0.0));
        IntentFilter filter = new IntentFilter("com.m1248.android.refresh_mc");
        filter.addAction("com.m1248.android.refresh_4_unread_count");
        filter.addAction("com.m1248.android.SignOut");
        // Registered on the host activity, so the matching unregister in onDestroy also has to go
        // through getActivity().
        getActivity().registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The null check, together with nulling the field below, keeps a second onDestroy from
        // unregistering again, which the platform rejects with an exception.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so each resume while signed in triggers a fresh
        // requestMeInfo.
        updateUI();
    }

    private void updateUI() {
        if (Application.hasAccessToken()) {
            if(!TextUtils.isEmpty(Application.getCurrentUser().getAvatar())){
                mIvAvatar.setImageURI(Uri.parse(Application.getCurrentUser().getAvatar()));
            }else{
                mIvAvatar.setImageURI(Uri.parse("res:///2130903072"));
            }
            // A nickname is shown when set; an empty or null nickname falls back to the user name.
            if (TextUtils.isEmpty(Application.getCurrentUser().getNickname())) {
                mTvNickname.setText(Application.getCurrentUser().getUserName());
            } else {
                mTvNickname.setText(Application.getCurrentUser().getNickname());
            }
            mTvNickname.setVisibility(View.VISIBLE);
            mTvSignInTip.setVisibility(View.GONE);

            // Only the signed-in branch calls the presenter. The counts keep their last shown
            // values until executeOnLoadedMeInfo replaces them.
            presenter.requestMeInfo();
            mIvEditAvatar.setVisibility(View.VISIBLE);
            mMessageRedDot.setVisibility(MessageCenterHelper.getTotalUnreadCount()>0?View.VISIBLE:View.GONE);
            mTvCouponCount.setVisibility(View.VISIBLE);
        } else {
            // Signed out: every figure is reset so the previous account's numbers are not left on
            // screen. The badges use INVISIBLE so they keep their layout space, while the coupon
            // line and red dot use GONE.
            mIvAvatar.setImageURI(null);
            mTvNickname.setVisibility(View.GONE);
            mTvSignInTip.setVisibility(View.VISIBLE);
            mTvTotal.setText(PriceFormatter.formatPrice(0.0));
            mTvYesterday.setText(PriceFormatter.formatPrice(0.0));
            mTvFavoriteShop.setText("0");
            mTvFavoriteGoods.setText("0");
            mTvMsgDFK.setText("0");
            mTvMsgDFK.setVisibility(View.INVISIBLE);
            mTvMsgDPJ.setText("0");
            mTvMsgDPJ.setVisibility(View.INVISIBLE);
            mTvMsgDSH.setText("0");
            mTvMsgDSH.setVisibility(View.INVISIBLE);
            mTvMsgSH.setText("0");
            mTvMsgSH.setVisibility(View.INVISIBLE);
            mIvEditAvatar.setVisibility(View.INVISIBLE);
            mMessageRedDot.setVisibility(View.GONE);

            mTvCouponCount.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_message)
    void clickMessage() {
        // The message center opens without a token check, as do view history, settings and the
        // service call. Most other rows send a signed-out user to sign-in instead.
        Navigator.openMessageCenter(getActivity());
    }

    @OnClick(R.id.ly_favorite_goods)
    void goFavoriteGoods() {
        // The favorites screen opens only with an access token; without one, the tap goes to
        // sign-in.
        if (Application.hasAccessToken()) {
            Navigator.openGoodsFavorite(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_favorite_shop)
    void goFavoriteShop() {
        if (Application.hasAccessToken()) {
            Navigator.openShopFavorite(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_address)
    void goAddressList() {
        if (Application.hasAccessToken()) {
            Navigator.openAddressList(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_view_history)
    void clickViewHistory() {
        Navigator.openViewHistory(getActivity()); // view history doesn't require token.
    }

    @OnClick(R.id.ly_order_dfk)
    void clickDFK() {
        if (Application.hasAccessToken()) {
            // Each order shortcut opens the same order list with a different integer: 1 here, 3
            // from the DSH row, 4 from the DPJ row and 0 from all orders.
            Navigator.openOrderList(getActivity(), 1);
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_order_dsh)
    void clickDSH() {
        if (Application.hasAccessToken()) {
            Navigator.openOrderList(getActivity(), 3);
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_order_dpj)
    void clickDPJ() {
        if (Application.hasAccessToken()) {
            Navigator.openOrderList(getActivity(), 4);
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_tk_sh)
    void clickSH() {
        if (Application.hasAccessToken()) {
            Navigator.openRefundList(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_group_buying)
    void clickGB() {
        if (Application.hasAccessToken()) {
            Navigator.openMyGroupBuyingList(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.iv_edit_avatar)
    void clickEditAvatar() {
        // A two-item list: index 0 starts the gallery picker, and any other index starts the
        // camera. The dialog is dismissed before the next activity starts.
        new AlertDialog.Builder(getActivity(), R.style.Widget_Dialog)
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            pickImage();
                        } else {
                            pickFromCamera();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.ly_all_orders)
    void clickAllOrders() {
        if (Application.hasAccessToken()) {
            Navigator.openOrderList(getActivity(), 0);
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_settings)
    void clickSettings() {
        Navigator.openSettings(getActivity());
    }

    @OnClick(R.id.rl_shouyi)
    void goShowYi() {
        if (Application.hasAccessToken()) {
            Navigator.openEarnings(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }

    }

    @OnClick(R.id.ly_service)
    void clickService() {
       // Dials the number from the service_number string resource; no sign-in is required.
       DisplayUtils.callPhone(getActivity(), getString(R.string.service_number));
    }

    @OnClick(R.id.rl_avatar)
    void clickAvatar() {
        if (Application.hasAccessToken()) {
            Navigator.openUserCenter(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @OnClick(R.id.ly_my_wallet)
    void clickMyWallet() {
        if (Application.hasAccessToken()) {
            Navigator.openYouFuWallet(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }
    @OnClick(R.id.ly_coupon)
    void clickCouponList(){
        if (Application.hasAccessToken()) {
            Navigator.openCouponList(getActivity());
        } else {
            Navigator.openSignIn(getActivity());
        }
    }

    @Override
    public void executeOnLoadedMeInfo(MeInfo meInfo) {
        // The incomes total feeds the total label, and latest feeds the yesterday label.
        mTvTotal.setText(PriceFormatter.formatPrice(meInfo.getIncomes().total));
        mTvYesterday.setText(PriceFormatter.formatPrice(meInfo.getIncomes().latest));
        mTvFavoriteGoods.setText("" + meInfo.getFavorites().productCount);
        mTvFavoriteShop.setText("" + meInfo.getFavorites().shopCount);

        // Each order badge shows its count when it is above zero and caps it at "99+" above 99.
        // For example, 5 shows "5" and 100 shows "99+". Zero or less hides the badge but keeps its
        // space.
        if (meInfo.getOrders().notCommentedCount > 0) {
            mTvMsgDPJ.setText(meInfo.getOrders().notCommentedCount > 99 ? "99+" : meInfo.getOrders().notCommentedCount + "");
            mTvMsgDPJ.setVisibility(View.VISIBLE);
        } else {
            mTvMsgDPJ.setVisibility(View.INVISIBLE);
        }

        if (meInfo.getOrders().notPaidCount > 0) {
            mTvMsgDFK.setText(meInfo.getOrders().notPaidCount > 99 ? "99+" : meInfo.getOrders().notPaidCount + "");
            mTvMsgDFK.setVisibility(View.VISIBLE);
        } else {
            mTvMsgDFK.setVisibility(View.INVISIBLE);
        }

        if (meInfo.getOrders().shippedCount > 0) {
            mTvMsgDSH.setText(meInfo.getOrders().shippedCount > 99 ? "99+" : meInfo.getOrders().shippedCount + "");
            mTvMsgDSH.setVisibility(View.VISIBLE);
        } else {
            mTvMsgDSH.setVisibility(View.INVISIBLE);
        }

        if (meInfo.getOrders().refundingCount > 0) {
            mTvMsgSH.setText(meInfo.getOrders().refundingCount > 99 ? "99+" : meInfo.getOrders().refundingCount + "");
            mTvMsgSH.setVisibility(View.VISIBLE);
        } else {
            mTvMsgSH.setVisibility(View.INVISIBLE);
        }

        // A count of 3 gives "3张优惠券可用". Zero clears the text, yet the line below still makes the
        // label visible, so it stays as a blank line.
        if (meInfo.getCouponCount() > 0) {
            mTvCouponCount.setText(meInfo.getCouponCount()+"张优惠券可用");
        }else{
            mTvCouponCount.setText("");
        }

        mTvCouponCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void executeOnUnlogin() {
        // Called when the presenter reports the user as not signed in. The local sign-in is
        // dropped first, so the onResume call makes updateUI take the signed-out branch.
        Application.signOut();
        onResume();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Accepts any image MIME type; the result comes back under REQUEST_CODE_IMAGE.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    private void pickFromCamera() {
        // Uses a timestamp file name under the cache directory. mkdirs makes sure the folder
        // exists before the camera app writes the photo to this file's URI.
        mCameraFile = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)),
                REQUEST_CODE_CAMERA);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path saved in onSaveInstanceState, because the fragment may be
        // recreated while the camera app is in front and the result handler needs the file.
        String cameraPath = savedInstanceState != null ? savedInstanceState.getString("camera_file") : null;
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            // Only the absolute path is saved, and its key must match the one read in onCreate.
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_CODE_IMAGE){
                // The picked content is first copied to a cache file with a random name, so the
                // crop screen receives a plain file rather than a content URI.
                File tmpFile = new File(AppConstants.CACHE_DIR, UUID.randomUUID().toString());
                tmpFile.getParentFile().mkdirs();
                // A result without a data URI does nothing and shows no toast.
                if (data.getData() != null) {
                    try {
                        FileUtils.copyStreamToFile(tmpFile, getActivity().getContentResolver().openInputStream(data.getData()));
                        cropImage(tmpFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Application.showToastShort("没有找到图片~");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Application.showToastShort("没有找到图片~");
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP) {
                // The crop screen returns its output path under key_path. Only an existing file is
                // uploaded; an empty path or a missing file falls through to the toast.
                String photoPath = data.getStringExtra("key_path");
                Logger.debug(TAG,"裁剪后的图片:" + photoPath);
                if (!TextUtils.isEmpty(photoPath)) {
                    final File file = new File(photoPath);
                    if (file.exists()) {
                        requestUploadImage(file);
                        return;
                    }
                }
                Application.showToastShort("没有找到裁剪文件~");
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (mCameraFile != null && mCameraFile.exists()) {
                    // Reads the photo's stored orientation. A non-zero angle, such as 90, means
                    // the pixels are rotated in the background before cropping; 0 goes straight to
                    // the crop.
                    int degrees = ImageUtils.readPictureDegree(mCameraFile.getAbsolutePath());
                    if (degrees != 0) {
                        new RotateImageTask(degrees).execute();
                    } else {
                        cropImage(mCameraFile);
                    }
                }
            }
        }
    }

    private class RotateImageTask extends AsyncTask<Void, Void, Void> {

        private int degrees;

        public RotateImageTask(int degrees) {
            this.degrees = degrees;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog covers decoding, rotating and saving, and onPostExecute hides it on
            // the UI thread.
            showWaitDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Decodes at a reduced size requested as 400 by 400, rotates by the stored angle and
            // rewrites mCameraFile in place, so the crop screen receives the turned image.
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(mCameraFile, 400, 400);
            Bitmap newBitmap = ImageUtils.rotateBitmap(bitmap, degrees);
            try {
                ImageUtils.saveBitmap(mCameraFile.getAbsolutePath(), newBitmap, 100);
            } catch (IOException e) {
                // A failed save is only logged; onPostExecute still crops whatever file is on
                // disk.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideWaitDialog();
            // Checked again because the file is read only after the background work ends.
            if (mCameraFile != null && mCameraFile.exists()) {
                cropImage(mCameraFile);
            }
        }
    }

    private void requestUploadImage(File file){
        ServerAPi api = RetrofitClient.createService(getActivity(), ServerAPi.class);
        showWaitDialog();
        // Sends one multipart request: the image part, plus text parts carrying the access token,
        // the user id, a fixed "1.0" and the current time from AppConstants.
        api.uploadImage(RequestBody.create(
                MediaType.parse("image/*"), file),
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        Application.getAccessToken()),
                RequestBody.create(MediaType.parse("text/plain"),
                        Application.getUID() + ""),
                RequestBody.create(MediaType.parse("text/plain"),"1.0"),
                RequestBody.create(MediaType.parse("text/plain"),AppConstants.getNowDateTime()+""))
                .enqueue(new ResultCallback<UpdateAvatarRequest>() {
            @Override
            public void onSuccess(UpdateAvatarRequest result) throws M1248Exception {
                // On success the new avatar URL is stored on the cached user and written back
                // through setCurrentUser, so updateUI also shows it on later resumes.
                User user = Application.getCurrentUser();
                user.setAvatar(result.getData().getAvatar());
                Application.setCurrentUser(user);
                mIvAvatar.setImageURI(Uri.parse(user.getAvatar()));
                hideWaitDialog();
            }

            @Override
            public void onError(int code, String message) {
                // On failure the callback's message is shown and the old avatar stays in place.
                Application.showToastShort(message);
                hideWaitDialog();
            }
        });
    }

    private void cropImage(File file) {
        // A null or missing file gets the same toast as a failed gallery copy. The crop result
        // returns under REQUEST_CODE_CROP.
        if (file != null && file.exists()) {
            Navigator.startPhotoCropFromFragment(this, file, REQUEST_CODE_CROP);
        } else {
            Application.showToastShort("没有找到图片~");
        }
    }
}
