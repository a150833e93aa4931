package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's track selection.
 */
public interface TrackSelection {
    interface Factory {
    }
}
