package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.11's track groups (only passed to listeners).
 */
public final class TrackGroupArray {
}
