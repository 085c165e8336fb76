/*
 * Shows and edits the signed-in user's profile: avatar, nickname, username, gender and birthday.
 * Every refresh rereads the user from Application in updateUI, on init, on each resume, after a
 * birthday update and after an avatar upload. Changing the avatar chains several activity results.
 * A gallery pick is copied into a cache file and a camera shot is written to mCameraFile, which is
 * rotated first if its recorded angle is non-zero. Either file then goes to the crop screen, and
 * the cropped file is uploaded as multipart. Nickname and gender editing happen in other screens
 * opened through Navigator, and the refresh in onResume shows their result on return.
 */
package com.m1248.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.view.SelectBirthdayDialog;
import com.m1248.android.api.M1248Exception;
import com.m1248.android.api.ResultCallback;
import com.m1248.android.api.RetrofitClient;
import com.m1248.android.api.ServerAPi;
import com.m1248.android.api.response.UpdateAvatarRequest;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DateUtils;
import com.m1248.android.kit.utils.FileUtils;
import com.m1248.android.kit.utils.ImageUtils;
import com.m1248.android.model.User;
import com.m1248.android.mvp.user.UserCenterPresenter;
import com.m1248.android.mvp.user.UserCenterPresenterImpl;
import com.m1248.android.mvp.user.UserCenterView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.UUID;

import retrofit.Call;

/**
 * 个人资料
 */
public class UserCenterActivity extends BaseActivity<UserCenterView,UserCenterPresenter> implements UserCenterView {

