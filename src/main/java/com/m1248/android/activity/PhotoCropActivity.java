/*
 * Lets the user crop an image file whose path comes in the intent, then returns the cropped copy's
 * path. init loads the file into a ClipImageView and picks a fresh save path. The toolbar's rotate
 * button turns the image by 90 degrees. Done clips, scales, saves and returns the new path under
 * the same extra key with RESULT_OK. Cancel closes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.m1248.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.base.AppConstants;
import com.m1248.android.kit.utils.ImageUtils;
import com.m1248.android.widget.ClipImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class PhotoCropActivity extends BaseActivity {

    private String mSourcePath;
    private String mSavePath;
    private ClipImageView mIvSource;

    /**
     * Used both for the incoming source path and for the saved path put in the result.
     */
    public static final String INTENT_KEY_PATH = "key_path";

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

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_crop_image;
    }


    @Override
    protected void initActionBar(Toolbar toolbar) {
        super.initActionBar(toolbar);
        View btnRotate = toolbar.findViewById(R.id.tv_rotate);
        btnRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIvSource is read when the button is tapped, not when the listener is attached,
                // so it only needs to be set by the time of the first tap.
                mIvSource.rotateImage(90f);
            }
        });
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("裁剪");
        mSourcePath = getIntent().getStringExtra(INTENT_KEY_PATH);
        // A random UUID gives each launch its own file name, so a new crop does not overwrite an
        // earlier one in the cache directory.
        mSavePath = AppConstants.CACHE_DIR+ UUID.randomUUID()+".jpg";
        // Creates the cache directory up front so saveBitmap has a folder to write into.
        new File(mSavePath).getParentFile().mkdirs();
        mIvSource = (ClipImageView) findViewById(R.id.src_pic);
        // The activity is the listener for both buttons; onClick tells them apart by view id.
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        Picasso.with(this).load("file://"+mSourcePath).into(mIvSource);

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // No crop logic runs through a presenter, so a plain MvpBasePresenter satisfies
        // BaseActivity.
        return new MvpBasePresenter();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this switch acts only on the two crop
        // buttons.
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.btn_cancel: {
                finish();
            }break;
            case R.id.btn_done: {
                try {
                    Bitmap bitmap = mIvSource.clip();
                    Bitmap output = ImageUtils.scaleBitmap(bitmap, 400);
                    // Each bitmap is recycled once it is no longer read: the clipped one after
                    // scaling, the scaled one after saving.
                    ImageUtils.recycleBitmap(bitmap);
                    ImageUtils.saveBitmap(mSavePath,output,100);
                    ImageUtils.recycleBitmap(output);
                    Intent intent = new Intent();
                    // The result holds the new cached file's path, not the source path that came
                    // in.
                    intent.putExtra(INTENT_KEY_PATH,mSavePath);
                    setResult(RESULT_OK,intent);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a failed save the screen stays open and no result is set, so the user can
                    // try again or cancel.
                    Application.showToastShort("无法完成裁剪~");
                }
            }break;
            default:
                break;
        }
    }
}
