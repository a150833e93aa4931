package com.bokecc.sdk.mobile.live.replay;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/**
 * Stand-in for the CC live SDK's replay entry (the SDK and its service are not available).
 * startLogin answers at once: a login naming a room and a record succeeds and keeps it as the
 * replay's info, any other fails and clears it.
 */
public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;
    private ReplayLoginInfo replayLiveInfo;
    private boolean secure;

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * The replay logged into last, or null.
     */
    public ReplayLoginInfo getReplayLiveInfo() {
        return replayLiveInfo;
    }

    public void startLogin() {
        if (listener == null) {
            return;
        }
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getRoomId()) || TextUtils.isEmpty(loginInfo.getRecordId())) {
            replayLiveInfo = null;
            listener.onException(new DWLiveException("回放登录信息不完整"));
            return;
        }
        replayLiveInfo = loginInfo;
        listener.onLogin(new TemplateInfo());
    }
}
