/*
 * Runs one IM conversation screen. Launch helpers put the conversation type, target id and app key
 * into an Intent, and init hands that Intent to the presenter before attaching a compose fragment
 * and a pull-to-refresh message list. Messages reach the screen through the presenter: loadInfo
 * returns the list the adapter is built on, and IListView callbacks report load progress, refresh
 * state and scroll targets. Outgoing and resent messages go through sendMsg, where a
 * SendResultCallback sends local broadcasts with upload progress and results and moves cached
 * thumbnails to new keys. A global ClearChat broadcast, tagged with a per-instance timestamp, lets
 * a newly created chat screen reach the instances already open, and a SignOut broadcast makes each
 * registered instance finish.
 */
package com.m1248.android.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.message.IMsg;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWAppContactImpl;
import com.alibaba.mobileim.conversation.IYWMessageListener;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWConversationManager;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.conversation.l;
import com.alibaba.mobileim.f;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.presenter.conversation.j;
import com.alibaba.mobileim.lib.presenter.message.IMessagePresenter;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMConstants;
import com.alibaba.mobileim.utility.i;
import com.alibaba.mobileim.utility.k;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.adapter.im.IMChattingAdapter;
import com.m1248.android.base.Application;
import com.m1248.android.base.BaseActivity;
import com.m1248.android.fragment.IMChattingComposeFragment;
import com.m1248.android.im.IMChattingHostInterface;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.mobileim.fundamental.widget.refreshlist.PullToRefreshBase;
import com.m1248.android.mobileim.fundamental.widget.refreshlist.PullToRefreshListView;
import com.m1248.android.mobileim.kit.chat.ChatTouchListener;
import com.m1248.android.mobileim.kit.chat.EnlargeTouchListener;
import com.m1248.android.mobileim.kit.chat.view.IListView;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.mobileim.utility.HeadImageCache;
import com.m1248.android.mobileim.utility.ImageCache2;
import com.m1248.android.mvp.im.IMChattingPresenter;
import com.m1248.android.mvp.im.IMChattingPresenterImpl;
import com.m1248.android.mvp.im.IMChattingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMChattingActivity extends BaseActivity<IMChattingView, IMChattingPresenter>
        implements AbsListView.OnScrollListener, IMChattingHostInterface,IMChattingView{

    /**
     * Opens a one-to-one chat. The P2P type value, target id and app key travel as extras, and
     * init passes the whole launching Intent to presenter.init.
     */
    public static void goChattingP2P(Context context,String targetId,String appKey){
        Intent intent = new Intent(context,IMChattingActivity.class);
        intent.putExtra(CVS_TYPE,YWConversationType.P2P.getValue());
        intent.putExtra(TARGET_ID,targetId);
        intent.putExtra(APP_KEY,appKey);
        context.startActivity(intent);
    }

    /**
     * Same as goChattingP2P, but it also puts the product and shop ids in as long extras. onCreate
     * copies every launch extra, these included, into its ClearChat broadcast.
     */
    public static void goChattingP2PService(Context context,String targetId,String appKey,long productId,long shopId){
        Intent intent = new Intent(context,IMChattingActivity.class);
        intent.putExtra(CVS_TYPE,YWConversationType.P2P.getValue());
        intent.putExtra(TARGET_ID,targetId);
        intent.putExtra(APP_KEY,appKey);
        intent.putExtra(KEY_PRODUCT_ID,productId);
        intent.putExtra(KEY_SHOP_ID,shopId);
        context.startActivity(intent);
    }


    /**
     * Private keys, so only goChattingP2PService in this class writes these two extras.
     */
    private static final String KEY_SHOP_ID = "key_shop_id";
    private static final String KEY_PRODUCT_ID = "key_product_id";
    /**
     * Public extra keys, so other screens can build a chat Intent by hand. The launch helpers here
     * write only CVS_TYPE, TARGET_ID and APP_KEY.
     */
    public static final String CVS_TYPE = "cvsType";			// 会话的Type
    public static final String CVS_ID = "cvsId";				// 会话的Id
    public static final String APP_KEY = "appKey";
    public static final String TARGET_ID = "targetId";
    public static final String TRIBE_ID = "tribeId";
    /**
     * Public flag that finishLoadMsg reads and then clears. When it is set, the list jumps back to
     * the top once a history load completes.
     */
    public boolean isLoadMoreFromGotoNewMsgClick;

    private static final String TAG = "IMChattingActivity";
    /**
     * Set only in executeOnLoadRoleInfo when the role is "server". onActionRightClick reads it to
     * decide whether a right-button click opens the shop.
     */
    private boolean mCanGoShop;

    private IMChattingComposeFragment mComposeFragment;
    /** 网络数据事件监听*/
    private IYWMessageListener mYWMessageListener;
    /**
     * Created in initListeners, but init registers it only when the conversation is the lib
     * presenter conversation type; onDestroy detaches it under the same type check.
     */
    private IMessagePresenter.IMessageListener mMessageListener;

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private com.m1248.android.adapter.im.IMChattingAdapter mAdapter;
    /**
     * Message list returned by presenter.loadInfo and given to the adapter. Click, dialog and
     * scroll handlers all index into it with positions taken from view tags or list callbacks.
     */
    private List<YWMessage> list;
    /**
     * When non-null, both init and initListView skip their first scroll to the newest message.
     */
    private Message unReadAtMsg;
    private List<YWMessage> unreadAtMsgList;
    /**
     * Timestamp taken in onCreate. It tags this instance's ClearChat broadcast so that its own
     * receiver can tell the echo apart from other screens' broadcasts.
     */
    private long mSenderId;
    private static final String KEY_SENDER = "key_sender";
    /**
     * Registered in onCreate for both actions and unregistered in onDestroy. SignOut closes this
     * screen, and ClearChat from another instance is passed to the presenter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("com.m1248.android.SignOut".equals(intent.getAction())){
                finish();
            }
            else if("com.m1248.android.ClearChat".equals(intent.getAction())){
                // A missing sender extra reads as 0. Because this instance registers before it
                // broadcasts, it also receives its own ClearChat, and the equality test drops that
                // echo. Other instances forward the sender's launch extras to handleClearIfNeed.
                if(intent.getLongExtra(KEY_SENDER,0)!=mSenderId) {
                    presenter.handleClearIfNeed(intent.getExtras());
                }
            }
        }
    };
    @NonNull
    @Override
    public IMChattingPresenter createPresenter() {
        // Presenter used by every later lifecycle step. init must run presenter.init on it before
        // anything reads the conversation.
        return new IMChattingPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("TestTask","Chatting  onCreate");
        // The receiver is registered before the broadcast below goes out, which is why the
        // sender-id check in onReceive is needed.
        IntentFilter filter = new IntentFilter("com.m1248.android.SignOut");
        filter.addAction("com.m1248.android.ClearChat");
        registerReceiver(mReceiver,filter);
        // Example: screen A is created at time 1000 and screen B later at 2000. B broadcasts
        // sender 2000, so A sees 2000 != 1000 and calls handleClearIfNeed, while B sees its own id
        // and ignores the broadcast.
        mSenderId = System.currentTimeMillis();
        Intent intent = new Intent("com.m1248.android.ClearChat");
        intent.putExtras(getIntent().getExtras());
        intent.putExtra(KEY_SENDER,mSenderId);
        sendBroadcast(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("TestTask","Chatting  onNewIntent");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_im_chatting;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarCustomView() {
        return R.layout.toolbar_simple_back_with_right_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // presenter.init has to come first: initView and every fragment setter below read state
        // that the presenter builds from the launching Intent.
        super.init(savedInstanceState);
        setActionBarTitle("");
        presenter.init(this,getIntent());
        // Nothing below is wired when initView returns false: no compose fragment, no list and no
        // listeners.
        if(presenter.initView()){
            ViewStub viewStub = (ViewStub) findViewById(R.id.record_dialog_stub);
            mComposeFragment = new IMChattingComposeFragment();
            // The fragment shares the presenter's conversation, IM core and target id, so the
            // messages it composes come back through onMessageSendMessage for this same
            // conversation.
            mComposeFragment.setConversation(presenter.getConversation());
            mComposeFragment.setIMCore(presenter.getIMCore());
            mComposeFragment.setTargetId(presenter.getTargetId());
            // The fragment gets the record_dialog ViewStub from this layout, so it can inflate it
            // later.
            mComposeFragment.setRecordStub(viewStub);
            mComposeFragment.setHostInterface(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.compose_container, mComposeFragment);
            // commit() is asynchronous, so the fragment attaches after init() below has already
            // run. mComposeFragment is set at once, though, and the list's touch listener uses it.
            transaction.commit();
            init();
        }
    }

    /**
     * Order matters here: initListeners builds the listener fields that initListView passes to the
     * adapter constructor, and it builds mYWMessageListener before the addMessageListener call
     * that follows.
     */
    private void init(){
        initListeners();
        initListView();
        // Removed again in onDestroy.
        presenter.getConversation().h().addMessageListener(mYWMessageListener);
        if (presenter.getConversation() instanceof com.alibaba.mobileim.lib.presenter.conversation.a) {
            ((com.alibaba.mobileim.lib.presenter.conversation.a) presenter.getConversation()).n().a(mMessageListener);
        }
        // The title is set after the list, from the presenter's conversation type and body.
        initTitle();
        if (mListView != null) {
            // 没有未读@消息时滑到最新消息
            if(unReadAtMsg==null){
                scrollToBottom();
            }
        }
        // The contact listener has to exist before it is registered. onResume and onPause call the
        // contact manager again with this same listener.
        initContactProfileUpdateListener();
        ((com.alibaba.mobileim.gingko.presenter.contact.b) LoginSampleHelper.getInstance().getImKit().x())
                .a(mContactProfileUpdateListener);
    }
    /**
     * Sets up the message list so that pulling down loads older history. A pull-up mode is
     * switched on only by onScroll while newer items are held back in messagesListCopy.
     */
    private void initListView(){
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.message_list);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setShowIndicator(true);
        mPullToRefreshListView.setDisableScrollingWhileRefreshing(false);
        mPullToRefreshListView.setRefreshingLabel("正在加载..");
        mPullToRefreshListView.setReleaseLabel("");
        mPullToRefreshListView.setDisableRefresh(false);
        mPullToRefreshListView.setDisableLoadingImage(true);

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Any playing audio is stopped before more history is requested.
                if (mAdapter != null) {
                    mAdapter.stopAudio();
                }
                // Records that the screen started with no messages, so finishLoadMsg can update
                // the read info once the first batch arrives.
                if(list==null || list.size()==0){
                    isMsgListEmpty = true;
                }
                presenter.loadMoreMsg();
                //云消息和本地消息都读完时，由onNoMoreMsg设置刷新控件可用状态
                if (list!=null && list.size() ==0) {
                    com.alibaba.mobileim.conversation.a cvs = presenter.getConversation();
                    if (cvs instanceof j) {
                        YWConversationManager conversationManager = LoginSampleHelper.getInstance().getImKit().d();
                        ArrayList<com.alibaba.mobileim.conversation.a> cvses = new ArrayList<>();
                        cvses.add(cvs);
                        conversationManager.getAtMsgList(mContext, cvses, 20, null);
                    }
                }
            }

        });
        mListView = mPullToRefreshListView.getRefreshableView();
        // Any touch-down on the list asks the compose panel to hide. Returning false keeps the
        // event going, so the list still scrolls and its items still get clicks.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mComposeFragment.tryToHide();
                }
                return false;
            }
        });
        // Callbacks the presenter uses to drive refresh state, scroll position and held-back
        // items. They are passed to loadInfo below.
        IListView iListView = new IListView() {
            @Override
            public void onNoMoreMsg() {
                if (mPullToRefreshListView != null) {
                    // Once the presenter reports no more history, pull-to-refresh is disabled so
                    // no further loads are triggered.
                    mPullToRefreshListView.setDisableRefresh(true);

                    mPullToRefreshListView.onRefreshComplete(false, true);
                }
            }

            @Override
            public void onloadMoreMsg() {
                //记录刷新前，位于能看见的第一个view的previousItemHeight
                previousItemHeight = getListItemHeight(mListView.getHeaderViewsCount());
            }

            @Override
            public void onLoadMsg() {

            }

            @Override
            public void finishLoadMsg() {

                if (!isFinishing()) {
                    mUIHandler.post(new Runnable() {

                        @Override
                        public void run() {
                        }
                    });
                    // Runs once, when the list moves from empty to non-empty, because the flag is
                    // cleared here. The conversation's read info is then filled from the last
                    // element of the list.
                    if (isMsgListEmpty && list != null && list.size() > 0) {
                        isMsgListEmpty = false;
                        com.alibaba.mobileim.conversation.a cvs = presenter.getConversation();
                        if (cvs != null && cvs instanceof com.alibaba.mobileim.lib.presenter.conversation.a) {
                            com.alibaba.mobileim.lib.presenter.conversation.a conversation = (com.alibaba.mobileim.lib.presenter.conversation.a) cvs;
                            com.alibaba.mobileim.lib.model.a.b readInfo = conversation.r();
                            if (readInfo != null) {
                                YWMessage message = list.get(list.size() - 1);
                                if (message != null) {
                                    readInfo.a(message);
                                    readInfo.c(message.getAuthorId());
                                    readInfo.d(message.getAuthorUserName());
                                    // The user id comes from helper i.a, given the message, the
                                    // conversation's session id and the read info's j() value, and
                                    // it is stored into the read info before conversation.o() is
                                    // called.
                                    String userId = i.a(message, conversation.j_2.getSid(), readInfo.j());
                                    readInfo.a(userId);
                                    conversation.o();
                                }
                            }
                        }
                    }

                    mPullToRefreshListView.onRefreshComplete(false, true);

                    // After a goto-new-messages load the list returns to the top. More than 15
                    // messages get an instant setSelection, to avoid a long animation; 15 or fewer
                    // get a smooth scroll. Example: 40 messages jump, 10 messages glide. The flag
                    // is then cleared.
                    if(isLoadMoreFromGotoNewMsgClick){
                        if(list.size()>15){
                            mListView.setSelection(0);
                        }else{
                            mListView.smoothScrollToPosition(0);
                        }
                        isLoadMoreFromGotoNewMsgClick = false;
                    }
                }


            }

            @Override
            public void setListAutoScroll(boolean autoScroll) {
                // Lets the presenter turn the refresh view's automatic selection on or off.
                mPullToRefreshListView.setNeedAutoSetSelection(autoScroll);
            }


            @Override
            public void setListToPosition(int position) {
                if (mListView != null && mListView.getAdapter() != null) {
                    int lastItemViewHeight = getListItemHeight(position);
                    int otherItemDetaHeight = previousItemHeight - lastItemViewHeight;
                    mListView.setSelectionFromTop(position, otherItemDetaHeight + mPullToRefreshListView.getHeaderHeight());
                }
            }

            @Override
            public void scollListToPosition(int position) {
                scrollToBottom();
            }

            @Override
            public void hideCloudView() {
                mPullToRefreshListView.setStartRefreshingOver();
                mPullToRefreshListView.onRefreshComplete(false, true);
            }

            @Override
            public void showCloudView() {
                mPullToRefreshListView.setStartRefreshing();
            }

            @Override
            public void onInvisibleItemComing() {
                if (messagesListCopy != null && list != null && list.size() > 0) {
                    messagesListCopy.add(list.remove(list.size() - 1));
                }
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        checkScrollPositionAndUnreadMsgCount();
                    }
                });
            }
        };

        // loadInfo returns the list the adapter shows and keeps iListView for its callbacks, so it
        // has to run before the adapter is built.
        list = presenter.loadInfo(iListView);

        m.d(TAG, "unReadAtMsg:" + unReadAtMsg + " msgId:" + (unReadAtMsg != null ? unReadAtMsg.getMsgId() : null));

        // The adapter receives every listener field that initListeners created, plus the tribe id.
        // Any field still null here would be passed as null.
        mAdapter = new com.m1248.android.adapter.im.IMChattingAdapter(this, list, presenter.getConversation(), contentClickListener,
                contentLongClickListener, contentTouchListener, leftOrRightViewTouchListener,
                headOnLongClickListener, headClickListener, msgResendClickListener, msgRegetClickListener,unReadCountClickListener
                ,urlClickListener,urlClickLongListener, presenter.getTribeId());
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mAdapter.notifyDataSetChangedWithAsyncLoad();
        ((com.alibaba.mobileim.gingko.presenter.contact.b) LoginSampleHelper.getInstance().getImKit().x()).a(mAdapter);
        if(unReadAtMsg!=null){

        }
        // The presenter gets the adapter only after it is bound to the list view.
        presenter.setAdapter(mAdapter);
        if(unReadAtMsg==null){
            scrollToBottom();
        }
    }

    /**
     * Touch and click handlers handed to the adapter. They are all created in initListeners and
     * read their message through the view tag.
     */
    private EnlargeTouchListener leftOrRightViewTouchListener;
    private ChatTouchListener contentTouchListener;
    private View.OnLongClickListener contentLongClickListener;
    private View.OnClickListener contentClickListener;
    /**
     * True between onResume and onPause.
     */
    private boolean mIsRunning;
    private View.OnLongClickListener headOnLongClickListener;
    private View.OnClickListener headClickListener;
    private View.OnClickListener msgResendClickListener;
    private View.OnClickListener msgRegetClickListener;
    private View.OnClickListener unReadCountClickListener;
    private IMChattingAdapter.IMessageUrlClickListener urlClickListener;
    private IMChattingAdapter.IMessageUrlLongClickListener urlClickLongListener;
    /**
     * Builds every listener that initListView passes to the adapter, as well as the two
     * conversation message listeners. It must run before initListView.
     */
    private void initListeners() {
        contentClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The tag is cast to an Integer and used as an index into list. Indexes outside
                // the list are ignored.
                int position = (Integer) v.getTag();
                if (position >= 0 && position < list.size()) {
                    int index = (Integer) v.getTag();
                    if (index >= 0 && index < list.size()) {
                        YWMessage msg = list.get(index);
                        if(msg == null){
                            return;
                        }
                        // Subtypes 1 and 4 are the ones this class casts to YWImageMessageBody:
                        // they open ShowMutilImageActivity with the conversation id and message,
                        // under request code 24. Subtype 2 plays audio, and any other subtype does
                        // nothing.
                        switch (msg.getSubType()) {
                            case 1:
                            case 4:
                                Intent intent = new Intent(IMChattingActivity.this, ShowMutilImageActivity.class);
                                intent.putExtra("conversation_id",presenter.getConversation().getConversationId());
                                intent.putExtra("current_message", msg);
                                startActivityForResult(intent, 24);
                                break;
                            case 2:
                                // playAudio receives the parent of the clicked content view, not
                                // the content view itself.
                                playAudio(msg, (View) v.getParent(), index);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };

        contentLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Long press on a message opens the action dialog. Returning true consumes the
                // event, and setSwallowTouch tells contentTouchListener to drop the rest of this
                // gesture.
                int position = (Integer) v.getTag();
                if (position >= 0 && position < list.size()) {
                    // Under the IMChannel.a_4 flag, the image addresses are only logged; this has
                    // no effect on behaviour.
                    if (IMChannel.a_4) {
                        YWMessage chatMessage = list.get(position);
                        if (chatMessage != null && chatMessage.getSubType() == 1
                                || chatMessage.getSubType() == 4) {
                            if (chatMessage != null) {
                                YWImageMessageBody body = (YWImageMessageBody) chatMessage.getMessageBody();
                                if (body != null) {
                                    Logger.debug("IMChattingActivity@OriginalPic","image position: " + position);
                                    Logger.debug("IMChattingActivity@OriginalPic","image 默认图片地址: " + body.getOriContent());
                                    Logger.debug("IMChattingActivity@OriginalPic","image 缩略图地址: " + body.getContent());
                                }
                            }
                        }
                    }
                    showOnItemLongClickDialog(getShowName(), position);
                    contentTouchListener.setSwallowTouch(true);
                    return true;
                }
                return false;
            }
        };

        // Double taps are not handled: both tap listeners return false.
        contentTouchListener = new ChatTouchListener(this, new ChatTouchListener.TapListener() {

            @Override
            public boolean handleDoubleTap(View v, MotionEvent ev) {
                return false;
            }
        });

        leftOrRightViewTouchListener = new EnlargeTouchListener(this, new EnlargeTouchListener.EnlargeTapListener() {

            @Override
            public boolean handleDoubleTap(View v, MotionEvent ev) {
                return false;
            }
        });

        // Avatar long clicks return false, so the event is not consumed.
        headOnLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        };

        headClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // Resend and re-get buttons carry the YWMessage itself as their tag, not an index. Tags of
        // any other type are ignored.
        msgResendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() instanceof YWMessage){
                    resendMsg((YWMessage) v.getTag());
                }
            }
        };

        msgRegetClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() instanceof YWMessage){
                    regetMsg((YWMessage) v.getTag());
                }
            }
        };

        unReadCountClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };



        // Registered on the conversation in init and removed in onDestroy. onItemComing only
        // inspects the last message in the list.
        mYWMessageListener = new IYWMessageListener() {
            @Override
            public void onItemComing() {
                int size = list.size();
                if (size > 0) {
                    YWMessage last = list.get(size -1);
                    if (last instanceof IMsg) {
                        if (last.getSubType() != WXType.WXTribeMsgType.updateMemberNick
                                .getValue()) {
                            if (last.getSubType() == -1 && last instanceof Message) {
                                Message msg = (Message) last;
                                if (msg.getTribeSysMsgType() != 3 && msg.getTribeSysMsgType() == 10) {
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onInputStatus(byte arg0) {

            }

            @Override
            public void onItemUpdated() {

            }
        };

        mMessageListener = new IMessagePresenter.IMessageListener() {
            @Override
            public boolean onItemComing() {
                return false;
            }

            @Override
            public boolean onItemUpdated() {
                // Posted through mUIHandler, so the scroll runs on the main thread whichever
                // thread calls the listener.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                });
                return false;
            }

            @Override
            public boolean onItemChanged() {
                // New items move the list only when the presenter reports the last item visible
                // and the conversation is not a Tribe, so a user reading older messages is not
                // pulled down.
                if (presenter.isLastVisible() && presenter.getConversation().getConversationType() != YWConversationType.Tribe) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    });
                }
                return false;
            }
        };

        urlClickListener = new IMChattingAdapter.IMessageUrlClickListener() {
            @Override
            public void onUrlClick(View v, YWMessage message, String url) {
                // Links in messages are routed through Navigator.handleInternalUri with the
                // clicked view's context.
                Navigator.handleInternalUri(v.getContext(),url);
            }
        };

        urlClickLongListener = new IMChattingAdapter.IMessageUrlLongClickListener() {
            @Override
            public void onUrlLongClick(View v, int msgPos) {
                // A long press on a link opens the same action dialog as a long press on the
                // message.
                showOnItemLongClickDialog(getShowName(), msgPos);
            }
        };

    }


    private String conversationName;
    /**
     * Handler on the main looper, used to run list and title updates from listener callbacks.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Compared in onScroll against the first visible position to decide when to hide the top
     * banner.
     */
    private int mFirstUnreadMsgPosition;
    private boolean isMsgListEmpty;
    /**
     * Held as a field so that anonymous callbacks can reach the activity context.
     */
    private Context mContext = this;

    private IContactProfileUpdateListener mContactProfileUpdateListener;
    /**
     * Builds the contact profile listener. It reacts only when the updated user id equals the
     * non-empty target id, and only for P2P or SHOP conversations whose contact is a
     * YWAppContactImpl.
     */
    private void initContactProfileUpdateListener(){

        mContactProfileUpdateListener = new IContactProfileUpdateListener() {

            @Override
            public void onProfileUpdate(String userId, String appKey) {
                if (!TextUtils.isEmpty(presenter.getTargetId())
                        && TextUtils.equals(presenter.getTargetId(), userId)) {
                    IYWContact contact = ImKitUtils.getContact(presenter.getTargetId(), presenter.getAppKey());
                    if (contact != null) {
                        com.alibaba.mobileim.conversation.a conversation = presenter.getConversation();
                        if (conversation != null && (conversation.getConversationType() == YWConversationType.P2P || conversation.getConversationType() == YWConversationType.SHOP)) {
                            IYWContact p2pContact = ((com.alibaba.mobileim.conversation.i) conversation.i()).a();
                            if (p2pContact instanceof YWAppContactImpl) {
                                ((YWAppContactImpl) p2pContact).setShowName(contact.getShowName());
                                mUIHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        initTitle();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onProfileUpdate() {

            }
        };
    }

    /**
     * Picks the title by conversation type. P2P uses the contact's show name, then the looked-up
     * contact's show name, then the raw user id. A tribe body uses the tribe name, or a fixed
     * label when that is empty. SHOP derives its name from the conversation id. Any other case
     * leaves the title null.
     */
    private void initTitle() {
        String name = null;
        if (presenter.getConversation().getConversationType() == YWConversationType.P2P) {
            com.alibaba.mobileim.conversation.i p2pBody = (com.alibaba.mobileim.conversation.i) presenter.getConversation().i();
            if (!TextUtils.isEmpty(p2pBody.a().getShowName())) {
                name = p2pBody.a().getShowName();
            } else {
                IYWContact contact = ImKitUtils.getContact(p2pBody.a().getUserId(), p2pBody.a().getAppKey());
                if (contact != null && !TextUtils.isEmpty(contact.getShowName())) {
                    name = contact.getShowName();
                }
            }
            if (TextUtils.isEmpty(name)) {
                name = p2pBody.a().getUserId();
            }
        } else if (presenter.getConversation().i() instanceof l) {
            l contactBody = (l) presenter.getConversation().i();
            name = contactBody.a().getTribeName();
            if (TextUtils.isEmpty(name)) {
                name = "群聊";
            }
        } else if (presenter.getConversation().getConversationType() == YWConversationType.SHOP) {
            name = com.alibaba.mobileim.channel.util.a.m(presenter.getConversation().getConversationId());
        }
        setActionBarTitle(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume triggers the adapter's async reload, so views pick up changes made while the
        // screen was paused.
        if(mAdapter!=null)
        mAdapter.notifyDataSetChangedWithAsyncLoad();
        if(presenter!=null)
            presenter.onResume();
        if (mContactProfileUpdateListener != null) {
            // On each resume, b and then a are called on the contact manager with the same
            // listener; onPause calls b with it again.
            com.alibaba.mobileim.gingko.presenter.contact.b contactManager =
                    (com.alibaba.mobileim.gingko.presenter.contact.b) LoginSampleHelper.getInstance().getImKit().x();
            contactManager.b(mContactProfileUpdateListener);
            contactManager.a(mContactProfileUpdateListener);
        }
        // mIsRunning goes true here and false in onPause.
        mIsRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        if (mAdapter != null) {
            // Audio playback stops when the screen leaves the foreground.
            mAdapter.stopAudio();
        }
        if(presenter!=null)
            presenter.onPause();
        ((com.alibaba.mobileim.gingko.presenter.contact.b) LoginSampleHelper.getInstance().getImKit().x()).b(mContactProfileUpdateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("NewTask","Chatting onDestory");
        // The message listeners are removed, and presenter.onDestroy runs, only when the
        // presenter, its conversation and that conversation's h() are all non-null.
        if(presenter!=null && presenter.getConversation()!=null && presenter.getConversation().h()!=null) {
            presenter.getConversation().h().removeMessageListener(mYWMessageListener);
            if(presenter.getConversation() instanceof com.alibaba.mobileim.lib.presenter.conversation.a)
                ((com.alibaba.mobileim.lib.presenter.conversation.a)presenter.getConversation()).n().b(mMessageListener);
            presenter.onDestroy();
        }
        // The adapter is handed back to the contact manager and recycled only if initListView
        // created it.
        if(mAdapter!=null) {
            ((com.alibaba.mobileim.gingko.presenter.contact.b) LoginSampleHelper.getInstance().getImKit().x()).b(mAdapter);
            mAdapter.recycle();
        }
        // Matches the registerReceiver call in onCreate, which runs for every instance.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onNeedGoBottom() {
        scrollToBottom();
    }

    @Override
    public ViewGroup getRootView() {
        return (RelativeLayout) findViewById(R.id.main_root);
    }

    @Override
    public void onMessageSendMessage(YWMessage message) {
        sendMsg(message);
        scrollToBottom();
    }

    /**
     * The first selection is posted so it runs after the current layout pass. 150 ms later,
     * getCount is read again, the last item is selected and a smooth scroll goes to it, so items
     * added in between are reached. Example: 30 items select 29; if 31 exist by then, 30 is
     * selected.
     */
    private void scrollToBottom(){
        if (mListView != null && mListView.getAdapter() != null) {
            mListView.post(new Runnable() {
                @Override
                public void run() {

                    mListView.setSelection(mAdapter.getCount() - 1);
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(mAdapter.getCount() - 1);
                            mListView.smoothScrollToPosition(mAdapter.getCount() - 1);
                        }
                    }, 150);

                }
            });
        }
        // Runs at once, not inside the posted runnables, so the read marking happens before the
        // list has actually moved.
        handleOnScrollToBottom();
    }

    /**
     * Needs mounted external storage; otherwise a toast is shown and nothing plays. Only bodies
     * whose download state is success are handed to the adapter, and other states are silently
     * ignored.
     */
    public void playAudio(YWMessage msg, final View v, int position) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Application.showToastShort(getString(R.string.im_insert_sdcard));
            return;
        }
        YWFileMessageBody mediaInfo = (YWFileMessageBody) msg.getMessageBody();
        if (mediaInfo.getDownloadState() == YWMessageType.DownloadState.success) {

            if (mAdapter != null) {
                mAdapter.playAudio(msg, v, position);
            }
        }

    }
    /**
     * Builds a menu whose entries depend on the message. Delete is always offered. Resend appears
     * when the send state is init and the author is the current user. Copy appears for subtype 0,
     * or for images whose original file exists under rootPath. Receive-again appears for failed
     * downloads of subtype 1 or 2 sent by someone else.
     */
    private void showOnItemLongClickDialog(String titleName, int msgPos) {
        if(msgPos<0 || msgPos>=list.size()){
            return;
        }
        final YWMessage message = list.get(msgPos);
        if(message==null){
            return;
        }
        // From here on this local list of labels shadows the message list field.
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.im_del_message));
        if (message.getHasSend() == YWMessageType.SendState.init) {
            if (TextUtils.equals(LoginSampleHelper.getInstance().getImKit().a(), message.getAuthorUserId())) {
                list.add(getResources().getString(R.string.im_re_send));
            }
        }
        if (message.getSubType() == 0) {
            list.add(getResources().getString(R.string.im_copy));
        } else if ((message.getSubType() == 1
                || message.getSubType() == 4) && ((YWImageMessageBody) message.getMessageBody()).getDownloadState() != null &&
                ((YWImageMessageBody) message.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.success &&
                new File(IMConstants.rootPath, com.alibaba.mobileim.channel.util.l.c(((YWImageMessageBody) message.getMessageBody()).getOriContent())).exists()) {
            list.add(getResources().getString(R.string.im_copy));
        }
        if(message.getSubType()==1||message.getSubType()==2){
            if(((YWFileMessageBody) message.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.fail){
                if(!TextUtils.equals(LoginSampleHelper.getInstance().getImKit().a(), message.getAuthorUserId())){
                    list.add(getResources().getString(R.string.im_receiver_again));
                }
            }
        }
        // The labels are copied into an array because the click listener below reads them by
        // index.
        String[] items = new String[list.size()];
        list.toArray(items);
        new AlertDialog.Builder(this, R.style.Widget_Dialog)
                .setTitle(titleName)
                .setItems(items,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // Because the entries change from message to message, the tapped
                                // entry is identified by comparing its label text, not its
                                // position.
                                if (which < items.length) {
                                    if (getResources().getString(R.string.im_del_message).equals(items[which])) {
                                        presenter.getConversation().h().deleteMessage(message);
                                    }
                                    else if (getResources().getString(R.string.im_re_send).equals(items[which])) {
                                        resendMsgInternal(message);
                                    } else if (getResources().getString(R.string.im_copy).equals(items[which])) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        String text = message.getMessageBody().getContent();
                                        switch (message.getSubType()) {
                                            case 1:
                                            case 4:
                                                text = ((YWImageMessageBody) message.getMessageBody()).getOriContent();
                                                break;
                                            default:
                                                break;
                                        }
                                        if (!TextUtils.isEmpty(text)) {
                                            if (message.getSubType() == 1 ||
                                                    message.getSubType() == 4) {
                                                if (text.startsWith(IMConstants.rootPath)) {
                                                    clipboard.setText(text);
                                                } else {
                                                    String fileName = com.alibaba.mobileim.channel.util.l.c(text);
                                                    String path = IMConstants.rootPath + File.separator + fileName;
                                                    File savedFile = new File(path);
                                                    if (savedFile.exists()) {
                                                        clipboard.setText(path);
                                                    } else {
                                                        try {
                                                            clipboard.setText(path);
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        } catch (IllegalStateException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            } else {
                                                try {
                                                    clipboard.setText(text);
                                                } catch (NullPointerException e) {
                                                    e.printStackTrace();
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    } else if(getResources().getString(R.string.im_receiver_again).equals(items[which])
                                            || getResources().getString(R.string.im_reload_again).equals(items[which])){
                                        if(message.getSubType()==1){
                                            ((YWImageMessageBody)message.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
                                        }else if(message.getSubType()==2){
                                            ((YWAudioMessageBody)message.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
                                        }
                                        mAdapter.notifyDataSetChangedWithAsyncLoad();
                                    }
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.im_cancel),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
    }
    /**
     * Checks the network first and the login state second; either failure shows a toast and sends
     * nothing. On success the adapter is refreshed and the message goes back through sendMsg.
     */
    public void resendMsgInternal(YWMessage msg) {
        if(!DisplayUtils.isNetworkConnected()){
            Application.showToastShort(getString(R.string.im_net_null));
            return;
        }
        YWLoginState loginState = LoginSampleHelper.getInstance().getImKit().c();
        if(loginState!= YWLoginState.success){
            Application.showToastShort(getString(R.string.im_server_unconnected));
            return;
        }
        mAdapter.notifyDataSetChanged();
        sendMsg(msg);
    }

    /**
     * Subtype 1 messages get a callback that remembers the body's content at send time, so
     * cacheThumbnail can later move cached bitmaps from that key to the key of the uploaded
     * content. Everything else gets a callback with no image state. The send call passes 120 along
     * with the callback.
     */
    private void sendMsg(YWMessage message) {
        SendResultCallback callback;
        if (message.getSubType() == 1) {
            callback = new SendResultCallback(message.getMessageBody().getContent(), message);
        } else {
            callback = new SendResultCallback();
        }
        presenter.getConversation().g().a(message, 120, callback);
    }


    /**重新发送消息*/
    public void resendMsg(YWMessage msg) {
        Logger.debug("IMChattingActivity", "resend msg :" + msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Widget_Dialog);
        if (msg != null && (msg.getHasSend() == YWMessageType.SendState.init || msg.getHasSend() == YWMessageType.SendState.failed)) {
            builder.setTitle(R.string.im_re_send_msg);
        }
        else if(msg == null){
            return;
        }
        else if(msg.getSubType()== 1 && ((YWImageMessageBody)msg.getMessageBody()).getDownloadState()==YWMessageType.DownloadState.fail){
            builder.setTitle(R.string.im_re_sync_msg);
        }
        else if(msg.getSubType()== 2 && ((YWAudioMessageBody)msg.getMessageBody()).getDownloadState()==YWMessageType.DownloadState.fail){
            builder.setTitle(R.string.im_re_sync_msg);
        }
        else{
            return;
        }
        builder.setCancelable(false)
                .setNegativeButton(R.string.im_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(R.string.im_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (msg != null && (msg.getHasSend() == YWMessageType.SendState.failed || msg.getHasSend() == YWMessageType.SendState.init)) {
                            resendMsgInternal(msg);
                        }
                        else if(msg.getSubType()== 1 && ((YWImageMessageBody)msg.getMessageBody()).getDownloadState()==YWMessageType.DownloadState.fail){
                            ((YWImageMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
                            mAdapter.notifyDataSetChangedWithAsyncLoad();
                        }
                        else if(msg.getSubType()== 2 && ((YWAudioMessageBody)msg.getMessageBody()).getDownloadState()==YWMessageType.DownloadState.fail){
                            ((YWAudioMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
                            mAdapter.notifyDataSetChangedWithAsyncLoad();
                        }
                    }
                });
        // The dialog is not cancelable, so it closes only through one of its two buttons.
        final AlertDialog dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Asks before retrying a download. Confirming resets the state to init for subtype 1 or 2
     * only, but the adapter reload runs for any subtype. No dialog is shown while the activity is
     * finishing.
     */
    public void regetMsg(YWMessage msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Widget_Dialog);

        builder.setTitle(R.string.im_receiver_again).setCancelable(false)
                .setNegativeButton(R.string.im_cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton(R.string.im_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(msg.getSubType() == 1){
                            ((YWImageMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
                        }else if(msg.getSubType()==2){
                            ((YWAudioMessageBody)msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);

                        }
                        mAdapter.notifyDataSetChangedWithAsyncLoad();
                    }
                });
        final AlertDialog dialog = builder.create();
        if(isFinishing() || dialog.isShowing())
            return;
        dialog.show();
    }

    /** 获取会话的显示名称 */
    public String getShowName(){
        if(presenter.getConversation()==null){
            return "";
        }
        if(presenter.getConversation().getConversationType()==YWConversationType.Tribe){
            l tribeBody = (l)presenter.getConversation().i();
            conversationName = tribeBody.a().getTribeName();
        }
        else if (presenter.getConversation().getConversationType() == YWConversationType.HJTribe) {
            YWTribe mTribeData = ((l) presenter.getConversation().i()).a();
            if (mTribeData != null) {
                conversationName = mTribeData.getTribeName();
            }
        }
        else {
            com.alibaba.mobileim.conversation.i p2pBody = (
                    (com.alibaba.mobileim.conversation.i)
                            presenter.getConversation().i());
            IYWContact contact = p2pBody.a();
            String id = contact.getUserId();
            String appKey = contact.getAppKey();
            conversationName = id;
            IYWContact appContact = ImKitUtils.getContact(id, appKey);
            if (appContact != null && !TextUtils.isEmpty(appContact.getShowName())) {
                conversationName = appContact.getShowName();
            }
            else{
                IYWContact cnt = LoginSampleHelper.getInstance().getImKit().i().a(id);
                if(cnt!=null && !TextUtils.isEmpty(cnt.getShowName())){
                    conversationName = cnt.getShowName();
                }
            }
        }
        return conversationName;
    }

    /**
     * A "server" role for a P2P or SHOP conversation with a known target shows the right-hand text
     * and allows the shop click. Any other role clears the text.
     */
    @Override
    public void executeOnLoadRoleInfo(String cidName){
        if ("server".equals(cidName) && (presenter.getTargetId() != null &&
                (presenter.getConversation().getConversationType() == YWConversationType.P2P//p2p
                        || presenter.getConversation().getConversationType() == YWConversationType.SHOP))//shop
                ) {


            mCanGoShop = true;
            setActionBarRight("进店");

        } else {
            setActionBarRight("");
        }
    }
    @Override
    protected void onActionRightClick(View v) {
        if(mCanGoShop){
            Navigator.openShopMainByImId(this,presenter.getTargetId());
        }
    }
    /**
     * Heavy work waits until scrolling stops. On idle, the adapter starts its async loads and
     * acknowledgements are sent for unread at-messages when the conversation is of type j.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (IMChannel.a_4) {
            m.d("VoiceTest", "onScrollStateChanged, state = " + scrollState);
        }
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (mAdapter != null) {
                mAdapter.loadAsyncTask();
            }
            if (mAdapter != null) {
            }

            if (unreadAtMsgList != null && unreadAtMsgList.size() > 0) {
                com.alibaba.mobileim.conversation.a cvs = presenter.getConversation();
                if (cvs instanceof j) {
                    sendAtMsgAckForVisibleItems(list, (j) cvs);
                }
            }
            checkScrollPositionAndUnreadMsgCount();
        } else {
            if (mAdapter != null) {
            }
        }
    }
    /**
     * lastVisible is true when the last or second-to-last item is on screen. Example: first 20, 9
     * visible, 30 total gives 29 >= 29, so it is true. The held-back copy then decides the refresh
     * mode: once its newest item is back in list, the mode returns to pull-down only and the read
     * state is updated; otherwise BOTH allows pulling up for the rest.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean lastVisible = false;
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            lastVisible = true;
        }
        if (lastVisible) {
            if (list != null && list.size() > 0
                    && messagesListCopy != null && messagesListCopy.size() > 0
                    && list.contains(messagesListCopy.get(messagesListCopy.size() - 1))) {
                if (mPullToRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH) {
                    mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    handleOnScrollToBottom();
                    if(presenter!=null) {
                        presenter.setLastVisible(lastVisible);
                    }
                }
            } else {
                if (messagesListCopy != null) {
                    if (mPullToRefreshListView.getMode() != PullToRefreshBase.Mode.BOTH) {
                        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }
        }
        // With no held-back copy, the presenter simply tracks whether the bottom is visible on
        // every scroll callback.
        if (messagesListCopy == null && presenter != null) {
            presenter.setLastVisible(lastVisible);
        }
        // Keeps the largest visible count seen so far and passes it to the adapter. Example:
        // counts 7, 9, 8 leave it at 9.
        maxVisibleItemCount = visibleItemCount <= maxVisibleItemCount ?
                maxVisibleItemCount : visibleItemCount;
        if (mAdapter != null) {
            mAdapter.setMaxVisibleItemCount(maxVisibleItemCount);
        }
        // Once the first unread position is at or above the first visible row, the top banner is
        // hidden.
        if (gotoNewMsgsTopTextView != null && mFirstUnreadMsgPosition >= firstVisibleItem) {
            hideGotoNewMsgsTopTextView();
        }
    }

    private void checkScrollPositionAndUnreadMsgCount() {

    }

    private TextView gotoChatListBottomTextView;
    /**
     * Hides the jump-to-bottom view. Then, when conversation.a() is positive and an activity of
     * this app is on top, it calls markReaded through the IM core, marks the last item visible and
     * notifies the unread change.
     */
    private void handleOnScrollToBottom() {
        if (gotoChatListBottomTextView != null) {
            gotoChatListBottomTextView.setVisibility(View.INVISIBLE);
        }

        if(presenter!=null) {
            com.alibaba.mobileim.conversation.a conversation = presenter.getConversation();
            if (conversation != null) {
                //当前界面是此会话是最后一页(底部)，并且处于展示的界面，应该置未读消息数为0
                if (conversation.a() > 0) {
                    if (ImKitUtils.isTopActivityOwnPackage(f.l())) {
                        presenter.getIMCore().d().markReaded(conversation);
                        presenter.setLastVisible(true);
                        presenter.notifyUnreadChanged();
                    }
                }
            }
        }
    }
    private TextView gotoNewMsgsTopTextView;
    /**
     * Plays the slide-out animation and then nulls the field, so later onScroll calls skip this
     * and the banner is hidden only once.
     */
    private void hideGotoNewMsgsTopTextView() {
        if (gotoNewMsgsTopTextView != null) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.aliwx_new_msg_notify_slide_right_out);
            gotoNewMsgsTopTextView.startAnimation(anim);
            gotoNewMsgsTopTextView.setVisibility(View.GONE);
            gotoNewMsgsTopTextView = null;
        }
    }

    /**
     * Holds newer items that onInvisibleItemComing moved out of the list. onScroll uses it to
     * switch between pull modes.
     */
    private List<YWMessage> messagesListCopy;
    /**
     * Only grows during the life of the screen; its value is passed to the adapter from onScroll.
     */
    private int maxVisibleItemCount = 0;
    private void sendAtMsgAckForVisibleItems(final List<YWMessage> messages, final j atConversation) {

    }
    /**
     * One instance per send. The image form keeps the local path and body, so progress, success
     * and failure can be broadcast locally with the upload url and message id, and cached bitmaps
     * can move to the uploaded content's key. With the other constructors the image body is null
     * and those steps are skipped.
     */
    protected class SendResultCallback implements IWxCallback {
        private String localUrl;
        private YWMessage message;
        private YWImageMessageBody imageBody;

        protected  SendResultCallback(String localUrl, YWMessage message) {
            this.localUrl = localUrl;
            this.message = message;
            imageBody = (YWImageMessageBody) message.getMessageBody();
        }

        protected SendResultCallback(){

        }

        protected SendResultCallback(YWMessage message){
            this.message = message;
        }




        /**
         * Copies the HeadImageCache bitmap from the local key to the current content key. When the
         * local path has become an http content url, the ImageCache2 entry moves from key L to the
         * new key, or from L+"r" to the new key + "r" when only the suffixed form was cached.
         */
        private void cacheThumbnail() {

            if (imageBody != null) {

                HeadImageCache bitmapCache = HeadImageCache.getInstance(2);
                if (bitmapCache != null) {
                    Bitmap bitmap = bitmapCache.getBitmap(localUrl);
                    Logger.debug("IMChattingActivity", "get bitmapCache pre" + localUrl);
                    if (bitmap != null) {
                        bitmapCache.putBitmap(imageBody.getContent(), bitmap);
                        Logger.debug("IMChattingActivity", "get bitmapCache after" + imageBody.getContent());
                    }
                }
                // Requires both keys to be non-empty and different, the old one not starting with
                // http and the new one starting with http. This means the upload has produced a
                // remote address.
                if (!TextUtils.isEmpty(localUrl) && !TextUtils.isEmpty(imageBody.getContent()) && !localUrl.equals(imageBody.getContent()) && !localUrl.startsWith("http") && imageBody.getContent().startsWith("http")) {
                    ImageCache2 picSendThreadCache = ImageCache2.getInstance(f.l(), IMConstants.rootPath);
                    if (picSendThreadCache != null) {
                        Bitmap tempBitmap = picSendThreadCache.getBitmap(localUrl);
                        if(tempBitmap != null) {
                            String newUrl = imageBody.getContent();
                            picSendThreadCache.removeBitmap(localUrl);
                            picSendThreadCache.putBitmap(newUrl, tempBitmap);//用新key重新缓存缩略小图
                            if (IMChannel.a_4) {
                                Logger.debug("IMChattingActivity@OriginalPic", " [leftRightTheSame] picSendThreadCached thumbnail pic update before! url = " + localUrl);
                            }
                            if (IMChannel.a_4) {
                                Logger.debug("IMChattingActivity@OriginalPic", " [leftRightTheSame] picSendThreadCached thumbnail pic update after! url = " + newUrl);
                            }
                        }else{
                            String oldUrlRight = localUrl + "r";
                            tempBitmap = picSendThreadCache.getBitmap(oldUrlRight);
                            if(tempBitmap != null) {
                                String newUrl = imageBody.getContent();
                                String newUrlRight = newUrl + "r";
                                picSendThreadCache.removeBitmap(oldUrlRight);
                                picSendThreadCache.putBitmap(newUrlRight, tempBitmap);//用新key重新缓存缩略小图
                                if (IMChannel.a_4) {
                                    Logger.debug("IMChattingActivity@OriginalPic", " [right] picSendThreadCached thumbnail pic update before! url = " + oldUrlRight);
                                }
                                if (IMChannel.a_4) {
                                    Logger.debug("IMChattingActivity@OriginalPic", " [right] picSendThreadCached thumbnail pic update after! url = " + newUrlRight);
                                }
                            }

                        }
                    }
                }
            }
        }

        private void clearOriginalImage() {
            if (imageBody != null) {
                // Passes the body's original-resolution content to k.b.
                k.b(imageBody.getContent(YWEnum.ShowImageResolutionType.ORIGINAL_IMAGE));
            }
        }
        @Override
        public void onSuccess(Object... results) {
            Logger.debug("im@msgsend","\u53d1\u9001\u6d88\u606f\u6210\u529f\uff01");
            Logger.debug("im@msgsend", "send message success！");

            // The extra tribe logging runs only when the first result is a Message.
            if(results[0] instanceof Message) {
                Logger.debug("IMChattingActivity@tribe","\u53d1\u9001\u6d88\u606f\u6210\u529f\uff01");
                Logger.debug("IMChattingActivity@tribe"," message content = " +((Message) results[0]).toString());
                Logger.debug("IMChattingActivity@tribe","key info of message = atflag = " + ((Message) results[0]).getAtFlag()
                        + " getDirection = " + ((Message) results[0]).getDirection());
            }

            // Listeners on the upload result action receive success with the uploaded url and
            // message id; non-image sends skip this broadcast.
            if (imageBody != null) {
                Intent intent = new Intent("com.alibaba.mobileim.upload.result");
                intent.putExtra("upload_url", imageBody.getContent());
                intent.putExtra("upload_result", true);
                intent.putExtra("upload_msg_id", message.getMsgId());
                LocalBroadcastManager.getInstance(f.l()).sendBroadcast(intent);
            }

            // The cache entries are moved to the new key before the adapter refresh, so redrawn
            // rows can look up the thumbnail under the uploaded url.
            cacheThumbnail();
            clearOriginalImage();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();//update消息的发送状态
            }
        }

        @Override
        public void onError(int errCode, String desc) {
            if(errCode == -4){
                Logger.debug("im@msgsend", "发送消息失败,未能连接到服务器，请确认网络是否正常");
            }else{
                Logger.debug("im@msgsend", "发送消息失败,错误码： " + errCode + " 错误信息：" + desc);
            }

            if (errCode == 1003 && !TextUtils.isEmpty(desc)) {
            }
            Logger.debug("im@msgsend", "send message fail！ code=" + errCode + " info=" + desc);
            // Image sends broadcast a failed upload result. For code 206 with a description, the
            // description is passed to g.b, and a message it returns is sent again through sendMsg
            // with a fresh callback.
            if (imageBody != null) {
                Intent intent = new Intent("com.alibaba.mobileim.upload.result");
                intent.putExtra("upload_url", imageBody.getContent());
                intent.putExtra("upload_result", false);
                intent.putExtra("upload_msg_id", message.getMsgId());
                LocalBroadcastManager.getInstance(f.l()).sendBroadcast(intent);
                if (errCode == 206 && !TextUtils.isEmpty(desc)) {
                    YWMessage resendMsg = com.alibaba.mobileim.conversation.g.b(desc);
                    if (resendMsg != null) {
                        sendMsg(resendMsg);
                    }
                }
            }

            // The refresh lets the row show the failed send state.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgress(int progress) {
            // Once the body's content differs from the local path, which means it has changed
            // during the upload, the cache is moved to the new key before the upload finishes.
            if (imageBody != null && imageBody.getContent() != null && !imageBody.getContent().equals(localUrl) && !TextUtils.isEmpty(imageBody.getContent())) {
                cacheThumbnail();
            }
            if (imageBody != null) {
                Intent intent = new Intent("com.alibaba.mobileim.progress");
                intent.putExtra("upload_url", imageBody.getContent());
                intent.putExtra("upload_progress", progress);
                intent.putExtra("upload_msg_id", message.getMsgId());
                LocalBroadcastManager.getInstance(f.l()).sendBroadcast(intent);
            }
        }

    }
    /**
     * Written by onloadMoreMsg and read by setListToPosition; 0 until the first history load.
     */
    private int previousItemHeight = 0;
    /**
     * 测量index位置条目的高度
     * @param index 所需Item 下标
     */
    private int getListItemHeight(int index) {
        if (mListView.getAdapter() != null && index >= 0 && index < mListView.getAdapter().getCount() + mListView.getHeaderViewsCount()) {
            // A new view is created instead of reusing an on-screen child, so this works even for
            // rows that are not currently laid out.
            View listItem = mListView.getAdapter().getView(index, null, null);
            AbsListView.LayoutParams p = (AbsListView.LayoutParams) listItem.getLayoutParams();
            if (p == null) {
                p = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                listItem.setLayoutParams(p);
            }

            int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                    p.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            int lpHeight = p.height;
            int childHeightSpec;
            if (lpHeight > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            listItem.measure(childWidthSpec, childHeightSpec);
            return listItem.getMeasuredHeight();
        } else {
            return 0;
        }
    }
}
