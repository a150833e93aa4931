package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.11's media source event listener (only passed as null).
 */
public interface MediaSourceEventListener {
}
