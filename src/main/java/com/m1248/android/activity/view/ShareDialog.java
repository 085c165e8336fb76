/*
 * Presents a bottom sheet of share targets and turns each tap into a callback on one registered
 * listener. Platform views report a SHARE_MEDIA value, the copy view reports a copy request, and
 * the cancel button closes the dialog. Platform and copy taps do not close the dialog themselves;
 * the listener decides that.
 */
package com.m1248.android.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.m1248.android.R;
import com.m1248.android.widget.DuangDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends DuangDialog implements View.OnClickListener {

    /**
     * Null until set; every click handler checks it, so taps made before registration do nothing.
     */
    private OnSharePlatformClick mListener;

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.mListener = listener;
    }

    public ShareDialog(Context context) {
        this(context, R.style.Widget_Dialog_Bottom);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // Content goes in through DuangDialog's setContent rather than setContentView. The
        // platform views are wired by ButterKnife, while the cancel button uses this class as a
        // plain click listener.
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setContent(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width at the bottom edge, the same layout as the refund reason dialog.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
    }

    @OnClick(R.id.tv_wechat_circle)
    void clickWechatCircle() {
        if (mListener != null) {
            mListener.onPlatformClick(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    @OnClick(R.id.tv_wechat_firend)
    void clickWechatFriend() {
        if (mListener != null) {
            mListener.onPlatformClick(SHARE_MEDIA.WEIXIN);
        }
    }

    @OnClick(R.id.tv_qq)
    void clickWechatQQ() {
        if (mListener != null) {
            mListener.onPlatformClick(SHARE_MEDIA.QQ);
        }
    }

    @OnClick(R.id.tv_qzone)
    void clickWechatQZONE() {
        if (mListener != null) {
            mListener.onPlatformClick(SHARE_MEDIA.QZONE);
        }
    }

    @OnClick(R.id.tv_weibo)
    void clickWechatWeonp() {
        if (mListener != null) {
            mListener.onPlatformClick(SHARE_MEDIA.SINA);
        }
    }

    @OnClick(R.id.tv_copy)
    void clickWechatCopy() {
        if (mListener != null) {
            mListener.onCopyClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so any other id falls through
        // and nothing happens.
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }


    public interface OnSharePlatformClick {
        void onPlatformClick(SHARE_MEDIA medio);

        void onCopyClick();
    }
}
