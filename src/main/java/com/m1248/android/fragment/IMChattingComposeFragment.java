/*
 * Implements the chat input bar: a text field with a send button and an operation button, a paged
 * smiley grid, and an operation panel for picking or taking photos. Every one of these produces a
 * YWMessage that sendMessage hands to the host interface. The host must supply its interface and
 * the record stub through the setters before initViews runs. Keyboard visibility is inferred in
 * onLayoutChange and drives a small panel state machine: the mNeedShow flags remember which panel
 * to reveal once the keyboard has closed, and checkBottomState shows the bottom container only
 * while a panel is open. Photo results arrive in onActivityResult; gallery picks are sent at once,
 * while camera captures pass through an image preview first.
 */
package com.m1248.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.g;
import com.alibaba.mobileim.i;
import com.alibaba.mobileim.utility.IMConstants;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;
import com.alibaba.wxlib.thread.priority.WxDefaultExecutor;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.m1248.android.R;
import com.m1248.android.activity.im.MultiPickGalleryActivity;
import com.m1248.android.activity.im.ShowImageActivity;
import com.m1248.android.base.AppConstants;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseFragment;
import com.m1248.android.im.IMChattingHostInterface;
import com.m1248.android.kit.SoftKeyboard;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.mobileim.fundamental.config.ConfigBase;
import com.m1248.android.mobileim.fundamental.config.DefaultConfig;
import com.m1248.android.mobileim.fundamental.widget.RecordButton;
import com.m1248.android.mobileim.kit.chat.adapter.SmileyPagerAdapter;
import com.m1248.android.mobileim.kit.chat.widget.PicSendThread;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.mobileim.ui.chat.widget.IChattingReply;
import com.m1248.android.mobileim.ui.chat.widget.VoiceRecordController;
import com.m1248.android.mobileim.ui.common.clipboard.ClipboardEditText;
import com.m1248.android.mobileim.utility.BitmapFileUtils;
import com.m1248.android.mobileim.utility.CameraUtils;
import com.m1248.android.mobileim.utility.SmilyManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class IMChattingComposeFragment extends BaseFragment implements View.OnLayoutChangeListener, IChattingReply {
    public void tryToHide() {
        hideKeyboard();
        hideOperationPanel();
        hideSmilyPanel();
    }

    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.chat_inputtext)
    ClipboardEditText mInput;
    @Bind(R.id.ly_smily)
    View mLySmily;
    @Bind(R.id.ly_operation)
    View mLyOperation;

    @Bind(R.id.iv_operation)
    View mIvOperation;
    @Bind(R.id.btn_send)
    View mBtnSend;

    @Bind(R.id.rl_bottom)
    View bottom;

    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Mention members passed to ImKitUtils.addMentionSpansWithWidth each time the input text is
     * re-spanned after a smiley is inserted.
     */
    private LinkedHashMap<String, String> mAtMembers = new LinkedHashMap<String, String>();

    /**
     * The smallest jump of the root view's bottom edge, one third of the screen height, that
     * onLayoutChange treats as the keyboard opening or closing.
     */
    private float keyHeight;

    private LayoutInflater inflator;

    private SoftKeyboard softKeyboard;

    /**
     * Posts the camera launch and the repeating delete action. It is built with the no-argument
     * Handler constructor, so it runs on the looper of the thread that constructed the fragment.
     */
    public Handler handler = new FragmentHandler(this);

    /**
     * Holds the fragment through a WeakReference so that pending messages do not keep it in
     * memory.
     */
    private static class FragmentHandler extends Handler {
        private final WeakReference<IMChattingComposeFragment> fragmentRef;

        public FragmentHandler(IMChattingComposeFragment fragment) {
            super();
            fragmentRef = new WeakReference<IMChattingComposeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (fragmentRef.get() == null) {
                        return;
                    }
                    break;
                case 5:
                    if (fragmentRef.get() == null) {
                        return;
                    }
                    break;
            }
        }
    }

    private VoiceRecordController mRecordBar;
    private ViewStub mRecordStub;

    /**
     * Swaps the operation button and the send button on every edit. Whitespace-only text counts as
     * empty, matching the trim in clickSend, so the send button appears only when clickSend would
     * actually send.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                mIvOperation.setVisibility(View.VISIBLE);
                mBtnSend.setVisibility(View.INVISIBLE);
            } else {
                mIvOperation.setVisibility(View.INVISIBLE);
                mBtnSend.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public void setRecordStub(ViewStub mRecordStub) {
        this.mRecordStub = mRecordStub;
    }

    public void setTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    private String mTargetId;

    /**
     * Required before initViews, which dereferences it to register the layout listener; while it
     * is null, sendMessage drops messages.
     */
    public void setHostInterface(IMChattingHostInterface mHostInterface) {
        this.mHostInterface = mHostInterface;
    }

    private IMChattingHostInterface mHostInterface;

    public void setConversation(com.alibaba.mobileim.conversation.a conversation) {
        this.conversation = conversation;
    }

    private com.alibaba.mobileim.conversation.a conversation;

    public void setIMCore(i imCore) {
        this.imCore = imCore;
    }

    private i imCore;

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_im_chatting_compose;
    }

    @Override
    public void onDestroy() {
        mInput.removeTextChangedListener(mWatcher);
        super.onDestroy();
    }

    @Override
    protected void initViews(View view) {
        inflator = LayoutInflater.from(getContext());
        // Example: a screen 1920 pixels tall gives 640, so only a bottom-edge change larger than
        // 640 pixels counts as the keyboard toggling.
        keyHeight = DisplayUtils.getScreenHeight() / 3f;
        mHostInterface.getRootView().addOnLayoutChangeListener(this);
        smilyManager = SmilyManager.getInstance();

        // Only the first configured smiley pack is shown; getInnerPagerAdapter returns null when
        // that pack has no smileys, which leaves the pager without pages.
        SmileyPagerAdapter adapter = getInnerPagerAdapter((ConfigBase) smilyManager.getConfigs().get(0));
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mInput.addTextChangedListener(mWatcher);

        mInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSmilyPanel();
                hideOperationPanel();
            }
        });

        RecordButton mRecBtn = (RecordButton) view.findViewById(R.id.chat_record);
        mRecordBar = new VoiceRecordController(getActivity(), mRecBtn, mRecordStub, this);
    }

    /**
     * Zero bottoms are skipped so that the first layout pass, where oldBottom is 0, is not taken
     * for a keyboard event. Example with keyHeight 640: bottom going from 1800 to 1000 calls
     * onSoftKeyboardOpened, going back from 1000 to 1800 calls onSoftKeyboardClosed, and a
     * 300-pixel change does neither.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //键盘出现了
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            onSoftKeyboardOpened(1);
        }
        //键盘消失了
        else if (oldBottom != 0 && bottom != 0 && ((bottom - oldBottom) > keyHeight)) {
            onSoftKeyboardClosed();
        }
    }

    @OnClick(R.id.btn_send)
    void clickSend() {
        // Empty text after trimming sends nothing. The field is cleared only after a send, and
        // clearing it fires mWatcher, which brings back the operation button.
        String input = mInput.getText().toString().trim();
        if (!TextUtils.isEmpty(input)) {
            sendTextMessage(input);
            mInput.getText().clear();
        }
    }

    @OnClick(R.id.iv_operation)
    void clickOperation() {
        hideSmilyPanel();
        // The flag is set before tryShowOperationPanel is called. If the keyboard is up, that call
        // only hides the keyboard, and onSoftKeyboardClosed later reads the flag to open the
        // panel. If the keyboard is down, showOperationPanel opens the panel at once and resets
        // the flag.
        if (mLyOperation.getVisibility() == View.GONE) {
            mNeedShowOptOnKeyboardClosed = true;
            tryShowOperationPanel();
        } else {
            tryHideOperationPanel();
        }
    }

    @OnClick(R.id.iv_smily)
    void clickSmily() {
        hideOperationPanel();
        // Same deferred-open pattern as clickOperation, using mNeedShowEmojiOnKeyboardClosed for
        // the smiley panel.
        if (mLySmily.getVisibility() == View.GONE) {
            mNeedShowEmojiOnKeyboardClosed = true;
            tryShowSmilyPanel();
        } else {
            tryHideSmilyPanel();
        }
    }

    @OnClick(R.id.tv_select_photo)
    void clickSelectPhoto() {
        Intent intent = new Intent(getContext(), MultiPickGalleryActivity.class);
        // The limit of 6 is sent as a byte extra; the picker's result returns to onActivityResult
        // under REQUEST_CODE_PICKER.
        byte support = (byte) 6;
        intent.putExtra("maxCount", support);
        intent.putExtra("max_toast", "最多选择" + support + "张图片");
        startActivityForResult(intent, REQUEST_CODE_PICKER);
        hideOperationPanel();
    }

    @OnClick(R.id.tv_take_photo)
    void clickTakePhoto() {
        // A returned value of 0 or 1 shows a toast and takes no photo; negative values and values
        // of 2 or more go on to the camera.
        long space = com.alibaba.mobileim.utility.i.d();
        // 内存不足
        if (space >= 0 && space < 2) {
            Application.showToastShort("SD卡存储不足");
        } else {
            // The temp file is created on a pool thread and the camera launch is then posted
            // through handler. The operation panel is hidden immediately, before either step has
            // run.
            WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                @Override
                public void run() {
                    imageTempFile = BitmapFileUtils.createImageFile(IMConstants.rootPath);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageTempFile != null) {
                                CameraUtils.takePhoto(getActivity(), IMChattingComposeFragment.this, imageTempFile, FILE_MSG);
                            } else {
                                Application.showToastShort("请插入SD卡");
                            }
                        }
                    });
                }
            });
            hideOperationPanel();
        }
    }

    private boolean mIsKeyboardVisible;

    /**
     * These two flags record a panel request made while the keyboard was up. onSoftKeyboardClosed
     * reads them, and the matching show method resets them.
     */
    private boolean mNeedShowEmojiOnKeyboardClosed;

    private boolean mNeedShowOptOnKeyboardClosed;

    private void sendTextMessage(String text) {
        YWMessage msg = g.a(text);
        sendMessage(msg);
    }

    private void sendGif(String gif) {
        if (TextUtils.isEmpty(gif)) {
            return;
        }
        YWMessage msg = g.c(gif);
        sendMessage(msg);
    }

    //图片消息发送
    public void createImageMsg(String sourceUri, String compressFilePath, String suffix, int fileSize, Rect sourceRect, Rect compressRect) {
        // Only sourceRect's width and height go into the message; the compressed path, suffix and
        // size are passed through unchanged.
        int sourceFileWidth = sourceRect.width();
        int sourceFileHeight = sourceRect.height();

        //构造图片消息体
        YWMessage msg = g.b(sourceUri, compressFilePath, sourceFileWidth, sourceFileHeight, fileSize, suffix);
        sendMessage(msg);
    }

    /**
     * A null or empty list does nothing. isOrig is applied as setBigImage(isOrig) and
     * setOriginal(!isOrig). PicSendThread runs on WxDefaultExecutor's HTTP queue and hands the
     * messages it builds back through sendPicMessage, which routes them to sendMessage.
     */
    public void sendMultiImageMsg(ArrayList<String> picList, boolean isOrig) {
        if (picList != null && !picList.isEmpty()) {
            PicSendThread task = new PicSendThread(picList, getContext(), new PicSendThread.MessageSender() {

                @Override
                public void sendPicMessage(YWMessage message) {
                    sendMessage(message);
                }
            });
            WxDefaultExecutor.getInstance().submitHttp(
                    task.setBigImage(isOrig).setOriginal(!isOrig));
        }
    }

    /**
     * Every outgoing message (text, gif, images) leaves through here; with no host interface set,
     * the message is dropped silently.
     */
    @Override
    public void sendMessage(YWMessage msg) {
        if (mHostInterface != null) {
            this.mHostInterface.onMessageSendMessage(msg);
        }
    }

    @Override
    public void onReplyBarClick() {

    }

    @Override
    public void onPrepareMsg(int i) {

    }

    @Override
    public void stopPrepareMsg(int i) {

    }

    @Override
    public void onSelectPeople() {

    }

    //请求码
    private static final int REQUEST_CODE_PICKER = 10;

    /**
     * The request codes must stay distinct because onActivityResult picks its branch from them.
     * FILE_MSG is also handed to CameraUtils.takePhoto, and AT_NOTIFY_MSG is used for the image
     * preview.
     */
    private static final int FILE_MSG = 1;//拍照
    private static final int AT_NOTIFY_MSG = 3;//图片预览

    /**
     * Target file for a camera capture: created on a pool thread in clickTakePhoto, then read and
     * set back to null in onActivityResult.
     */
    private File imageTempFile;

    /**
     * One listener per grid cell. The cell's view id is its global index in the pack (page number
     * times cells per page, plus its position on the page), and onTouch uses that id to pick the
     * smiley.
     */
    private class SmileyTouchListener implements View.OnTouchListener {

        private int index = 0;
        private int smileyCount = 0;
        boolean isPressed = false;
        private ConfigBase smileyPack;

        public SmileyTouchListener(ConfigBase cfg) {
            smileyPack = cfg;
            smileyCount = getSmileyCount(smileyPack);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean b = false;
            switch (event.getAction()) {
                // Returning false on ACTION_DOWN leaves the event to the view itself, so the
                // cell's long-click listener can still fire.
                case MotionEvent.ACTION_DOWN:
                    b = false;
                    isPressed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isSmileyItemViewLongClick = false;
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    // Ids at or past smileyCount belong to blank filler cells on the last page;
                    // their UP event is consumed without sending anything.
                    if (v.getId() >= smileyCount) {
                        return true;
                    }
                    // Sends only when the press began on this cell and the finger is still inside
                    // it at release, so dragging off the cell cancels the send.
                    if (!isPressed || !isTouchOnView(v, event)) {
                        return true;
                    }
                    if (smileyPack instanceof DefaultConfig) {
                        String gif = smilyManager.getGifName(v.getId());
                        sendGif(gif);
                    } else if (this.smileyPack.getMode() == 1) {//文字
                        appendTextToInputText(this.smileyPack.getNames()[v.getId()], getCurrentEditText());
                    } else if (this.smileyPack.getMode() == 2) {//图片
                        // Image-mode smileys are sent as pictures: the drawable resource is
                        // written to a PNG file and sent through sendMultiImageMsg with isOrig
                        // false.
                        int overApi14Res = this.smileyPack.getValues()[v.getId()];
                        File f = decodeDrawableToFile(overApi14Res);
                        if (f != null && !TextUtils.isEmpty(f.getAbsolutePath())) {
                            ArrayList<String> paths = new ArrayList<String>();
                            paths.add(f.getAbsolutePath());
                            sendMultiImageMsg(paths, false);
                        }
                    }
                    b = true;
                    break;
                default:
                    break;
            }

            return b;
        }
    }

    /**
     * Compares the event coordinates, which are relative to the view, with the view's size: x must
     * lie strictly between 0 and right minus left, and y strictly between 0 and bottom minus top.
     * Example: a 100 by 80 cell accepts (50, 40) and rejects (100, 40) and (-1, 40).
     */
    private boolean isTouchOnView(View view, MotionEvent ev) {
        boolean isTouchOnView;

        int left = view.getLeft();
        int top = view.getTop();
        int h = view.getRight() - left;
        int w = view.getBottom() - top;

        final float x = ev.getX();
        final float y = ev.getY();
        isTouchOnView = (x < h && x > 0 && y < w && y > 0);
        return isTouchOnView;
    }

    private int getTouchViewIndexX(View pageView, MotionEvent ev) {
        return (((int) ev.getX()) + pageView.getLeft()) / pageView.getWidth();
    }

    /**
     * Adds the container's index in its parent, times the page height, to the touch y and then
     * divides by the page height; a negative sum returns -1. Example: index 2, height 80 and y 30
     * give (160 + 30) / 80 = 2.
     */
    private int getTouchViewIndexY(View pageView, MotionEvent ev) {
        View container = (View) pageView.getParent();
        ViewGroup innerParent = (ViewGroup) container.getParent();
        int index = 0;
        if (innerParent != null) {
            index = innerParent.indexOfChild(container);
        }
        int relativeY = (int) ev.getY();
        int absoluteY = index * pageView.getHeight() + relativeY;
        if (absoluteY < 0) {
            absoluteY = -1;
        } else {
            absoluteY = absoluteY / pageView.getHeight();
        }
        return absoluteY;
    }

    private void appendTextToInputText(String text, EditText editText) {
        // Nothing changes when the field or SmilyManager is missing, the text is empty, or the
        // result would exceed 1024 characters.
        if (editText == null || smilyManager == null || TextUtils.isEmpty(text)) {
            return;
        }
        String inputText = editText.getText().toString();
        if (inputText.length() + text.length() > 1024) {
            return;
        } else {
            // The smiley text replaces the current selection, and the cursor moves just past it.
            // Example: text "abcd" with the cursor at 2 and a 7-character smiley gives start 2,
            // end 2 and cursor 9.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            int cursor = start + text.length();
            inputText = inputText.substring(0, start) + text + inputText.substring(end);
            // The whole text is re-spanned so that smiley codes become images sized by
            // im_smily_column_width. Mention spans are added again when the result is a
            // SpannableStringBuilder, and the plain text is used if no spanned text comes back.
            CharSequence smilyText = smilyManager.getSmilySpan(getContext(), inputText,
                    (int) getContext().getResources().getDimension(R.dimen.im_smily_column_width));
            if (!TextUtils.isEmpty(smilyText) && smilyText instanceof SpannableStringBuilder) {
                ImKitUtils.addMentionSpansWithWidth((SpannableStringBuilder) smilyText, getContext(), 0, mAtMembers, getCurrentEditText().getWidth());
            }
            if (smilyText != null) {
                editText.setText(smilyText);
            } else {
                editText.setText(inputText);
            }

            // Clamps the cursor to the new length in case span conversion left the text shorter
            // than start plus the inserted length.
            if (cursor <= editText.getText().length()) {
                editText.setSelection(cursor);
            } else {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    private EditText getCurrentEditText() {
        return mInput;
    }

    /**
     * Caches each resource as a PNG named by its id under IMConstants.rootPath, and reuses the
     * file when it is already a non-empty regular file. Otherwise the path is created, replaced
     * with an empty file if it ended up as a directory, and filled with the decoded ARGB_8888
     * bitmap at quality 100. An IOException returns null.
     */
    private File decodeDrawableToFile(int resId) {
        File file = null;
        try {
            file = new File(IMConstants.rootPath, String.valueOf(resId));
            if (!file.exists() || !file.isFile() || file.length() <= 0) {
                if (!file.exists()) {
                    file.mkdirs();
                    file.createNewFile();
                }

                if (file.isDirectory()) {
                    file.delete();
                    file.createNewFile();
                }

                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId, option);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }

        } catch (IOException e) {
            file = null;
        }
        return file;
    }

    // 模拟一次退格键，删除光标前的字符或表情
    private void deleteSmily() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        getCurrentEditText().dispatchKeyEvent(event);
    }

    private SmilyManager smilyManager;

    /**
     * Builds one pager page per group of cells. Each page is a vertical LinearLayout (rowView) of
     * horizontal LinearLayouts (pageView), each holding getLimit cells, with weights that share
     * space evenly. Returns null when the pack has no smileys.
     */
    private SmileyPagerAdapter getInnerPagerAdapter(ConfigBase pack) {
        int smileyCount = getSmileyCount(pack);
        if (smileyCount <= 0) {
            return null;
        }
        int onOnePageCount = getOnPageSmileyCount(pack);
        // Ceiling division. Example: a text pack with offset 3 and limit 7 has 20 cells per page,
        // so 100 smileys give 5 pages and 101 give 6.
        int pageCount = smileyCount % onOnePageCount == 0 ? smileyCount / onOnePageCount : smileyCount / onOnePageCount + 1;

        ArrayList<LinearLayout> pageViews = new ArrayList<LinearLayout>();

        LinearLayout pageView = null;
        LinearLayout rowView = null;
        View cellView = null;
        ImageView imageView = null;
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        for (int pageNo = 0; pageNo < pageCount; pageNo++) {
            rowView = new LinearLayout(getContext());
            rowView.setOrientation(LinearLayout.VERTICAL);
            rowView.setWeightSum(pack.getOffset());

            for (int i = 0; i < onOnePageCount; i++) {
                if (i % pack.getLimit() == 0) {
                    pageView = new LinearLayout(getContext());
                    pageView.setOrientation(LinearLayout.HORIZONTAL);
                    pageView.setWeightSum(pack.getLimit());
                }
                if (pack instanceof DefaultConfig) {
                    int gifLayoutResId = -1;
                    if (gifLayoutResId == -1) {
                        gifLayoutResId = R.layout.im_gif_smily_item;
                    }
                    cellView = (LinearLayout) inflator.inflate(gifLayoutResId, null);
                    int gifResId = -1;
                    if (gifResId == -1) {
                        gifResId = R.id.gif;
                    }
                    imageView = (ImageView) cellView.findViewById(gifResId);
                } else {
                    int smilyLayoutResId = -1;
                    if (smilyLayoutResId == -1) {
                        smilyLayoutResId = R.layout.im_smily_item;
                    }
                    cellView = (LinearLayout) inflator.inflate(smilyLayoutResId, null);
                    int smilyImageResId = -1;
                    if (smilyImageResId == -1) {
                        smilyImageResId = R.id.image;
                    }
                    imageView = (ImageView) cellView.findViewById(smilyImageResId);
                }
                // Every cell, including blank filler cells, gets a view id equal to its global
                // smiley index; SmileyTouchListener.onTouch reads that id back.
                cellView.setId(pageNo * onOnePageCount + i);
                cellView.setOnTouchListener(new SmileyTouchListener(pack));
                cellView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        isSmileyItemViewLongClick = true;
                        return false;
                    }
                });

                // Cells past the last smiley get no image but still take their place in the row.
                if (pageNo * onOnePageCount + i < smileyCount) {
                    int pos = pageNo * onOnePageCount + i;
                    imageView.setImageResource(pack.getValues()[pos]);
                }
                if (pageView != null) {
                    pageView.addView(cellView, rowParams);
                }
                // Each row is attached to the page when its first cell is placed; the getParent
                // check stops the last-smiley condition from attaching the same row a second time.
                if ((i % pack.getLimit() == 0) ||
                        (pageNo * onOnePageCount + i + 1 == smileyCount)) {
                    if (pageView.getParent() == null) {
                        rowView.addView(pageView, pageParams);
                    }

                }
            }
            // Text packs reserve one cell per page (see getOnPageSmileyCount), and the delete
            // button fills it as the last item of the page's final row. Example: 3 rows of 7 give
            // 20 smiley cells plus the button.
            if (!(pack instanceof DefaultConfig) && pack.getMode() == 1) {
                int smilyDeleteBtnLayoutResId = -1;
                if (smilyDeleteBtnLayoutResId == -1) {
                    smilyDeleteBtnLayoutResId = R.layout.im_smily_delete_button;
                }
                View smilyDeleteButton = inflator.inflate(smilyDeleteBtnLayoutResId, null);
                int deleteButtonId = -1;
                if (deleteButtonId == -1) {
                    deleteButtonId = R.id.deleteButton;
                }
                View delBtn = smilyDeleteButton.findViewById(deleteButtonId);
                setDelBtnOperationListener(delBtn);
                if (pageView != null) {
                    pageView.addView(smilyDeleteButton, rowParams);
                }
            }
            pageViews.add(rowView);
        }

        return new SmileyPagerAdapter(pageViews);
    }

    /**
     * Re-posts itself every 50 ms, about 20 deletions per second, until ACTION_UP or ACTION_CANCEL
     * removes it from handler.
     */
    private Runnable deleteSmilyRunnable = new Runnable() {

        @Override
        public void run() {
            deleteSmily();
            handler.postDelayed(deleteSmilyRunnable, 50);
        }
    };

    /**
     * ACTION_DOWN deletes one item at once, a long press starts deleteSmilyRunnable, and ACTION_UP
     * or ACTION_CANCEL stops it. The touch listener returns false so that the view's own handling,
     * which detects the long press, still runs.
     */
    private void setDelBtnOperationListener(View delBtn) {
        delBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        deleteSmily();
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        handler.removeCallbacks(deleteSmilyRunnable);
                    }
                }
                return false;
            }
        });

        delBtn.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                handler.post(deleteSmilyRunnable);
                return false;
            }
        });
    }

    /**
     * Example: offset 3 and limit 7 give 21 cells for gif and image packs and 20 for text packs;
     * any other mode gives 0.
     */
    private int getOnPageSmileyCount(ConfigBase pack) {
        int count = 0;
        if (pack instanceof DefaultConfig) {
            count = pack.getOffset() * pack.getLimit();
        } else if (pack.getMode() == 2) {
            count = pack.getOffset() * pack.getLimit();
        } else if (pack.getMode() == 1) {
            // 文字表情每页留一格给删除按钮
            count = pack.getOffset() * pack.getLimit() - 1;
        }
        return count;
    }

    /**
     * Text packs need both a value and a name for each smiley, so the shorter array decides the
     * count: 30 values and 28 names give 28. Missing arrays or an unknown mode give 0, which makes
     * getInnerPagerAdapter return null.
     */
    private int getSmileyCount(ConfigBase pack) {
        int count = 0;
        if (pack instanceof DefaultConfig && pack.getValues() != null) {
            count = pack.getValues().length;
        } else {
            if (pack.getValues() != null) {
                if (pack.getMode() == 1) {//表情文字
                    if (pack.getNames() != null) {
                        count = pack.getValues().length < pack.getNames().length ? pack.getValues().length : pack.getNames().length;
                    }
                } else if (pack.getMode() == 2) {//图片
                    count = pack.getValues().length;
                }
            }
        }
        return count;
    }

    private void tryHideOperationPanel() {
        if (mIsKeyboardVisible) {
            hideOperationPanel();
        } else {
            hideOperationPanel();
        }
    }

    private void tryShowOperationPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showOperationPanel();
        }
    }

    private void tryHideSmilyPanel() {
        if (!mIsKeyboardVisible) {
            hideSmilyPanel();
        } else {
            hideSmilyPanel();
        }
    }

    private void tryShowSmilyPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showSmilyPanel();
        }
    }

    private void hideKeyboard() {
        DisplayUtils.hideSoftKeyboard(mInput);
    }

    private void showKeyboard() {
        mInput.requestFocus();
        DisplayUtils.showSoftKeyboard(mInput);
    }

    /**
     * isNeedGotoBottm is read before the panel becomes visible, because afterwards it would always
     * be false. The host is asked to scroll to the bottom only when nothing covered the bottom
     * before.
     */
    private void showOperationPanel() {
        boolean needGoBottom = isNeedGotoBottm();
        mNeedShowOptOnKeyboardClosed = false;
        mLyOperation.setVisibility(View.VISIBLE);
        if (needGoBottom) {
            tryBottom();
        }
        checkBottomState();
    }

    private void showSmilyPanel() {
        boolean needGoBottom = isNeedGotoBottm();
        mNeedShowEmojiOnKeyboardClosed = false;
        mLySmily.setVisibility(View.VISIBLE);
        if (needGoBottom) {
            tryBottom();
        }
        checkBottomState();
    }

    private boolean isNeedGotoBottm() {
        return mLySmily.getVisibility() != View.VISIBLE && mLyOperation.getVisibility() != View.VISIBLE && !mIsKeyboardVisible;
    }

    private void tryBottom() {
        if (mHostInterface != null) {
            mHostInterface.onNeedGoBottom();
        }
    }

    private void hideOperationPanel() {
        if (mLyOperation.getVisibility() == View.VISIBLE) {
            mLyOperation.setVisibility(View.GONE);
            checkBottomState();
        }
    }

    private void hideSmilyPanel() {
        if (mLySmily.getVisibility() == View.VISIBLE) {
            mLySmily.setVisibility(View.GONE);
            checkBottomState();
        }
    }

    /**
     * isNeedGotoBottm is checked before mIsKeyboardVisible is set, so the host scrolls only when
     * the keyboard is the first thing to cover the bottom. Both panels are then hidden as the
     * keyboard takes their place.
     */
    public void onSoftKeyboardOpened(int state) {
        if (isNeedGotoBottm()) {
            tryBottom();
        }
        mIsKeyboardVisible = true;
        hideSmilyPanel();
        hideOperationPanel();
        checkBottomState();
    }

    private void checkBottomState() {
        if (mLySmily.getVisibility() == View.GONE && mLyOperation.getVisibility() == View.GONE) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens whichever panel was requested while the keyboard was up. The show methods reset the
     * flags, so each request opens its panel once.
     */
    public void onSoftKeyboardClosed() {
        this.mIsKeyboardVisible = false;
        if (this.mNeedShowEmojiOnKeyboardClosed) {
            showSmilyPanel();
        }

        if (this.mNeedShowOptOnKeyboardClosed) {
            showOperationPanel();
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A camera result opens ShowImageActivity on the
     * captured file, falling back to AppConstants.TEMP_IMAGE_PATH when imageTempFile is null. That
     * activity's result returns as AT_NOTIFY_MSG and is sent by dealWithImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICKER) {//相册多选图片
                dealMulitImageMsg(data);
            } else if (requestCode == IMChattingComposeFragment.FILE_MSG) {//拍照
                if (imageTempFile == null) {
                    imageTempFile = new File(AppConstants.TEMP_IMAGE_PATH);
                }
                if (imageTempFile != null) {
                    Intent imageViewerIntent = new Intent(getContext(), ShowImageActivity.class);
                    imageViewerIntent.putExtra("fragmentType", "imageViewer");
                    imageViewerIntent.setAction("action_show_photo");
                    imageViewerIntent.putExtra("data", imageTempFile.getAbsolutePath());
                    imageViewerIntent.putExtra("needRoundChattingImg", mNeedRoundChattingImage);
                    imageViewerIntent.putExtra("roundPixels", mRoundRadiusPixels);
                    startActivityForResult(imageViewerIntent, IMChattingComposeFragment.AT_NOTIFY_MSG);
                }
                imageTempFile = null;
            } else if (requestCode == IMChattingComposeFragment.AT_NOTIFY_MSG) {
                dealWithImage(data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private boolean mNeedRoundChattingImage;
    private float mRoundRadiusPixels;
    private boolean isSmileyItemViewLongClick;


    /**
     * The need_compress flag, which defaults to true, is passed on as the isOrig argument of
     * sendMultiImageMsg.
     */
    private void dealMulitImageMsg(Intent data) {
        ArrayList<String> list = data.getStringArrayListExtra("result_list");
        boolean needCompress = data.getBooleanExtra("need_compress", true);
        sendMultiImageMsg(list, needCompress);
    }

    /**
     * Sends only when the source path exists and a compressed path is present and exists too. A
     * null or missing source file, or a compressed path that does not exist, shows a toast; an
     * absent compressed path returns without one.
     */
    private void dealWithImage(Intent data) {
        if (data == null) return;
        String sourceUri = data.getStringExtra("image_ori");
        if (sourceUri == null) {
            Application.showToastShort("无法获取图片");
        } else if (!new File(sourceUri).exists()) {
            Application.showToastShort("无法获取图片");
        } else {
            String compressFilePath = data.getStringExtra("image_comp");
            if (!TextUtils.isEmpty(compressFilePath)) {
                if (!new File(compressFilePath).exists()) {
                    Application.showToastShort("无法获取图片");
                    return;
                }
            }
            if (TextUtils.isEmpty(sourceUri) || TextUtils.isEmpty(compressFilePath)) {
                return;
            }
            Rect sourceRect = data.getParcelableExtra("image_ori_rect");
            Rect compressRect = data.getParcelableExtra("image_comp_rec");
            String suffix = data.getStringExtra("image_type");
            int calcFileSize = data.getIntExtra("image_size", 0);
            createImageMsg(sourceUri, compressFilePath, suffix, calcFileSize, sourceRect, compressRect);
        }
    }
}
