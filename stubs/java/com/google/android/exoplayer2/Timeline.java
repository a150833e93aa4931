package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.11's timeline (only passed to listeners).
 */
public abstract class Timeline {
}
