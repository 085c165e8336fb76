/*
 * A RelativeLayout tile for one image slot in an upload form. It shows a thumbnail, a spinner
 * while uploading and a success or error badge. setUploadInfo stores the UploadImage model and a
 * delegate, then calls updateState, which derives every visibility from the model's uploading,
 * error, local-path and url values. Tapping the tile opens a chooser dialog that forwards library
 * or camera picks to the delegate. When a local path exists, the dialog also offers delete, which
 * resets the shared model in place and redraws.
 */
package com.m1248.android.activity.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.kit.utils.ImageUrlUtils;
import com.m1248.android.model.UploadImage;

public class UploadImageView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.progressbar)
    ProgressBar progressBar;
    @Bind(R.id.iv_image)
    SimpleDraweeView ivIcon;
    @Bind(R.id.iv_tip)
    ImageView tip;
    private UploadImage mImageInfo;
    private UploadImageDelegate mDelegate;

    public UploadImageView(Context context) {
        super(context);
        init(context);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UploadImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.view_upload_image, this);
        ButterKnife.bind(this, rootView);
        // The whole tile is the click target, and clicks are routed to onClick in this class.
        setOnClickListener(this);
    }

    /**
     * Either argument may be null: a null image leaves the tile blank, and a null delegate makes
     * the pick options do nothing.
     */
    public void setUploadInfo(UploadImage imageInfo,UploadImageDelegate delegate) {
        mImageInfo = imageInfo;
        mDelegate = delegate;
        updateState();
    }

    private void updateState() {
        if (mImageInfo == null) {
            progressBar.setVisibility(GONE);
            tip.setVisibility(GONE);
            ivIcon.setImageURI(Uri.EMPTY);
        } else {
            if (mImageInfo.isUploading()) {
                progressBar.setVisibility(VISIBLE);
            } else {
                progressBar.setVisibility(GONE);
            }
            // The success badge needs all four conditions: not uploading, a local path, a url and
            // no error. For example, a finished upload with path and url set and error false shows
            // success.
            if (!mImageInfo.isUploading() && !TextUtils.isEmpty(mImageInfo.getLocalPath()) && !TextUtils.isEmpty(mImageInfo.getUrl()) && !mImageInfo.isError()) {
                tip.setVisibility(VISIBLE);
                tip.setImageResource(R.mipmap.ic_upload_success);
            } else if (!mImageInfo.isUploading() && !TextUtils.isEmpty(mImageInfo.getLocalPath()) && mImageInfo.isError()) {
                tip.setVisibility(VISIBLE);
                tip.setImageResource(R.mipmap.ic_upload_error);
            } else {
                tip.setVisibility(GONE);
            }
            // The thumbnail comes only from the remote url, so an image that has been picked but
            // not yet uploaded shows an empty icon.
            if (!TextUtils.isEmpty(mImageInfo.getUrl())) {
                ivIcon.setImageURI(Uri.parse(ImageUrlUtils.appendSize150x150(mImageInfo.getUrl())));
            } else {
                ivIcon.setImageURI(Uri.EMPTY);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Index 0 means pick from the album and index 1 means take a photo. A third "delete" entry
        // is added only when there is a local path to clear.
        String[] items = new String[]{"从相册选择", "拍照"};
        if (mImageInfo != null && !TextUtils.isEmpty(mImageInfo.getLocalPath())) {
            items = new String[]{"从相册选择", "拍照", "删除"};
        }
        new AlertDialog.Builder(getContext(), R.style.Widget_Dialog).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Any index other than 0 or 1 runs delete, which is only reachable when the third
                // item was offered.
                if (which == 0) {
                    if (mDelegate != null) {
                        mDelegate.onRequestPickFromLib(mImageInfo);
                    }
                } else if (which == 1) {
                    if (mDelegate != null) {
                        mDelegate.onRequestPickFromCamera(mImageInfo);
                    }
                } else {
                    delete();
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();

    }

    /**
     * The model's fields are cleared in place rather than the reference being dropped, so the
     * caller's UploadImage object is reset too. With no model, only a redraw happens.
     */
    private void delete() {
        if (mImageInfo != null) {
            mImageInfo.setLocalPath(null);
            mImageInfo.setUrl(null);
            mImageInfo.setError(false);
            mImageInfo.setIsUploading(false);
        }
        updateState();
    }

    /**
     * Both callbacks receive the tile's current UploadImage, which may be null if setUploadInfo
     * was given null.
     */
    public interface UploadImageDelegate {
        void onRequestPickFromLib(UploadImage imageInfo);

        void onRequestPickFromCamera(UploadImage imageInfo);
    }
}
