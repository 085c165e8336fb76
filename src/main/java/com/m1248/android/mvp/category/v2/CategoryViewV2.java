/*
 * Category screen view: it receives the built top-category list, or an error message that may be
 * null.
 */
package com.m1248.android.mvp.category.v2;

import com.m1248.android.base.BaseView;
import com.m1248.android.model.category.CategoryTop;

import java.util.List;

public interface CategoryViewV2 extends BaseView {

    void executeOnLoadSuccess(List<CategoryTop> intactList);

    void executeOnLoadError(String msg);

}
