// Stand-in for Mosby 1.2.0 (com.hannesdorfmann.mosby:mvp) MvpView, which no registry serves.
package com.hannesdorfmann.mosby.mvp;

/**
 * The view side of a presenter: a marker for the screens that a presenter drives.
 */
public interface MvpView {
}
