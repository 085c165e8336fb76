/*
 * Opens full-screen, swipeable images from an array of URIs passed in the intent, starting at a
 * given index; tapping an image closes the screen. goImagePreview and goImagePreviewNormal set
 * flags that choose how the position is shown: a bottom counter, a toolbar with a right-side
 * counter, or both. onCreate reads those flags before super.onCreate, so they already hold the
 * intent's values during it, and the action bar overrides return them. init builds
 * DraweePagerAdapter, which creates one zoomable image view per page. onPageSelected keeps the
 * counters in step with swiping.
 */
package com.m1248.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.widget.MultiTouchViewPager;
import com.m1248.android.widget.photodraweeview.OnPhotoTapListener;
import com.m1248.android.widget.photodraweeview.PhotoDraweeView;

/**
 * 评论图片 可以左右预览
 */
public class ImagePreviewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys. Both launchers set the image array and the start index; only
     * goImagePreviewNormal sets the title and bottom flags.
     */
    private static final String INTENT_KEY_IMAGES = "key_images";
    private static final String INTENT_KEY_INDEX = "key_index";
    private static final String INTENT_KEY_HAS_TITLE = "key_has_title";
    private static final String INTENT_KEY_HAS_BOTTOM = "key_has_bottom";

    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.view_pager)
    MultiTouchViewPager mViewPager;
    @Bind(R.id.ly_bottom)
    View bottom;
    @Bind(R.id.action_bar)
    Toolbar toolbar;
    private DraweePagerAdapter mAdapter;

    private boolean mHasTitle;
    private boolean mHasBottom;

    /**
     * Sets no flags, so the defaults in onCreate apply: no toolbar and the bottom counter shown.
     */
    public static void goImagePreview(Context context, String[] images, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(INTENT_KEY_IMAGES, images);
        intent.putExtra(INTENT_KEY_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Shows the toolbar with its right-side counter and hides the bottom bar.
     */
    public static void goImagePreviewNormal(Context context, String[] images, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(INTENT_KEY_IMAGES, images);
        intent.putExtra(INTENT_KEY_INDEX, index);
        intent.putExtra(INTENT_KEY_HAS_BOTTOM, false);
        intent.putExtra(INTENT_KEY_HAS_TITLE, true);
        context.startActivity(intent);
    }

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The screen has no presenter logic; a bare base presenter satisfies BaseActivity's type.
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_image_preview;
    }

    @Override
    protected int getActionBarCustomView() {
        // Without a title the base class's custom view is used.
        return mHasTitle ? R.layout.toolbar_show_image : super.getActionBarCustomView();
    }

    @Override
    protected boolean hasActionBar() {
        return mHasTitle;
    }

    @Override
    protected boolean hasBackButton() {
        return mHasTitle;
    }

    @Override
    protected void onDestroy() {
        // The pager stops calling back into this activity before the base teardown runs.
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing title flag means no toolbar, and a missing bottom flag means the bottom bar is
        // shown.
        mHasTitle = getIntent().getBooleanExtra(INTENT_KEY_HAS_TITLE, false);
        mHasBottom = getIntent().getBooleanExtra(INTENT_KEY_HAS_BOTTOM, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        String[] images = getIntent().getStringArrayExtra(INTENT_KEY_IMAGES);
        int index = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        mAdapter = new DraweePagerAdapter(images);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The counter starts at "1/n" before the jump to the start index. If the index is not 0,
        // ViewPager reports the page change to onPageSelected, which rewrites the counter: index 2
        // of 5 images gives "3/5".
        mTvCount.setText(1 + "/" + mAdapter.getCount());
        mViewPager.setCurrentItem(index);
        bottom.setVisibility(mHasBottom ? View.VISIBLE : View.GONE);
        if (mHasTitle) {
            // Read after setCurrentItem, so the right-side text already shows the start page. The
            // title is left empty.
            setActionBarRight(mViewPager.getCurrentItem() + 1 + "/" + mAdapter.getCount());
            setActionBarTitle("");
        }

        toolbar.setVisibility(mHasTitle ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        // Pages are zero-based, so page 0 shows as "1/n".
        mTvCount.setText(page + 1 + "/" + mAdapter.getCount());
        if (mHasTitle) setActionBarRight(page + 1 + "/" + mAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one PhotoDraweeView per page on demand and returns the view itself as the page's key
     * object.
     */
    public class DraweePagerAdapter extends PagerAdapter {
        private String[] images = new String[0];

        public DraweePagerAdapter(String[] images) {
            super();
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(images[position]));
            controller.setOldController(photoView.getController());
            // Once the final image has loaded, its pixel size is passed to photoView.update. A
            // null ImageInfo skips the update.
            controller.setControllerListener(new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo,
                                            Animatable anim) {
                    applyImageSize(id, (ImageInfo) imageInfo, anim);
                }

                public void applyImageSize(String id, ImageInfo imageInfo,
                                           Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo != null) {
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            });
            photoView.setController(controller.build());
            try {
                // If addView throws, the error is printed and the view is still returned to the
                // pager.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap anywhere on the photo closes the preview with the fade-style
                    // transition.
                    finish();
                    overridePendingTransition(R.anim.slow_show, R.anim.slow_hide);
                }
            });
            return photoView;
        }
    }
}