    /**
     * Filled by the generated ViewBinder, which assigns these fields directly, so they must stay
     * non-private.
     */
    @Bind(R.id.iv_avatar)
    SimpleDraweeView mIvAvatar;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_gender)
    TextView mTvGender;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.btn_sign_out)
    Button mBtnSignOut;
    /**
     * Snapshot of Application.getCurrentUser() taken by the last updateUI call.
     */
    private User mUser;
    private String TAG="UC";

    @Override
    public void onResume() {
        super.onResume();
        // The sign-out button shows only while an access token exists.
        if (!Application.hasAccessToken()){
            mBtnSignOut.setVisibility(View.GONE);
        }else{
            mBtnSignOut.setVisibility(View.VISIBLE);
        }

        // Refreshing on every resume picks up changes saved by the nickname or gender screens
        // opened from here.
        updateUI();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isNeedSignIn() {
        return true;
    }

    @NonNull
    @Override
    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenterImpl();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("个人资料");
        // Restores the pending camera output path saved in onSaveInstanceState, so a camera result
        // that arrives after the activity was recreated can still find its file.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString(KEY_CAMERA_FILE);
            if (cameraPath != null) {
                mCameraFile = new File(cameraPath);
            }
        }
        updateUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this the path would be lost if the activity is destroyed while the camera app is
        // in front, and the REQUEST_CODE_CAMERA branch would find mCameraFile null and do nothing.
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    /**
     * Requires Application.getCurrentUser() to return a user; every text is overwritten each call,
     * so it can run repeatedly.
     */
    private void updateUI() {
        mUser= Application.getCurrentUser();
        if (TextUtils.isEmpty(mUser.getAvatar())) {
            mIvAvatar.setImageURI(Uri.parse("res:///2130903072"));
        }else {
            mIvAvatar.setImageURI(Uri.parse(mUser.getAvatar()));
        }
        mTvUsername.setText(mUser.getUserName());
        // An empty nickname shows a prompt hint with blank text; otherwise the hint is cleared so
        // it cannot show behind the nickname.
        if (TextUtils.isEmpty(mUser.getNickname())){
            mTvNickname.setHint("快来取个有B格的昵称吧");
            mTvNickname.setText("");
        }else {
            mTvNickname.setHint("");
            mTvNickname.setText(mUser.getNickname());
        }
        // Gender code 10 shows "男", 20 shows "女", and any other value, including 0, shows "保密".
        switch (mUser.getGender()){
            case 10:
                mTvGender.setText("男");
                break;
            case 20:
                mTvGender.setText("女");
                break;
            default:
                mTvGender.setText("保密");
                break;
        }
        mTvBirthday.setText(mUser.getBirthday());


    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @OnClick(R.id.ly_nickname)
    void clickNickname(){
        Navigator.openEditNickname(this);
    }

    @OnClick(R.id.ly_gender)
    void clickGender(){
        Navigator.openEditGender(this);
    }

    @OnClick(R.id.ly_birthday)
    void clickBirthday(){
        String birthdayDate="";
        // The dialog starts at the saved birthday, or at 1990-01-01 when none is set.
        if (!TextUtils.isEmpty(Application.getCurrentUser().getBirthday())){
            birthdayDate=Application.getCurrentUser().getBirthday();
        }else {
            birthdayDate="1990-01-01";
        }
        SelectBirthdayDialog selectBirthdayDialog=new SelectBirthdayDialog(this,birthdayDate);
        selectBirthdayDialog.setOnDateSelectedListener(new SelectBirthdayDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
              // The chosen date is formatted as yyyy-MM-dd before going to the presenter; the view
              // is refreshed later through executeOnUpdateBirthday, not here.
              presenter.requestUpdateBirthday(DateUtils.format(calendar.getTime().getTime(), "yyyy-MM-dd"));
            }
        });
        selectBirthdayDialog.show();
    }

    @OnClick(R.id.btn_sign_out)
    void clickSignOut(){
        new AlertDialog.Builder(this, R.style.Widget_Dialog)
                .setMessage(R.string.sign_out_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server sign-out request is issued before the local session is
                        // cleared. The main screen is then opened and this activity is finished,
                        // so it does not stay in the back stack.
                        presenter.requestSignOut();
                        Application.signOut();
                        dialog.dismiss();
                        Navigator.openMain(UserCenterActivity.this);
                        finish();
                    }
                })
                .show();
    }

    @OnClick(R.id.ly_avatar)
    void clickAvatar(){
        new AlertDialog.Builder(this, R.style.Widget_Dialog)
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Item 0 is the gallery option; any other index, which can only be 1,
                        // takes the camera path.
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

    /**
     * The picked image comes back in onActivityResult under REQUEST_CODE_IMAGE as a content Uri in
     * data.getData().
     */
    private void pickImage(){
        Intent intent=new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent,REQUEST_CODE_IMAGE);
    }
    private void pickFromCamera(){
        // The camera writes the full photo to the file given in EXTRA_OUTPUT, so the result Intent
        // carries no image. The branch in onActivityResult therefore reads mCameraFile instead.
        Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");//MediaStore.ACTION_IMAGE_CAPTURE
        // The current-time file name gives each shot its own file in the cache directory; mkdirs
        // makes sure the directory exists before the camera tries to write.
        mCameraFile = new File(AppConstants.CACHE_DIR, System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    public void executeOnUpdateBirthday() {
        updateUI();
    }

    /**
     * The three request codes tell onActivityResult which step returned: gallery pick, camera shot
     * or crop.
     */
    private static final int REQUEST_CODE_IMAGE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_CROP = 3;
    /**
     * Bundle key under which onSaveInstanceState stores mCameraFile's absolute path.
     */
    private static final String KEY_CAMERA_FILE = "key_camera_file";
    private File mCameraFile;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed step ends the avatar flow silently.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_IMAGE) {
            // The picked content is copied to a random UUID-named file in the cache directory, so
            // the crop screen receives a plain file rather than a content Uri.
            File file = new File(AppConstants.CACHE_DIR, UUID.randomUUID().toString());
            file.getParentFile().mkdirs();
            // A result with no Uri does nothing; a failed open or copy shows a "not found" toast
            // instead of cropping.
            if (data.getData() != null) {
                try {
                    FileUtils.copyStreamToFile(file, getContentResolver().openInputStream(data.getData()));
                    cropImage(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Application.showToastShort("没有找到图片~");
                } catch (IOException e) {
                    e.printStackTrace();
                    Application.showToastShort("没有找到图片~");
                }
            }
        }else if (requestCode == REQUEST_CODE_CROP) {
            // The crop screen returns the cropped file's path in the "key_path" extra. Upload
            // starts only if that path is non-empty and the file exists; otherwise a toast reports
            // the missing crop file.
            String originalPath = data.getStringExtra("key_path");
            Logger.debug(TAG,"裁剪后的图片:"+originalPath);
            if (!TextUtils.isEmpty(originalPath)){
                File file=new File(originalPath);
                if (file.exists()){
                    requestUploadImage(file);
                    return;
                }
            }
            Application.showToastShort("没有找到裁剪文件~");
        }else if (requestCode == REQUEST_CODE_CAMERA) {
            if (mCameraFile != null && mCameraFile.exists()) {
                // A non-zero angle read from the photo sends it through RotateImageTask before
                // cropping; an angle of 0 crops the file as it is.
                int rotateDegree=ImageUtils.readPictureDegree(mCameraFile.getAbsolutePath());
                if (rotateDegree!=0){
                    new RotateImageTask(rotateDegree).execute();
                }else {
                    cropImage(mCameraFile);
                }
            }
        }
    }

    /**
     * 把拍照得到的图片按拍摄角度旋转后保存，再进入裁剪
     */
    private class RotateImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Angle passed to ImageUtils.rotateBitmap, taken from readPictureDegree in
         * onActivityResult.
         */
        private int rotateDegree;

        public RotateImageTask(int rotateDegree) {
            this.rotateDegree = rotateDegree;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The wait dialog stays up from here until onPostExecute, covering the decode, rotate
            // and save work.
            showWaitDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Decodes mCameraFile with 400 by 400 as the sampling target, then overwrites the same
            // file with the rotated bitmap at quality 100. If saving throws, the trace is printed
            // and the file is left unrotated, and cropping still goes ahead.
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(mCameraFile, 400, 400);
            Bitmap rotatedBitmap=ImageUtils.rotateBitmap(bitmap,rotateDegree);
            try {
                    ImageUtils.saveBitmap(mCameraFile.getAbsolutePath(), rotatedBitmap, 100);
            } catch (IOException e) {
                    e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hideWaitDialog();
            // Runs on the UI thread and hands the rotated file to the crop screen if it still
            // exists.
            if (mCameraFile != null && mCameraFile.exists()) {
                cropImage(mCameraFile);
            }
        }
    }

    private void requestUploadImage(File file) {
        ServerAPi api = RetrofitClient.createService(this, ServerAPi.class);
        // The multipart upload sends the image file plus text parts for the access token, the user
        // id, "1.0" and the current date-time value.
        Call<UpdateAvatarRequest> findPasswordRequestCall = api.uploadImage(
                RequestBody.create(MediaType.parse("image/*"), new File(file.getAbsolutePath())),
                RequestBody.create(MediaType.parse("text/plain"), Application.getAccessToken()),
                RequestBody.create(MediaType.parse("text/plain"), Application.getUID()+""),
                RequestBody.create(MediaType.parse("text/plain"), "1.0"),
                RequestBody.create(MediaType.parse("text/plain"), AppConstants.getNowDateTime()+"")
        );
        // The wait dialog is shown before enqueue and hidden in both callbacks, so every outcome
        // dismisses it.
        showWaitDialog();
        findPasswordRequestCall.enqueue(new ResultCallback<UpdateAvatarRequest>(){
            @Override
            public void onSuccess(UpdateAvatarRequest result) throws M1248Exception {
                // The returned avatar URL is written into the current user and stored back through
                // Application.setCurrentUser before updateUI, because updateUI rereads the user
                // from there.
                User mCurrentUser=Application.getCurrentUser();
                mCurrentUser.setAvatar(result.getData().getAvatar());
                Application.setCurrentUser(mCurrentUser);
                updateUI();
                hideWaitDialog();
            }

            @Override
            public void onError(int errorCode, String message) {
                // The server or network message is shown as a toast; the user's avatar is left
                // unchanged.
                Application.showToastShort(message);
                hideWaitDialog();
            }
        });
    }

    /**
     * Opens the crop screen for REQUEST_CODE_CROP only when the file exists; a null or missing
     * file shows a toast.
     */
    private void cropImage(File file) {
        if (file != null&&file.exists()) {
            Navigator.startPhotoCropForResult(this,file,REQUEST_CODE_CROP);
        } else {
            Application.showToastShort("没有找到图片~");
        }
    }

}
