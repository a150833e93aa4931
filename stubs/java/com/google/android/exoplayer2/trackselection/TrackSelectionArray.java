package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer 2.11's track selections (only passed to listeners).
 */
public final class TrackSelectionArray {
}
