/*
 * Clickable span painted in one fixed color, without the base class's underline because super is
 * not called; a tap opens the user agreement.
 */
package com.m1248.android.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class AgreementLinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#1F78CF"));
    }

    @Override
    public void onClick(View widget) {
        Navigator.openUserAgreement(widget.getContext());
    }
}
