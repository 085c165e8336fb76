/*
 * Shows a share tip as a dialog without a title bar that closes when any part of its content is
 * tapped.
 */
package com.m1248.android.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.m1248.android.R;

public class ShareTipDialog extends Dialog {

    public ShareTipDialog(Context context) {
        this(context, R.style.Widget_ShareTipDialog);
    }

    public ShareTipDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(final Context context) {
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.dialog_share_tip, null);

        // The listener sits on the whole inflated root, so a tap anywhere on the content closes
        // the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        setContentView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
