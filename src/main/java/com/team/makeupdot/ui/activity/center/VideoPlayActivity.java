/*
 * Plays a single video full screen with ExoPlayer, from a path or URI passed in the intent.
 * initWidget builds the player, attaches it to the PlayerView, prepares the source and starts
 * playback. After that, onPause and onResume only toggle play-when-ready, and onDestroy releases
 * the player, which must not be used afterwards.
 */
package com.team.makeupdot.ui.activity.center;

import android.annotation.SuppressLint;
import android.net.Uri;

import butterknife.BindView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.team.makeupdot.R;
import com.team.makeupdot.base.BaseActivity;

public class VideoPlayActivity extends BaseActivity {

    private SimpleExoPlayer player;
    @BindView(R.id.video_view)
    PlayerView videoView;
    private String videoPath;
    public static final String VIDEOPATH = "videoPath";

    @Override
    public int getResId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // This extra is required: Uri.parse below throws NullPointerException when it is missing.
        videoPath = getIntent().getStringExtra(VIDEOPATH);
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        @SuppressLint("WrongConstant") TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
        videoView.setPlayer(player);
        // RESIZE_MODE_FILL stretches the picture to fill the view, ignoring the video's aspect
        // ratio.
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        // The user agent is built from the "MyApplication" name. The null transfer listener means
        // no bandwidth events are reported.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MyApplication"), null);
        Uri videoUri = Uri.parse(videoPath);

        // ExtractorMediaSource reads a plain progressive media file rather than an adaptive
        // stream.
        ExtractorMediaSource.Factory factory = new ExtractorMediaSource.Factory(dataSourceFactory);
        MediaSource videoSource = factory.createMediaSource(videoUri);

        player.prepare(videoSource);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers lifecycle calls that arrive when no player has been built.
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
