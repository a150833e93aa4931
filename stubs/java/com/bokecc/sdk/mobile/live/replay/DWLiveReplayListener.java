package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.d.b_2;
import com.bokecc.sdk.mobile.live.replay.model.c;
import com.bokecc.sdk.mobile.live.replay.model.j_2;
import com.bokecc.sdk.mobile.live.replay.model.k_2;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public interface DWLiveReplayListener {
    void a(DWLiveException exception);

    void b(String s, String s1, int i, int i1);

    /** The replay's chat messages. */
    void c(TreeSet<c> chatMsgs);

    /** The replay's questions with their answers. */
    void d(TreeSet<k_2> qaMsgs);

    /** The broadcasts of the publisher. */
    void e(ArrayList<b_2> publisherMsgs);

    void f();

    /** The document pages. */
    void g(ArrayList<j_2> pageMsgs);
}
