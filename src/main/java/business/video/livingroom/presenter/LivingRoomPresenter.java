/*
 * Drives a live classroom screen: it enters the room, fetches audio channel credentials, shows the
 * play line, then polls the live state on a Handler loop, joining or leaving the Agora channel and
 * switching view states from each result. Call order matters: setRoomParams, then enterRoom sets
 * started and fetches credentials, and a successful fetch starts the heartbeat. Each poll result
 * then initializes and joins Agora using the fetched token, channel and uid. Agora callbacks
 * update agoraRemoteState, which the poll reads to decide between content and loading. release
 * stops the loop, unsubscribes events, reports the leave time and tears down the player.
 */
package business.video.livingroom.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import business.video.ThrowScreenFactory;
import business.video.config.EduBaseConfig;
import business.video.livingdetails.data.model.CustomerVideoEntity;
import business.video.livingdetails.data.model.VideoDetailsEntity;
import business.video.livingdetails.provider.VideoDetailProvider;
import business.video.livingdetails.task.CustomerVideoTask;
import business.video.livingstate.data.model.LivingStateEntity;
import business.video.di.view.ThrowScreenView;
import business.video.livingstate.usecase.LivingStateUseCase;
import business.video.report.presentation.provider.ReportProvider;
import business.video.time.presenter.TimeReportPresenter;
import business.video.time.provider.TimeProvider;

import com.alibaba.fastjson.JSONObject;
import com.component.XLogger;
import com.alvobex.videoagora.engine.AgoraRtcPlayerFactory;
import com.alvobex.videoagora.playerinterface.AgoraRtcPlayer;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.struct.usecase.AsyncUseCase;
import component.struct.usecase.UseCaseExecutor;
import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import rtc.client.RtcManager;
import service.interfaces.ServiceTransfer;

import uniform.custom.living.FloatEditorActivity;

public class LivingRoomPresenter implements EventListener, AgoraRtcPlayer.AgoraRtcListener {
    private ThrowScreenView view;
    private LivingStateUseCase stateLoader;
    private business.video.report.task.ReportLiveStateTask reportApi;

    private UseCaseExecutor executor;

    private String agoraAppId = "YOUR_AGORA_APP_ID";
    private String platformId;
    private String agoraToken;
    private String channelId;
    private int uid;
    private String sessionId;
    private String courseId;
    private String lessonId;
    private long rootId;
    private String classId;
    private String classType;
    private String liveType;
    private String assistantAccount;
    /**
     * Every Agora step first checks that this equals "sound", and no shown code changes it, so the
     * audio paths are taken.
     */
    private String mediaType = "sound";
    /**
     * These two flags make init and join run once each; type 6 events refetch credentials while
     * either is still false.
     */
    private boolean agoraInited = false;
    private boolean agoraJoined = false;
    private Handler handler;
    /**
     * The message code the poll loop posts; release also clears code 0 and every pending callback.
     */
    private int checkMessageWhat = 999;
    /**
     * Last remote video state reported by Agora. It starts at 0, so live status 2 shows content
     * only after the callback has reported 2 or 3.
     */
    private int agoraRemoteState;
    /**
     * Delay between polls in milliseconds; each poll result carrying a check time replaces it.
     */
    private int checkIntervalMs = 5000;
    /**
     * True while the poll message should keep re-posting itself; handleMessage drops messages once
     * it is false.
     */
    private boolean loopRunning = false;
    /**
     * Set by enterRoom; fetchCustomerVideo returns at once until then.
     */
    private boolean started = false;
    private TimeReportPresenter livingLogger;
    /**
     * Holds the "in" and "out" times in seconds since the epoch; reportLeave sends it as JSON.
     */
    private JSONObject timeRecord = new JSONObject();

