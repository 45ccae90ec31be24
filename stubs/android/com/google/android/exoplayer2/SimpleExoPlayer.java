/*
 * Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), of which no reachable registry
 * serves a version with this API: only the members this app calls, written from its callers.
 * Playback goes through android.widget.VideoView.
 */
package com.google.android.exoplayer2;

import android.widget.VideoView;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Plays one MediaSource in the VideoView of the PlayerView it is set on.
 */
public class SimpleExoPlayer {

    private VideoView videoView;
    private MediaSource source;
    private boolean playWhenReady;

    SimpleExoPlayer() {
    }

    /**
     * Called by PlayerView.setPlayer.
     */
    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
        if (videoView != null && source != null) {
            videoView.setVideoURI(source.getUri());
            setPlayWhenReady(playWhenReady);
        }
    }

    public void prepare(MediaSource mediaSource) {
        this.source = mediaSource;
        if (videoView != null) {
            videoView.setVideoURI(mediaSource.getUri());
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (videoView == null || source == null) {
            return;
        }
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
        source = null;
    }
}
