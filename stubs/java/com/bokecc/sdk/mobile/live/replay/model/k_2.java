package com.bokecc.sdk.mobile.live.replay.model;

import com.bokecc.sdk.mobile.live.replay.d.a_2;

import java.util.TreeSet;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class k_2 {
    private final TreeSet<a_2> answers = new TreeSet<>();
    private final l_2 question = new l_2();

    public TreeSet<a_2> b() { return answers; }

    public l_2 c() { return question; }
}
