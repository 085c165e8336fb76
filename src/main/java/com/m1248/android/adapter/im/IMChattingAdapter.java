/*
 * Binds a conversation's messages to chat rows in a list. Each row is inflated from one layout,
 * and its holder views are shown, hidden or inflated from ViewStubs per message subtype, with the
 * signed-in user's messages on the right and others on the left. getView picks a view type and
 * creates or reuses a row, handleSimpleView resets the row, and setVisibility sends the message to
 * a binder for its subtype. A local broadcast receiver pushes image download and upload progress
 * into ProgressWheels looked up by URL and records results on the messages. Audio playback state
 * and read-receipt batches are shared between binding and the public playAudio, stopAudio and
 * recycle methods, and recycle releases the players and unregisters the receiver.
 */
package com.m1248.android.adapter.im;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.helper.b;
import com.alibaba.mobileim.channel.util.l;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWFileMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.model.message.TemplateMessage;
import com.alibaba.mobileim.utility.IMConstants;
import com.alibaba.mobileim.utility.IMLRUMap;
import com.alibaba.mobileim.utility.i;
import com.facebook.drawee.view.SimpleDraweeView;
import com.m1248.android.R;
import com.m1248.android.activity.Navigator;
import com.m1248.android.im.LoginSampleHelper;
import com.m1248.android.kit.log.Logger;
import com.m1248.android.kit.utils.DisplayUtils;
import com.m1248.android.kit.utils.PriceFormatter;
import com.m1248.android.mobileim.fundamental.widget.GifView;
import com.m1248.android.mobileim.fundamental.widget.ProgressWheel;
import com.m1248.android.mobileim.fundamental.widget.WXNetworkImageView;
import com.m1248.android.mobileim.kit.avatar.AvatarLoader;
import com.m1248.android.mobileim.kit.chat.TribeMessageFormatter;
import com.m1248.android.mobileim.kit.chat.task.AsyncLoadMessageTaobaoItemTask;
import com.m1248.android.mobileim.kit.chat.task.MessageDownloadTask;
import com.m1248.android.mobileim.kit.chat.widget.FixedViewFlipper;
import com.m1248.android.mobileim.kit.common.AudioPlayer;
import com.m1248.android.mobileim.kit.common.ImKitUtils;
import com.m1248.android.mobileim.kit.common.YWAsyncBaseAdapter;
import com.m1248.android.mobileim.kit.manager.AudioViewManager;
import com.m1248.android.mobileim.kit.manager.TextMessageManager;
import com.m1248.android.mobileim.utility.ImageCache2;
import com.m1248.android.mobileim.utility.ImageProcessor;
import com.m1248.android.mobileim.utility.SmilyManager;
import com.m1248.android.widget.PriceTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IMChattingAdapter extends YWAsyncBaseAdapter implements MediaPlayer.OnCompletionListener {
	private String TAG = "ChattingAdapter";
	/**
	 * View type codes returned by getItemViewType. getViewTypeCount reports 4, so the codes must
	 * stay within 0 to 3. All four are bound with the same layout and handleSimpleView, so the
	 * type only keeps recycled rows of different kinds apart.
	 */
	private static final int ViewType_Simple = 0;
	private static final int ViewType_CUS_GoodsInfo = 1;
	private static final int ViewType_CUS_Greentings = 2;
	private static final int ViewType_Unsupport = 3;

	private Activity context;
	/**
	 * The same list reference is handed to TextMessageManager and AudioViewManager, so all three
	 * see the caller's changes. getCount adds one trailing row after its messages.
	 */
	private List<YWMessage> list;
	private AvatarLoader mHelper;
	private LayoutInflater inflater;
	/**
	 * showMsgTime shows the first-new-message notice on the row whose message equals this one.
	 * While it is null, no row matches.
	 */
	private YWMessage unreadFirstMsg;

	private TextMessageManager mTextMgr;
	private AudioViewManager mAudioViewManager;

	private View.OnClickListener contentClickListener;
	private View.OnLongClickListener contentLongClickListener;
	private View.OnTouchListener contentTouchListener;
	private View.OnTouchListener touchListener;
	private View.OnLongClickListener headLongClickListener;
	private View.OnClickListener headClickListener;
	private View.OnClickListener reSendmsgClickListener;
	private View.OnClickListener msgRegetClickListener;
	private View.OnClickListener unReadCountClickListener;
	private IMessageUrlClickListener mUrlClickListener;
	private IMessageUrlLongClickListener mUrlClickLongListener;

	/**
	 * Display density factor used to turn dp figures into pixels. At 2.0, for example, a 20 dp
	 * margin becomes 40 px.
	 */
	private float scale;
	private String selfId;
	private long mTribeId;

	/**
	 * Set through setMaxVisibleItemCount. It sizes the avatar loader and is passed with fileSet to
	 * i.a in refreshFile. It is zero until set.
	 */
	private int maxVisibleItemCount = 0;
	/**
	 * Read once at construction, so later changes in screen width do not reach the width caps in
	 * disposeRightContentLayoutSize.
	 */
	private final float screenWidth;

	private IMLRUMap<YWMessage, GifView> gifViewLRUMap;

	/**
	 * 保存图片进度显示
	 */
	private Map<String, ProgressWheel> imageProgressMap;
	/**
	 * Plays voice messages. This adapter is registered as its completion listener, so onCompletion
	 * runs when a clip ends.
	 */
	private AudioPlayer player;
	/**
	 * Message whose clip is playing. handleAudioView animates only the row whose message equals
	 * it, and stopAudio sets it back to null.
	 */
	private YWMessage mCurrentPlayingMsg;
	private SmilyManager smilyManager;

	/**
	 * These are shared work fields. showUrlView overwrites the matcher, span and builder for each
	 * piece, so no value carries over from one piece to the next.
	 */
	private Pattern webPattern = Patterns.WEB_URL;

	private Matcher matcher;
	private URLSpan urlSpan;

	/**
	 * List position passed to the last playAudio call. setAudioContent marks that row's audio as
	 * read when needAudioAnimation is also set.
	 */
	private int currentAudioPosition;
	/**
	 * Bubble paddings: 12 dp horizontal and 8 dp vertical, converted in the constructor. Audio
	 * bubbles use half of the horizontal value on each side.
	 */
	private int paddingRight;
	private int paddingLeft;
	private int paddingTop;
	private int paddingBottom;
	// The set of message which will be set has showed.
	private HashSet<YWMessage> msgSetReallyReaded;
	// The set of message which will get has showed.
	private HashSet<YWMessage> msgGetReallyReaded;
	/**
	 * Receives the local image download and upload progress broadcasts. It is registered at the
	 * end of the constructor and unregistered in recycle.
	 */
	private BroadcastReceiver picProgressReceiver;
	private SpannableStringBuilder spannableStringBuilder;
	/**
	 * The conversation shown by this list. Its type controls tribe names, read flags and width
	 * caps, changed messages are passed to its h().updateMessageTODB, and read-receipt batches go
	 * through its c and d calls.
	 */
	private com.alibaba.mobileim.conversation.a mConversation;
	/**
	 * When true, the next binding of the row at currentAudioPosition marks its audio read and
	 * clears the flag. needContinuePlayAudio is set by playAudio, true only for an unread clip
	 * from another user.
	 */
	private boolean needAudioAnimation ;
	private boolean needContinuePlayAudio ;

	/**
	 * Plays the completion sound. onCompletion creates it on first need, and recycle releases it.
	 */
	private MediaPlayer completePlayer;
	/**
	 * Messages whose files were bound since the last refreshFile. A LinkedHashSet keeps a message
	 * bound twice only once, in first-seen order.
	 */
	private Set<YWMessage> fileSet;
	/**
	 * the default Photo
	 */
	private Bitmap defaultPhoto;
	private ImageCache2 wxImageCache;
	/**
	 * Fixed pixel size for sticker and GIF views, read from the channel helper in the constructor.
	 * setGifView and setBitmapToImageView apply it to subtype 4.
	 */
	private int gifWIDTH,gifHEIGHT;

	/**
	 * Stores the list, conversation and listeners, builds the helpers, and registers
	 * picProgressReceiver last. The tribe argument becomes mTribeId, which is used only when
	 * formatting system message text.
	 */
	public IMChattingAdapter(Activity context, List<YWMessage> list,
			com.alibaba.mobileim.conversation.a conversation,
			View.OnClickListener contentClickListener,
			View.OnLongClickListener contentLongClickListener, View.OnTouchListener contentTouchListener, View.OnTouchListener touchListener,
			View.OnLongClickListener headLongClickListener,
			View.OnClickListener headClickListener, View.OnClickListener reSendmsgClickListener,
			View.OnClickListener msgRegetClickListener, View.OnClickListener unReadCountClickListener, IMessageUrlClickListener url, IMessageUrlLongClickListener mUrlClickLongListener, long tribe) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mTextMgr = new TextMessageManager(context, list, null);
		mAudioViewManager = new AudioViewManager(context, list, this, contentLongClickListener, headClickListener, reSendmsgClickListener);

		// Left equals right and top equals bottom, so horizontal and vertical padding each need
		// only one conversion.
		paddingRight = (int) DisplayUtils.dpToPx(12.0F);
		paddingLeft = paddingRight;
		paddingBottom = (int) DisplayUtils.dpToPx(8.0F);
		paddingTop = paddingBottom;

		this.screenWidth = DisplayUtils.getScreenWidth();

		scale = context.getResources().getDisplayMetrics().density;
        // Id of the signed-in user. handleSimpleView draws a message on the right when its author
        // id equals this string.
        selfId = LoginSampleHelper.getInstance().getImKit().a();
		this.mTribeId = tribe;
		this.mConversation = conversation;
		mHelper = new AvatarLoader(context, this);
        msgGetReallyReaded = new HashSet<YWMessage>();
        msgSetReallyReaded = new HashSet<YWMessage>();
        // Every action carries the file's URL, which is the key into imageProgressMap. Before a
        // wheel is touched, the message tagged on it must still have that URL as its content. If
        // it does not, the wheel was reused for another row and the stale map entry is removed.
        picProgressReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {

				// The total length arrives as a string. It is stored on the wheel so the later
				// count broadcasts can turn counts into percentages.
				if ("com.alibaba.mobileim.contentLength".equals(intent.getAction())){
					String url = intent.getStringExtra("url");
					String length = intent.getStringExtra("length");
					// A URL with no wheel in the map has nothing on screen to update and is
					// ignored.
					ProgressWheel progressWheel = imageProgressMap.get(url);
					if (progressWheel != null){
						YWMessage message = (YWMessage) progressWheel.getTag();
						if (message != null){
							if (url.equals(message.getMessageBody().getContent()))
								progressWheel.setLength(length);
							else
								imageProgressMap.remove(url);
						}
					}
				}else if ("com.alibaba.mobileim.currentCount".equals(intent.getAction())){
					String url = intent.getStringExtra("url");
					int count = intent.getIntExtra("count", -1);
					ProgressWheel progressWheel = imageProgressMap.get(url);
					if (progressWheel != null){
						YWMessage message = (YWMessage) progressWheel.getTag();
						if (message != null){
							if (url.equals(message.getMessageBody().getContent())){
								// The instanceof test also rules out null, so counts that arrive
								// before any length broadcast change nothing.
								String lenStr = progressWheel.getLength();
								if (lenStr instanceof String){
									int len =  Integer.valueOf(lenStr);
									progressWheel.setVisibility(View.VISIBLE);
									// Percent done, held at 95 until the result broadcast sets
									// 100. For example, 5000 of 20000 gives 25, while 19800 of
									// 20000 would give 99 and is shown as 95.
									int progress = (int) ((count * 100.0) / len);
									progress = (progress >= 95) ? 95 : progress;
									progressWheel.setProgress(progress);
								}
							}else
								imageProgressMap.remove(url);
						}
					}
				}else if ("com.alibaba.mobileim.result".equals(intent.getAction())){
					String url = intent.getStringExtra("url");
					boolean result = intent.getBooleanExtra("result", false);
					final ProgressWheel progressWheel = imageProgressMap.get(url);
					if (progressWheel != null){
						YWMessage message = (YWMessage) progressWheel.getTag();
						// Results are ignored while the tagged message is still in the sending
						// state.
						if(message.getHasSend() != YWMessageType.SendState.sending){
							if (message != null){
								if (url.equals(message.getMessageBody().getContent())){
									// On success the wheel goes to 100 and the body is marked
									// downloaded. On failure the body is marked failed only if it
									// is still in init, so an earlier success is kept. Either way
									// the message is passed to updateMessageTODB and the map entry
									// is removed.
									if(result){
										progressWheel.setProgress(100);
										if (message != null) {
											((YWFileMessageBody)message.getMessageBody()).setHasDownload(YWMessageType.DownloadState.success);
											mConversation.h().updateMessageTODB(message);
										}
									}else{
										if (message != null && ((YWFileMessageBody)message.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.init) {
											((YWFileMessageBody) message.getMessageBody()).setHasDownload(YWMessageType.DownloadState.fail);
											mConversation.h().updateMessageTODB(message);
										}
									}
									imageProgressMap.remove(url);
								}else
									imageProgressMap.remove(url);
							}
							// Hiding is posted on the wheel with a 10 ms delay, after the progress
							// and state changes above.
							progressWheel.postDelayed(new Runnable() {

								@Override
								public void run() {
									progressWheel.setVisibility(View.GONE);
								}
							}, 10);
						}
					}
				}else if ("com.alibaba.mobileim.progress".equals(intent.getAction())){
					// Upload broadcasts use their own extras for URL, progress and message id. The
					// wheel moves only when the tagged message has the same id and its content
					// equals the URL. The progress is also stored on the Message.
					String url = intent.getStringExtra("upload_url");
					int progress = intent.getIntExtra("upload_progress", 0);
					long uploadMsgId = intent.getLongExtra("upload_msg_id", 0);
					ProgressWheel progressWheel = imageProgressMap.get(url);
					if (progressWheel != null){
						Object obj = progressWheel.getTag();
						if(obj instanceof YWMessage){
							YWMessage message = (YWMessage) obj;
							if(message != null && message.getMsgId() == uploadMsgId){
								if (url.equals(message.getMessageBody().getContent())){
									progressWheel.setVisibility(View.VISIBLE);
									((Message)obj).setDownloadProgress(progress);
									progressWheel.setProgress(progress);
								}else
									imageProgressMap.remove(url);
							}
						}
					}
				}else if ("com.alibaba.mobileim.upload.result".equals(intent.getAction())){
					// The wheel is hidden whatever the outcome. On failure, the tagged Message
					// with the matching id is marked failed and passed to updateMessageTODB.
					String url = intent.getStringExtra("upload_url");
					boolean success = intent.getBooleanExtra("upload_result", false);
					long uploadMsgId = intent.getLongExtra("upload_msg_id", 0);
					ProgressWheel progressWheel = imageProgressMap.get(url);
					if (progressWheel != null){
						progressWheel.setVisibility(View.GONE);
					}
					if(!success && progressWheel != null){
						Object obj = progressWheel.getTag();
						if(obj instanceof Message){
							Message message = (Message) obj;
							if(message != null && uploadMsgId == message.getMsgId()){
								message.setHasDownload(YWMessageType.DownloadState.fail);
								mConversation.h().updateMessageTODB(message);
							}
						}
					}
				}
			}
		};

        this.smilyManager = SmilyManager.getInstance();
        this.fileSet = new LinkedHashSet<YWMessage>();
        this.player = new AudioPlayer();
        player.setOnCompletionListener(this);
        this.imageProgressMap = new HashMap<String, ProgressWheel>();
        b channelHelper = new b(com.alibaba.mobileim.f.l());
		gifWIDTH = channelHelper.i();
		gifHEIGHT = channelHelper.j();
        wxImageCache = ImageCache2.getInstance(context, IMConstants.rootPath);

		this.contentClickListener = contentClickListener;
		this.contentLongClickListener = contentLongClickListener;
		this.contentTouchListener=contentTouchListener;
		this.touchListener = touchListener;
		this.headLongClickListener = headLongClickListener;
		this.headClickListener = headClickListener;
		this.reSendmsgClickListener = reSendmsgClickListener;
		this.msgRegetClickListener = msgRegetClickListener;
		this.unReadCountClickListener = unReadCountClickListener;
		this.mUrlClickListener = url;
		this.mUrlClickLongListener = mUrlClickLongListener;

		// Every action that picProgressReceiver handles is registered here. An action left out
		// would never reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.alibaba.mobileim.contentLength");
		filter.addAction("com.alibaba.mobileim.currentCount");
		filter.addAction("com.alibaba.mobileim.result");
		filter.addAction("com.alibaba.mobileim.upload.result");
		filter.addAction("com.alibaba.mobileim.progress");
		LocalBroadcastManager.getInstance(context).registerReceiver(picProgressReceiver, filter);
	}

	/**
	 * Runs the work gathered while rows were bound: it hands fileSet to refreshFile, sizes the
	 * avatar loader to the visible count and refreshes avatars, refreshes the audio views, and
	 * flushes both read-receipt batches.
	 */
	@Override
	public void loadAsyncTask() {
		Logger.debug(TAG, "load async task ....");
        refreshFile();
		mHelper.setSize(maxVisibleItemCount);
        mHelper.refreshAll();

		if(mAudioViewManager != null)
			mAudioViewManager.refresh();
        doMsgReallyReadedJob();
	}

	/**
	 * Each non-empty set is copied to a list and cleared before the asynchronous call. Messages
	 * added while a request is pending therefore form the next batch rather than being sent twice.
	 * The set batch goes to mConversation.c and the get batch to mConversation.d.
	 */
	private void doMsgReallyReadedJob(){
		if(!msgSetReallyReaded.isEmpty()){
			ArrayList<YWMessage> msgList = new ArrayList<YWMessage>();
			for(YWMessage msg : msgSetReallyReaded){
				msgList.add(msg);
			}
			msgSetReallyReaded.clear();
			mConversation.c(msgList, new IWxCallback() {

				@Override
				public void onSuccess(Object... result) {
					// The list is redrawn only when the first result is a Boolean true. Any other
					// first value leaves it unchanged.
					if(result[0] instanceof Boolean && (Boolean)result[0]){
						notifyDataSetChanged();
					}
				}

				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onError(int code, String info) {
				}
			});
		}

		if(!msgGetReallyReaded.isEmpty()){
			ArrayList<YWMessage> msgList = new ArrayList<YWMessage>();
			for(YWMessage msg : msgGetReallyReaded){
				msgList.add(msg);
			}
			msgGetReallyReaded.clear();
			mConversation.d(msgList, new IWxCallback() {

				@Override
				public void onSuccess(Object... result) {
					if(result[0] instanceof Boolean && (Boolean)result[0]){
						notifyDataSetChanged();
					}
				}

				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onError(int code, String info) {
				}
			});
		}
	}

	/**
	 * Hands the collected file messages and maxVisibleItemCount to i.a. It then empties fileSet,
	 * so the next pass covers only rows bound after this one.
	 */
	private void refreshFile() {
		if (IMChannel.a_4)
			Logger.debug("VoiceTest", "size = " + fileSet.size());
		if (fileSet.size() > 0) {
			i.a(fileSet, maxVisibleItemCount);
			for (YWMessage msg : fileSet) {
				if (msg != null && !TextUtils.isEmpty(msg.getMessageBody().getContent()) && (msg.getSubType() == 4) && (((YWImageMessageBody) msg.getMessageBody()).getOriContent() != null)){
					String url = ((YWImageMessageBody) msg.getMessageBody()).getOriContent();
					if (smilyManager != null && !smilyManager.isCached(url)) {
					}
				}
			}
			fileSet.clear();
		}
	}

	/**
	 * Binds one message row. Common tags come first. System messages are finished by
	 * commonContentPretreatment and return early, skipping read handling. Other messages go to the
	 * binder for their subtype and then to handleMsgReallyReaded. The width argument arrives from
	 * handleSimpleView as the view type 0 to 3, so innerWidth falls between -12 and -9.
	 */
	private void setVisibility(final ChatItemViewHolder holder, final YWMessage msg,
			final boolean alignLeftAndRightBEFORE, final int position, int width) {

		contentCommonInit(holder, msg, alignLeftAndRightBEFORE, position);
		if (msg != null) {
			if(commonContentPretreatment(holder,msg,alignLeftAndRightBEFORE,position)){
				return;
			}

			int subType = msg.getSubType();
            if(IMChannel.a_4){
			}
			int innerWidth = width - 12;
			// Subtypes 17, 20, 52, 55 and 66 share the custom binder, which reads a JSON type from
			// the body. Subtype 0 is text, 1 an image, 2 audio, 4 a sticker or GIF, 8 a location
			// and 11 typing status. Anything else gets the unsupported placeholder.
			switch (subType){
				case  17:
				case  20:
				case  52:
				case  55:
				case  66:
				{
					setCustomContent(holder, msg, alignLeftAndRightBEFORE, position, width,innerWidth);

					break;
				}
				case  8:
					setGeoContent(holder, msg, alignLeftAndRightBEFORE, position, innerWidth);
					break;
				// 正在输入状态消息
				case  11:{
					setInputStatusContent(holder);
					break;
				}
				case  0:
					Logger.debug(TAG, "text content");
					setTextContent(holder, msg, alignLeftAndRightBEFORE, position);
					break;
				case  1:
					Logger.debug(TAG, "image content");
					setImageContent(holder, msg, alignLeftAndRightBEFORE, position);
					break;
				case  2:
					Logger.debug(TAG, "audio content");
					setAudioContent(holder, msg, alignLeftAndRightBEFORE, position);
					break;
				case  4:
					setGifContent(holder, msg, alignLeftAndRightBEFORE, position);
					break;
				default:
					setDefaultContent(holder, alignLeftAndRightBEFORE, position);
			}

		}
		// Also runs when the message is null, and in that case it leaves the row as it is.
		handleMsgReallyReaded(msg, holder,alignLeftAndRightBEFORE);

	}

	/**
	 * Shared listeners serve every row, so the message or position is stored on the views they
	 * watch to tell them which row was touched. The heads store the position under a resource-id
	 * key. The unread label and send spinner are hidden because a recycled row may still show
	 * them.
	 */
	private void contentCommonInit(ChatItemViewHolder holder,YWMessage msg,final boolean isSelfMsg,final int position){
		holder.receiveStateView.setTag(msg);
		holder.rightContentLayout.setTag(position);
		holder.sendStateView.setTag(msg);
		holder.leftContentLayout.setTag(position);
		holder.rightText.setTag(position);
		holder.leftText.setTag(position);
		holder.leftHead.setTag(R.style.Base_Widget_AppCompat_ListPopupWindow, Integer.valueOf(position));
		holder.rightHead.setTag(R.style.Base_Widget_AppCompat_ListPopupWindow, Integer.valueOf(position));
		holder.unreadCountView.setTag(msg);
		holder.unreadCountView.setVisibility(View.GONE);
		holder.sendStateProgress.setVisibility(View.GONE);

	}

	/**
	 * 普通消息（不是系统消息）的预处理
	 * @return true表示消息被处理，不需再做处理，false表示消息未被处理，需要继续处理
	 */
	private boolean commonContentPretreatment(ChatItemViewHolder holder, YWMessage msg, final boolean alignLeftAndRightBEFORE, int position){

		// Subtypes -1 and -3 are centered system notices whose text comes from
		// TribeMessageFormatter. Its success callback posts notifyDataSetChangedWithAsyncLoad to
		// the main thread, so the list is redrawn when the formatter calls back.
		if(msg.getSubType() == -1 || msg.getSubType() == -3){
			// system message in the center
			holder.sysMsg.setVisibility(View.VISIBLE);
			holder.sysMsgText.setText(TribeMessageFormatter.getSysMessageText(
					mTribeId,
					msg, new IWxCallback() {

						@Override
						public void onSuccess(Object... arg0) {
							new Handler(Looper.getMainLooper()).post(new Runnable() {

								@Override
								public void run() {
									notifyDataSetChangedWithAsyncLoad();
								}
							});
						}

						@Override
						public void onProgress(int arg0) {
						}

						@Override
						public void onError(int arg0, String arg1) {
						}
					}));

			return true;
		}else{
			holder.receiveStateView.setTag(msg);
			// The own-message layout is tagged with the message under one drawable-id key and with
			// 1 under another to mark the right side. The left branch stores 0 under the second
			// key.
			if (alignLeftAndRightBEFORE) {// author name is self
				holder.rightContentLayout.setTag(R.drawable.abc_ab_share_pack_mtrl_alpha,msg);
                holder.rightContentLayout.setTag(R.drawable.abc_action_bar_item_background_material, 1);//标识右view
				holder.rightContentLayout.setTag(position);
				holder.sendStateProgress.setVisibility(View.GONE);
				holder.sendStateView.setVisibility(View.GONE);

				// Init and failed show the resend view, which carries reSendmsgClickListener and
				// the message as its tag. Sending shows the spinner, except for images and
				// stickers (subtypes 1 and 4), whose binders show a progress wheel instead.
				if (msg.getHasSend() == YWMessageType.SendState.init
						|| msg.getHasSend() == YWMessageType.SendState.sending
						|| msg.getHasSend() == YWMessageType.SendState.failed) {
					switch (msg.getHasSend()) {
					case init:
					case failed:
                        holder.sendStateView.setVisibility(View.VISIBLE);
                        holder.sendStateView.setTag(msg);
						holder.sendStateProgress.setVisibility(View.GONE);
                        break;
					case sending:
						if (msg.getSubType() != 1
								&& msg.getSubType() != 4) {
							// The stub field is replaced by the inflated view, so later bindings
							// of this recycled row skip inflation. Every stub-backed holder field
							// follows the same pattern.
							if (holder.sendStateProgress instanceof ViewStub) {
								holder.sendStateProgress = ((ViewStub) holder.sendStateProgress).inflate();
							}
							holder.sendStateProgress.setVisibility(View.VISIBLE);
						}
						holder.sendStateView.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				} else { // send success
					// show the failed state when a file message could not be downloaded
					if ((msg.getSubType() == 2 || msg.getSubType() == 4 || msg.getSubType() == 1)
							&& ((YWFileMessageBody) msg.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.fail) {
						holder.sendStateView.setVisibility(View.VISIBLE);
						holder.sendStateView.setTag(msg);
						holder.sendStateProgress.setVisibility(View.GONE);
					}
				}
				holder.rightContentLayout.setVisibility(View.VISIBLE);
				holder.rightHead.setVisibility(View.VISIBLE);
				// The avatar and the id and appkey tags are set on every binding because a
				// recycled head may still hold another user's values. Head listeners can read them
				// under these style-id keys.
				mHelper.loadAvatarByUserId(holder.rightHead, selfId,msg.getAuthorAppkey(), true);
				holder.rightHead.setTag(R.style.ActivityTransitions, selfId);
				holder.rightHead.setTag(R.style.Base_V22_Theme_AppCompat,msg.getAuthorAppkey());

				holder.rightImageProgress.setVisibility(View.GONE);
				holder.leftGif.setVisibility(View.GONE);
				holder.rightGif.setVisibility(View.GONE);
				holder.rightImageProgress.setTag(msg);
			} else { // author name is other
				holder.leftContentLayout.setTag(R.drawable.abc_ab_share_pack_mtrl_alpha,msg);
                holder.leftContentLayout.setTag(R.drawable.abc_action_bar_item_background_material, 0);//标识左view
				holder.leftContentLayout.setTag(position);
				holder.leftContentLayout.setVisibility(View.VISIBLE);
				holder.leftHead.setVisibility(View.VISIBLE);
				holder.sendStateProgress.setVisibility(View.GONE);
				holder.sendStateView.setVisibility(View.GONE);
				holder.leftGif.setVisibility(View.GONE);

				final String userId = msg.getAuthorUserId();
				mHelper.loadAvatarByUserId(holder.leftHead, userId,msg.getAuthorAppkey(), true);// author
				holder.leftHead.setTag(R.style.ActivityTransitions, userId);
				holder.leftHead.setTag(R.style.Base_V22_Theme_AppCompat, msg.getAuthorAppkey());
				holder.rightGif.setVisibility(View.GONE);

				holder.downloadImageProgress.setTag(msg);

				// In tribe chats the sender name is shown unless the showTribeMemberNick
				// preference is false, which defaults to true. An empty display name falls back to
				// a.v applied to the author id.
				if(mConversation != null && (mConversation.getConversationType() == YWConversationType.Tribe || mConversation.getConversationType() == YWConversationType.HJTribe)){
					boolean showName = com.alibaba.mobileim.utility.g.b(context, "showTribeMemberNick", true);
					if(showName){
						String userNick = ImKitUtils.getAuthorDisplayNameForApp(
								msg,
								"");
						m.d(TAG,"authorName: "+userNick);
						holder.leftName.setVisibility(View.VISIBLE);
						if(!TextUtils.isEmpty(userNick)){
							holder.leftName.setText(userNick);
						}else{
							holder.leftName.setText(com.alibaba.mobileim.channel.util.a.v(msg.getAuthorUserId()));
						}
					}
				}

			}
		}

		return false;
	}

	/**
	 * 默认消息的显示
	 */
	private void setDefaultContent(ChatItemViewHolder holder, boolean alignLeftAndRightBEFORE, int position){
		// not support
		if (alignLeftAndRightBEFORE) {
			// Own message of an unsupported subtype: every right content view is hidden, leaving
			// only the head and the empty bubble.
			holder.rightText.setVisibility(View.GONE);
			holder.rightImage.setVisibility(View.GONE);
			holder.rightImageProgress.setVisibility(View.GONE);
			holder.rightAudioLayout.setVisibility(View.GONE);
			holder.rightText.setTag(position);
			holder.rightCustomMsg.setVisibility(View.GONE);
		} else {
			// Other party's message of an unsupported subtype: a fixed unsupported-message text is
			// shown in the left bubble.
			holder.leftText.setVisibility(View.VISIBLE);
			holder.leftText.setText("不支持的消息");
			holder.leftText.setTag(position);
			holder.leftGif.setVisibility(View.GONE);
			holder.leftAudioLayout.setVisibility(View.GONE);
			holder.downloadImageProgress.setVisibility(View.GONE);
			holder.leftCustomMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * 自定义消息
	 */
	private void setCustomContent(ChatItemViewHolder holder, YWMessage msg,
								  final boolean alignLeftAndRightBEFORE, final int position, int width,
								  int innerWidth){
		// Hides both bubbles, both heads and the special panels, then parses the body as JSON and
		// shows only what its type needs. Type 10 is a greeting whose data.content replaces the
		// body text in showTextSimpleView. Type 20 is a product card. Any other type hides the
		// whole row, its divider and its time. A body that fails to parse leaves everything hidden
		// except the row itself.
		Logger.debug(TAG, "custom content");

		YWCustomMessageBody customMessageBody = (YWCustomMessageBody) msg.getMessageBody();
		try {
			holder.leftContentLayout.setVisibility(View.GONE);
			holder.rightContentLayout.setVisibility(View.GONE);
			holder.leftHead.setVisibility(View.GONE);
			holder.rightHead.setVisibility(View.GONE);
			holder.unreadCountView.setVisibility(View.GONE);
			holder.centerCustomMsg.setVisibility(View.GONE);
			holder.lastView.setVisibility(View.GONE);
			holder.goodsInfo.setVisibility(View.GONE);
			holder.notSupport.setVisibility(View.GONE);
			JSONObject jsonObject = new JSONObject(customMessageBody.getContent());
            switch (jsonObject.getInt("type")){
                // 问候语
                case 10:
                {
					if (alignLeftAndRightBEFORE) {
                        Logger.debug(TAG, "greenting self");
                        holder.rootItem.setVisibility(View.VISIBLE);
						holder.rightHead.setVisibility(View.VISIBLE);
						holder.rightContentLayout.setVisibility(View.VISIBLE);
						mHelper.loadAvatarByUserId(holder.rightHead, selfId,msg.getAuthorAppkey(), true);
						holder.rightHead.setTag(R.style.ActivityTransitions, selfId);
						holder.rightHead.setTag(R.style.Base_V22_Theme_AppCompat,msg.getAuthorAppkey());
						showTextSimpleView(holder, msg, jsonObject.getJSONObject("data").optString("content"), alignLeftAndRightBEFORE, position);
					} else {
                        Logger.debug(TAG, "greenting not self");
                        holder.rootItem.setVisibility(View.VISIBLE);
						holder.leftHead.setVisibility(View.VISIBLE);
						holder.leftContentLayout.setVisibility(View.VISIBLE);
						final String userId = msg.getAuthorUserId();
                        final String authorAppkey = msg.getAuthorAppkey();
                        mHelper.loadAvatarByUserId(holder.leftHead, userId,authorAppkey, true);// author
                        holder.leftHead.setTag(R.style.ActivityTransitions, userId);
                        holder.leftHead.setTag(R.style.Base_V22_Theme_AppCompat, authorAppkey);
						showTextSimpleView(holder, msg, jsonObject.getJSONObject("data").optString("content"), alignLeftAndRightBEFORE, position);
					}
					break;
                }
                // 链接商品
                case 20:
                {
                	holder.rootItem.setVisibility(View.VISIBLE);
                	// The product card is inflated from its stub on first use. A missing
                	// mainThumbnail or price throws JSONException and ends the binding in the
                	// catch below. A missing productId opens goods detail with 0, since optLong is
                	// used.
                	if(holder.goodsInfo instanceof ViewStub)
                		holder.goodsInfo = ((ViewStub)holder.goodsInfo).inflate();
                    JSONObject product = jsonObject.getJSONObject("data");
                    SimpleDraweeView imageView = (SimpleDraweeView) holder.goodsInfo.findViewById(R.id.iv_image);
                    imageView.setImageURI(Uri.parse(product.getString("mainThumbnail")));
                    PriceTextView tv_price = (PriceTextView) holder.goodsInfo.findViewById(R.id.tv_price);
                    tv_price.setText(PriceFormatter.format(product.getDouble("price")));
                    TextView tv_title = (TextView) holder.goodsInfo.findViewById(R.id.tv_title);
                    tv_title.setText(product.optString("productTitle"));
                    holder.goodsInfo.setVisibility(View.VISIBLE);
                    final long productId = product.optLong("productId");
                    holder.goodsInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
							Navigator.openGoodsDetail(v.getContext(), productId);
                        }
                    });
                    TextView tv_goods_info_tip = (TextView) holder.goodsInfo.findViewById(R.id.tv_goods_info_tip);
                    // The tip wording follows the side: 您 for the user's own message and TA for
                    // the other party.
                    tv_goods_info_tip.setText((alignLeftAndRightBEFORE ? "您" : "TA") + "当前正在浏览上面这个商品哦~");
                    break;
                }
                default:
                    Logger.debug(TAG, "other custom view ");
                    holder.divider.setVisibility(View.GONE);
                    holder.showTime.setVisibility(View.GONE);
                    holder.rootItem.setVisibility(View.GONE);
                    break;
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地理位置消息
	 */
	private void setGeoContent(ChatItemViewHolder holder, YWMessage msg,
							   final boolean alignLeftAndRightBEFORE, final int position,
							   int innerWidth){
		View geoView = null;
		// geoView starts null and innerWidth from setVisibility is negative, so this branch runs
		// and shows the location as text. For subtype 8, showTextSimpleView replaces the text with
		// getAddress.
		if(geoView == null && innerWidth < 0){
			showTextSimpleView(holder, msg, null, alignLeftAndRightBEFORE, position);
		}else{
			// With a non-negative width, the side's custom container is prepared and given
			// handlers instead. Its long-click handler returns true, so the long press stops
			// there.
			if (holder.rightCustomMsg instanceof ViewStub){
				holder.rightCustomMsg = ((ViewStub)holder.rightCustomMsg).inflate();
			}
			LinearLayout linearLayout = null;
			if (alignLeftAndRightBEFORE){
				holder.rightCustomMsg.setVisibility(View.VISIBLE);
				holder.rightImage.setVisibility(View.GONE);
				holder.rightText.setVisibility(View.GONE);
				holder.rightAudioLayout.setVisibility(View.GONE);
				linearLayout = (LinearLayout)holder.rightCustomMsg;
			}else{
				holder.leftCustomMsg.setVisibility(View.VISIBLE);
				holder.leftGif.setVisibility(View.GONE);
				holder.leftText.setVisibility(View.GONE);
				holder.leftAudioLayout.setVisibility(View.GONE);
				holder.receiveStateView.setVisibility(View.GONE);
				holder.downloadImageProgress.setVisibility(View.GONE);
				linearLayout = (LinearLayout)holder.leftCustomMsg;
			}
			if(innerWidth < 0 && geoView != null){
				ViewGroup parent = (ViewGroup) geoView.getParent();
				if(parent != null && parent.getChildCount() > 0){
					parent.removeAllViews();
				}
				linearLayout.removeAllViews();
				linearLayout.addView(geoView);
			}
			linearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					return true;
				}
			});
		}
	}

	/**
	 * 正在输入消息
	 */
	private void setInputStatusContent(ChatItemViewHolder holder){

		// The typing indicator reuses leftGif, sized from the left bubble's layout params, and
		// shows a fixed image. The other left content views are hidden.
		holder.leftGif.getLayoutParams().height = holder.leftContentLayout.getLayoutParams().height;
		holder.leftGif.getLayoutParams().width = holder.leftContentLayout.getLayoutParams().width;
		holder.leftGif.setVisibility(View.VISIBLE);
		holder.downloadImageProgress.setVisibility(View.GONE);
		holder.leftText.setVisibility(View.GONE);
		holder.leftAudioLayout.setVisibility(View.GONE);
		holder.receiveStateView.setVisibility(View.GONE);
		holder.leftGif.setImageResource(R.mipmap.im_input_status_image);
		holder.downloadImageProgress.setVisibility(View.GONE);
	}

	/**
	 * 动图表情消息
	 */
	private void setGifContent(ChatItemViewHolder holder, YWMessage msg,
							   final boolean alignLeftAndRightBEFORE, final int position){
		// gif
		if (alignLeftAndRightBEFORE) {
			// Own sticker: the right content views are hidden first. While the message is sending,
			// the image wheel is inflated and styled once, tagged with the message and shown.
			holder.rightText.setVisibility(View.GONE);
			holder.rightImage.setVisibility(View.GONE);
			holder.rightImageProgress.setVisibility(View.GONE);
			holder.rightAudioLayout.setVisibility(View.GONE);
			holder.downloadImageProgress.setVisibility(View.GONE);
			holder.rightImageProgress.setVisibility(View.GONE);
			holder.rightCustomMsg.setVisibility(View.GONE);

			holder.rightGif.setVisibility(View.GONE);

			if (msg.getHasSend() == YWMessageType.SendState.sending) {
				if (holder.rightImageProgress instanceof ViewStub) {
					holder.rightImageProgress = ((ViewStub) holder.rightImageProgress).inflate();
					initProgressWheel(((ProgressWheel) holder.rightImageProgress));
					holder.rightImageProgress.setTag(msg);
				}
				holder.rightImageProgress.setVisibility(View.VISIBLE);
			}
			// set gif in fileset;
			fileSet.add(msg);
			// Passing null as the layout tells setGifView that this is the right side.
			setGifView(holder.rightGif, msg, null,holder.sendStateView, position, null);
		} else {
			// Other party's sticker: the download wheel is inflated on first use.
			// leftContentLayout is passed, so setGifView treats the row as the left side and makes
			// that layout visible.
			holder.receiveStateView.setVisibility(View.GONE);
			if (holder.downloadImageProgress instanceof ViewStub) {
				holder.downloadImageProgress = ((ViewStub) holder.downloadImageProgress).inflate();
				initProgressWheel(((ProgressWheel) holder.downloadImageProgress));
				holder.downloadImageProgress.setTag(msg);
			}
			holder.downloadImageProgress.setVisibility(View.GONE);
			holder.leftText.setVisibility(View.GONE);
			holder.leftAudioLayout.setVisibility(View.GONE);
			holder.leftCustomMsg.setVisibility(View.GONE);

			holder.leftGif.setVisibility(View.VISIBLE);

			// set gif in file set
			fileSet.add(msg);
			setGifView(holder.leftGif, msg, (ProgressWheel) holder.downloadImageProgress,holder.receiveStateView, position, holder.leftContentLayout);
		}
	}

	/**
	 * 音频消息
	 */
	private void setAudioContent(ChatItemViewHolder holder, YWMessage msg,
								 final boolean alignLeftAndRightBEFORE, final int position){
		// change the content width according to voice length
		YWAudioMessageBody audioMsg = (YWAudioMessageBody) msg.getMessageBody();
		// Bubble width grows linearly with duration, capped at 60 s: (74 + 100 / 59 × time) dp ×
		// scale, rounded. At scale 2, a 30 s clip gives (74 + 50.85) × 2 + 0.5, about 250 px, and
		// 60 s or more gives about 176 dp. The label keeps the real length, so a 75 s clip still
		// reads 75".
		int time = audioMsg.getPlayTime();
		String timeStr = time + "\"";
		if (time > 60) {
			time = 60;
		}
		int width = (int) ((74 + 100.0 / 59 * time) * scale + 0.5);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				width, RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The local file is checked before drawing. That check may set the download state to init
		// and start a download, so the state read below is current.
		checkAndInitAudioFile(msg);

		if (alignLeftAndRightBEFORE) {
			// On the first right-side binding, the audio stub is inflated and its children are
			// looked up. The holder keeps them for later bindings.
			if (holder.rightAudioLayout instanceof ViewStub) {
				holder.rightAudioLayout = ((ViewStub) holder.rightAudioLayout).inflate();
				holder.downloadRightAudioFail = (ImageView) holder.rightAudioLayout.findViewById(R.id.download_right_audio_fail);
				holder.rightAudioTime = (TextView) holder.rightAudioLayout.findViewById(R.id.audio_right_time);
				holder.rightAudio = (FixedViewFlipper) holder.rightAudioLayout.findViewById(R.id.right_audio);
				holder.downloadRightAudioProgress = (ProgressBar) holder.rightAudioLayout.findViewById(R.id.download_right_audio_progress);
				holder.rightAudioNotPlaying = (ImageView) holder.rightAudioLayout.findViewById(R.id.right_audio_notplaying);
			}
			holder.rightAudioLayout.setPadding(paddingLeft / 2, paddingTop, paddingRight / 2, paddingBottom);
			holder.rightAudioLayout.setLayoutParams(layout);
			holder.rightAudioLayout.setVisibility(View.VISIBLE);
			// audio image view instead of text
			holder.rightText.setVisibility(View.GONE);
			holder.rightAudioTime.setVisibility(View.VISIBLE);
			holder.rightImage.setVisibility(View.GONE);
			holder.rightImageProgress.setVisibility(View.GONE);
			holder.rightAudio.setTag(audioMsg.getContent());
			holder.rightAudioTime.setText(timeStr);
			holder.receiveStateView.setVisibility(View.GONE);

			holder.downloadRightAudioFail.setVisibility(View.GONE);
			holder.downloadRightAudioProgress.setVisibility(View.GONE);
			holder.rightAudioNotPlaying.setVisibility(View.GONE);
			holder.rightCustomMsg.setVisibility(View.GONE);

			// Init shows a spinner and queues the message in fileSet, and failed shows the error
			// icon. A downloaded clip shows the idle icon unless any clip is playing.
			if(audioMsg.getDownloadState() == YWMessageType.DownloadState.init){
				fileSet.add(msg);
				holder.downloadRightAudioProgress.setVisibility(View.VISIBLE);
				holder.downloadRightAudioFail.setVisibility(View.GONE);
			} else if(audioMsg.getDownloadState() == YWMessageType.DownloadState.fail){
				holder.downloadRightAudioFail.setVisibility(View.VISIBLE);
			} else {
				if(!isPlaying())
					holder.rightAudioNotPlaying.setVisibility(View.VISIBLE);
			}

			handleAudioView(msg,holder.rightAudio, holder.rightAudioNotPlaying);

		} else {
			if (holder.leftAudioLayout instanceof ViewStub) {
				holder.leftAudioLayout = ((ViewStub)holder.leftAudioLayout).inflate();
				holder.downloadAudioProgress  = (ProgressBar) holder.leftAudioLayout.findViewById(R.id.download_audio_progress);
				holder.downloadAudioFail = (ImageView) holder.leftAudioLayout.findViewById(R.id.download_audio_fail);
				holder.leftAudioNotPlaying = (ImageView) holder.leftAudioLayout.findViewById(R.id.left_audio_notplaying);
				holder.leftAudio = (FixedViewFlipper) holder.leftAudioLayout.findViewById(R.id.left_audio);
				holder.leftAudioTime = (TextView) holder.leftAudioLayout.findViewById(R.id.audio_left_time);
			}
			holder.leftAudioLayout.setPadding(paddingLeft / 2, paddingTop, paddingRight / 2, paddingBottom);
			holder.leftAudioLayout.setLayoutParams(layout);
			holder.leftAudioLayout.setVisibility(View.VISIBLE);
			holder.leftAudioTime.setVisibility(View.VISIBLE);
			holder.downloadAudioProgress.setVisibility(View.GONE);
			holder.downloadAudioFail.setVisibility(View.GONE);
			holder.leftText.setVisibility(View.GONE);
			holder.downloadImageProgress.setVisibility(View.GONE);
			holder.leftAudioTime.setText(timeStr);
			holder.leftCustomMsg.setVisibility(View.GONE);

			// Same states on the left side. A failed download also shows receiveStateView, which
			// carries msgRegetClickListener. A downloaded clip that is not yet read shows the
			// unread dot.
			if(audioMsg.getDownloadState() == YWMessageType.DownloadState.init){
				holder.downloadAudioProgress.setVisibility(View.VISIBLE);
				fileSet.add(msg);
				holder.receiveStateView.setVisibility(View.GONE);
				if(IMChannel.a_4){
					m.d("VoiceTest", "audio message, add to fileSet");
				}
                Logger.debug(TAG, "audio init");
			} else if(audioMsg.getDownloadState() == YWMessageType.DownloadState.fail){
				holder.receiveStateView.setVisibility(View.VISIBLE);
				holder.downloadAudioFail.setVisibility(View.VISIBLE);
                Logger.debug(TAG, "audio fail");
			} else {
                Logger.debug(TAG, "audio success");
				holder.receiveStateView.setVisibility(View.GONE);
				holder.leftAudioNotPlaying.setVisibility(View.VISIBLE);
				if(audioMsg.getHasRead() != YWMessageType.ReadState.read)
				{
					if (holder.audioUnread instanceof ViewStub) {
						holder.audioUnread = ((ViewStub)holder.audioUnread).inflate();
					}
					holder.audioUnread.setVisibility(View.VISIBLE);
				}
				// When needAudioAnimation is set for the row last passed to playAudio, the flag is
				// used up, the dot is hidden and the read state is passed to updateMessageTODB.
				if(position == currentAudioPosition && needAudioAnimation){
					needAudioAnimation = false;
					holder.audioUnread.setVisibility(View.GONE);
					((YWAudioMessageBody)msg.getMessageBody()).setHasRead(YWMessageType.ReadState.read);
					mConversation.h().updateMessageTODB(msg);
				}
			}
			handleAudioView(msg,holder.leftAudio, holder.leftAudioNotPlaying);
		}
	}

	/**
	 * 图片消息
	 */
	private void setImageContent(ChatItemViewHolder holder, YWMessage msg, final boolean alignLeftAndRightBEFORE, final int position){
		// for image
		if (IMChannel.a_4){
			m.d(TAG + "@PicPadding", "imageview paddingLeft = " + holder.leftContentLayout.getPaddingLeft());
		}
		// Own image: the wheel is styled, tagged and shown only while the message is sending. The
		// image view is tagged with the original URL.
		if (alignLeftAndRightBEFORE) {
			if(holder.rightImageProgress instanceof ViewStub) {
				holder.rightImageProgress = ((ViewStub) holder.rightImageProgress).inflate();
			}
			m.d(TAG, "msgId = "+msg.getMsgId() + "sendState = " + msg.getHasSend());
			holder.rightImage.setTag(((YWImageMessageBody) msg.getMessageBody()).getOriContent());
			if (msg.getHasSend() == YWMessageType.SendState.sending)
			{
				if(holder.rightImageProgress instanceof ViewStub) {
					holder.rightImageProgress = ((ViewStub) holder.rightImageProgress).inflate();
				}
				initProgressWheel(((ProgressWheel) holder.rightImageProgress));
				holder.rightImageProgress.setTag(msg);
				holder.rightImageProgress.setVisibility(View.VISIBLE);
			}
			holder.rightImage.setVisibility(View.VISIBLE);
			holder.rightText.setVisibility(View.GONE);
			holder.rightAudioLayout.setVisibility(View.GONE);
			holder.rightCustomMsg.setVisibility(View.GONE);

			setBitmapToImageView(msg, holder.rightImage,(ProgressWheel)holder.rightImageProgress,holder.sendStateView, true, position, alignLeftAndRightBEFORE);
		} else {
			// Other party's image is drawn in leftGif. The download wheel is inflated, styled and
			// tagged on every binding, then hidden until a broadcast shows it.
			if(holder.downloadImageProgress instanceof ViewStub){
				holder.downloadImageProgress = ((ViewStub)holder.downloadImageProgress).inflate();
			}
			initProgressWheel(((ProgressWheel) holder.downloadImageProgress));
			holder.downloadImageProgress.setTag(msg);
			holder.leftGif.setVisibility(View.GONE);
			holder.leftGif.setTag(((YWImageMessageBody) msg.getMessageBody()).getOriContent());
			holder.leftText.setVisibility(View.GONE);
			holder.leftAudioLayout.setVisibility(View.GONE);
			holder.receiveStateView.setVisibility(View.GONE);
			holder.downloadImageProgress.setVisibility(View.GONE);
			holder.leftCustomMsg.setVisibility(View.GONE);
			if (IMChannel.a_4){
				m.d(TAG + "@OriginalPic","set left "+(alignLeftAndRightBEFORE ? "right" : "left"));
			}
			setBitmapToImageView(msg, holder.leftGif, (ProgressWheel) holder.downloadImageProgress,
					holder.receiveStateView, true, position, alignLeftAndRightBEFORE);
		}
	}

	/**
	 * 普通文本消息
	 */
	private void setTextContent(ChatItemViewHolder holder, YWMessage msg,
								final boolean alignLeftAndRightBEFORE, final int position){
		// Text containing http: or https: goes through showUrlView, which splits it into link
		// pieces and plain pieces. Other text uses a single TextView.
		if (containUrlMessage(msg)) {
			showUrlView(holder, msg, alignLeftAndRightBEFORE, position);
		} else {
			showTextSimpleView(holder, msg, null, alignLeftAndRightBEFORE, position);
		}
	}

	/**
	 * 解决消息的已读/未读
	 */
	private void handleMsgReallyReaded(YWMessage msg, final ChatItemViewHolder holder, final boolean isSelfMg){
		// Runs only when isSupportShowReadFlag is true. Unread messages (status 0) are queued: own
		// ones in msgGetReallyReaded and others' in msgSetReallyReaded. Others' audio is left out
		// because playAudio queues it when the clip is played. Own sent or received messages then
		// show a read or unread label if the read-status option is on.
		if (isSupportShowReadFlag()) {
			if (msg != null) {
				if(holder.unreadCountView != null){
					holder.unreadCountView.setClickable(false);
				}
				// 0: unread
				if(msg.getMsgReadStatus() == 0){
					if(isSelfMg)
						msgGetReallyReaded.add(msg);
					else if (msg.getSubType() != 2)
						msgSetReallyReaded.add(msg);
				}
				if (isSelfMg && com.alibaba.mobileim.c.f().enableMsgReadStatus()) {
					if((msg.getHasSend() == YWMessageType.SendState.sended || msg.getHasSend() == YWMessageType.SendState.received )){
						if (holder.unreadCountView instanceof ViewStub){
							holder.unreadCountView = ((ViewStub)holder.unreadCountView).inflate();
						}
						holder.unreadCountView.setVisibility(View.VISIBLE);
						holder.unreadCountView.setClickable(false);
						if(msg.getMsgReadStatus() == 1)
							((TextView)(holder.unreadCountView)).setText("已读");
						else
							((TextView)(holder.unreadCountView)).setText("未读");
					}

				}
				// The set batch is sent at once, while the get batch waits for loadAsyncTask.
				if(!msgSetReallyReaded.isEmpty())
					doMsgReallyReadedJob();
			}
		}
	}

	/**
	 * Chooses the text: the body content, or customerMessage when it is not empty, run through the
	 * smiley span builder. For subtypes 66 and 17 the summary is shown instead, except when a span
	 * was built from a custom text. For subtype 8 the geo address overrides everything.
	 * disposeRightContentLayoutSize caps the width first.
	 */
	private void showTextSimpleView(final ChatItemViewHolder holder, YWMessage msg, String
            customerMessage, final boolean alignLeftAndRightBEFORE, final int position) {

        Logger.debug(TAG, "show text simple :" + customerMessage);
		String content = msg.getMessageBody().getContent();
        String messageBody = content;
        if (!TextUtils.isEmpty(customerMessage)) {
            messageBody = customerMessage;
        }
        CharSequence summary = msg.getMessageBody().getSummary();
        int size = (int) context.getResources().getDimension(
                R.dimen.im_smily_column_width);
        disposeRightContentLayoutSize(holder, msg, alignLeftAndRightBEFORE);

        if(alignLeftAndRightBEFORE){
            if (smilyManager != null) {
                CharSequence msgSpannable = smilyManager.getSmilySpan(context, messageBody,
                        size, true);
                if (msgSpannable == null) {
                    if (msg.getSubType() == 66 || msg.getSubType() == 17) {
                        holder.rightText.setText(summary);
                    }else{
                        holder.rightText.setText(messageBody);
                    }
                } else {
                    if((msg.getSubType() == 66 || msg.getSubType() == 17)
                            &&TextUtils.isEmpty(customerMessage)){
                        msgSpannable = summary;
                    }
                    holder.rightText.setText(msgSpannable);
                }
            } else {
                if(msg.getSubType() == 66 || msg.getSubType() == 17){
                    holder.rightText.setText(summary);
                }else{
                    holder.rightText.setText(messageBody);
                }
            }
            if(msg.getSubType() == 8){
                holder.rightText.setText(((YWGeoMessageBody) msg.getMessageBody()).getAddress());
            }
            holder.rightText.setTag(position);
            holder.rightText.setVisibility(View.VISIBLE);
            holder.rightImage.setVisibility(View.GONE);
            holder.rightAudioLayout.setVisibility(View.GONE);
            holder.rightCustomMsg.setVisibility(View.GONE);
            m.d(TAG,"atFlag:"+msg.getAtFlag()+" count:"+(msg.getReadCount()+msg.getUnreadCount()));
            if (!com.alibaba.mobileim.c.f()
                    .enableTheTribeAtRelatedCharacteristic()) {
                if (holder.unreadCountView != null) {
                    holder.unreadCountView.setVisibility(View.GONE);
                }
            } else {
                // With the tribe @ feature on, an @ message shows a count label unless a send
                // indicator is visible. Examples: flag 2 with 1 read and 3 unread gives the
                // unread-count string with 3. Flag 1 with 1 read and 0 unread is allRead and gives
                // the read string. Flag 1 with 0 and 0 is allUnRead and ends on the see-detail
                // string.
                boolean allRead = (msg.getAtFlag() == 1) && (msg.getReadCount() + msg.getUnreadCount() == 1);
                boolean allUnRead = (msg.getAtFlag() > 0) && (msg.getReadCount() + msg.getUnreadCount() == 0);
                if (msg.getAtFlag() > 0) {
					if (holder.sendStateView.getVisibility() == View.VISIBLE || holder.sendStateProgress.getVisibility() == View.VISIBLE) {
						holder.unreadCountView.setVisibility(View.GONE);
					}else {
						holder.unreadCountView.setVisibility(View.VISIBLE);
					}
                }else{
                    holder.unreadCountView.setVisibility(View.GONE);
                }
                    if (msg.getUnreadCount() > 0) {
                        if (msg.getAtFlag() > 0 && !allRead) {
                            ((TextView) holder.unreadCountView).setText
                                    (String.format(context.getResources()
                                            .getString(R.string.im_at_msg_unread_count), msg.getUnreadCount()));
                        } else if (allRead) {
                            ((TextView) holder.unreadCountView).setText(context.getResources()
                                    .getString(R.string.im_send_at_message_unread));
                        }
                    } else {
                        if (msg.getAtFlag() > 0 && !allRead) {
                            ((TextView) holder.unreadCountView).setText(context.getResources()
                                    .getString(R.string.im_send_at_all_message_read));
                        } else if (allRead) {
                            ((TextView) holder.unreadCountView).setText(context.getResources()
                                    .getString(R.string.im_send_at_message_read));
                        }
                        if (allUnRead) {
                            ((TextView) holder.unreadCountView).setText(context.getResources()
                                    .getString(R.string.im_send_at_message_see_detail));
                        }
                    }
                if(holder.unreadCountView.getVisibility() == View.VISIBLE){
                }
            }
        }else{
            // The left side chooses its text the same way but shows no read labels.
            if (smilyManager != null) {
                CharSequence msgSpannable = smilyManager.getSmilySpan(context, messageBody, size, true);
                if (msgSpannable == null) {
                    if(msg.getSubType() == 66 || msg.getSubType() == 17){
                        holder.leftText.setText(summary);
                    }else{
                        holder.leftText.setText(messageBody);
                    }
                } else{
                        if((msg.getSubType() == 66 || msg.getSubType() == 17)
                                &&TextUtils.isEmpty(customerMessage)){
                            msgSpannable = summary;
                        }

                    holder.leftText.setText(msgSpannable);
                }
            } else {
                if(msg.getSubType() == 66 || msg.getSubType() == 17){
                    holder.leftText.setText(summary);
                }else{
                    holder.leftText.setText(messageBody);
                }
            }
            if(msg.getSubType() == 8){
                holder.leftText.setText(((YWGeoMessageBody) msg.getMessageBody()).getAddress());
            }
            holder.leftText.setTag(position);
            holder.leftText.setVisibility(View.VISIBLE);
            holder.leftAudioLayout.setVisibility(View.GONE);
            holder.downloadImageProgress.setVisibility(View.GONE);
            holder.leftCustomMsg.setVisibility(View.GONE);
        }
	}

	/**
	 * Builds the bubble from the pieces returned by getSpiltMessage, one TextView per piece, in
	 * the side's custom container. The container is emptied first because a recycled row keeps its
	 * earlier pieces.
	 */
	private void showUrlView(final ChatItemViewHolder holder,final YWMessage msg,
			final boolean alignLeftAndRightBEFORE, final int position) {
		LinearLayout linearLayout = null;
		if (alignLeftAndRightBEFORE) {
			if (holder.rightCustomMsg instanceof ViewStub) {
				holder.rightCustomMsg = ((ViewStub) holder.rightCustomMsg)
						.inflate();
			}
            holder.rightCustomMsg.setVisibility(View.VISIBLE);
            holder.rightGif.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.GONE);
            holder.rightText.setVisibility(View.GONE);
            holder.rightAudioLayout.setVisibility(View.GONE);
			linearLayout = (LinearLayout) holder.rightCustomMsg;
		} else {
			if (holder.leftCustomMsg instanceof ViewStub) {
				holder.leftCustomMsg = ((ViewStub) holder.leftCustomMsg)
						.inflate();
			}
			holder.leftCustomMsg.setVisibility(View.VISIBLE);
			holder.leftGif.setVisibility(View.GONE);
			holder.leftText.setVisibility(View.GONE);
			holder.leftAudioLayout.setVisibility(View.GONE);
			holder.receiveStateView.setVisibility(View.GONE);
			holder.downloadImageProgress.setVisibility(View.GONE);
			linearLayout = (LinearLayout) holder.leftCustomMsg;
		}

		linearLayout.removeAllViews();
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		List<String> spiltList = getSpiltMessage(msg);
		for (final String stringContent : spiltList) {

			matcher = webPattern.matcher(stringContent);
			// A piece that is wholly a URL becomes a single link span. Its click passes the raw
			// piece to mUrlClickListener, and its long click is consumed by returning true.
			if (matcher.matches()) {
				if (AsyncLoadMessageTaobaoItemTask.ITEM_LOADER.isItemMatch(stringContent)) {
				}
				TextView urltv = new TextView(context);
				if (alignLeftAndRightBEFORE) {
					urltv.setTextColor(context.getResources().getColor(R.color.text_dark));
					urltv.setLinkTextColor(context.getResources().getColor(
							R.color.text_dark));
				} else {
					urltv.setTextColor(context.getResources().getColor(R.color.text_dark));
					urltv.setLinkTextColor(context.getResources().getColor(
							R.color.text_dark));
				}
				urlSpan = new URLSpan(stringContent);
				spannableStringBuilder = new SpannableStringBuilder(
						stringContent);
				spannableStringBuilder.setSpan(urlSpan, 0,
						stringContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				urltv.setText(spannableStringBuilder);
				urltv.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
				linearLayout.addView(urltv);
				urltv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mUrlClickListener != null)
                            mUrlClickListener.onUrlClick(v, msg, stringContent);
					}
				});
				urltv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (mUrlClickLongListener != null)
							mUrlClickLongListener.onUrlLongClick(v, position);
						return true;
					}
				});
			} else {
				TextView urltv = new TextView(context);

				int size = (int) context.getResources().getDimension(
						R.dimen.im_smily_column_width);
				URLSpan urlSp = null;
				if (smilyManager != null) {
					CharSequence msgText = smilyManager.getSmilySpan(context,
							stringContent, size, true);
					if (msgText == null) {
						urltv.setText(stringContent);
					} else {
						spannableStringBuilder = new SpannableStringBuilder(
								msgText);
						matcher = webPattern.matcher(msgText);
						urlSp = null;
						while (matcher.find()) {
							urlSp = new URLSpan(spannableStringBuilder
									.subSequence(matcher.start(), matcher.end())
									.toString());

							spannableStringBuilder.setSpan(urlSp,
									matcher.start(), matcher.end(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						urltv.setText(spannableStringBuilder);
					}

					String url = null;
					if (urlSp == null) {
						url = null;

					} else {
						url = urlSp.getURL();
					}
					// With no match, url is null and append writes the text null. The click guard
					// below rejects that text, just as it rejects an empty string.
					final StringBuilder scheme = new StringBuilder();
					if (url != null && !url.startsWith("http://")
							&& !url.startsWith("https://"))
						scheme.append("http://").append(url);
					else
						scheme.append(url);

					urltv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mUrlClickListener != null&& scheme.toString().length()>0 && !scheme.toString().equals("null"))
	                            mUrlClickListener.onUrlClick(v, msg, scheme.toString());

						}
					});
					urltv.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							if (mUrlClickLongListener != null)
								mUrlClickLongListener.onUrlLongClick(v, position);
							// Returning false leaves the long press unconsumed, unlike the
							// pure-URL piece above.
							return false;
						}
					});
				}

				if (alignLeftAndRightBEFORE) {
					urltv.setTextColor(context.getResources().getColor(R.color.text_dark));
					urltv.setLinkTextColor(context.getResources().getColor(
							R.color.text_dark));
				} else {
					urltv.setTextColor(context.getResources().getColor(R.color.text_dark));
					urltv.setLinkTextColor(context.getResources().getColor(
							R.color.text_dark));
				}
				urltv.setPadding(paddingLeft, paddingTop, paddingRight,
						paddingBottom);
				linearLayout.addView(urltv);
			}

		}
	}

	/**
	 * Checks only for the substrings http: and https:, so host names without a scheme stay on the
	 * plain text path.
	 */
	private boolean containUrlMessage(YWMessage msg) {
		String content = msg.getMessageBody().getContent();
		boolean isUrlMessage = !TextUtils.isEmpty(content)
				&& (content.contains("http:") || content.contains("https:"));
		return isUrlMessage;
	}

	/**
	 * Linkify marks web URLs on a throwaway TextView. A newline is then put before each span start
	 * and after each span end, except at the text edges, and the text is split on newlines with
	 * empty parts dropped. Words, a URL, then words yield three pieces. The span end is read after
	 * the start insertion, so it already counts the added newline. Existing newlines also split
	 * pieces.
	 */
	private List<String> getSpiltMessage(YWMessage msg) {

		String message = msg.getMessageBody().getContent();

		TextView tmp = new TextView(context);
		tmp.setAutoLinkMask(Linkify.WEB_URLS);
		tmp.setText(message);
		int len = message.length();
		SpannableStringBuilder buf = new SpannableStringBuilder(
				tmp.getText());
		URLSpan[] spanArr = buf.getSpans(0, len, URLSpan.class);
		for (URLSpan span : spanArr) {
			int s = buf.getSpanStart(span);
			if (s != -1 && s != 0) {
				buf.insert(s, "\n");
			}
			int e = buf.getSpanEnd(span);
			if (e != -1 && e != buf.length()) {
				buf.insert(e, "\n");
			}

		}
		String arr[] = buf.toString().split("\n");
		List<String> list = new ArrayList<String>();

		if (arr != null && arr.length > 0) {
			for (String str : arr) {
				if (!TextUtils.isEmpty(str))
					list.add(str);
			}
		}

		return list;
	}

	/**
	 * A null layout argument means the right side. The original URL is loaded. A cached sticker or
	 * a built-in smiley resource gets the fixed GIF size. Other URLs fall back to
	 * setBitmapToImageView as a non-original image, and an empty URL shows defaultPhoto.
	 */
	private void setGifView(SimpleDraweeView gifView, YWMessage msg, ProgressWheel progressWheel,
							View sendStateView, int position, RelativeLayout rel) {
		if (gifView == null || msg == null)
			return;
		boolean alignLeftAndRightBEFORE = false;
		if (rel != null){
			rel.setVisibility(View.VISIBLE);
		}else {
			alignLeftAndRightBEFORE = true;
		}
		YWImageMessageBody imageMessageBody = ((YWImageMessageBody) msg.getMessageBody());
		String url = imageMessageBody.getOriContent();
		if (!TextUtils.isEmpty(url)) {
			gifView.setImageURI(Uri.parse(url));
			if (smilyManager.getCachedImage(url) != null) {
				gifView.getLayoutParams().width = gifWIDTH;
				gifView.getLayoutParams().height = gifHEIGHT;
				gifView.setVisibility(View.VISIBLE);
				imageMessageBody.setHasDownload(YWMessageType.DownloadState.success);
			} else {
				gifView.setVisibility(View.VISIBLE);
				int id = smilyManager.getSmilyResId(url);
				if (id != 0) {
					gifView.getLayoutParams().width = gifWIDTH;
					gifView.getLayoutParams().height = gifHEIGHT;
					gifView.setImageResource(id);

					// Download indicators apply only once the message is past init and sending.
					// Init queues the file and shows progress. Fail hides both indicators but tags
					// the state view. Success queues the file and hides the wheel.
					YWMessageType.SendState sendState = msg.getHasSend();
					if (sendState != YWMessageType.SendState.init && sendState != YWMessageType.SendState.sending) {

						YWMessageType.DownloadState downloadState = imageMessageBody.getDownloadState();
						if (downloadState == YWMessageType.DownloadState.init) {
							fileSet.add(msg);
							updateProgressBar(progressWheel, (YWFileMessageBody) imageMessageBody);
							if(sendStateView != null){
								sendStateView.setVisibility(View.GONE);
							}
						}else if(downloadState == YWMessageType.DownloadState.fail){
							if(sendStateView != null){
								sendStateView.setVisibility(View.GONE);
								sendStateView.setTag(msg);
							}
							if(progressWheel != null)
								progressWheel.setVisibility(View.GONE);
						}else {
							fileSet.add(msg);
							if (progressWheel != null){
								progressWheel.setVisibility(View.GONE);
							}
							if(sendStateView != null && msg.getHasSend() != YWMessageType.SendState.init){
								sendStateView.setVisibility(View.GONE);
							}
						}
					}
				} else {
					Logger.debug(TAG, "GIF setBitmapToImageView" + url);
					setBitmapToImageView(msg, gifView, progressWheel,sendStateView, false, position, alignLeftAndRightBEFORE);
				}

			}

		} else {
			gifView.setImageBitmap(defaultPhoto);
		}

	}

	/**
	 * set image in view
	 */
	private void setBitmapToImageView(YWMessage msg, SimpleDraweeView image, ProgressWheel progressWheel,View stateView,
			boolean isOriginalImage, final int position, boolean alignLeftAndRightBEFORE) {
		// Loads the thumbnail: http or https URLs directly, and absolute paths through a file URI.
		// Other forms set no URI. Original images, or images with known dimensions, take the
		// ImageProcessor.getThumbnailSize result when both values are positive. Stickers (subtype
		// 4) always get the fixed GIF size.
		if (msg == null || image == null)
			return;
		YWImageMessageBody imageMessageBody =((YWImageMessageBody) msg.getMessageBody());

		String url = imageMessageBody.getContent(YWEnum.ShowImageResolutionType.THUMNAIL_IMAGE);
		if (url.startsWith("http://") || url.startsWith("https://")){
			image.setImageURI(Uri.parse(url));
		}else if(url.startsWith("/"))
			image.setImageURI(Uri.parse("file:///"+url));

		if (isOriginalImage
				|| (imageMessageBody.getWidth() > 0 && imageMessageBody
						.getHeight() > 0)) {
			// 调整图片大小
			int[] sizes = ImageProcessor.getThumbnailSize(imageMessageBody.getWidth(), imageMessageBody.getHeight());
			if (sizes[0] > 0 && sizes[1] > 0) {
				image.getLayoutParams().width = sizes[0];
				image.getLayoutParams().height = sizes[1];
			}
		}

		if (msg.getSubType() == 4) {
			image.getLayoutParams().width = gifWIDTH;
			image.getLayoutParams().height = gifHEIGHT;
		}
		image.setVisibility(View.VISIBLE);
		if (progressWheel != null)
			progressWheel.setVisibility(View.GONE);
	}


	/**
	 * Shows the stored progress only while it is below 100 and the body is still in init.
	 * Otherwise the wheel is reset to 0 and hidden, so a recycled wheel keeps no stale value.
	 */
	private final void updateProgressBar(ProgressWheel progressWheel,
			YWFileMessageBody imageMessageBody) {
		if (imageMessageBody.getDownloadProgress() < 100
				&& imageMessageBody.getDownloadState() == YWMessageType.DownloadState.init) {
			if(progressWheel != null){
				progressWheel.setVisibility(View.VISIBLE);
				progressWheel.setProgress(imageMessageBody.getDownloadProgress());
			}
		}else{
			if(progressWheel != null){
				progressWheel.setProgress(0);
				progressWheel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * For example, 20 messages give 21 rows and a null list gives 1. The last position is bound as
	 * the lastView row.
	 */
	@Override
	public int getCount() {

		// one extra item is shown after the last message
		if (list == null) {
			return 1;
		} else {
			return list.size() + 1;
		}
	}

	/**
	 * Rows read list by position directly, so no item object or stable id is exposed.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	/**
	 * Views of one row. Fields typed View may hold a ViewStub until first needed, and binders
	 * replace the field with the inflated view so each stub is inflated at most once per recycled
	 * row. Audio child fields can be null until their layout is inflated, which is why
	 * handleSimpleView null-checks them.
	 */
	private class ChatItemViewHolder {
		private View rootItem;
		private RelativeLayout leftContentLayout;
		private WXNetworkImageView leftHead;
		private TextView leftName;
		private TextView leftText;
		private ViewFlipper leftAudio;
		private ImageView leftAudioNotPlaying;
		private SimpleDraweeView leftGif;
		private TextView leftAudioTime;
		private View leftAudioLayout;
		private View leftCustomMsg;
		private View centerCustomMsg;
		private View audioUnread;// display unread view in audio left
		private View sysMsg;
		private TextView sysMsgText;
		private ImageView divider;
		private TextView showTime;
		private TextView firstNewMsgNotify;

		private RelativeLayout rightContentLayout;
		private WXNetworkImageView rightHead;
		private TextView rightText;
		private FixedViewFlipper rightAudio;
		private TextView rightAudioTime;
		private SimpleDraweeView rightImage;
		private SimpleDraweeView rightGif;
		private View rightAudioLayout;
		private View rightImageProgress;
		private ProgressBar downloadAudioProgress;
		private ImageView downloadAudioFail;
		private ProgressBar downloadRightAudioProgress;
		private ImageView downloadRightAudioFail;
		private ImageView rightAudioNotPlaying;
		private View sendStateProgress;
		private View receiveStateView;
		private View unreadCountView;
		private View goodsInfo;
		private View notSupport;
		private View lastView;
		private View sendStateView;
		private View downloadImageProgress;
		private View rightCustomMsg;
	}

	/**
	 * Called with the tapped view, its message and the URL text of the piece.
	 */
	public interface IMessageUrlClickListener {
        void onUrlClick(View v, YWMessage msg, String url);
	}
	/**
	 * Called with the row position of a long-pressed URL piece.
	 */
	public interface IMessageUrlLongClickListener {
		void onUrlLongClick(View v, int position);
	}


	/**
	 * Wheel sizes scale with density. At scale 3 the bar is 9 px long and 12 px wide, the rim is
	 * 15 px and the text is 42 px. It is called after a stub is inflated and before the wheel is
	 * shown.
	 */
	private void initProgressWheel(ProgressWheel progressWheel) {
		progressWheel.setBarColor(context.getResources().getColor(R.color.text_dark));
		progressWheel.setBarLength((int) (3 * scale));
		progressWheel.setBarWidth((int) (4 * scale));
		progressWheel.setRimColor(context.getResources().getColor(R.color.im_rim_color));
		progressWheel.setRimWidth((int) (5 * scale));
		progressWheel.setSpinSpeed((int) (3 * scale));
		progressWheel.setText("Click\none of the\nbuttons");
		progressWheel.setTextColor(0xFF222222);
		progressWheel.setTextSize((int) (14 * scale));
	}

	/**
	 * Inflates a row and attaches the shared listeners once. Each binding tells rows apart through
	 * the tags set in contentCommonInit. The resend, reget and unread listeners are attached only
	 * when given. handleSimpleView finds the holder through the view's tag.
	 */
	private View createSimpleConvertView(){
		View convertView = inflater.inflate(
				R.layout.im_chatting_detail_item, null);

		ChatItemViewHolder holder = new ChatItemViewHolder();
		holder.rootItem = convertView.findViewById(R.id.root_item);
		holder.leftContentLayout = (RelativeLayout) convertView.findViewById(R.id.left_content_layout);
		holder.leftContentLayout.setOnTouchListener(touchListener);
		holder.leftContentLayout.setOnClickListener(contentClickListener);
		holder.leftContentLayout.setOnLongClickListener(contentLongClickListener);
		holder.leftHead = (WXNetworkImageView) convertView.findViewById(R.id.left_head);
		holder.leftHead.setOnClickListener(headClickListener);
		holder.leftHead.setOnLongClickListener(headLongClickListener);
		holder.leftName = (TextView) convertView.findViewById(R.id.left_name);
		holder.leftText = (TextView) convertView.findViewById(R.id.left_text);
		holder.leftText.setOnTouchListener(contentTouchListener);
		holder.leftText.setOnClickListener(contentClickListener);
		holder.leftText.setOnLongClickListener(contentLongClickListener);
        holder.leftAudio = (ViewFlipper) convertView.findViewById(R.id.left_audio);
        holder.leftAudioNotPlaying = (ImageView) convertView.findViewById(R.id.left_audio_notplaying);
        holder.leftGif = (SimpleDraweeView) convertView.findViewById(R.id.left_gif);
		holder.leftCustomMsg = (View) convertView.findViewById(R.id.left_custom_msg);

        holder.audioUnread = convertView.findViewById(R.id.audio_unread);
        holder.sysMsg = convertView.findViewById(R.id.sysmsg);
        holder.sysMsgText = (TextView) convertView.findViewById(R.id.sysmsg_text);
        holder.rightAudioNotPlaying = (ImageView) convertView.findViewById(R.id.right_audio_notplaying);

		holder.centerCustomMsg = (View) convertView.findViewById(R.id.center_custom_msg);
        holder.rightContentLayout = (RelativeLayout) convertView.findViewById(R.id.right_content_layout);
        holder.rightContentLayout.setOnTouchListener(touchListener);
		holder.rightContentLayout.setOnClickListener(contentClickListener);
		holder.rightContentLayout.setOnLongClickListener(contentLongClickListener);
		holder.rightHead = (WXNetworkImageView) convertView.findViewById(R.id.right_head);
		holder.rightHead.setOnClickListener(headClickListener);
		holder.rightHead.setOnLongClickListener(headLongClickListener);
		holder.rightText = (TextView) convertView.findViewById(R.id.right_text);
		holder.rightText.setOnTouchListener(contentTouchListener);
		holder.rightText.setOnClickListener(contentClickListener);
		holder.rightText.setOnLongClickListener(contentLongClickListener);
        holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.right_image);
        holder.rightGif = (SimpleDraweeView) convertView.findViewById(R.id.right_gif);
        holder.rightImageProgress = (View) convertView.findViewById(R.id.right_image_progress);
		holder.rightCustomMsg = (View) convertView.findViewById(R.id.right_custom_msg);

		holder.divider = (ImageView) convertView.findViewById(R.id.line);
		holder.showTime = (TextView) convertView.findViewById(R.id.show_time);
		holder.firstNewMsgNotify = (TextView) convertView
				.findViewById(R.id.first_new_msg_notify);
		holder.sendStateView = convertView.findViewById(R.id.send_state);
		if(reSendmsgClickListener != null){
			holder.sendStateView.setOnClickListener(reSendmsgClickListener);
		}
		holder.receiveStateView = convertView.findViewById(R.id.receive_state);
		if(msgRegetClickListener != null){
			holder.receiveStateView.setOnClickListener(msgRegetClickListener);
		}
		holder.unreadCountView = convertView.findViewById(R.id.msg_unread_count);
		if(unReadCountClickListener != null){
			holder.unreadCountView.setOnClickListener(unReadCountClickListener);
		}
		holder.leftAudioLayout = convertView.findViewById(R.id.left_audio_layout);
		holder.rightAudioLayout = convertView.findViewById(R.id.right_audio_layout);
		holder.leftAudioTime = (TextView) holder.leftAudioLayout.findViewById(R.id.audio_left_time);
		holder.rightAudioTime = (TextView) convertView.findViewById(R.id.audio_right_time);
		holder.rightAudio = (FixedViewFlipper) convertView.findViewById(R.id.right_audio);
        holder.downloadImageProgress = convertView.findViewById(R.id.download_image_progress);
        holder.downloadAudioProgress = (ProgressBar) convertView.findViewById(R.id.download_audio_progress);
        holder.downloadAudioFail = (ImageView) convertView.findViewById(R.id.download_audio_fail);
        holder.downloadRightAudioProgress = (ProgressBar) convertView.findViewById(R.id.download_right_audio_progress);
        holder.downloadRightAudioFail = (ImageView) convertView.findViewById(R.id.download_right_audio_fail);
        holder.sendStateProgress = convertView.findViewById(R.id.send_state_progress);

        holder.goodsInfo = convertView.findViewById(R.id.goods_info);
		holder.notSupport = convertView.findViewById(R.id.not_support);
		holder.lastView = convertView.findViewById(R.id.last_view);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Must cover every value getItemViewType returns, which is 0 to 3.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Subtypes 66 and 17 are type 3, unless a 66 body's JSON type is 10 (type 2) or 20 (type 1). A
	 * 66 body that fails to parse stays at 3. Subtypes 56, 57 and -4 stay at 0. For other
	 * subtypes, template messages with ids 20001 to 20003, 20006 and 20010 to 20014 are type 3.
	 * Everything else is 0, including the trailing extra row.
	 */
	@Override
	public int getItemViewType(int position) {
		int ret = ViewType_Simple;
		if(list != null && position >= 0 && position < list.size()){
			YWMessage msg = list.get(position);
            int subType = msg.getSubType();
            if (subType == 66 || subType == 17
                    || subType == 56 || subType == 57
                    || subType == -4) {
                if(subType == 66 || subType == 17 || subType == 8)
                {
                    ret = ViewType_Unsupport;
                    if (subType == 66) {
						YWCustomMessageBody body = ((YWCustomMessageBody)msg.getMessageBody());
	                    try {
							String content = body.getContent();
	                        JSONObject data = new JSONObject(content);
	                        switch(data.getInt("type")){
	                            case 10:
	                                ret = ViewType_CUS_Greentings;
	                                break;
	                            case 20:
	                                ret = ViewType_CUS_GoodsInfo;
	                                break;
	                            default:
									break;
	                        }

	                    }catch (Exception e){
	                        e.printStackTrace();
	                    }
                    }
                }
			}else if (msg instanceof TemplateMessage){
				int templateId = ((TemplateMessage)msg).getTmpid();
				if(templateId == 20002) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20001) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20014) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20013) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20011) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20010) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20012) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20006) {
					ret = ViewType_Unsupport;
				}else if (templateId == 20003) {
					ret = ViewType_Unsupport;
				}
			}
		}

		return ret;
	}

	/**
	 * Every type uses the same layout, created only when no view is offered for reuse, and is
	 * bound by handleSimpleView. The type is forwarded too and becomes the width argument of
	 * setVisibility.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		Logger.debug(TAG, "getView type = " + type);

		switch (type) {
			case ViewType_CUS_GoodsInfo:
			case ViewType_Unsupport:
			case ViewType_CUS_Greentings:
			case ViewType_Simple:
				if (convertView == null) {
					convertView = createSimpleConvertView();
				}
				break;
		}
	    switch (type) {
			case ViewType_CUS_GoodsInfo:
			case ViewType_Unsupport:
			case ViewType_CUS_Greentings:
			case ViewType_Simple:
				handleSimpleView(convertView, position,type);
				break;
        }
		return convertView;
	}

	/**
	 * First hides whatever a previous binding may have shown, since rows are recycled. Message
	 * rows then get their time labels and content, and the extra row shows lastView.
	 */
	private void handleSimpleView(View convertView, int position,int type){
		Object tagObj = convertView.getTag();
		if (tagObj instanceof ChatItemViewHolder) {
			final ChatItemViewHolder holder = (ChatItemViewHolder) convertView
					.getTag();
			{
				holder.rootItem.setVisibility(View.VISIBLE);
				holder.leftContentLayout.setVisibility(View.GONE);
				holder.rightContentLayout.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.showTime.setVisibility(View.GONE);
				holder.sendStateView.setVisibility(View.GONE);
				holder.leftHead.setVisibility(View.GONE);
				holder.rightHead.setVisibility(View.GONE);
				holder.leftName.setVisibility(View.GONE);
				if(holder.downloadAudioProgress!=null)
					holder.downloadAudioProgress.setVisibility(View.GONE);
				if(holder.downloadRightAudioProgress!=null)
					holder.downloadRightAudioProgress.setVisibility(View.GONE);
				holder.audioUnread.setVisibility(View.GONE);
				if(holder.leftAudioNotPlaying!=null)
					holder.leftAudioNotPlaying.setVisibility(View.GONE);


				holder.sysMsg.setVisibility(View.GONE);
                if (holder.leftAudio != null)
                    holder.leftAudio.setVisibility(View.GONE);

				holder.downloadImageProgress.setVisibility(View.GONE);
				holder.receiveStateView.setVisibility(View.GONE);
				holder.notSupport.setVisibility(View.GONE);
				holder.goodsInfo.setVisibility(View.GONE);
				holder.lastView.setVisibility(View.GONE);
			}
			if (list != null && position < list.size()) {
				YWMessage msg = list.get(position);
				if(msg != null) {
					showMsgTime(position, holder.firstNewMsgNotify, holder.showTime, holder.divider);

					//set content
					String paId = msg.getAuthorUserId();
					// A message with a null author id keeps only the reset state and its time
					// label.
					if (paId != null) {
						if (TextUtils.equals(paId,selfId)) {
							setVisibility(holder, msg, true, position,type);
						} else {
							setVisibility(holder, msg, false, position,type);
						}
					}
					// refresh view height
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					convertView.setVisibility(View.VISIBLE);

				}

			} else {
				// the extra item after the last message
				holder.divider.setVisibility(View.GONE);
				holder.showTime.setVisibility(View.GONE);
				holder.lastView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True for P2P conversations whose id gives false from a.y. It gates read-receipt batches,
	 * read labels and the receipt queued in playAudio.
	 */
	private boolean isSupportShowReadFlag(){
		return mConversation.getConversationType() == YWConversationType.P2P
				&& !com.alibaba.mobileim.channel.util.a.y(mConversation.getConversationId());
	}

	/**
	 * When the message has a time label, it is shown with a 20 dp top margin on the first row. An
	 * empty label hides the time and divider, and on the first row leaves an invisible zero-height
	 * label with a 20 dp bottom margin for spacing. At scale 2 these margins are 40 px. Each
	 * message must be a Message, since it is cast to read the label.
	 */
	private void showMsgTime(int position, TextView firstNewMsgNotify,
							TextView showTime, ImageView divider) {
		//居中显示消息的产生时间或第一条新消息提示
		YWMessage msg = list.get(position);
		if(list.size() - 0 == position){
			if(list.size() > 0){
				firstNewMsgNotify.setVisibility(View.VISIBLE);
			}
		}else {
			String visTime = ((Message)msg).getMessageTimeVisable();
			if(TextUtils.isEmpty(visTime)){
				showTime.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				if(position == 0){
					showTime.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams lastLp = new RelativeLayout.LayoutParams(
							showTime.getLayoutParams());
					lastLp.height = 0;
					lastLp.bottomMargin = (int) (20*scale);
					lastLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					showTime.setLayoutParams(lastLp);
				}
			}else{
				divider.setVisibility(View.VISIBLE);
				showTime.setVisibility(View.VISIBLE);
				showTime.setText(visTime);
				if(position == 0){
					RelativeLayout.LayoutParams lastLp = new RelativeLayout.LayoutParams(
							showTime.getLayoutParams());
					lastLp.topMargin = (int) (20*scale);
					lastLp.bottomMargin = (int) (20*scale);
					lastLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					showTime.setLayoutParams(lastLp);
				}else {
					RelativeLayout.LayoutParams lastLp = new RelativeLayout.LayoutParams(
							showTime.getLayoutParams());
					lastLp.topMargin = 0;
					lastLp.bottomMargin = (int) (20*scale);
					lastLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					showTime.setLayoutParams(lastLp);
				}
			}
		}

		// The first unread message also shows the new-message notice. The time label goes below it
		// with 10 dp above and 20 dp below, or is collapsed to zero height when there is no label.
		if(list.get(position).equals(unreadFirstMsg)){
			firstNewMsgNotify.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams showTimeParam = new RelativeLayout.LayoutParams(
					showTime.getLayoutParams());
			RelativeLayout.LayoutParams firstNewMsgNotifyParam = new RelativeLayout.LayoutParams(
					firstNewMsgNotify.getLayoutParams());

			firstNewMsgNotifyParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			showTimeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);

			String visTime = ((Message)msg).getMessageTimeVisable();
			if(!TextUtils.isEmpty(visTime)){
				showTime.setVisibility(View.VISIBLE);
				showTime.setText(visTime);
				showTimeParam.addRule(RelativeLayout.BELOW, firstNewMsgNotify.getId());
				showTimeParam.topMargin = (int) (10 * scale);
				showTimeParam.bottomMargin = (int) (20 * scale);
				if(position == 0){
					firstNewMsgNotifyParam.topMargin = (int) (20 * scale);
				}
				showTime.setLayoutParams(showTimeParam);
				firstNewMsgNotify.setLayoutParams(firstNewMsgNotifyParam);
			}
			else{
				showTime.setVisibility(View.INVISIBLE);
				showTimeParam.addRule(RelativeLayout.BELOW, firstNewMsgNotify.getId());
				showTimeParam.height = 0;
				firstNewMsgNotifyParam.bottomMargin = (int) (20 * scale);
				if(position == 0){
					firstNewMsgNotifyParam.topMargin = (int) (20 * scale);
				}
				showTime.setLayoutParams(showTimeParam);
				firstNewMsgNotify.setLayoutParams(firstNewMsgNotifyParam);
			}
		}else{
			firstNewMsgNotify.setVisibility(View.GONE);
		}

		// The divider ends up hidden whatever the branches above set.
		divider.setVisibility(View.GONE);
	}

	/*************************** play audio ****************************/
	public void playAudio(YWMessage msg, View view, int position){
		// stop when the playing audio is tapped again
		if (mCurrentPlayingMsg == msg && player.isPlaying()) {
			stopAudio();
		} else {
			// A tap on any other clip stops the current one first, so only one clip plays at a
			// time.
			stopAudio();

			mCurrentPlayingMsg = msg;
			YWAudioMessageBody audioMsg = ((YWAudioMessageBody) msg.getMessageBody());
			String authorUserId= msg.getAuthorUserId();
			if (audioMsg.getHasRead() != YWMessageType.ReadState.read
					&& authorUserId != null
					&& !TextUtils.equals(authorUserId, selfId)) {

				needContinuePlayAudio = true;
			}else{
				needContinuePlayAudio = false;
			}
			// Playing marks the clip read, passes it to updateMessageTODB and hides the unread dot
			// in the tapped row, inflating the dot first if it is still a stub.
			if(audioMsg.getHasRead() != YWMessageType.ReadState.read){
				audioMsg.setHasRead(YWMessageType.ReadState.read);
				mConversation.h().updateMessageTODB(msg);
				View tempView = view.findViewById(R.id.audio_unread);
				if(tempView instanceof ViewStub){
					tempView = ((ViewStub)tempView).inflate();
				}
				if(tempView!=null){
					tempView.setVisibility(View.GONE);
				}
			}
			currentAudioPosition = position;
			String url = msg.getMessageBody().getContent();
			// A remote URL maps to the local path rootPath, separator, then l.c(url), which is the
			// same path checkAndInitAudioFile checks. Paths already under rootPath play as they
			// are.
			if(!TextUtils.isEmpty(url) && !url.startsWith(IMConstants.rootPath)){
				String key = l.c(url);
				url =  IMConstants.rootPath + File.separator + key;
			}

			// The earpiece_mode preference chooses between the default stream type and none.
			int streamType = com.alibaba.mobileim.utility.g.c(context, "earpiece_mode") ? AudioPlayer.defaultStreamType : AudioPlayer.NO_STREAM_TYPE;
			player.setStreamType(streamType);
			player.configAudioRoute(context, false);
			player.play(url);

			// An unread clip from another user gets its read receipt queued and sent here, since
			// handleMsgReallyReaded leaves others' audio out.
			if(isSupportShowReadFlag() && msg.getMsgReadStatus() == 0 &&
					!TextUtils.equals(authorUserId, selfId)){
				msgSetReallyReaded.add(msg);
				doMsgReallyReadedJob();
			}
			handleAudioView(msg, view);
		}
	}
	/**
	 * Finds the right or left audio views inside the given row, according to the author's side,
	 * then applies the playing or idle look.
	 */
	private void handleAudioView(YWMessage msg, View view){
		boolean isAuthorIdSelf = false;
		if(msg != null && view != null){
			ViewFlipper audio = null;
			ImageView audioNotPlaying = null;
			if (TextUtils.equals(msg.getAuthorUserId(), selfId)) {
				isAuthorIdSelf = true;
			} else {
				isAuthorIdSelf = false;
			}
			if (isAuthorIdSelf) {
				audio = (ViewFlipper) view.findViewById(R.id.right_audio);
				audioNotPlaying = (ImageView) view.findViewById(R.id.right_audio_notplaying);
			} else {
				audio = (ViewFlipper) view.findViewById(R.id.left_audio);
				audioNotPlaying = (ImageView) view.findViewById(R.id.left_audio_notplaying);
			}
			handleAudioView(msg, audio, audioNotPlaying);
		}
	}

	/**
	 * The row of mCurrentPlayingMsg animates its flipper from frame 0. Other rows stop, reset to
	 * frame 0 and show the idle icon.
	 */
	private void handleAudioView(YWMessage msg, ViewFlipper audioView, ImageView audioNotPlaying){
		if(msg != null && audioView != null && audioNotPlaying != null){
			if(msg.equals(mCurrentPlayingMsg)){
				audioView.setVisibility(View.VISIBLE);
				audioView.setDisplayedChild(0);
				audioView.startFlipping();
				audioNotPlaying.setVisibility(View.GONE);
			} else {
				audioView.setDisplayedChild(0);
				audioView.stopFlipping();
				audioView.setVisibility(View.GONE);
				audioNotPlaying.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * If the audio file of a not yet downloaded message is missing locally, mark it for download
	 * and start loading it; if it exists, mark the message as downloaded.
	 */
	private void checkAndInitAudioFile(YWMessage msg) {
		if (msg == null || !(msg.getMessageBody() instanceof YWAudioMessageBody)) {
			return;
		}
		// Only remote URLs are checked, against rootPath plus l.c(url). A download task starts
		// only when MessageDownloadTask.markDownloading returns false. A file found on disk
		// triggers notifyDataSetChanged, so the row is redrawn as downloaded.
		if (((YWAudioMessageBody) msg.getMessageBody()).getDownloadState() == YWMessageType.DownloadState.success)
			return;

		// check audio file status
		String url = msg.getMessageBody().getContent();
        Logger.debug(TAG,"audio init :"+url);
		if (!TextUtils.isEmpty(url)) {
			if (!url.startsWith(IMConstants.rootPath)) {
				String key = l.c(url);
				String filePath = IMConstants.rootPath + File.separator + key;
				File file = new File(filePath);
				if (!file.exists()) {
					Logger.debug(TAG, "audio file not exist :" + file.getAbsolutePath());
					((YWAudioMessageBody) msg.getMessageBody()).setHasDownload(YWMessageType.DownloadState.init);
					if(!MessageDownloadTask.markDownloading(url)){
                        Logger.debug(TAG, "try async load audio file :" + url);
						MessageDownloadTask task = new MessageDownloadTask(this, (Message) msg);
						task.execute(url);
					}
				} else {
					((Message) msg).setHasDownload(YWMessageType.DownloadState.success);
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Pauses the player if it is playing and resets the audio manager. The list is refreshed only
	 * when a message was marked as playing, so repeated calls do not redraw it.
	 */
	public void stopAudio() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		if (mAudioViewManager != null) {
			mAudioViewManager.reset();
		}

		if (mCurrentPlayingMsg != null){
			mCurrentPlayingMsg = null;

			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the playing state. Since PlayNextNewAudio returns false, the completion sound plays
	 * next. The sound player is created on first need, and if creation throws it stays null and is
	 * tried again after the next clip.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopAudio();
		if (!PlayNextNewAudio()) {

			if (completePlayer == null) {
				if (context != null) {
					try {
						completePlayer = MediaPlayer.create(context, R.raw.im_play_completed);
					} catch (Throwable t) {
						completePlayer = null;
					}
				}
			}
			if (completePlayer != null) {
				completePlayer.setLooping(false);
				completePlayer.start();
			}
		}
	}

	/**
	 * 释放Adapter的资源，停止语音播放，注销进度广播
	 */
	public void recycle() {
		// Releases the players and the smiley manager and removes the receiver registered in the
		// constructor. No audio can be played afterwards.
		if (player != null) {
			player.release();
		}
		if (completePlayer != null) {
			completePlayer.release();
			completePlayer = null;
		}
		if (smilyManager != null) {
			smilyManager.recycle();
		}
		LocalBroadcastManager.getInstance(context).unregisterReceiver(picProgressReceiver);
	}

	/**
	 * Returns false when there is no player.
	 */
	public boolean isPlaying(){
		return player!=null ? player.isPlaying() : false;
	}

	/**
	 * Returns false, so onCompletion always goes on to the completion sound.
	 */
	private boolean PlayNextNewAudio() {
		return false;
	}

	/**
	 * Stores the count used by loadAsyncTask and refreshFile, and passes it on to the smiley
	 * manager.
	 */
	public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        this.maxVisibleItemCount = maxVisibleItemCount;
		smilyManager.setMaxItemCount(maxVisibleItemCount);
	}

    /**
     * Caps the text width at the screen width minus dpToPx(120). If dpToPx(120) is 360 px, a 1080
     * px screen allows 720 px. Tribe messages with an @ flag use 185 dp instead. Right-side text
     * in other conversation types keeps its previous limit.
     */
    private void disposeRightContentLayoutSize(ChatItemViewHolder holder, YWMessage msg, boolean alignLeftAndRightBEFORE){
        // 调整宽度包含自己的消息
        if (alignLeftAndRightBEFORE) {
            if (mConversation.getConversationType() == YWConversationType.Tribe) {
                if (msg.getAtFlag() > 0) {
                    // 预留一部分空间显示at信息
                    holder.rightText.setMaxWidth((int) (185 * scale));
                } else {
                    holder.rightText.setMaxWidth((int) (screenWidth - DisplayUtils
                            .dpToPx(120.0F)));
                }
            } else if (mConversation.getConversationType() == YWConversationType.P2P) {
                holder.rightText.setMaxWidth((int) (screenWidth - DisplayUtils
                        .dpToPx(120.0F)));
            }
        }else{
            holder.leftText.setMaxWidth((int) (screenWidth - DisplayUtils
                    .dpToPx(120.0F)));
        }
    }

}
