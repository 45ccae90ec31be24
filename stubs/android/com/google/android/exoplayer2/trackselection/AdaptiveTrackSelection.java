/*
 * Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2), of which no reachable registry
 * serves a version with this API: only the members this app calls, written from its callers.
 * Playback goes through android.widget.VideoView.
 */
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection implements TrackSelection {
    public static class Factory implements TrackSelection.Factory {
        public Factory() {
        }
    }
}
