/*
 * Shows the image messages loaded for one IM conversation in a swipeable pager, opening at the
 * message the caller chose. init closes the screen if the IM kit is missing; otherwise it attaches
 * DraweePagerAdapter and calls loadImageMessage. That method fetches the conversation's image
 * messages through a callback, using the conversation_id extra. On success the callback finds the
 * chosen message's index, fills mImageMsgList, hands that same list to the adapter and moves the
 * pager there. The action bar shows position/total, and onPageSelected keeps it current. Each page
 * loads its image with Fresco, and tapping a page closes the activity.
 */
package com.m1248.android.activity.im;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.Message;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.widget.MultiTouchViewPager;
import com.m1248.android.widget.photodraweeview.OnPhotoTapListener;
import com.m1248.android.widget.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShowMutilImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private static final String TAG = "ShowMutilImageActivity";

    @Bind(R.id.view_pager)
    MultiTouchViewPager mViewPager;

    private DraweePagerAdapter mAdapter;

    /**
     * The adapter holds this very list after setData, so clearing or refilling it changes the
     * adapter's data directly.
     */
    private List mImageMsgList = new ArrayList();

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter<>();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_show_image;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_show_mutil_image;
    }

    @Override
    protected void onDestroy() {
        // Clearing the list here also empties the adapter, because the adapter holds this same
        // list.
        mViewPager.removeOnPageChangeListener(this);
        if(mImageMsgList != null){
            mImageMsgList.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setActionBarTitle("");
        setActionBarRight("");

        // Without an IM kit loadImageMessage cannot reach the conversation, so the activity closes
        // before the adapter is set up.
        if (LoginSampleHelper.getInstance().getImKit() == null) {
            finish();
            return;
        }

        mAdapter = new DraweePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(this);

        // A message saved under current_message takes precedence. With none,
        // loadImageMessage(null) makes the callback fall back to the Intent's current_message
        // extra.
        if(savedInstanceState != null){
            Message message = (Message) savedInstanceState.getSerializable("current_message");
            if(message != null){
                loadImageMessage(message);
            }else {
                loadImageMessage(null);
            }
        }else {
            loadImageMessage(null);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is 0-based, so selecting position 2 of 10 pages shows 3/10.
        setActionBarRight(position + 1 + "/" + mAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class DraweePagerAdapter extends PagerAdapter {

        private List<YWMessage> images = new ArrayList<>();

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * instantiateItem returns the page view itself, so identity comparison matches a page to
         * its key and destroyItem can cast the key back to a View.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            String url = ((YWImageMessageBody)images.get(position).getMessageBody()).getContent(YWEnum.ShowImageResolutionType.ORIGINAL_IMAGE);
            // local paths are loaded as file URIs
            Uri uri;
            if(url.startsWith("http://") || url.startsWith("https://")){
                uri = Uri.parse(url);
            }else {
                uri = Uri.parse("file:///" + url);
            }
            controller.setUri(uri);
            controller.setOldController(photoView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>(){
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    updateSize(id,imageInfo,animatable);
                }

                // After the base handling, the decoded width and height are passed to
                // photoView.update so the view knows the image's real dimensions. A null ImageInfo
                // leaves the view unchanged.
                public void updateSize(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    if (imageInfo == null) {
                        return;
                    }
                    photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            photoView.setController(controller.build());
            // An exception while adding the page is only printed, and the page is still returned.
            try {
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tapping anywhere on the photo closes the viewer with the slow_show/slow_hide
            // transition.
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                    overridePendingTransition(R.anim.slow_show,R.anim.slow_hide);
                }
            });
            return photoView;
        }

        /**
         * Stores the given list reference, not a copy, so callers must call notifyDataSetChanged
         * after changing it.
         */
        public void setData(List images){
            this.images = images;
        }
    }

    private void loadImageMessage(final YWMessage currentMessage){
        Logger.log(TAG,"enter loadImageMessage");
        // If no conversation matches the id, the method only logs and returns, leaving the pager
        // empty without closing.
        String conversationID = getIntent().getExtras().getString("conversation_id");
        com.alibaba.mobileim.conversation.a conversationById = LoginSampleHelper.getInstance().getImKit().d().getConversationById(conversationID);
        if (conversationById == null) {
            Logger.log(TAG,"loadImageMessage conversation is null conversationID=" + conversationID);
            return;
        }
        conversationById.h().loadAllImageMessage(new IWxCallback() {
            // Starts at 0, so the first image is shown when the chosen message is absent or has no
            // match.
            public int currentIndex;
            @Override
            public void onSuccess(Object... result) {
                // Results that arrive after the activity began finishing are ignored, and a null
                // result closes the screen.
                if(isFinishing()){
                    return;
                }
                if(result == null){
                    finish();
                    return;
                }
                // A message passed in from saved state overrides the Intent's current_message
                // extra.
                YWMessage message = (YWMessage) getIntent().getSerializableExtra("current_message");
                if(currentMessage != null){
                    message = currentMessage;
                }
                List list = (List) result[0];
                // find the position of the message to show first
                if(message != null && list != null){
                    // A match needs both an equal message id and an equal time. The loop does not
                    // stop early, so if several match, the last one wins.
                    int size = list.size();
                    for(int i = 0 ; i < size; i ++){
                        YWMessage imageMessage = (YWMessage) list.get(i);
                        if(imageMessage.getMsgId() == message.getMsgId() && imageMessage.getTime() == message.getTime()){
                            currentIndex = i;
                        }
                    }
                }
                mImageMsgList.clear();
                if(list != null){
                    mImageMsgList.addAll(list);
                    mAdapter.setData(mImageMsgList);
                    mAdapter.notifyDataSetChanged();
                    // setCurrentItem runs after notifyDataSetChanged, so the adapter already
                    // reports the full count; for example, currentIndex 4 among 12 images shows
                    // 5/12.
                    mViewPager.setCurrentItem(currentIndex);
                    setActionBarRight(currentIndex + 1 + "/" + mAdapter.getCount());
                }
            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onError(int i, String s) {
                // Errors are logged with their code and message, and then the viewer closes unless
                // it is already finishing.
                Logger.log(TAG,"loadImageMessage error code=" + i + " msg=" + s);
                if(!isFinishing()){
                    finish();
                }
            }
        });
    }
}
