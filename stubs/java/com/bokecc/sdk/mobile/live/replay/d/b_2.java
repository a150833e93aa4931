package com.bokecc.sdk.mobile.live.replay.d;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class b_2 {
}
