// Stand-in for Mosby 1.2.0 (com.hannesdorfmann.mosby:mvp) MvpBasePresenter, which no registry serves.
package com.hannesdorfmann.mosby.mvp;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Holds the attached view by a weak reference, so a presenter never keeps a finished screen alive.
 */
public class MvpBasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    /**
     * The attached view, or null once it is detached or collected.
     */
    @Nullable
    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
