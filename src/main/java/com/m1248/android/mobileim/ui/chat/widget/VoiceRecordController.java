/*
 * Runs a hold-to-talk voice recorder. RecordButton touch events start, stop or cancel an
 * AudioRecorder, and the recorder's callbacks drive an overlay inflated from a ViewStub; a
 * finished file is handed to IChattingReply as a message. refreshRunnable caches the overlay and
 * button bounds that onTouchMove needs to tell a cancel gesture from a normal hold.
 * imageRefreshRunnable and fakeRefreshRunnable animate a volume icon between amplitude reads. All
 * view work is posted to one handler and shares elapsedSeconds, sendOnRelease and showingError,
 * which every end path resets, alongside stopPrepareMsg(2).
 */
package com.m1248.android.mobileim.ui.chat.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.m;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.g;
import com.alibaba.mobileim.utility.i;
import com.m1248.android.R;
import com.m1248.android.base.Application;
import com.m1248.android.mobileim.fundamental.widget.RecordButton;
import com.m1248.android.mobileim.kit.common.AudioRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Registers itself as the RecordButton's callback in the constructor, so touch-down, move and up
 * on that button are the only entry points into recording.
 */
public class VoiceRecordController implements RecordButton.Callback {
    private final static String TAG = VoiceRecordController.class.getSimpleName();
    /**
     * Milliseconds between decay steps of the volume icon, used with postDelayed.
     */
    private static final int IMAGE_REFRESH_DELAY = 150;

    private Context context;
    private RecordButton recordButton;
    private ViewStub stub;

    private RelativeLayout recordLayout;
    private ImageView toastImage;
    private ImageView holdToSpeakImage;
    private TextView toastText;
    private TextView toastTime;
    private TextView tooShortText;
    private TextView releaseText;
    private AudioRecorder recorder;
    /**
     * Last amplitude shown by the icon; updateVolumeIcon clamps it to 32767 and
     * fakeRefreshRunnable shrinks it between reads.
     */
    private int volumeLevel = 0;


    private IChattingReply chattingReply;

    /**
     * Taken from onProgress; at 50 or more the remaining-time countdown replaces the hint text,
     * and each finished, failed or rejected recording sets it back to 0.
     */
    private int elapsedSeconds = 0;
    /**
     * True while the finger is over the overlay; a release in that state cancels the recording
     * instead of stopping it, and the cancel path clears it again.
     */
    private boolean sendOnRelease;

    /**
     * Built on first use and then reused, so repeated failures show the same dialog instead of
     * stacking new ones.
     */
    private AlertDialog permissionDialog;

