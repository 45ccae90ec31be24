/*
 * Keeps two static players: one reused for voice messages, and one for ring sounds that is rebuilt
 * for each ring. playSound resets the voice player, prepares the new source asynchronously and
 * starts it when ready; release frees it, and the next playSound creates another. playRing picks a
 * sound name, plays it from assets or falls back to the system notification sound, releases the
 * previous ring first so rings do not overlap, and frees itself on completion.
 */
package com.team.makeupdot.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.team.makeupdot.utils.config.LocalConfig;

import java.io.IOException;

/**
 * Plays voice messages, one at a time, and the new-message sounds.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;
    private static MediaPlayer ringPlayer;

    private MediaManager() {
    }

    /**
     * Plays a voice message from a local path or a URL, stopping whatever was playing.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // On a playback error the player is reset to idle so a later playSound can set a new
            // source on it; returning false leaves the error unhandled.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // Reset stops the current clip and clears its source, which must happen before
            // setDataSource can be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // Playback begins only when the asynchronous preparation finishes, so this call
            // returns without waiting for the file or the network.
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // If the source cannot be set, the player is reset and the completion listener is
            // called at once, so the caller ends its playing state as if the clip had finished.
            mMediaPlayer.reset();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            // A released player cannot be reused, so the field is cleared and the next playSound
            // builds a new one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The new-message sound chosen in the notice settings (LocalConfig "voice", tip1.mp3 by default).
     */
    public static void playRing(Context context) {
        // Without LocalConfig, or with no saved "voice" value, tip1.mp3 plays.
        playRing(context, LocalConfig.get() == null ? "tip1.mp3" : LocalConfig.get().get("voice", "tip1.mp3"));
    }

    /**
     * The fourth settings sound, used for a poke.
     */
    public static void playSetting4Ring(Context context) {
        playRing(context, "tip4.mp3");
    }

    /**
     * Plays the named sound from the app's assets; without that asset the system notification
     * sound plays instead.
     */
    private static synchronized void playRing(Context context, String assetName) {
        if (context == null) {
            return;
        }
        // The previous ring is released first, so a new message cuts off a ring that is still
        // playing.
        if (ringPlayer != null) {
            ringPlayer.release();
            ringPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            // The descriptor is closed once the data source is set. A missing asset throws
            // IOException, which switches to the notification sound.
            try (AssetFileDescriptor afd = context.getAssets().openFd(assetName)) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (IOException e) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // If the device has no default notification sound, the new player is freed and
                // nothing plays.
                if (uri == null) {
                    player.release();
                    return;
                }
                player.setDataSource(context, uri);
            }
            player.setOnCompletionListener(mp -> {
                mp.release();
                // Uses the same lock as the static synchronized method. The field is cleared only
                // if it still holds this player, because a later ring may already have replaced
                // it.
                synchronized (MediaManager.class) {
                    if (ringPlayer == mp) {
                        ringPlayer = null;
                    }
                }
            });
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            // Stored before preparation finishes, so a ring that arrives during preparation
            // releases this one.
            ringPlayer = player;
        } catch (IOException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            // On any setup failure the new player is freed, and ringPlayer stays null because it
            // was cleared above.
            player.release();
        }
    }
}