    public LivingRoomPresenter(ThrowScreenView uView,
                                 UseCaseExecutor executor,
                                 LivingStateUseCase stateLoader,
                                 business.video.report.task.ReportLiveStateTask reportApi) {
        this.view = uView;
        this.executor = executor;
        this.stateLoader = stateLoader;
        this.reportApi = reportApi;

        // Type 6 events are received from construction on; enterRoom subscribes again and adds
        // type 1000.
        EventDispatcher.getInstance().subscribe(6, this);

        // Bound to the looper of the constructing thread, so polls are both scheduled and handled
        // on that thread.
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A message that was already queued when the loop stopped is dropped here, which
                // ends the chain.
                if (!loopRunning) return;

                if (msg.what == checkMessageWhat) {
                    pollLivingState();
                }


                // checkIntervalMs is read at re-post time, so an interval set by a poll result
                // applies to the next scheduling after that result arrives. The second loopRunning
                // check ends the chain if the poll already stopped the loop.
                if (loopRunning) {
                    handler.sendEmptyMessageDelayed(checkMessageWhat, checkIntervalMs);
                }
            }
        };
    }

    /**
     * Runs on every successful poll. After success the flags make repeat calls return early, while
     * a failed init is retried and reported again on the next poll.
     */
    private void startAudioIfNeeded() {
        if ("sound".equals(mediaType)) {
            initAgora();
            joinAgoraChannel();
        }
    }

    private void showThrowScreen(List<VideoDetailsEntity> line) {

        // pickPlayUrl returns null when there are no lines, and that null reaches the factory.
        ThrowScreenEntity entity = ThrowScreenFactory.fromUrl(pickPlayUrl(line), liveType);
        if (view != null) view.showThrowScreen(entity);
    }

    /**
     * True only once "in" holds a nonzero value.
     */
    private boolean hasEnterRecord() {
        return timeRecord != null && timeRecord.containsKey("in") && timeRecord.getIntValue("in") != 0;
    }

    private void leaveAgoraChannel() {
        // Because of the agoraJoined guard, repeated calls from the poll's default branch do
        // nothing after the first leave.
        if ("sound".equals(mediaType) && agoraJoined) {
            XLogger.INSTANCE.info("exitRoom: ", "退出声网房间");
            AgoraRtcPlayerFactory.getPlayer().leaveChannel();
            agoraJoined = false;
        }
    }

    // 优先选择 m3u8 线路，否则取第一条
    private String pickPlayUrl(List<VideoDetailsEntity> line) {
        // Examples: [a.flv, b.m3u8] gives b.m3u8; [a.flv, c.flv] gives a.flv; null or empty gives
        // null.
        if (line == null || line.size() <= 0) {
            return null;
        }
        for (VideoDetailsEntity lineEntity : line) {
            if (lineEntity.getPlay_url().endsWith("m3u8")) {
                return lineEntity.getPlay_url();
            }
        }
        return line.get(0).getPlay_url();
    }

    private void initAgora() {
        if (agoraInited) return;
        // initialize returns whether it succeeded; the presenter registers itself as the listener,
        // so the Agora callbacks below arrive here.
        boolean ok = AgoraRtcPlayerFactory.getPlayer().initialize(App.getInstance().app, this, agoraAppId, true, null);
        agoraInited = ok;
        if (!agoraInited) {
            // Reported on each failed attempt, and startAudioIfNeeded makes an attempt on every
            // poll.
            reportStatus("8"); // 声网初始化失败
        }
    }

    /**
     * 设置进入房间所需的参数
     */
    public void setRoomParams(String sessionId, String courseId, long rootId,
                                String lessonId, String classId, String assistantAccount,
                                String classType, String liveType) {
        // enterRoom's URL parameters, the credential request and reportLeave all read these
        // fields, so this must run before enterRoom.
        this.sessionId = sessionId;
        this.courseId = courseId;
        this.rootId = rootId;
        this.lessonId = lessonId;
        this.classId = classId;
        this.assistantAccount = assistantAccount;
        this.classType = classType;
        this.liveType = liveType;
    }

    public void release() {
        // Stopping the loop first makes any poll message still in flight drop itself.
        stopHeartbeat();
        loopRunning = false;
        EventDispatcher.getInstance().unsubscribe(6, this);
        EventDispatcher.getInstance().unsubscribe(1000, this);

        // Exceptions from this cleanup are only printed, so reportLeave and the Agora teardown
        // still run.
        try {
            handler.removeMessages(checkMessageWhat);
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            FloatEditorActivity.clearEditCallback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reportLeave();
        // Unlike leaveAgoraChannel, this leaves without checking agoraJoined and then destroys the
        // player.
        if ("sound".equals(mediaType)) {
            AgoraRtcPlayerFactory.getPlayer().leaveChannel();
            AgoraRtcPlayerFactory.getPlayer().destroy();
        }
    }

    /**
     * 上报直播状态
     */
    public void reportStatus(String status) {
        // Fire-and-forget: both callbacks ignore the outcome. The request carries the current
        // channelId, and uid as its decimal string.
        ReportProvider.getComponentHub().execute(reportApi,
                new business.video.report.task.ReportLiveStateTask.ReportRequestParams(sessionId,
                        channelId, status, String.valueOf(uid), lessonId),
                new AsyncUseCase.ResultCallback<business.video.report.task.ReportLiveStateTask.ReportSuccessResult>() {
                    @Override
                    public void onError(Exception e) {
                        // 上报失败不需要特意处理
                    }

                    @Override
                    public void onSuccess(business.video.report.task.ReportLiveStateTask.ReportSuccessResult result) {
                        // 上报成功无需处理
                    }
                });
    }

    /**
     * 上报离开
     */
    public void reportLeave() {
        if (timeRecord != null) {
            // "out" is stamped on every call, but the record is sent only when "in" is nonzero.
            timeRecord.put("out", System.currentTimeMillis() / 1000);
            if (timeRecord.containsKey("in") && timeRecord.getIntValue("in") != 0) {
                livingLogger.reportInOutTime("1", String.valueOf(lessonId), String.valueOf(classId), String.valueOf(courseId),
                        timeRecord.toJSONString());
            }
        }
    }

    /**
     * 轮询直播状态
     */
    public void pollLivingState() {
        // The request uses sessionId as the room id and the platformId stored with the
        // credentials, which is also the step that starts this loop.
        executor.execute(stateLoader,
                new LivingStateUseCase.LivingStateRequest(sessionId, platformId),
                new AsyncUseCase.ResultCallback<LivingStateUseCase.LivingStateResult>() {
                    @Override
                    public void onError(Exception e) {
                        // A failed poll only hides the loading indicator; the loop keeps running.
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(LivingStateUseCase.LivingStateResult result) {
                        LivingStateEntity entity = result.entity;
                        // A null entity skips every view update and leaves the poll interval
                        // unchanged.
                        if (entity == null) return;

                        // 处理直播状态，通过 view 显示/隐藏界面
                        startAudioIfNeeded();

                        int status = entity.getStatus();
                        switch (status) {
                            case 2:
                                // Status 2 shows content only once Agora reports remote state 2 or
                                // 3; otherwise the loading state set by onRemoteVideoStateChanged
                                // stays.
                                if (agoraRemoteState == 2 || agoraRemoteState == 3) {
                                    view.showLoading(false);
                                    if (EduBaseConfig.INSTANCE.isLiveTvHidden()) {
                                        view.showPlayerControls();
                                    } else {
                                        view.hideEmptyView();
                                    }
                                }
                                break;
                            case 3:
                                // Status 3 shows the network error unless the remote state is 2.
                                if (agoraRemoteState != 2) {
                                    view.showNetworkError();
                                }
                                break;
                            case 1:
                                view.finishPlayback();
                                break;
                            // Any status other than 1, 2 or 3, including 5, stops polling, shows
                            // the empty view, leaves the channel and reports the leave time.
                            // Status 5 still reaches the fullscreen step below.
                            default:
                                handler.removeMessages(checkMessageWhat);
                                stopHeartbeat();
                                view.showEmptyView();
                                leaveAgoraChannel();
                                reportLeave();
                                break;
                        }

                        LivingStateEntity.RtsConfig rtis_config = entity.getRtis_config();
                        // Without an rtis_config, fullscreen and the poll interval stay as they
                        // were.
                        if (null == rtis_config) {
                            return;
                        }

                        if (status == 5) {
                            if (view != null) view.setFullscreen(false);
                        } else {
                            // getAll() of 1 requests fullscreen only while RtcManager is inactive;
                            // while it is active, fullscreen is left as it was.
                            if (rtis_config.getAll() == 1) {
                                if (!RtcManager.getInstance().isActive()) {
                                    if (view != null) view.setFullscreen(true);
                                }
                            } else {
                                if (view != null) view.setFullscreen(false);
                            }
                        }

                        // Example: a check time of 3 gives 3000 ms; 0 or a negative value gives
                        // less than 1, which falls back to 5000.
                        checkIntervalMs = rtis_config.getCheckTime() * 1000;
                        if (checkIntervalMs < 1) {
                            checkIntervalMs = 5000;
                        }
                    }
                });
    }

    /**
     * 进入房间
     */
    public void enterRoom(String avatar_id) {
        started = true;
        EventDispatcher.getInstance().subscribe(6, this);
        EventDispatcher.getInstance().subscribe(1000, this);

        // String.valueOf turns a null field into the text "null". A nonzero rootId replaces
        // courseId as "root": rootId 42 gives "42", while rootId 0 keeps courseId.
        String courseId1 = String.valueOf(courseId);
        courseId1 = 0L != rootId ? String.valueOf(rootId) : courseId1;

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("root", courseId1);
        hashMap.put("lesson_id", String.valueOf(lessonId));
        hashMap.put("class_id", String.valueOf(classId));
        hashMap.put("classType", classType);
        hashMap.put("avatar_id", avatar_id);
        hashMap.put("assistant_account", assistantAccount);

        // This second map goes to the view rather than the URL. Its course_id is always the plain
        // courseId, and is_live is fixed to "true".
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("lesson_id", String.valueOf(lessonId));
        hashmap.put("class_id", String.valueOf(classId));
        hashmap.put("course_id", String.valueOf(courseId));
        hashmap.put("is_live", "true");
        // 通过 view 更新参数
        if (view != null) view.updateParams(hashmap);

        String url = ServiceTransfer.$().getBaseApi().buildH5UrlWithParams("chatRoom", hashMap);
        if (view != null) {
            view.showDialog("", false, true, false, url);
        }

        // reportLeave reports through this logger, which exists only after enterRoom.
        livingLogger = new TimeReportPresenter(TimeProvider.createUseCase(), TimeProvider.getComponentHub());

        // Must come after started is set, because fetchCustomerVideo returns early otherwise.
        fetchCustomerVideo();
    }

    public void startHeartbeat() {
        if (!loopRunning) {
            // The message is queued before the flag is set. On the handler's own thread it is
            // handled only after this method returns, when loopRunning is already true.
            handler.sendEmptyMessage(checkMessageWhat);
            loopRunning = true;
        }
    }

    public void stopHeartbeat() {
        // The flag is cleared first so that handleMessage neither polls nor re-posts.
        loopRunning = false;
        handler.removeMessages(checkMessageWhat);
    }

    /**
     * 记录进入房间的时间
     */
    public void recordEnter() {
        // Returns unless "in" is already nonzero, so this only overwrites an existing entry with
        // the current time.
        if (!hasEnterRecord()) {
            return;
        }
        if (timeRecord == null) {
            timeRecord = new JSONObject();
        }
        timeRecord.put("in", System.currentTimeMillis() / 1000);
    }

    @Override
    public void onRemoteVideoStateChanged(int state, int reason) {
        // Stored for pollLivingState's status 2 and 3 checks. States 2 and 3 hide loading and then
        // show controls or hide the empty view, depending on isLiveTvHidden; any other state shows
        // loading.
        agoraRemoteState = state;
        XLogger.INSTANCE.debug("onAgoraRtcRemoteVideoStateChanged", "state: " + state + " reason: " + reason);
        if (state != 2 && state != 3) {
            view.showLoading(true);
        } else {
            view.showLoading(false);
            if (EduBaseConfig.INSTANCE.isLiveTvHidden()) {
                view.showPlayerControls();
            } else {
                view.hideEmptyView();
            }
        }
    }

    @Override
    public void onJoinChannelSuccess() {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        XLogger.INSTANCE.debug("onAgoraRtcConnectionStateChanged: ", "state: " + state + "  reason:" + reason);
    }


    @Override
    public void onUserOffline(int uid) {
        // A remote user going offline shows the network error and reports "9".
        view.showNetworkError();
        reportStatus("9");
        XLogger.INSTANCE.info("onAgoraRtcUserOffline: ", "" + uid);
    }

    @Override
    public void onEvent(Event event) {
        // Type 6: with no network, loading is hidden; with a network, credentials are refetched
        // while Agora is not both initialized and joined. Type 1000 dismisses the dialog opened by
        // enterRoom.
        if (event.getType() == 6) {

            if (!NetworkUtils.isNetworkAvailable()) {
                if (this.view != null)
                    view.hideLoading();
            } else {

                if (!agoraInited || !agoraJoined) {
                    //连接声网
                    fetchCustomerVideo();
                }
            }
        } else if (event.getType() == 1000) {
            view.dismissDialog();
        }
    }

    public void joinAgoraChannel() {
        // Needs initAgora to have succeeded, and uses the token, channel and uid from the last
        // credential fetch.
        if (!"sound".equals(mediaType)) return;
        if (!agoraInited) return;
        try {
            if (!agoraJoined) {
                AgoraRtcPlayerFactory.getPlayer().getRemoteView();
                if (view != null) {
                    view.hideNetworkError();
                }
                int result = AgoraRtcPlayerFactory.getPlayer().joinChannel(agoraToken, channelId, uid);
                // A joinChannel result of 0 counts as joined; "10" is reported on success and "7"
                // otherwise.
                agoraJoined = (result == 0);
                reportStatus(agoraJoined ? "10" : "7");
                XLogger.INSTANCE.info("enterAgora: ", "result: isAgoraRtcEnterRoom=" + agoraJoined);
            }
        } catch (Exception e) {
            // The joined flag stays false, so the next poll tries to join again.
            XLogger.INSTANCE.info("enterAgora: ", e.toString());
            e.printStackTrace();
        }
    }

    public void leaveAgoraIfJoined() {
        // Same as leaveAgoraChannel, except it also requires agoraInited.
        if ("sound".equals(mediaType) && agoraInited && agoraJoined) {
            AgoraRtcPlayerFactory.getPlayer().leaveChannel();
            agoraJoined = false;
        }
    }

    public void fetchCustomerVideo() {
        // Ignored until enterRoom has run.
        if (!started) return;
        if (view != null) view.showLoading(true);

        executor.execute(VideoDetailProvider.createCustomerVideoTask(),
                new CustomerVideoTask.CustomerVideoParams(sessionId, lessonId, classId),
                new AsyncUseCase.ResultCallback<CustomerVideoTask.CustomerVideoResult>() {
                    @Override
                    public void onError(Exception e) {
                        if (view != null) view.hideLoading();
                    }

                    @Override
                    public void onSuccess(CustomerVideoTask.CustomerVideoResult result) {
                        CustomerVideoEntity customerVideo = result.customerVideo;
                        // "in" is stamped on every success, even when customerVideo is null or
                        // lacks credentials.
                        timeRecord.put("in", System.currentTimeMillis() / 1000);
                        if (null != customerVideo) {
                            // Both the token and the channel must be non-empty. Otherwise nothing
                            // is stored and the heartbeat does not start, so loading stays shown.
                            if (!TextUtils.isEmpty(customerVideo.getToken()) && !TextUtils.isEmpty(customerVideo.getChannel_id())) {
                                platformId = "" + customerVideo.getPlatform_id();
                                agoraToken = customerVideo.getToken();
                                channelId = customerVideo.getChannel_id();
                                try {
                                    // A uid that is not numeric, such as "abc", becomes 0.
                                    uid = Integer.parseInt(customerVideo.getUid());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    uid = 0;
                                }
                                showThrowScreen(customerVideo.getLine());
                                // When the loop is already running this does nothing, so a refetch
                                // triggered by a type 6 event only updates the credentials and the
                                // screen.
                                startHeartbeat();
                            }
                        } else {
                            // A null customer video keeps loading shown; nothing here retries.
                            view.showLoading(true);
                        }
                    }
                });
    }
}
