package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's bandwidth meter.
 */
public interface BandwidthMeter {
}
