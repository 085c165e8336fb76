/*
 * Contract for the placeholder view that shows loading, empty and error states with an optional
 * icon and action button; MODE_IMAGE and MODE_PROGRESS are the values for setLoadingMode.
 */
package com.m1248.android.base;

import android.support.annotation.DrawableRes;
import android.view.View;

public interface EmptyViewDelegate {
    int MODE_IMAGE = 1;
    int MODE_PROGRESS = 2;

    void setIconVisibility(int visibility);

    void setIcon(@DrawableRes int icon);

    void showLoading();

    void setLoadingMode(int mode);

    void showEmpty(String text);

    void hideLoading();

    void setAction(String action, View.OnClickListener listener);

    void setActionVisibility(int visibility);

    void showError(String message);
}
