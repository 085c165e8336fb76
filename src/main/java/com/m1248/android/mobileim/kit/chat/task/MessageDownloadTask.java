/*
 * Makes sure a chat message's attachment exists under IMConstants.rootPath, downloading it when
 * missing, and records the outcome on the Message. doInBackground yields true only when the file
 * is already on mounted storage. Otherwise it may start an asynchronous download through the IM
 * kit with this object as the IWxCallback, so that outcome arrives later in onSuccess or onError
 * rather than in onPostExecute. Each path that changes the message's download state saves the
 * message with a.a, keyed by message id, author and conversation id, and posts
 * notifyDataSetChanged to the main thread.
 */
package com.m1248.android.mobileim.kit.chat.task;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.l;
import com.alibaba.mobileim.conversation.YWMessageType.DownloadState;
import com.alibaba.mobileim.lib.model.datamodel.a;
import com.alibaba.mobileim.lib.model.message.Message;
import com.alibaba.mobileim.lib.model.provider.Constract;
import com.alibaba.mobileim.utility.IMConstants;
import com.m1248.android.im.LoginSampleHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MessageDownloadTask extends AsyncTask<String, Integer, Boolean> implements IWxCallback {
    protected BaseAdapter adapter;
    protected Message message;
    protected String url;
    protected int progress;
    protected String fileName;
    /**
     * URLs in flight. markDownloading adds them. onDownloadFinished removes them when no download
     * was started, otherwise onSuccess or onError removes them.
     */
    protected static Set<String> activeUrls = new HashSet<String>(8);
    /**
     * Set once the download is handed to the kit; it tells onDownloadFinished to leave activeUrls
     * alone, because the callbacks will clear the URL.
     */
    private boolean downloadStarted;
    protected static int MAX_TASKS = 10;
    private static final String TAG = MessageDownloadTask.class
            .getSimpleName();
    /**
     * Adapter refreshes and activeUrls removals made from the callbacks are posted through this
     * main-looper handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageDownloadTask(BaseAdapter adapter, Message msg) {
        this.adapter = adapter;
        this.message = msg;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadOrDownload(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDownloadFinished(result);
    }

    /**
     * The message is saved only when its state actually changed, so a message already marked
     * success is not written again.
     */
    @Override
    public void onSuccess(Object... result) {
        DownloadState before = this.message
                .getDownloadState();
        message.setHasDownload(DownloadState.success);
        releaseUrl();
        if (before != message
                .getDownloadState()){
            a.a(IMChannel.e(), Constract.g.b,
                            LoginSampleHelper.getInstance()
                                    .getImKit().a(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[]{
                            String.valueOf(message
                                    .getMsgId()),
                            message.getAuthorUserId(),
                            message
                                    .getConversationId()},
                            message);
        }

        if (adapter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Only a message still in the init state becomes fail; any other state is kept, and then
     * nothing is saved.
     */
    @Override
    public void onError(int code, String info) {
        DownloadState before = this.message
                .getDownloadState();
        if(before == DownloadState.init){
            message.setHasDownload(DownloadState.fail);
        }
        releaseUrl();
        if (before != message
                .getDownloadState()){
            a.a(IMChannel.e(), Constract.g.b,
                            LoginSampleHelper.getInstance()
                                    .getImKit().a(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[]{
                            String.valueOf(message
                                    .getMsgId()),
                            message.getAuthorUserId(),
                            message
                                    .getConversationId()},
                            message);
        }

        if (adapter != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Forwards the kit's progress value into AsyncTask's progress channel.
     */
    @Override
    public void onProgress(int value) {
        publishProgress(value);
    }

    /**
     * Returns true only when the file already exists. Returns false for a wrong argument count, an
     * invalid URL or unmounted storage, and also once a download has started, whose result comes
     * through the callback.
     */
    protected Boolean loadOrDownload(String... params) {
        if (params != null && params.length == 1) {
            url = params[0];
            l.d(url);
            // The derived name is used both for the existence check and as the download target, so
            // a finished download is found on the next call.
            fileName = l.c(url);

            if ("mounted".equals(Environment.getExternalStorageState())) {
                File f = new File(IMConstants.rootPath, fileName);
                if (f.exists()) {
                    return true;
                }
            }

            if (!URLUtil.isValidUrl(url)) {
                return false;
            }

            // download runs asynchronously and reports through this callback
            if ("mounted".equals(Environment.getExternalStorageState())) {
            	downloadStarted = true;
            	LoginSampleHelper.getInstance().getImKit().k().a(url, IMConstants.rootPath, fileName, this);
            }
        }

        return false;
    }

    /**
     * A false result changes nothing on the message here; after a started download the callbacks
     * set the state instead.
     */
    protected void onDownloadFinished(Boolean result) {
        super.onPostExecute(result);

        if (!downloadStarted) {
            activeUrls.remove(url);
        }

        DownloadState before = this.message
                .getDownloadState();
        if (result) {
            message.setHasDownload(DownloadState.success);
            if (adapter != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        if (before != message
                .getDownloadState()){
            a.a(IMChannel.e(), Constract.g.b,
                            LoginSampleHelper.getInstance()
                                    .getImKit().a(),
                    "messageId=? and sendId=? and conversationId=?",
                    new String[]{
                            String.valueOf(message
                                    .getMsgId()),
                            message.getAuthorUserId(),
                            message
                                    .getConversationId()},
                            message);
        }
    }

    /**
     * The URL is captured in a final local so the posted runnable removes the value current at
     * this call.
     */
    private void releaseUrl() {
        final String done = url;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activeUrls.remove(done);
            }
        });
    }

    /**
     * Returns true when the URL is already being handled; otherwise marks it and returns false,
     * meaning the caller may start a task.
     */
    public static boolean markDownloading(String url) {
        if (activeUrls.contains(url)) {
            return true;
        }

        activeUrls.add(url);
        return false;
    }
}
