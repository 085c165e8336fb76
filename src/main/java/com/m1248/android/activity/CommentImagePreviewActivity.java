/*
 * Full-screen pager over the images of one comment, with the commenter's name, the comment text
 * and an "n/total" counter. The Comment arrives as a parcelable extra. Its images field is a JSON
 * string array, which DraweePagerAdapter parses into URIs and loads with Fresco into zoomable
 * PhotoDraweeViews. A touch on the bottom text area animates it between its full content height
 * and 40dp. A tap on a photo closes the screen with the slow_show/slow_hide transition.
 * onPageSelected keeps the counter current, and the page listener added in init is removed in
 * onDestroy.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.model.Comment;
import com.m1248.android.widget.MultiTouchViewPager;
import com.m1248.android.widget.photodraweeview.OnPhotoTapListener;
import com.m1248.android.widget.photodraweeview.PhotoDraweeView;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 评论图片预览
 */
public class CommentImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String INTENT_KEY_COMMENT = "key_comment";
    @Bind(R.id.view_pager)
    MultiTouchViewPager mViewPager;
    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.ly_bottom)
    View bottom;
    @Bind(R.id.sl_content)
    ScrollView scrollView;
    @Bind(R.id.ly_content)
    View content;

    private DraweePagerAdapter mAdapter;
    /**
     * Read from the intent in init, and every text field and the adapter come from it.
     */
    private Comment mComment;

    public static void goCommentImagePreview(Context context, Comment comment) {
        Intent intent = new Intent(context, CommentImagePreviewActivity.class);
        intent.putExtra(INTENT_KEY_COMMENT, comment);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_image_preview;
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before super.onDestroy, while mViewPager is still set.
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mComment = getIntent().getParcelableExtra(INTENT_KEY_COMMENT);
        mTvNickname.setText(mComment.getBuyerUserName());
        mTvContent.setText(mComment.getThought());
        mAdapter = new DraweePagerAdapter(mComment.getImages());
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);
        // The pager opens on page 0, so the counter starts at "1/" plus the image count.
        mTvCount.setText("1/" + mAdapter.getCount());
        bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleBottom();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleBottom();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }

    // expands the text area to its full height, or collapses it back to 40dp
    private void handleBottom() {
        // For example, with content 300px tall and the scroll view at 120px, the scroll view
        // animates from 120 to 300 over 400ms. On the next touch 300 is not greater than 300, so
        // it animates from 300 back to 40dp.
        if (content.getHeight() > scrollView.getHeight()) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollView.getHeight(), content.getHeight());
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame sets new LinearLayout params with only a width and height. The
                    // parent's layout then applies the new height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) animation.getAnimatedValue());
                    scrollView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        } else {
            // The collapsed height is 40dp, converted to pixels for the animator.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollView.getHeight(), (int) DisplayUtils.dpToPx(40));
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) animation.getAnimatedValue());
                    scrollView.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.start();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so the third of five pages shows "3/5".
        mTvCount.setText((position + 1) + "/" + mAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class DraweePagerAdapter extends PagerAdapter {

        private String[] images = new String[0];

        public DraweePagerAdapter(String imgUrlsJson) {
            // The TypeToken makes Gson return a String[]. A JSON array of two strings gives two
            // pages.
            images = new Gson().fromJson(imgUrlsJson, new TypeToken<String[]>() {
            }.getType());
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoDraweeView that instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager removes pages that leave its range and rebuilds them through
            // instantiateItem when they return.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());

            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(images[position]));
            controller.setOldController(photoView.getController());
            controller.setControllerListener(new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                    // Once the final image is set, its pixel size is passed to photoView.update so
                    // zooming fits the image. A null imageInfo skips the update.
                    updatePhotoSize(id, (ImageInfo) imageInfo, anim);
                }

                public void updatePhotoSize(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    if (imageInfo != null) {
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            });
            photoView.setController(controller.build());
            // A failing addView is only logged, and the view is still returned to the pager.
            try {
                // Now just add PhotoView to ViewPager and return it
                container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // overridePendingTransition after finish sets the closing animation.
                    finish();
                    overridePendingTransition(R.anim.slow_show, R.anim.slow_hide);
                }
            });
            return photoView;
        }
    }
}