    /**
     * Global bounds of the button and overlay, filled by refreshRunnable; onTouchMove does nothing
     * until both are set.
     */
    private Rect buttonBounds;
    private Rect layoutBounds;
    /**
     * True while the too-short message is up; onTouchDown is ignored then, and onTouchUp only
     * calls stopPrepareMsg.
     */
    private boolean showingError;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this controller, and
     * all recorder callbacks post their view changes through it.
     */
    private Handler handler = new Handler();
    private IWxCallback recordCallback = new IWxCallback() {

        @Override
        public void onSuccess(final Object... arg0) {
            m.d(TAG, "onSuccess");
            // Success must carry exactly two values, the file path and an Integer duration;
            // anything else is routed to onError with code 0 and an empty string, which takes the
            // too-short branch.
            if (arg0 != null && arg0.length == 2) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        recordLayout.setVisibility(View.GONE);
                        // All three runnables are removed so the countdown and volume icon stop
                        // updating an overlay that is now hidden.
                        handler.removeCallbacks(refreshRunnable);
                        handler.removeCallbacks(imageRefreshRunnable);
                        handler.removeCallbacks(fakeRefreshRunnable);
                        // An empty or unreadable file is treated as a missing microphone
                        // permission: the dialog is shown and nothing is sent.
                        if (!hasRecordedData((String) arg0[0])) {
                            showPermissionDialog(context);
                            chattingReply.stopPrepareMsg(2);
                            elapsedSeconds = 0;
                        } else {
                            sendVoiceMessage((String) arg0[0], ((Integer) arg0[1]).intValue());
                            chattingReply.stopPrepareMsg(2);
                            elapsedSeconds = 0;
                        }
                    }
                });
            } else {
                this.onError(0, "");
            }

        }

        @Override
        public void onProgress(int arg1) {
            m.d(TAG, "onProgress");
            // Both runnables touch views, so they are posted to the handler instead of run inside
            // this callback.
            elapsedSeconds = arg1;
            handler.post(refreshRunnable);
            handler.post(imageRefreshRunnable);
        }

        @Override
        public void onError(final int arg0, final String arg1) {
            m.d(TAG, "onError");
            // Only the "recordExceptionCaught" message hides the overlay at once and shows the
            // permission dialog; any other error shows the too-short text for a while.
            if (arg1 != null && arg1.equals("recordExceptionCaught")) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        recordLayout.setVisibility(View.GONE);
                        toastImage.setVisibility(View.GONE);
                        holdToSpeakImage.setVisibility(View.GONE);
                        toastText.setVisibility(View.GONE);
                        toastTime.setVisibility(View.GONE);
                        releaseText.setVisibility(View.GONE);
                        tooShortText.setVisibility(View.GONE);
                        handler.removeCallbacks(refreshRunnable);
                        handler.removeCallbacks(imageRefreshRunnable);
                        handler.removeCallbacks(fakeRefreshRunnable);
                        showPermissionDialog(context);
                        chattingReply.stopPrepareMsg(2);
                        elapsedSeconds = 0;
                    }
                });
            } else {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showingError = true;
                        toastImage.setVisibility(View.GONE);
                        holdToSpeakImage.setVisibility(View.GONE);
                        recordLayout.setBackgroundResource(R.drawable.im_record_dialog_bg1);
                        toastText.setVisibility(View.GONE);
                        toastTime.setVisibility(View.GONE);
                        releaseText.setVisibility(View.GONE);
                        tooShortText.setVisibility(View.VISIBLE);
                        int delay = 1000;
                        // Keeps the message visible for about one second either way: an already
                        // visible overlay hides after 1000 ms, while a hidden one appears after
                        // 300 ms and hides at 1300 ms.
                        if (recordLayout.getVisibility() != View.VISIBLE) {
                            recordLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recordLayout.setVisibility(View.VISIBLE);
                                }
                            }, 300);
                            delay = 1300;
                        }

                        recordLayout.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                recordLayout.setVisibility(View.GONE);
                                showingError = false;
                            }
                        }, delay);

                        handler.removeCallbacks(refreshRunnable);
                        handler.removeCallbacks(imageRefreshRunnable);
                        handler.removeCallbacks(fakeRefreshRunnable);
                        chattingReply.stopPrepareMsg(2);
                        elapsedSeconds = 0;
                    }
                });
            }
        }

    };

    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            m.d(TAG, "recordRefresh");
            // A left edge of 0 or less keeps the previously cached overlay bounds.
            int left = recordLayout.getLeft();
            if (left > 0) {
                if (layoutBounds == null) {
                    layoutBounds = new Rect();
                }
                layoutBounds.left = left;
                layoutBounds.top = recordLayout.getTop();
                layoutBounds.right = recordLayout.getRight();
                layoutBounds.bottom = recordLayout.getBottom();
            }

            Rect bounds = new Rect();
            // A zero-width visible rect leaves the cached button bounds unchanged.
            recordButton.getGlobalVisibleRect(bounds);
            if (bounds.right - bounds.left > 0) {
                if (buttonBounds == null) {
                    buttonBounds = new Rect();
                }
                buttonBounds.left = bounds.left;
                buttonBounds.top = bounds.top;
                buttonBounds.right = bounds.right;
                buttonBounds.bottom = bounds.bottom;
            }
            // The countdown appears only while the finger is not in the cancel state and the
            // release hint is hidden, so it does not cover the cancel prompt.
            if (elapsedSeconds >= 50 && !sendOnRelease && releaseText.getVisibility() == View.GONE) {
                toastTime.setVisibility(View.VISIBLE);
            }
            if (elapsedSeconds >= 50) {
                String format = context.getResources().getString(R.string.im_record_time);
                // The countdown starts at 50 s and is clamped at 0. For example elapsedSeconds 53
                // gives 7. The 60 matches the 60000L passed to AudioRecorder.
                int remainingTime = 60 - elapsedSeconds;
                if (remainingTime < 0) {
                    remainingTime = 0;
                }
                String message = String.format(format, remainingTime);
                toastTime.setText(message);
                toastText.setVisibility(View.GONE);
                recordLayout.setBackgroundResource(R.drawable.im_record_dialog_bg2);
            }

        }
    };

    private Runnable imageRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            m.d(TAG, "recordImageRefresh");
            // Any pending decay is dropped so only one decay chain runs; after a real amplitude
            // read a fresh chain starts 150 ms later.
            handler.removeCallbacks(fakeRefreshRunnable);
            volumeLevel = 0;
            if (recorder != null)
                volumeLevel = recorder.getAmplitude();
            updateVolumeIcon();
            handler.postDelayed(fakeRefreshRunnable, IMAGE_REFRESH_DELAY);
        }
    };
    private Runnable fakeRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            m.d(TAG, "recordImageFakeRefresh");
            // Each step keeps 80 percent with int truncation, e.g. 10000, 8000, 6400, 5120, 4096,
            // where the icon drops from the third to the second band; small values reach 0 (1 ×
            // 0.8 gives 0), which ends the chain.
            volumeLevel = (int) (volumeLevel * 0.8);
            updateVolumeIcon();
            if (volumeLevel > 0)
                handler.postDelayed(fakeRefreshRunnable, IMAGE_REFRESH_DELAY);
        }
    };

    /**
     * Only stores its collaborators and registers with the button; the overlay is not inflated and
     * the recorder is not created until the first touch.
     */
    public VoiceRecordController(Context context, RecordButton recordButton, ViewStub stub, IChattingReply chattingReply) {
        this.context = context;
        this.recordButton = recordButton;
        this.stub = stub;
        this.chattingReply = chattingReply;
        // The audioManager field, declared further down, is assigned here and later used to force
        // normal audio mode around recording.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        recordButton.setCallback(this);
    }

    public void setButtonVisibility(int visibility) {
        recordButton.setVisibility(visibility);
    }

    /**
     * ViewStub.inflate may only run once, since the stub replaces itself in its parent, so the
     * null check makes inflation and the child lookups happen on first use only.
     */
    private void inflateLayout() {
        if (recordLayout == null) {
            recordLayout = (RelativeLayout) stub.inflate();
            toastImage = (ImageView) recordLayout.findViewById(R.id.toast_image);
            toastTime = (TextView) recordLayout.findViewById(R.id.toast_time);
            toastText = (TextView) recordLayout.findViewById(R.id.toast_text);
            releaseText = (TextView) recordLayout.findViewById(R.id.record_release);
            holdToSpeakImage = (ImageView) recordLayout.findViewById(R.id.hold_to_speak_image);
            tooShortText = (TextView) recordLayout.findViewById(R.id.too_short_toast_text);
        }
    }

    private AudioManager audioManager;

    @Override
    public void onTouchDown() {
        if (!showingError) {
            // A result from 0 to 15 refuses to record with the storage toast; negative results
            // pass through to recording.
            long freesize = i.d();
            if (freesize >= 0 && freesize < 16) {
                Application.showToastShort(context.getResources().getString(R.string.im_no_enough_sdcard_size));
                return;
            } else {
                try {
                    // Audio mode is forced to normal before recording; a SecurityException is
                    // logged and recording goes on anyway.
                    if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                        audioManager.setMode(AudioManager.MODE_NORMAL);
                    }
                } catch (SecurityException e) {
                    m.w(TAG, e);
                }
                // Recording starts only with external storage mounted; otherwise a toast is shown
                // and no overlay appears.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    inflateLayout();
                    recordLayout.setVisibility(View.VISIBLE);
                    toastTime.setVisibility(View.GONE);
                    toastText.setText(R.string.im_move_cancel_toast);
                    toastText.setVisibility(View.VISIBLE);
                    releaseText.setVisibility(View.GONE);
                    holdToSpeakImage.setVisibility(View.VISIBLE);
                    if (tooShortText != null) {
                        tooShortText.setVisibility(View.GONE);
                    }
                    if (recordButton.getVisibility() == View.VISIBLE) {
                        recordButton.setText(R.string.im_releast_send);
                    }
                    // The recorder is created once and reused for later recordings until
                    // releaseTimer drops it.
                    if (recorder == null) {
                        recorder = new AudioRecorder(recordCallback, 60000L, 1000L, 500L);
                    }
                    recorder.startRecording();
                    // INVISIBLE rather than GONE keeps the image's space in the layout, so the
                    // overlay does not shift when onTouchMove shows it.
                    toastImage.setVisibility(View.INVISIBLE);
                    toastImage.setImageResource(R.mipmap.im_record_delete);
                    recordLayout.setBackgroundResource(R.drawable.im_record_dialog_bg1);
                    // Paired with stopPrepareMsg(2), which every success, error and cancel path
                    // calls.
                    chattingReply.onPrepareMsg(2);
                } else {
                    Toast.makeText(context, R.string.im_insert_sdcard, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the non-cancelable dialog lazily; its single button only dismisses it.
     */
    private void showPermissionDialog(Context context) {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(context).setTitle(R.string.im_no_microphone_permission_alert_title)
                    .setCancelable(false).setMessage(R.string.im_no_microphone_permission_alert_message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                        }
                    }).create();
        }
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    /**
     * Calls a file non-empty when available() on a fresh stream is above 0; a missing file or an
     * IO error returns false, and the stream is closed in finally in all cases.
     */
    public boolean hasRecordedData(String path) {
        File f = new File(path);
        FileInputStream is = null;
        try {
            is = new FileInputStream(f);
            int size = is.available();
            if (size > 0) {
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    @Override
    public void onTouchUp(boolean cancel) {
        // Inflating here keeps the overlay's views non-null even when onTouchDown returned early,
        // for instance on low storage.
        inflateLayout();
        // While the too-short message is showing, touch-up only ends the pending state and leaves
        // the recorder alone.
        if (showingError) {
            chattingReply.stopPrepareMsg(2);
        } else {
            if (recordButton.getVisibility() == View.VISIBLE) {
                recordButton.setText(R.string.im_speak_toast);
            }
            try {
                // 为防止audiomanager==null引起的NullPointerException。
                if ((audioManager != null) && (audioManager.getMode() == AudioManager.MODE_IN_CALL)) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            } catch (SecurityException e) {
                m.w(TAG, e);
            }

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                if (this.recordLayout != null) {
                    // Cancel path: the recording is cancelled rather than stopped, the overlay and
                    // runnables are cleared here directly, and the flag is reset for the next
                    // press.
                    if (sendOnRelease) {
                        chattingReply.stopPrepareMsg(2);
                        if (recorder != null) {
                            recorder.cancelRecording();
                        }

                        if (this.recordLayout != null) {
                            this.recordLayout.setVisibility(View.GONE);
                        }
                        handler.removeCallbacks(refreshRunnable);
                        handler.removeCallbacks(imageRefreshRunnable);
                        handler.removeCallbacks(fakeRefreshRunnable);
                        sendOnRelease = false;
                    } else {
                        // A recording shorter than the minimum comes back from the recorder as
                        // the too-short error; a long enough one as its file.
                        if (recorder != null) {
                            recorder.stopRecording();
                        }
                    }
                }
            }
        }
    }

    /**
     * dx and dy are added to the button's cached top-left to get a point that is tested against
     * the overlay first, then the button. Over the overlay, release will cancel. Over the button,
     * the normal hint or countdown returns. Anywhere else, the delete prompt shows but
     * sendOnRelease stays false, so a release there still stops and sends.
     */
    @Override
    public void onTouchMove(float dx, float dy) {
        if (layoutBounds == null || buttonBounds == null) {
            return;
        }
        int x = (int) (buttonBounds.left + dx);
        int y = (int) (buttonBounds.top + dy);
        if (layoutBounds.contains(x, y)) {
            sendOnRelease = true;
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(R.mipmap.im_record_not_send);
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.GONE);
            releaseText.setVisibility(View.VISIBLE);
            releaseText.setText(R.string.im_release_stop_record);
            holdToSpeakImage.setVisibility(View.GONE);
        } else if (buttonBounds.contains(x, y)) {
            sendOnRelease = false;
            toastImage.setVisibility(View.INVISIBLE);
            if (elapsedSeconds >= 50) {
                toastTime.setVisibility(View.VISIBLE);
                toastText.setVisibility(View.GONE);
            } else {
                toastTime.setVisibility(View.GONE);
                toastText.setVisibility(View.VISIBLE);
            }
            releaseText.setVisibility(View.GONE);
            holdToSpeakImage.setVisibility(View.VISIBLE);
        } else {
            sendOnRelease = false;
            toastImage.setVisibility(View.VISIBLE);
            toastImage.setImageResource(R.mipmap.im_record_delete);
            toastTime.setVisibility(View.GONE);
            toastText.setVisibility(View.GONE);
            releaseText.setVisibility(View.VISIBLE);
            releaseText.setText(R.string.im_move_cancel_toast);
            holdToSpeakImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps to 32767, the largest 16-bit amplitude, then picks one of four icons by band: below
     * 500, 500 to 4999, 5000 to 15999, and 16000 or more; for example 7000 shows the third icon. A
     * negative level leaves the current icon unchanged.
     */
    private void updateVolumeIcon() {
        if (volumeLevel > 32767) {
            volumeLevel = 32767;
        }
        if (volumeLevel >= 0 && volumeLevel < 500) {
            holdToSpeakImage.setImageResource(R.mipmap.im_hold_to_speak_icon_voice);
        } else if (volumeLevel >= 500 && volumeLevel < 5000) {
            holdToSpeakImage.setImageResource(R.mipmap.im_hold_to_speak_icon_voice2);
        } else if (volumeLevel >= 5000 && volumeLevel < 16000) {
            holdToSpeakImage.setImageResource(R.mipmap.im_hold_to_speak_icon_voice3);
        } else if (volumeLevel >= 16000) {
            holdToSpeakImage.setImageResource(R.mipmap.im_hold_to_speak_icon_voice4);
        }
    }


    /**
     * The file length is cast to int and passed with the path, the duration and the "amr" label to
     * g.a, and the resulting message goes to chattingReply.
     */
    private void sendVoiceMessage(String mediapath, int validtime) {
        File voice = new File(mediapath);
        int voiceSize = (int) voice.length();
        YWMessage message = g.a(mediapath, validtime, voiceSize, "amr");
        chattingReply.sendMessage(message);
    }

    /**
     * Releases the recorder's handler and drops the recorder, so the next onTouchDown builds a new
     * one.
     */
    public void releaseTimer() {
        if (recorder != null) {
            recorder.releaseHandler();
            recorder = null;
        }
    }
}
