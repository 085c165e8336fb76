// Stand-in for Mosby 1.2.0 (com.hannesdorfmann.mosby:mvp) MvpActivity, which no registry serves.
package com.hannesdorfmann.mosby.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.mosby.MosbyActivity;

/**
 * An activity that is the view of its presenter: the presenter is made in onCreate, before the
 * subclass sets its content, and the activity is attached to it until onDestroy.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends MosbyActivity
        implements MvpView {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("createPresenter() returned null");
        }
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView(false);
    }

    @NonNull
    public abstract P createPresenter();
}
