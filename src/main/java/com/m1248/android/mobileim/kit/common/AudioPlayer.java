/*
 * Wraps one lazily created MediaPlayer that plays audio from a source string and remembers the
 * last prepared source in dataSource. play() prepares in the background and starts once prepared,
 * or just resumes when asked for the source it already holds. playFromStart() always prepares
 * again, and replay() makes play() prepare again by clearing the remembered source first.
 * configAudioRoute() switches the AudioManager between call-style routing and normal speaker
 * routing. A stream type set with setStreamType() applies only to sources prepared afterwards, and
 * release() frees the player and forgets the source.
 */
package com.m1248.android.mobileim.kit.common;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

public class AudioPlayer {

    /**
     * Marker meaning no stream type was chosen; while streamType holds it, the player keeps its
     * own default stream.
     */
    public static int NO_STREAM_TYPE = -1;

    public static int defaultStreamType = AudioManager.STREAM_VOICE_CALL;

    private MediaPlayer player;

    private AudioManager audioManager;

    /**
     * Source the player was last prepared with; play() compares against it to choose between
     * resuming and preparing again.
     */
    private String dataSource;

    private int streamType = NO_STREAM_TYPE;

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Creates the player if needed, so the listener can be attached before anything has been
     * played.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.setOnCompletionListener(listener);
    }

    public void replay() {
        if (!TextUtils.isEmpty(dataSource)) {
            // Blanking the stored source makes play() see oldDataSource as new, so it resets and
            // prepares again from the beginning instead of only calling start().
            String oldDataSource = dataSource;
            dataSource = "";
            stop();
            play(oldDataSource);
        }
    }

    /**
     * True routes playback like a call: speakerphone off, communication mode (call mode below API
     * 11), volume keys bound to the voice-call stream, and transient audio focus requested with a
     * listener that ignores focus changes. False restores normal mode with speakerphone on and
     * volume keys on the music stream. The AudioManager comes from the first activity passed in
     * and is reused after that.
     */
    public void configAudioRoute(Activity activity, boolean extraSpeaker) {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (extraSpeaker) {
            activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= 11) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            }, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public void play(String dataSource) {
        if (player == null) {
            player = new MediaPlayer();
        }
        // Empty or null sources are ignored. A source equal to the remembered one only resumes,
        // for example after pause(); any other source resets the player and prepares it.
        if (!TextUtils.isEmpty(dataSource)) {
            if (!dataSource.equals(this.dataSource)) {
                player.reset();
                try {
                    player.setDataSource(dataSource);
                    // Must be applied before preparing, so a later setStreamType() only affects
                    // the next source prepared.
                    if (streamType != NO_STREAM_TYPE) {
                        player.setAudioStreamType(streamType);
                    }
                    // Preparation runs in the background; start() is called in the listener once
                    // preparation completes.
                    player.prepareAsync();
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            player.start();
                        }
                    });
                    // Recorded only after every call above succeeded, so a source that failed is
                    // tried again on the next play().
                    this.dataSource = dataSource;
                } catch (IllegalArgumentException e) {
                    // On failure the player is released and dropped; the next call creates a fresh
                    // one, and a completion listener set on the old player does not carry over.
                    player.release();
                    player = null;
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    player.release();
                    player = null;
                    e.printStackTrace();
                } catch (IOException e) {
                    player.release();
                    player = null;
                    e.printStackTrace();
                }
            } else if (player != null) {
                player.start();
            }
        }
    }

    /**
     * Unlike play(), this always resets and prepares again, even when given the source already
     * held.
     */
    public void playFromStart(String dataSource) {
        if (player == null) {
            player = new MediaPlayer();
        }
        if (!TextUtils.isEmpty(dataSource)) {
            player.reset();
            try {
                player.setDataSource(dataSource);
                if (streamType != NO_STREAM_TYPE) {
                    player.setAudioStreamType(streamType);
                }
                player.prepareAsync();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Guards against release() having nulled the player while preparation was
                        // still running.
                        if (player != null) {
                            player.start();
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                player.release();
                player = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                player.release();
                player = null;
                e.printStackTrace();
            } catch (IOException e) {
                player.release();
                player = null;
                e.printStackTrace();
            }
            this.dataSource = dataSource;
        }
    }

    /**
     * Stops without releasing the player or forgetting the source.
     */
    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Clearing dataSource too means the next play() of any source prepares from scratch on a new
     * player.
     */
    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
            dataSource = null;
        }
    }
}
