// Stand-in for Mosby 1.2.0 (com.hannesdorfmann.mosby:mvp) MvpPresenter, which no registry serves.
package com.hannesdorfmann.mosby.mvp;

/**
 * A presenter that a view is attached to while it lives.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    /**
     * @param retainInstance true when the view goes but will come back (a retained fragment)
     */
    void detachView(boolean retainInstance);
}
