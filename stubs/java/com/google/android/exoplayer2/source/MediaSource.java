package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer 2.11's media source. Loading reads the media from its URI and returns
 * its duration in ms: an MP4's movie header (mvhd) or the sum of an HLS playlist's segments.
 */
public interface MediaSource {
    long loadDurationMs() throws Exception;
}
