/*
 * Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), of which no reachable registry
 * serves a version with this API: only the members this app calls, written from its callers.
 * Playback goes through android.widget.VideoView.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Shows the player's video, centred (RESIZE_MODE_FIT) or stretched over the view (FILL).
 */
public class PlayerView extends FrameLayout {

    private final VideoView videoView;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null && this.player != player) {
            this.player.setVideoView(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoView(videoView);
        }
    }

    public void setResizeMode(int resizeMode) {
        boolean fill = resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FILL;
        LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
        lp.width = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        lp.height = fill ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        videoView.setLayoutParams(lp);
    }
}
