/*
 * Records microphone audio to AMR narrowband files and reports the outcome through an IWxCallback.
 * All recorder work runs on a private HandlerThread; startRecording(), stopRecording() and
 * cancelRecording() only post tasks, so those tasks run in call order on that thread. A start also
 * schedules an automatic stop after maxDuration and a progress report that repeats every
 * progressInterval, and finishing or cancelling removes both. A finished take shorter than
 * minDuration, or any failure, deletes the file and calls onError. A good take calls onSuccess
 * with its path and its length in whole seconds.
 */
package com.m1248.android.mobileim.kit.common;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.utility.IMConstants;
import com.m1248.android.mobileim.utility.BitmapFileUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    /**
     * May be null; every report checks it first.
     */
    private final IWxCallback callback;

    private final long maxDuration;

    private final long minDuration;

    private final long progressInterval;

    private File outputFile;

    /**
     * Set only once MediaRecorder.start() has succeeded; finish, cancel, progress and amplitude
     * all do nothing while it is false.
     */
    private boolean recording = false;

    /**
     * Wall-clock milliseconds taken just before start(), used both for progress reports and for
     * the final duration.
     */
    private long startTime = 0;

    private MediaRecorder recorder;

    /**
     * Handler on the recorder thread; releaseHandler() nulls it, after which startRecording() and
     * cancelRecording() are ignored.
     */
    private Handler handler;

    /**
     * Posted with a delay of maxDuration by startRecording(), so a recording ends itself at the
     * limit.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // A start that failed leaves recording unset; stop reporting and drop its stop timer.
            if (!recording) {
                handler.removeCallbacks(stopRunnable);
                return;
            }
            if (callback != null) {
                // Elapsed seconds, truncated: 2500 ms after startTime reports 2.
                callback.onProgress((int) (System.currentTimeMillis() - startTime) / 1000);
            }
            // Reschedules itself until a finish or a cancel removes it.
            handler.postDelayed(this, progressInterval);
        }
    };

    /**
     * The thread starts here and lives until releaseHandler(); the durations and the interval are
     * in milliseconds, to match the System.currentTimeMillis() arithmetic.
     */
    public AudioRecorder(IWxCallback callback, long maxDuration, long minDuration, long progressInterval) {
        HandlerThread handlerThread = new HandlerThread("ChattingRecorder");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.callback = callback;
        this.maxDuration = maxDuration;
        this.minDuration = minDuration;
        this.progressInterval = progressInterval;
    }

    /**
     * Start recording audio
     */
    public void startRecording() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A new output file is created for each start and replaces outputFile.
                    outputFile = BitmapFileUtils.createAudioFile(IMConstants.rootPath);
                    if (outputFile == null) {
                        reportError("createAudioFile fail");
                    } else {
                        // A second start while already recording leaves the running recorder
                        // alone.
                        if (!recording) {
                            try {
                                if (recorder == null) {
                                    recorder = new MediaRecorder();
                                }
                                // MediaRecorder needs this order: source, then output format, then
                                // encoder settings and output file, then prepare().
                                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                                recorder.setAudioSamplingRate(8000);
                                recorder.setAudioEncodingBitRate(67 * 1000);
                                recorder.setOutputFile(outputFile.getAbsolutePath());
                                recorder.prepare();
                            } catch (IllegalStateException e) {
                                if (recorder != null) {
                                    recorder.reset();
                                    recorder.release();
                                    recorder = null;
                                }
                                e.printStackTrace();
                                failRecording();
                                return;
                            } catch (IOException e) {
                                if (recorder != null) {
                                    recorder.reset();
                                    recorder.release();
                                    recorder = null;
                                }
                                e.printStackTrace();
                                failRecording();
                                return;
                            } catch (RuntimeException e) {
                                // reset() and release() can throw after an unexpected failure;
                                // that is swallowed so the recorder is still dropped and the error
                                // still reported.
                                try {
                                    if (recorder != null) {
                                        recorder.reset();
                                        recorder.release();
                                    }
                                } catch (RuntimeException ee) {
                                    // ignore
                                }
                                recorder = null;
                                e.printStackTrace();
                                failRecording();
                                return;
                            }

                            try {
                                if (recorder != null) {
                                    // Taken right before start(), so the duration covers only the
                                    // audio actually recorded.
                                    startTime = System.currentTimeMillis();
                                    recorder.start();
                                }
                            } catch (RuntimeException e) {
                                try {
                                    if (recorder != null) {
                                        recorder.reset();
                                        recorder.release();
                                    }
                                } catch (RuntimeException ee) {
                                    // ignore
                                }
                                recorder = null;
                                failRecording();
                                return;
                            }
                            // Reached only when start() succeeded; the progress task queued behind
                            // this one checks this flag.
                            recording = true;
                        }
                    }
                }
            });
            // Queued after the start task on the same thread, so the first progress report runs
            // only after the start attempt has finished.
            handler.postDelayed(stopRunnable, maxDuration);
            handler.post(progressRunnable);
        }
    }

    /**
     * Send stop recording event
     */
    public void stopRecording() {
        // Posted rather than run directly, so the stop comes after any pending start and runs on
        // the recorder thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishRecording();
            }
        });
    }

    /**
     * Cancel audio recording
     */
    public void cancelRecording() {
        // Posted to the handler thread, so a cancel issued before the start task has run is
        // handled after it.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both timers are dropped first, so neither a progress report nor the
                    // max-duration stop can fire for the cancelled recording.
                    handler.removeCallbacks(stopRunnable);
                    handler.removeCallbacks(progressRunnable);
                    if (recording) {
                        if (recorder != null) {
                            try {
                                // stop() throws when no valid audio was captured, such as right
                                // after start(); the recorder is released either way.
                                recorder.stop();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            recorder.release();
                            recorder = null;
                        }
                        recording = false;
                        // A cancel reports nothing to the callback; the partial file is simply
                        // removed.
                        deleteOutputFile();
                    }
                }
            });
        }
    }

    /**
     * Stop audio recording and send audio file
     */
    private void finishRecording() {
        // Runs on the recorder thread, from stopRecording() or from the max-duration timer, so
        // both paths share this cleanup.
        handler.removeCallbacks(stopRunnable);
        handler.removeCallbacks(progressRunnable);
        if (recording) {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
            }
            recording = false;
            // With minDuration 1000, an 800 ms take is rejected and its file deleted; a 5400 ms
            // take yields onSuccess(path, 5).
            long duration = System.currentTimeMillis() - startTime;
            if (duration < minDuration) {
                reportError("record time short");
            } else if (outputFile == null) {
                reportError("createAudioFile fail");
            } else {
                if (callback != null) {
                    // The file is kept for the caller on success; outputFile still points to it
                    // until the next start.
                    callback.onSuccess(outputFile.getAbsolutePath(), (int) (duration / 1000));
                }
            }
        }
    }

    /**
     * Release handler
     */
    public void releaseHandler() {
        if (handler != null) {
            // The quit is posted, so tasks already queued, such as a pending stop, run before the
            // looper ends.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.getLooper().quit();
                        handler = null;
                    }
                }
            });
        }
    }

    /**
     * Current audio recording amplitude
     *
     * @return the maximum absolute amplitude that was sampled since the last call to this method
     */
    public int getAmplitude() {
        // Returns 0 when not recording, when the recorder is gone, or when the read throws.
        int amplitude = 0;
        if (recording && recorder != null) {
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return amplitude;
    }

    /**
     * Delete failures are ignored; outputFile still names the removed file afterwards.
     */
    private void deleteOutputFile() {
        if (outputFile != null) {
            try {
                outputFile.delete();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Used for recorder failures during start; it reports code 0 with a fixed message.
     */
    private void failRecording() {
        deleteOutputFile();
        if (callback != null) {
            callback.onError(0, "recordExceptionCaught");
        }
    }

    /**
     * Also deletes the file, so an error report leaves no partial recording behind.
     */
    private void reportError(String error) {
        deleteOutputFile();
        if (callback != null) {
            callback.onError(0, error);
        }
    }
}
