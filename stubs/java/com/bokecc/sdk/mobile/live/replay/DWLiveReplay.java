package com.bokecc.sdk.mobile.live.replay;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.model.DWLiveClassInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the CC live SDK's replay entry (the SDK and its service are not available).
 * startLogin asks the replay service's login (the stand-in server) on a worker thread: a known room
 * and record succeed, keep the login as the replay's info and hand on the room's template (which
 * tabs it has); anything else fails and clears it.
 */
public class DWLiveReplay {

    static final String LOGIN_URL = "https://view.livecloud.example/api/callback/login";

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener listener;
    private ReplayLoginInfo loginInfo;
    private volatile ReplayLoginInfo replayLiveInfo;
    private volatile TemplateInfo templateInfo;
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

    /** The template of the replay logged into last, or null. */
    TemplateInfo getTemplateInfo() {
        return replayLiveInfo == null ? null : templateInfo;
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener = this.listener;
        final ReplayLoginInfo info = this.loginInfo;
        if (listener == null) {
            return;
        }
        if (info == null || TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getRecordId())) {
            replayLiveInfo = null;
            listener.onException(new DWLiveException("回放登录信息不完整"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtil.request(HttpUtil.resolveUrl(LOGIN_URL, secure) + "?"
                        + HttpUtil.createQueryString(info.params()), 10 * 1000, null, HttpUtil.HttpMethod.GET);
                try {
                    if (result == null) {
                        throw new DWLiveException("网络问题");
                    }
                    JSONObject json = new JSONObject(result);
                    if (!json.getBoolean("success")) {
                        throw new DWLiveException(json.optString("msg"));
                    }
                    DWLiveClassInfo template = new DWLiveClassInfo(json.getJSONObject("datas").getJSONObject("template"));
                    templateInfo = new TemplateInfo(template.getChatView(), template.getPdfView(), template.getQaView());
                    replayLiveInfo = info;
                    listener.onLogin(templateInfo);
                } catch (DWLiveException | JSONException e) {
                    replayLiveInfo = null;
                    listener.onException(e instanceof DWLiveException ? (DWLiveException) e : new DWLiveException("参数错误"));
                }
            }
        }).start();
    }
}
