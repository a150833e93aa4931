package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.model.ChatMsg;
import com.bokecc.sdk.mobile.live.replay.model.PageMsg;
import com.bokecc.sdk.mobile.live.replay.model.PublisherMsg;
import com.bokecc.sdk.mobile.live.replay.model.QaMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen and the replay's handlers call, under the names they call.
 */
public interface DWLiveReplayListener {
    void a(DWLiveException exception);

    /** The page shown now: its document id, name, page number and page count. */
    void onPageChange(String docId, String docName, int pageNum, int docTotalPage);

    /** The replay's chat messages. */
    void onChatMessage(TreeSet<ChatMsg> chatMsgs);

    /** The replay's questions with their answers. */
    void onQuestionAnswer(TreeSet<QaMsg> qaMsgs);

    /** The broadcasts of the publisher. */
    void onBroadcastMsg(ArrayList<PublisherMsg> publisherMsgs);

    void f();

    /** The document pages. */
    void onPageInfoList(ArrayList<PageMsg> pageMsgs);
}
