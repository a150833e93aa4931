package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.11's default bandwidth meter (measures nothing).
 */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
