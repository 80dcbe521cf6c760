/*
 * Process-wide singleton that owns at most one MediaPlayer at a time, for voice messages and asset
 * sounds. Every play call releases the current player, builds a fresh one through newPlayer, and
 * starts it asynchronously once it is prepared. Completion, error and setup failure all lead into
 * finish, which releases the player and then calls the caller's listener. The mediaPlayer field
 * marks the current player, and finish ignores callbacks from any other. Only getInstance is
 * synchronized; the other methods read and write fields without locking.
 */
package com.melrinex.app.easeui.widget.chatrow;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * The one audio player of the app: voice messages (a local path or a URL) and the short sounds kept in
 * assets (call waiting, hang-up, hints). Playing something stops what was playing.
 */
public class EaseChatRowVoicePlayer {
    private static EaseChatRowVoicePlayer instance;

    private final AudioManager audioManager;
    private final Context context;
    private MediaPlayer mediaPlayer;
    private String localUrl;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    private EaseChatRowVoicePlayer(Context context) {
        // Keeps the application context when there is one, so the long-lived singleton does not
        // hold on to an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized EaseChatRowVoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new EaseChatRowVoicePlayer(context);
        }
        return instance;
    }

    /**
     * True from play until finish or stop, including while the player is still preparing, not only
     * while sound is audible.
     */
    public boolean isPlaying() {
        return mediaPlayer != null;
    }

    /** What plays now or played last (path, URL or asset name), or null; stop() keeps it, so a second tap on the same row can tell it was that one. */
    public String getLocalUrl() {
        return localUrl;
    }

    /** Plays a voice file or URL; the listener hears when it ends (also when it fails). */
    public void play(String url, MediaPlayer.OnCompletionListener listener) {
        stop();
        // An empty URL plays nothing and reports completion at once with a null player; localUrl
        // keeps its previous value.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) listener.onCompletion(null);
            return;
        }
        MediaPlayer player = newPlayer(listener, false);
        localUrl = url;
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            finish(player);
        }
    }

    /** Plays a sound from assets, once or in a loop until stop(). */
    public void play4Other(String assetName, boolean loop, MediaPlayer.OnCompletionListener listener) {
        stop();
        MediaPlayer player = newPlayer(listener, loop);
        localUrl = assetName;
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetName);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepareAsync();
        } catch (Exception e) {
            finish(player);
        }
    }

    private MediaPlayer newPlayer(MediaPlayer.OnCompletionListener listener, boolean loop) {
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        onCompletionListener = listener;
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(loop);
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(this::finish);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and finish runs only once.
        player.setOnErrorListener((mp, what, extra) -> {
            finish(mp);
            return true;
        });
        return player;
    }

    private void finish(MediaPlayer mp) {
        // Drops callbacks from a player that stop or a newer play call has already replaced.
        if (mp != mediaPlayer) return;
        // Read before release, because release clears the field.
        MediaPlayer.OnCompletionListener listener = onCompletionListener;
        release();
        if (listener != null) listener.onCompletion(mp);
    }

    /** Stops what is playing; its listener is not told. */
    public void stop() {
        release();
    }

    private void release() {
        MediaPlayer player = mediaPlayer;
        // The fields are cleared before stopping, so any callback the old player still delivers
        // fails the identity check in finish.
        mediaPlayer = null;
        onCompletionListener = null;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
                // not started yet
            }
            player.release();
        }
    }
}
