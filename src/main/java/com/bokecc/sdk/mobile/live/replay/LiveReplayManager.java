/*
 * Drives playback of a recorded live session: it logs in, fetches a play address, starts an
 * IjkMediaPlayer and keeps a document view and drawings in step with the playback position.
 * Callers first call login() to store credentials, then loginAsync(), which fills sessionId,
 * templateInfo, roomInfo and replayUrl on a background thread. After that, setup() and
 * startReplay() run connectSocket, requestPlayInfo/preparePlayer and initReplayModules in order on
 * another thread. A shared Timer then feeds the player position in seconds to the handlers once a
 * second. stop() sets a flag that makes pending steps return early, and release() drops the
 * player, views and listeners.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.bokecc.sdk.mobile.live.model.DWLiveClassInfo;
import com.bokecc.sdk.mobile.live.model.DWLiveStatus;
import com.bokecc.sdk.mobile.live.replay.drm.DESUtil;
import com.bokecc.sdk.mobile.live.replay.drm.DrmManager;
import com.bokecc.sdk.mobile.live.replay.handler.ChatQaHandler;
import com.bokecc.sdk.mobile.live.replay.handler.DrawHandler;
import com.bokecc.sdk.mobile.live.replay.handler.MainInfoHandler;
import com.bokecc.sdk.mobile.live.replay.model.DocInfo;
import com.bokecc.sdk.mobile.live.replay.model.DocMsg;
import com.bokecc.sdk.mobile.live.replay.model.TimeRange;
import com.bokecc.sdk.mobile.live.socket.SocketHelper;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.util.ParamsUtil;
import com.bokecc.sdk.mobile.live.widget.DocImageView;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveReplayManager {
    /**
     * Single shared instance, created eagerly; every caller works on the same session state.
     */
    private static LiveReplayManager instance = new LiveReplayManager();
    private String viewBaseUrl = "https://view.livecloud.example";
    private String loginUrl = viewBaseUrl + "/api/callback/login";
    /**
     * Initial socket address only; parseLoginResponse replaces it with a chat-host URL that
     * carries the session id, so connectSocket must run after a successful login.
     */
    private String replayUrl = "https://io.livecloud.example/replay";
    private String playApiUrl = viewBaseUrl + "/api/vod/v2/play/mobilesdk";

    private Context context;
    private IjkMediaPlayer player;
    private Surface surface;
    private DocView docView;
    private DocImageView docImageView;
    private DocWebView docWebView;
    private DWLiveReplayListener replayListener;
    private DWLiveReplayLoginListener loginListener;

    private ChatQaHandler qaManager;
    private MainInfoHandler interactionManager;
    private DrawHandler drawer;

    private String userId;
    private String roomId;
    private String liveId;
    private String recordId;
    private boolean secure = false;
    /**
     * Milliseconds passed to every HttpUtil.request call here (10 s).
     */
    private int timeout = 10 * 1000;
    /**
     * Login query parameters, filled by login() and sent by requestLogin().
     */
    private Map<String, String> params = new HashMap<>();
    private Socket socket;
    private String sessionId;
    private String encryptRecordId;
    private String encryptVideoId;
    private String playUrl, securePlayUrl, pcmToken;
    private DWLiveClassInfo templateInfo;
    private TimeRange liveInfo;
    private DWLiveStatus roomInfo;
    private TimerTask positionTask;
    private Timer timer = new Timer();
    private DrmManager drmManager;

    /**
     * Last position handed to onPositionChanged, in seconds; a smaller new value means the user
     * seeked backwards.
     */
    private long previousPosition = 0;
    /**
     * Checked by preparePlayer, requestPlayInfo and initReplayModules so work queued before stop()
     * does nothing afterwards; startReplay clears it again.
     */
    private boolean stopped = false;

    private LiveReplayManager() {
    }

    /**
     * Validates the play-info JSON and stores playUrl, securePlayUrl and pcmToken. Any failure
     * becomes a DWLiveException, which startReplay reports through the replay listener. A missing
     * "isValid" key makes getString throw JSONException, not DWLiveException.
     */
    private void parsePlayInfo(String result) throws JSONException, IOException, DWLiveException {
        if (result == null) {
            throw new DWLiveException(ErrorCode.NETWORK_ERROR, "网络问题");
        }

        JSONObject json = new JSONObject(result);
        String isValid = json.getString("isValid");
        if (TextUtils.isEmpty(isValid)) {
            LogHelper.getInstance().log("获取播放地址失败, TextUtils.isEmpty(isValid)");

            throw new DWLiveException(ErrorCode.PROCESS_FAIL, "获取播放地址失败");
        }

        if ("false".equals(isValid)) {
            LogHelper.getInstance().log("获取播放地址失败, 原因：" + json.optString("errorMsg"));

            throw new DWLiveException(ErrorCode.PROCESS_FAIL, "获取播放地址失败");
        }

        JSONArray videoJSONArray = json.getJSONArray("video");
        if (videoJSONArray == null || videoJSONArray.length() == 0) {
            LogHelper.getInstance().log("获取播放地址失败, videoJSONArray == null || videoJSONArray.length() == 0");

            throw new DWLiveException(ErrorCode.PROCESS_FAIL, "获取播放地址失败");
        }

        // Only the first video entry is used; optString yields "" for absent keys, so an absent
        // playurl fails the empty check below.
        playUrl = videoJSONArray.getJSONObject(0).optString("playurl");
        securePlayUrl = videoJSONArray.getJSONObject(0).optString("secureplayurl");
        if (videoJSONArray.getJSONObject(0).has("pcmtoken")){
            pcmToken = videoJSONArray.getJSONObject(0).optString("pcmtoken");
        } else {
            pcmToken = "";
        }

        if (TextUtils.isEmpty(playUrl)) {
            LogHelper.getInstance().log("获取播放地址失败, playUrl is empty");

            throw new DWLiveException(ErrorCode.PROCESS_FAIL, "获取播放地址失败");
        }
    }

    /**
     * Resets the player and picks its data source. With a non-empty pcmToken, the player reads
     * from the local proxy, and the proxy's target is always the URL-encoded playUrl. Without a
     * token, it uses securePlayUrl when secure mode is on and that URL exists, else playUrl.
     * Playback starts through prepareAsync, so readiness arrives via the player's own callbacks.
     */
    private void preparePlayer() throws IOException {
        if (stopped){
            return;
        }

        if (playUrl == null || player == null) {
            return;
        }

        player.reset();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1L);
        player.setSurface(surface);
        if (secure && !TextUtils.isEmpty(securePlayUrl)) {
            if (TextUtils.isEmpty(pcmToken)){
                player.setDataSource(securePlayUrl);
            } else {
                // Encrypted stream: played through the local DRM proxy
                String finalUrl = "http://127.0.0.1:" + getProxyPort() + "/?url="
                        + URLEncoder.encode(playUrl);
                // The key must be assigned before updateKey() so the proxy picks up this stream's
                // token.
                DESUtil.key = pcmToken;
                drmManager.updateKey();
                player.setDataSource(finalUrl);
            }
        } else {
            if (TextUtils.isEmpty(pcmToken)){
                player.setDataSource(playUrl);
            } else {
                String finalUrl = "http://127.0.0.1:" + getProxyPort() + "/?url="
                        + URLEncoder.encode(playUrl);
                DESUtil.key = pcmToken;
                drmManager.updateKey();
                player.setDataSource(finalUrl);
            }
        }
        LogHelper.getInstance().log("设置播放地址：" + player.getDataSource() + "并准备开始播放");
        player.prepareAsync();
    }

    /**
     * Resets the document and drawing state so that replaying from an earlier time starts from a
     * blank page.
     */
    private void clearDocState() throws JSONException {
        if (interactionManager != null) {
            interactionManager.resetDocInfo();
        }
        if (drawer != null) {
            drawer.resetDrawInfo();
        }
    }

    private void notifyError(DWLiveException exception) {
        if (replayListener != null){
            replayListener.onException(exception);
        }
    }

    /**
     * Synchronized because it runs on the Timer thread. Example: moving from 45 to 30 seconds
     * clears document and draw state first, then the handlers rebuild to second 30. The document
     * message is read after onTimeChanged so the drawing matches the page just selected.
     */
    private synchronized void onPositionChanged(long position) throws JSONException {
        if (previousPosition > position) {
            clearDocState();
            Log.e("DWLiveReplay", "previousPosition > time, reset draw info");
        }
        if (interactionManager != null) {
            interactionManager.onTimeChanged(position);
        }
        if (drawer != null && interactionManager != null) {
            DocMsg docMsg = (DocMsg) interactionManager.getCurrentDocMsg();
            drawer.draw(docWebView, position, docMsg);
        }
        previousPosition = position;
    }

    /**
     * Creates and starts the DRM proxy once; later calls reuse it. A start failure is only
     * printed, and the manager object is kept.
     */
    private void initDrm(){
        if (drmManager == null){
            drmManager = new DrmManager();
            try {
                drmManager.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static LiveReplayManager getInstance() {
        return instance;
    }

    /**
     * Cancels any previous task so only one position poll runs on the shared Timer. Polls begin at
     * once and repeat every 1000 ms.
     */
    private void startPositionTimer(){
        if (positionTask != null){
            positionTask.cancel();
        }
        positionTask = new TimerTask() {
            @Override
            public void run() {
                // Polls only while playing and with a document view; e.g. 12345 ms becomes second
                // 12 through integer division.
                if (player != null && player.isPlaying() && docView != null) {
                    long time = (player.getCurrentPosition()) / 1000;
                    try {
                        onPositionChanged(time);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        timer.schedule(positionTask, 0, 1000);
    }

    /**
     * Builds the play request from the encrypted ids set at login, then parses the reply and
     * prepares the player in that order; the exceptions propagate to startReplay.
     */
    private void requestPlayInfo() throws JSONException, IOException, DWLiveException {
        if (stopped){
            return;
        }

        // A random value from 0 to 9999 added to the query string.
        int rnd = new Random().nextInt(10000);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userid", userId);
        paramsMap.put("videoid", encryptVideoId);
        paramsMap.put("recordid", encryptRecordId);
        paramsMap.put("rnd", rnd + "");

        String result = HttpUtil.request(HttpUtil.resolveUrl(playApiUrl, secure) + "?" + HttpUtil.createQueryString(paramsMap), timeout, null, HttpUtil.HttpMethod.GET);
        parsePlayInfo(result);

        preparePlayer();
    }

    /**
     * Creates fresh handlers on each start and passes them the same user, room and live ids;
     * recordid is sent only when present. Template flags equal to "1" decide which parts load:
     * chat/QA data only when chat or QA is on, the document view only when documents are on.
     * onInitFinished fires last, after all requests were issued.
     */
    private void initReplayModules() throws JSONException {
        if (stopped){
            return;
        }

        qaManager = new ChatQaHandler();
        interactionManager = new MainInfoHandler();
        drawer = new DrawHandler();
        Map<String, String> config = new HashMap<>();
        config.put("userid", userId);
        config.put("roomid", roomId);
        config.put("liveid", liveId);
        if (!TextUtils.isEmpty(recordId)) {
            config.put("recordid", recordId);
        }

        // templateInfo comes from parseLoginResponse, so this step needs a completed login.
        if ("1".equals(templateInfo.getChat()) || "1".equals(templateInfo.getQa())) {
            qaManager.requestData(secure, config);
            qaManager.setListener(replayListener);
        }
        interactionManager.requestData(secure, config);
        if ("1".equals(templateInfo.getDoc())) {
            if (docView != null) {
                interactionManager.setDocView(docView);
            }
        }
        interactionManager.setListener(context, replayListener);
        drawer.requestData(secure, config);
        drawer.prepare();

        // Clearing before the timer starts makes the first tick begin from empty document state.
        if ("1".equals(templateInfo.getDoc()) && docView != null) {
            clearDocState();
            startPositionTimer();
        }

        if (replayListener != null) {
            replayListener.onInitFinished();
        }
    }

    /**
     * Opens the socket at replayUrl; if SocketHelper returns null, nothing is registered and no
     * error is raised.
     */
    private void connectSocket() throws URISyntaxException {
        LogHelper.getInstance().log("初始化SocketIO");
        socket = SocketHelper.connect(replayUrl, new io.socket.client.b_2.a_2());
        if (socket != null) {
            socket.e("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.i("DWLiveReplay", "DWLiveReplay Socket Connected");
                    LogHelper.getInstance().log("DWLiveReplay Socket Connected");
                }
            });
            socket.y();
        }
    }

    /**
     * Sends the stored login parameters and hands the raw reply to parseLoginResponse, which
     * raises every failure as an exception.
     */
    private void requestLogin() throws JSONException, DWLiveException {
        String result = HttpUtil.request(HttpUtil.resolveUrl(loginUrl, secure) + "?" + HttpUtil.createQueryString(params), timeout, null, HttpUtil.HttpMethod.GET);

        // The response carries the session id, so only its presence is logged
        LogHelper.getInstance().log("请求登录回放直播间，result = " + (result == null ? "null" : "received"));
        parseLoginResponse(result);
    }

    /**
     * Fills the session fields from the login reply. A false "success" raises the server's "msg"
     * as a NETWORK_ERROR. Missing keys raise JSONException, which loginAsync maps to PROCESS_FAIL.
     */
    private void parseLoginResponse(String result) throws JSONException, DWLiveException {
        if (result == null) {
            LogHelper.getInstance().log("登录回放直播间失败，result = null");

            throw new DWLiveException(ErrorCode.NETWORK_ERROR, "网络问题");
        }

        JSONObject object = new JSONObject(result);
        boolean isSuccess = object.getBoolean("success");
        if (!isSuccess) {
            LogHelper.getInstance().log("登录回放直播间失败，!isSuccess");

            throw new DWLiveException(ErrorCode.NETWORK_ERROR, object.getString("msg"));
        }

        JSONObject datasJSon = object.getJSONObject("datas");

        sessionId = datasJSon.getString("sessionId");

        JSONObject templateInfoJSon = datasJSon.getJSONObject("template");
        templateInfo = new DWLiveClassInfo(templateInfoJSon);

        JSONObject liveJSon = datasJSon.getJSONObject("live");
        encryptVideoId = liveJSon.getString("encryptRecordvideoId");
        encryptRecordId = datasJSon.getString("encryptRecordId");

        JSONObject roomJSon = datasJSon.getJSONObject("room");
        roomInfo = new DWLiveStatus(roomJSon);

        // The same "live" object read above for the video id also yields the TimeRange.
        JSONObject liveInfoJSon = datasJSon.getJSONObject("live");
        liveInfo = new TimeRange(liveInfoJSon);

        // Fields read by the listener are set before the callback runs; the DRM proxy is started
        // here only when a login listener exists.
        if (loginListener != null) {
         // 初始化DRM
         initDrm();
         loginListener.onLogin(templateInfo);
        }

        StringBuilder builder = new StringBuilder();
        String chatHost = datasJSon.getString("chatHost");
        if (chatHost.contains(":") && secure) {
            builder.append("https://");
            String[] chatHostSplit = chatHost.split(":");
            if (chatHostSplit.length == 2) {
                try {
                    // The secure port is the plain port plus 400
                    int port = Integer.parseInt(chatHostSplit[1]) + 400;
                    chatHost = chatHostSplit[0] + ":" + port;
                } catch (Exception e) {
                    Log.e("sdk", e.getMessage());
                }
            }
            builder.append(chatHost);
        } else {
            builder.append("http://");
            builder.append(chatHost);
        }

        builder.append("/replay");
        // A local map that shadows the login params field; only the socket query is built from it.
        Map<String, String> params = new HashMap<>();
        params.put("sessionid", sessionId);
        params.put("platform", "2");
        params.put("terminal", "1");
        params.put("roomid", roomId);
        builder.append("?"+HttpUtil.createQueryString(params));
        replayUrl = builder.toString();

        // Needs roomInfo, which was parsed above, to decide the web view's width mode.
        if (docWebView != null) {
            docWebView.setDocFitWidth(isDocFitWidth());
        }
    }

    /**
     * Stores credentials and builds the login query; it sends nothing, so loginAsync must follow.
     * Null info returns with params emptied, while empty ids are only logged and still stored.
     */
    public void login(DWLiveReplayLoginListener listener, DocInfo info) {
        if (this.params != null) {
            this.params.clear();
        }

        if (info == null) {
            Log.e("DWLiveReplay", "login info is null...");
            return;
        }

        if (TextUtils.isEmpty(info.getUrl()) || TextUtils.isEmpty(info.getDocId())) {
            Log.e("DWLiveReplay", "roomid or userid is empty...");
        }

        if (TextUtils.isEmpty(info.getDocName()) && TextUtils.isEmpty(info.getDocType())) {
            Log.e("DWLiveReplay", "liveId and recordid is empty...");
        }

        this.loginListener = listener;
        // The session fields are taken from the info getters exactly as paired here.
        this.userId = info.getDocId();
        this.roomId = info.getUrl();
        this.liveId = info.getDocName();
        this.recordId = info.getDocType();

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("liveid", liveId);
        params.put("recordid", recordId);
        params.put("viewername", info.getPageTitle());
        params.put("viewertoken", info.getSubtitle());
        // Common parameters are appended after the session ones.
        ParamsUtil.appendCommonParams(params);
    }

    /**
     * Needs templateInfo from a finished login, since it is read without a null check. Image and
     * web views are taken only when the template enables documents.
     */
    public void setup(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView view) {
        this.context = context.getApplicationContext();
        this.player = player;
        this.docView = view;
        this.replayListener = listener;
        if ("1".equals(templateInfo.getDoc()) && view != null) {
            this.docImageView = view.getImageView();
            this.docWebView = view.getWebView();
            docImageView.setFastDoc(true);
        }
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setSpeed(float speed){
        if (player != null){
            player.setSpeed(speed);
        }
    }

    /**
     * The web-view load is posted because WebView calls must run on its UI thread; the network
     * steps run on a new thread. A missing sessionId means no login completed, and the thread then
     * logs and returns without notifying the listener.
     */
    public void startReplay(Surface surface) {
        this.surface = surface;
        if (docWebView != null) {
            docWebView.post(new Runnable() {
                @Override
                public void run() {
                    docWebView.loadUrl("https://image.livecloud.example/dp/dp.html?displayMode=" + roomInfo.getDisplayMode() + "&t=" + System.currentTimeMillis());
                }
            });
        }

        // Cleared before the worker starts so a previous stop() does not block this run.
        stopped = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sessionId == null) {
                        LogHelper.getInstance().log("开始回放失败，sessionId == null");
                        return;
                    }

                    LogHelper.getInstance().log("执行开始回放相关的操作");
                    connectSocket();
                    requestPlayInfo();
                    initReplayModules();
                } catch (JSONException e) {
                    LogHelper.getInstance().log("开始回放失败，JSONException：" + e.getLocalizedMessage());
                    // Each failure type maps to a DWLiveException with its own code before
                    // reaching the replay listener.
                    notifyError(new DWLiveException(ErrorCode.PROCESS_FAIL, "返回信息失败"));
                } catch (DWLiveException e) {
                    LogHelper.getInstance().log("开始回放失败，DWLiveException：" + e.getLocalizedMessage());
                    notifyError(e);
                } catch (URISyntaxException e) {
                    LogHelper.getInstance().log("开始回放失败，URISyntaxException：" + e.getLocalizedMessage());
                    notifyError(new DWLiveException(ErrorCode.NETWORK_ERROR, "连接服务器失败"));
                } catch (IOException e) {
                    LogHelper.getInstance().log("开始回放失败，IOException：" + e.getLocalizedMessage());
                    notifyError(new DWLiveException(ErrorCode.NETWORK_ERROR, "网络异常"));
                }
            }
        }).start();
    }

    /**
     * Runs requestLogin off the calling thread; results and errors reach only loginListener, so a
     * null listener loses both.
     */
    public void loginAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogHelper.getInstance().log("执行回放直播间登录操作");
                    requestLogin();
                } catch (JSONException e) {
                    LogHelper.getInstance().log("登录回放直播间失败，JSONException 错误信息" + e.getLocalizedMessage());
                    if (loginListener != null) {
                        loginListener.onException(new DWLiveException(ErrorCode.PROCESS_FAIL, "参数错误"));
                    }
                } catch (DWLiveException e) {
                    LogHelper.getInstance().log("登录回放直播间失败，DWLiveException 错误信息" + e.getLocalizedMessage());
                    if (loginListener != null) {
                        loginListener.onException(e);
                    }
                }
            }
        }).start();
    }

    /**
     * Halts the position poll, socket, player and DRM proxy. Clearing the play URLs makes
     * preparePlayer return until new play info is parsed. The player stays allocated until
     * release().
     */
    public void stop(){
        stopped = true;
        if (positionTask != null) {
            positionTask.cancel();
        }

        if (socket != null) {
            SocketHelper.disconnect();
        }

        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                // Player stop errors are logged and do not keep the rest of the teardown from
                // running.
                Log.e("sdk", "" + e.getMessage());
            }
        }
        if (drmManager != null) {
            drmManager.stop();
        }

        playUrl = null;
        securePlayUrl = null;

        if (interactionManager != null) {
            interactionManager.stop();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        // Needs templateInfo from login, like setup.
        if (docView != null && "1".equals(templateInfo.getDoc())){
            docView.onConfigurationChanged(configuration);
        }
    }

    public TimeRange getLiveInfo() {
        return liveInfo;
    }

    public DWLiveStatus getRoomInfo() {
        return roomInfo;
    }

    /**
     * Returns 0 when no player is set; otherwise the player's current speed, passing 1.0f to
     * getSpeed.
     */
    public float getSpeed(){
        if (player != null){
            return player.getSpeed(1.0f);
        }

        return 0;
    }

    public DWLiveClassInfo getTemplateInfo() {
        return templateInfo;
    }

    /**
     * True only when the room display mode equals 2; false before login sets roomInfo.
     */
    public boolean isDocFitWidth() {
        if(roomInfo == null){
            return false;
        }
        return roomInfo.getDisplayMode() == 2;
    }

    /**
     * Reads the port of the proxy created in initDrm.
     */
    private int getProxyPort() {
        return drmManager.getPort();
    }

    /**
     * Frees the player and DRM proxy and drops views and listeners; setup must be called again
     * before the next startReplay.
     */
    public void release(){
        if (player != null) {
            player.release();
            player = null;
        }

        docView = null;
        docImageView = null;
        docWebView = null;
        if (drawer != null) {
            drawer.release();
        }
        replayListener = null;
        loginListener = null;
        surface = null;

        if (drmManager != null) {
            drmManager.release();
        }
        drmManager = null;
    }
}
