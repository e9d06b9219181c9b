/*
 * Plays one audio source at a time through a single MediaPlayer and reports start, stop and
 * failure to callbacks supplied by the caller. play tears down any current player, builds a new
 * one and prepares it asynchronously. The prepared listener then starts playback and fires the
 * start callback, while the completion listener releases the player. releasePlayer is the shared
 * teardown for completion, replacement, failure and stop. The instance observes the given
 * lifecycle, so stop runs on ON_DESTROY.
 */
package com.jalbevio.dnotes.clean.presentation.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.AudioPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AudioPlayerImpl
implements AudioPlayer, LifecycleObserver {
    /**
     * Holds the current player, or null when idle. It is assigned only after setDataSource and
     * prepareAsync both succeed, so a failed play leaves it null.
     */
    private MediaPlayer player;
    private final Function0<Unit> onStartCallback;
    private final Function0<Unit> onStopCallback;
    private final Function1<Exception, Unit> onErrorCallback;

    public AudioPlayerImpl(Lifecycle lifecycle, Function0<Unit> onStart, Function0<Unit> onStop, Function1<? super Exception, Unit> onError) {
        this.onStartCallback = onStart;
        this.onStopCallback = onStop;
        this.onErrorCallback = (Function1<Exception, Unit>) onError;
        lifecycle.addObserver(this);
    }

    public static void onPrepared(AudioPlayerImpl audioPlayerImpl, MediaPlayer mediaPlayer) {
        AudioPlayerImpl.startOnPrepared(audioPlayerImpl, mediaPlayer);
    }

    public static void onCompletion(AudioPlayerImpl audioPlayerImpl, MediaPlayer mediaPlayer) {
        AudioPlayerImpl.handleCompletion(audioPlayerImpl, mediaPlayer);
    }

    private static final void startOnPrepared(AudioPlayerImpl audioPlayerImpl, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        audioPlayerImpl.onStartCallback.invoke();
    }

    private static final void handleCompletion(AudioPlayerImpl audioPlayerImpl, MediaPlayer mediaPlayer) {
        audioPlayerImpl.releasePlayer();
    }

    /**
     * Stops and releases whatever player is held, then clears the field. The stop callback fires
     * even when no player was held, so a failed play also reports a stop before its error.
     */
    private final void releasePlayer() {
        MediaPlayer it;
        MediaPlayer it2 = this.player;
        if (it2 != null) {
            it = it2;
            it.stop();
        }
        if ((it2 = this.player) != null) {
            it = it2;
            it.release();
        }
        this.player = null;
        this.onStopCallback.invoke();
    }

    @Override
    public void play(Context context, Uri uri) {
        // Releasing first keeps at most one MediaPlayer alive, and reports the old track as
        // stopped before the new one starts.
        if (this.player != null) {
            this.releasePlayer();
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Both listeners are attached before prepareAsync, so the prepared event cannot arrive
        // before a listener exists to start playback.
        mediaPlayer.setOnPreparedListener(preparedPlayer -> AudioPlayerImpl.onPrepared(this, preparedPlayer));
        mediaPlayer.setOnCompletionListener(completedPlayer -> AudioPlayerImpl.onCompletion(this, completedPlayer));
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            // The new player is not stored in the field yet, so it must be released here directly;
            // releasePlayer then only fires the stop callback, because the field is already null.
            mediaPlayer.release();
            this.releasePlayer();
            this.onErrorCallback.invoke(e);
            return;
        }
        this.player = mediaPlayer;
    }

    @Override
    public boolean isPlaying() {
        MediaPlayer it = this.player;
        // This returns false both when idle and while the player is still preparing, because start
        // runs only in the prepared callback.
        return it != null && it.isPlaying();
    }

    @Override
    @OnLifecycleEvent(value=Lifecycle.Event.ON_DESTROY)
    public void stop() {
        this.releasePlayer();
    }
}
