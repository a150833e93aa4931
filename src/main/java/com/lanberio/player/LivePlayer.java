/*
 * Runs one student's side of a live classroom session. Public calls and sdk callbacks become
 * numbered Messages. Room work such as entering, leaving, chat, hand raising, voting and mic or
 * camera requests runs in AsyCalback on the thread fed by sendAsyThreadMessage, and results come
 * back through sendMessage2Main to mHandler, where the cases in handleMessage call the registered
 * listener interfaces. Local camera and microphone capture go through VideoPublisher and
 * AudioPublisher, whose frames onPreviewFrame and onGetPcmFrame push into sdk. Room policy strings
 * in the shared RoomPolicyConfig.configMap gate chat, hand raising and the online count. A
 * LiveMessageCallback must be set before start, start must run on the UI thread, and release tears
 * the session down.
 */
package com.lanberio.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.RaiseHandBean;
import com.lanberio.bean.WebrtcAudioBean;
import com.lanberio.callback.AnswerCallback;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.ReconnectionCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebrtcMicCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.media.publisher.AudioPublisher;
import com.lanberio.media.publisher.VideoPublisher;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.type.ClassRoomEventType;
import com.lanberio.type.QuestionType;
import com.lanberio.type.WebrtcBroadcastEventType;
import service.share.BitmapUtils;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.util.LogMessageUtil;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.RoomPolicyConfig;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;
import com.lanberio.util.webrtc_audio_json_create.JsonObjectCreate;
import com.lanberio.widget.JYVideoView;
import com.lanberio.widget.LivePlayerView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live classroom player: enters the room, dispatches classroom events to the
 * registered callbacks and publishes local audio and video.
 */
public class LivePlayer extends BasePlayer implements ClientCallback, AudioPublisher.AudioCallback, VideoPublisher.FrameCallback {
    /**
     * Main listener. start refuses to run without it, lastRelease sets it to null, and each
     * handleMessage case null-checks it, so messages that arrive after release are dropped.
     */
    private LiveMessageCallback cb;
    /**
     * Time in milliseconds of the last chat message that sendMessage accepted. Because the field
     * is static, the chat rate limit is shared by every LivePlayer in the process.
     */
    private static long lastChatTime = 0;
    /**
     * Written by clientCanChat. When false, sendMessage returns -3 and a hand-raise request (case
     * 136) is answered with -1 instead of reaching sdk.
     */
    private boolean canChat = true;
    /**
     * Set on statuses 102, 101 and 200000 and cleared by startDBYSuccess. Status 100 reports
     * reconnectedSuccess only while this is true.
     */
    private boolean isreconnect;
    /**
     * True between startPushLocalVideo and releaseLocalVideo.
     */
    private boolean canOpenCamera = false;
    private ReconnectionCallback reconnectcb;
    private LivePlayerView mLivePlayerView;
    private VideoPublisher videoPublisher;
    private AudioPublisher audioPublisher;
    private DBLocalVideoCallback dbLocalVideoCallback;
    /**
     * Last online count forwarded to the UI. onlineUsers posts only when the count changes, and
     * clear resets it to 0 so the next count is posted again.
     */
    private int currentOnlineStudentCount = 0;

    private RaiseHandCallback raiseHandCallback;
    private MicRequestCallback micRequestCallback;
    private AnswerCallback answerCallback;
    /**
     * Stored by requestStudentOpenCamera and written into the reply JSON that case 146 builds.
     */
    private String cameraTeacherId;
    /**
     * Set by either stopApi overload. When it is true, release does not issue its own sdk.stopDBY,
     * because message 129 already does that.
     */
    private boolean isdostop;
    /**
     * Never reassigned in this class, so startByUrl always takes the HTTP auth-info path and never
     * calls startDBYURL directly.
     */
    private boolean RequestHttp = true;
    /**
     * Passed as the timeout argument to every enter-room call on sdk.
     */
    private int timeout = 5000;
    /**
     * Created lazily by raiseHand. Case 136 records the server result here and sets the state to
     * -1. initVideoRecord later sets the state to 2 and initRecordPcm to 0, and clientDownHand
     * reads both fields.
     */
    private RaiseHandBean raiseHandBean;
    public VideoPositionChange videoPositionChange;
    /**
     * Replaced by an empty object at each vote start (case 35), then passed with every vote-info
     * message to PlayerUtils.processVoteInfo.
     */
    private JSONObject voteResult;
    private WebrtcMicCallback webrtcMicCallback;

    public void setWebrtcMicCallback(WebrtcMicCallback webrtcMicCallback) {
        this.webrtcMicCallback = webrtcMicCallback;
    }

    /**
     * Links the view and the player both ways and installs the view as the player-view listener
     * before init runs. init gets the application context. A null view throws RuntimeException, so
     * a player is never built without a view.
     */
    public LivePlayer(Context context, LivePlayerView view) throws Exception {
        super(context);
        this.setLogType("TYPE_LIVE_PLAY : ");
        if (view != null) {
            this.mLivePlayerView = view;
            mLivePlayerView.setPlayer(this);
            this.setPlayerViewListener(mLivePlayerView);
            init(context.getApplicationContext());
            isSupportOpengles20 = CommonUtils.detectOpenGLES20(context);
        } else {
            throw new RuntimeException("传入的LivePlayerView不能为空");
        }
    }

    /**
     * 多次连接超时回调
     *
     * @param reconnectcb
     */
    public void setReconnectionCallback(ReconnectionCallback reconnectcb) {
        this.reconnectcb = reconnectcb;
    }

    /**
     * it's called when the local video is shown or closed
     *
     * @param dbLocalVideoCallback
     */
    public void setDbLocalVideoCallback(DBLocalVideoCallback dbLocalVideoCallback) {
        this.dbLocalVideoCallback = dbLocalVideoCallback;
    }

    public void setVideoPositionChange(VideoPositionChange videoPositionChange) {
        this.videoPositionChange = videoPositionChange;
    }

    /**
     * Repeats the constructor's two-way view wiring without calling init again. A null view fails
     * at setPlayer with a NullPointerException.
     */
    public void setLivePlayerView(LivePlayerView view) {
        this.mLivePlayerView = view;
        mLivePlayerView.setPlayer(this);
        this.setPlayerViewListener(mLivePlayerView);
    }

    public LivePlayerView getLivePlayerView() {
        return this.mLivePlayerView;
    }


    /**
     * @param pid
     * @param appkey
     */
    @Deprecated
    public void setAuth(String pid, String appkey) {
        // Creates room info from the partner id and app key, or patches an existing one. The
        // room-id overload of setPlayInfo also patches rather than replaces, so calling setAuth
        // first keeps these values for startByRoomid.
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, pid, appkey, null, 2, null).generateRoomInfoBean();
        } else {
            roomInfoBean.setPartnerId(pid);
            roomInfoBean.setAppkey(appkey);
        }
        LogUtils.d(logType, "pid : " + pid);
    }

    /**
     * Must run on the UI thread with a LiveMessageCallback set. Without a network it reports
     * networkNotConnected and stops. Otherwise it reports loading and posts 128, and AsyCalback
     * runs startdby on the worker.
     */
    public void start() throws Exception {
        if (cb == null) {
            throw new RuntimeException("LiveMessageCallback=null");
        }
        if (UIThreadCheck.isMainThread()) {
            if (ConnectUtils.CheckNetWork(mContext) == false) {
                cb.networkNotConnected();
                return;
            }
            cb.loading();
            sendAsyThreadMessage(128, 0, 0, null);
        } else {
            throw new Exception("call this method on uithread");
        }
    }

    /**
     * @param url
     * @param nickname
     */
    @Deprecated
    public void setPlayInfo(final String url, final String nickname, final boolean isOne2More) {
        // Replaces roomInfoBean entirely, so a partner id or app key set earlier by setAuth is
        // discarded.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(nickname, isOne2More, url).generateRoomInfoBean();
        LogUtils.d(logType, "url : " + url + ",nickname:" + nickname);

    }

    /**
     * 配置连接信息
     *
     * @param yaoqingCode
     * @param nickname
     */
    @Deprecated
    public void setPlayInfo(final String yaoqingCode, final String nickname, final boolean isOne2More,LiveMessageCallback cb) {
        // Also installs the listener, in the same way setLiveMessageCallback does.
        this.cb = cb;
        roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(nickname, isOne2More, yaoqingCode).generateRoomInfoBean();
        setBasecallback(this.cb);
        LogUtils.d(logType, "code : " + yaoqingCode + ",nickname:" + nickname);
    }

    @Deprecated
    public void setPlayInfo(final String authinfo, final String nickname) {
        // This overload has no isOne2More parameter, so it uses the player's inherited isOne2More
        // field.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(nickname, isOne2More, authinfo).generateRoomInfoBean();
    }

    public void setLiveMessageCallback(LiveMessageCallback callback) {
        this.cb = callback;
        setBasecallback(callback);
    }

    public void setRaiseHandCallback(RaiseHandCallback callback) {
        this.raiseHandCallback = callback;
    }

    public void setMicRequestCallback(MicRequestCallback callback) {
        this.micRequestCallback = callback;
    }

    public void setAnswerCallback(AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    /**
     * 配置连接信息
     *
     * @param userId
     * @param roomid
     * @param nickname
     * @param roletype
     * @param isOne2More
     * @param cb
     */
    @Deprecated
    public void setPlayInfo(final String userId, final String roomid, final String nickname, final int roletype, final boolean isOne2More, LiveMessageCallback cb) {
        // When setAuth has already created room info, only the user fields are overwritten, so the
        // partner id and app key survive.
        this.cb = cb;
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(nickname, isOne2More, null, null, roomid, roletype, userId).generateRoomInfoBean();
        } else {
            roomInfoBean.setNickname(nickname);
            roomInfoBean.setRoomType1vN(isOne2More);
            roomInfoBean.setRoomId(roomid);
            roomInfoBean.setRoleType(roletype);
            roomInfoBean.setUid(userId);
        }
        setBasecallback(cb);
    }

    @Deprecated
    public void setSurfaceView(SurfaceView videoView) {
    }

    @Deprecated
    public void setPushVideoType(boolean useOpenGL) {

    }


    @Deprecated
    public void setVideoView(JYVideoView localVideoView, JYVideoView videoView) {
        mLivePlayerView.setVideoView(localVideoView, videoView);
    }

    /**
     * Returns the static size held by VideoPublisher. onPreviewFrame passes the same width and
     * height to sdk.
     */
    public int getPreViewWidth() {
        return VideoPublisher.CURRENT_WIDTH;
    }

    public int getPreViewHeight() {
        return VideoPublisher.CURRENT_HEIGHT;
    }

    /**
     * Posts 137 with arg1 set to 1 or 0. The worker turns that back into a boolean for
     * sdk.sendMicReq.
     */
    public void sendMicReq(boolean send) {
        sendAsyThreadMessage(137, send == true ? 1 : 0, 0, null);
    }

    /**
     * Returns -1 when QuickClickControl.isForbiddenTrigerSDK is true, otherwise 0. The close
     * request (148) is posted only while the video or audio publisher reports pushing. Its outcome
     * arrives later as handleMessage case 149.
     */
    public int closeLocalAudioVideo() {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        int rst = 0;
        if (isStarStudentVideoPushing() || isStarStudentAudioPushing()) {
            sendAsyThreadMessage(148, 0, 0, null);
        }
        return rst;
    }

    /**
     * Returns -1 when throttled, -2 when the room role type is anything but 2, otherwise 0. The
     * server's answer arrives later through case 68. When roomInfoBean is null, the role check is
     * skipped.
     */
    public int raiseHand() {
        if (QuickClickControl.isForbiddenRaiseHandTrigerSDK()) return -1;
        if (roomInfoBean != null && roomInfoBean.getRoleType() != 2) return -2;
        if (raiseHandBean == null) {
            raiseHandBean = new RaiseHandBean();
        }
        sendAsyThreadMessage(136, 0, 0, null);
        return 0;
    }

    /**
     * Nothing is posted while sdk is null. Otherwise the answer travels in arg1 to case 132, and
     * the result reaches AnswerCallback through case 70.
     */
    public void vote(final int answer) {
        if (sdk != null) {
            sendAsyThreadMessage(132, answer, 0, null);
        }
    }

    /**
     * 前后摄像头选择
     *
     * @param cameraType
     */
    public void exchangeCamera(int cameraType) {
        // Ignored in rooms where isRoomType1vN is true.
        if (roomInfoBean.isRoomType1vN()) return;
        if (videoPublisher != null) videoPublisher.exchangeCamera(cameraType);
    }

    public void switchToDev(final int devId) {
        if (sdk != null) {
            sdk.switchToDev(devId);
        }
    }

    /**
     * Returns -1 when throttled. Otherwise case 145 passes the flag to sdk.sendReceivedVideoReq.
     */
    public int openVideoRec(boolean open){
        if (QuickClickControl.isForbiddenTrigerSDK()) return -1;
        sendAsyThreadMessage(145, (open == true) ? 1 : 0, 0, null);
        return 0;
    }

    public void canClientDraw(boolean isDraw) {
        // Has no effect in rooms where isRoomType1vN is true.
        if (roomInfoBean.isRoomType1vN()) return;
        if (mLivePlayerView != null) {
            mLivePlayerView.getDuobeiDrawView().canClientDraw(isDraw);
        }
    }


    /**
     * 添加水印
     *
     * @param text
     * @param toptitles
     */
    public void setWeaterMarkText(String text, int toptitles) {
        if (this.mLivePlayerView != null) {
            this.mLivePlayerView.getDuobeiDrawView().setWatermarkContent(text, toptitles);
        }
    }

    /**
     * 设置用户摄像头状态
     *
     * @param hasCamera
     */
    public int setUserCameraStatus(int hasCamera) {
        // Maps the input before posting 146: 300012 becomes 0, 200013 becomes 100, and any other
        // value becomes 200. For example, 200013 posts arg1 100, which case 146 writes into the
        // camera JSON together with cameraTeacherId.
        if (QuickClickControl.isForbiddenTrigerSDK()) return -1;
        if (hasCamera == 300012) {
            hasCamera = 0;
        } else if (hasCamera == 200013) {
            hasCamera = 100;
        } else {
            hasCamera = 200;
        }
        sendAsyThreadMessage(146, hasCamera, 0, null);
        return 0;
    }

    public void changePreview() {
        if (videoPublisher == null) return;
        if (!canOpenCamera) {
        }
    }

    /**
     * mContext is set before initThreadHandle. The override of initThreadHandle also starts the
     * periodic video check (message 151).
     */
    private void init(Context context) {
        super.init();
        isLive = true;
        this.mContext = context;
        initThreadHandle();
    }

    /**
     * Hands BasePlayer this class's AsyCalback, whose handleMessage holds the worker-side cases.
     */
    @Override
    protected BaseAsyCalback getAsycallback() {
        return new AsyCalback();
    }

    /**
     * Runs on the worker through 4097. It relies on initVideoRecord having created videoPublisher
     * before posting that message.
     */
    private void startPushLocalVideo() {
        canOpenCamera = true;
        videoPublisher.setFrameCallback(this);
        videoPublisher.startPublishVideo();
    }

    private void releaseLocalVideo() {
        if (videoPublisher != null) {
            canOpenCamera = false;
            videoPublisher.stopPublishVideo();
        }
    }

    private void startPushLocalAudio() {
        if (audioPublisher != null) {
            audioPublisher.setAudioCallback(this);
            audioPublisher.startPublishAudio();
        }
    }

    private void releaseLocalAudio() {
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
    }

    /**
     * Runs the base handling first, then maps each what code posted by sendMessage2Main to one
     * listener call. Each listener is null-checked, so an event for an unset listener is dropped.
     * Codes with no case here, such as 150, do nothing in this switch.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (cb != null) {
                    // arg1 comes from teacherStatus: 1 means online and anything else means
                    // offline.
                    if (msg.arg1 == 1) {
                        cb.statusCode(300001, "老师上线了");
                    } else {
                        cb.statusCode(300002, "老师下线了");
                    }
                }
                break;
            case 2:
                if (cb != null) {
                    cb.onlineUserCount(msg.arg1);
                }
                break;
            case 18:
                if (cb != null) {
                    cb.statusCode(300003, "");
                }
                break;
            case 20:
                videoFirstFrame.clear();
                if (videoCallback != null) {
                    videoCallback.showvideo(msg.arg1);
                }
                break;
            case 21:
                break;
            case 22:
                // arg1 is the video type set by destroyVideoPlayer or hideVideoPlayerByhandle: 1
                // for a teacher stream, 2 for a student stream, 0 when the handle matched neither.
                videoFirstFrame.clear();
                if (videoCallback != null) {
                    videoCallback.hidenVideo(msg.arg1);
                }
                break;
            case 24:
                if (cb != null) {
                    cb.statusCode(300005, "全员禁言");
                }
                break;
            case 35: {
                // msg.obj is the JSONObject that clientBroadcast parsed. The "qt" value is
                // translated through QuestionType.questionMap before it reaches voteStart.
                voteResult = new JSONObject();
                int questionType = ((JSONObject) msg.obj).optInt("qt");
                if (cb != null) {
                    cb.voteStart(QuestionType.questionMap.get(questionType).intValue());
                }
                break;
            }
            case 36:
                if (cb != null) {
                    cb.voteEnd();
                }
                break;
            case 37:
                if (cb != null) {
                    cb.voteClose();
                }
                break;
            case 38: {
                // Each vote-info message is merged by PlayerUtils.processVoteInfo together with
                // the voteResult object created at vote start.
                JSONObject voteInfo = PlayerUtils.processVoteInfo((JSONObject) msg.obj, voteResult);
                if (cb != null) {
                    cb.voteInfo(voteInfo);
                }
                break;
            }
            case 40:
                if (dbLocalVideoCallback != null) {
                    dbLocalVideoCallback.showLocalVideo();
                }
                break;
            case 41:
                // The local-video close callback and the renderer release happen only if a video
                // publisher was ever created.
                if (videoPublisher != null) {
                    if (dbLocalVideoCallback != null) {
                        dbLocalVideoCallback.closeLocalVideo();
                    }
                    if (renderer_local_video != null) {
                        renderer_local_video.release();
                    }
                }
                break;
            case 48:
                if (micRequestCallback != null) {
                    micRequestCallback.startSendMic();
                }
                break;
            case 49:
                if (micRequestCallback != null) {
                    micRequestCallback.closeMic();
                }
                break;
            case 50:
                if (cb != null) {
                    cb.statusCode(300011, "" + msg.arg1);
                }
                break;
            case 51:
                if (raiseHandCallback != null) {
                    raiseHandCallback.requestCamera();
                }
                break;
            case 65:
                if (cb != null) {
                    cb.teacherOnline();
                }
                break;
            case 68: {
                // arg1 comes from case 136. A value of 1 is success, 0 is failure, and any other
                // value, including the -1 posted when policy or muting blocks the request, is
                // reported as banHand.
                int handResult = msg.arg1;
                if (raiseHandCallback != null) {
                    if (handResult == 1) {
                        raiseHandCallback.handSuccess();
                    } else if (handResult == 0) {
                        raiseHandCallback.handFail();
                    } else {
                        raiseHandCallback.banHand();
                    }
                }
                break;
            }
            case 69:
                if (raiseHandCallback != null) {
                    raiseHandCallback.downHand();
                }
                break;
            case 70: {
                // arg1 is the result of sdk.sendanswerbroadcast. Only 1 counts as success.
                int answerResult = msg.arg1;
                if (answerCallback != null) {
                    if (answerResult == 1) {
                        answerCallback.answerSuccess();
                    } else {
                        answerCallback.answerFial();
                    }
                }
                break;
            }
            case 71: {
                int sendResult = msg.arg1;
                String text = (String) msg.obj;
                // arg1 is the result of sdk.sendTextMsg and obj is the original text. For example,
                // "50%+" becomes "50%25%2B" before decoding and comes back as "50%+".
                try {
                    // escape lone '%' and '+' so the text survives URL decoding unchanged
                    String content = URLDecoder.decode(text.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");
                    // When a chat-refresh callback exists, a successful send is appended to the
                    // chat list and the case ends. handleContent on the LiveMessageCallback is
                    // reached only when no chat-refresh callback is set.
                    if (chatMsgRefreshCallback != null) {
                        if (sendResult == 0) {
                            ArrayList list = new ArrayList<>();
                            // The local echo shows role type 0 as 2 and keeps any other role type
                            // unchanged.
                            ChatBean bean = new ChatBean(roomInfoBean.getNickname(),
                                    roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), content,
                                    System.currentTimeMillis(), true);
                            list.add(bean);
                            updateAllChatMsg(list);
                            notifyChatMsg2UI();
                        }
                        break;
                    }
                    if (cb != null && sendResult == 0) {
                        ChatBean bean = new ChatBean(roomInfoBean.getNickname(),
                                roomInfoBean.getRoleType() == 0 ? 2 : roomInfoBean.getRoleType(), content,
                                System.currentTimeMillis(), true);
                        cb.handleContent(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(logType, " LiveMessage.SENDMESSAGES UnsupportedEncodingException :" + e);
                }
                break;
            }
            case 72:
                if (cb != null) {
                    cb.statusCode(300009, "摄像头打开失败，请检查是否开启摄像头权限");
                }
                break;
            case 73:
                if (cb != null) {
                    cb.statusCode(300010, "麦克风打开失败，请检查是否开启录音权限");
                }
                break;
            case 85:
                if (cb != null) {
                    cb.statusCode(300015, "老师主动下课");
                }
                break;
            case 86:
                if (webrtcMicCallback != null) {
                    webrtcMicCallback.receiveMicInvite();
                }
                break;
            case 144:
                if (cb != null) {
                    cb.statusCode(300006, "你被老师禁言了");
                }
                break;
            case 149:
                if (cb != null) {
                    cb.statusCode(300014, "" + msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void teacherStatus(final boolean online, String userId) {
        // Turns the boolean into arg1 1 or 0 for case 1.
        sendMessage2Main(1, (online == true) ? 1 : 0, 0, userId);
    }

    @Override
    public void onlineUsers(final int users) {
        // The count is forwarded only while the denyOnlineNumber policy is absent or "false".
        // Repeated identical counts, such as 12 and then 12, produce a single message.
        String denyOnlineNumber = RoomPolicyConfig.configMap.get("denyOnlineNumber");
        if (denyOnlineNumber == null || denyOnlineNumber.equals("false")) {
            if (currentOnlineStudentCount != users) {
                currentOnlineStudentCount = users;
                sendMessage2Main(2, users, currentOnlineStudentCount, null);
            }

        }
    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> settings) {
        if (settings == null) return;
        // Two keys are routed to listeners and never stored: announceContent goes to the
        // LiveMessageCallback, and videoPosition is parsed as an int for VideoPositionChange, with
        // a non-numeric value printed and ignored. Every other key is copied into
        // RoomPolicyConfig.configMap. A denyOnlineNumber value of "true" also posts 21.
        Iterator<String> iterator = settings.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = settings.get(key);
            if ("announceContent".equals(key)) {
                if (cb != null) {
                    cb.handleAnnounceMessage(value);
                }
            } else if ("videoPosition".equals(key)) {
                if (videoPositionChange != null) {
                    try {
                        videoPositionChange.videoPositionChange(Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                RoomPolicyConfig.configMap.put(key, value);
            }
            if ("denyOnlineNumber".equals(key) && value.equals("true")) {
                sendMessage2Main(21, 0, 0, null);
            }
        }
    }

    @Override
    public void destroyVideoPlayer(final int handle) {
        // Type 2 wins when the handle is in both the teacher and the student maps. The hide
        // message is posted only when view binding is not in use. The base class then destroys the
        // player in every case.
        int type = 0;
        if (teacherVideoMap != null && teacherVideoMap.containsValue(Integer.valueOf(handle))) {
            type = 1;
        }
        if (studentVideoMap != null && studentVideoMap.containsValue(handle)) {
            type = 2;
        }
        if (!isUsedVideoViewBind()) {
            sendMessage2Main(22, type, 0, null);
        }
        super.destroyVideoPlayer(handle);
    }

    @Override
    public void clientCanChat(final boolean canChat) {
        this.canChat = canChat;
    }

    @Override
    public void clientBroadcast(HashMap<String, String> setting) {
        if (setting == null) return;
        // The "t" entry selects the event. ClassRoomEventType.eventMap is checked first, and its
        // mapped what code is posted with the parsed JSON, which is null when the text is empty or
        // invalid. Types found only in WebrtcBroadcastEventType.eventMap go to
        // dealWebRtcAudioRequest. A type in neither map is ignored.
        String clientJson = setting.get("json");
        String type = setting.get("t");

        if (ClassRoomEventType.eventMap == null) return;
        if (ClassRoomEventType.eventMap.containsKey(type)) {
            int msgType = ClassRoomEventType.eventMap.get(type);
            JSONObject msgJson = null;
            try {
                if (!TextUtils.isEmpty(clientJson)) {
                    msgJson = new JSONObject(clientJson);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(logType, "clientBroadcast : JSONException " + e);
            }
            sendMessage2Main(msgType, 0, 0, msgJson);
        }else if(WebrtcBroadcastEventType.eventMap!=null&&WebrtcBroadcastEventType.eventMap.containsKey(type)){
            dealWebRtcAudioRequest(type,clientJson, WebrtcBroadcastEventType.eventMap.get(type));
        }

    }

    private void dealWebRtcAudioRequest(final String type,final String clientJson,int msgType) {
        // Only TEACHER_INVITE and TEACHER_KICK_OUT are acted on. Any other WebRTC type is dropped.
        if("TEACHER_INVITE".equals(type)){
            dealWebrtcMicReceivedInvite(type,clientJson,msgType);
        }else if("TEACHER_KICK_OUT".equals(type)){
            dealWebrtcMicKickout(type,clientJson,msgType);
        }
    }

    private void dealWebrtcMicReceivedInvite(String type, String clientJson,int msgType) {
        // The invite is forwarded only when extra.toUid equals this user's uid. The message
        // carries the raw JSON string, not a parsed object.
        WebrtcAudioBean bean = JsonUtils.GsonToBean(clientJson,WebrtcAudioBean.class);
        LogUtils.e(logType,"dealWebrtcMicReceivedInvite");
        if(bean == null) return;
        if(bean.extra == null) return;
        final String toUid = bean.extra.toUid;
        if(TextUtils.isEmpty(toUid)) return;
        if(toUid.equals(roomInfoBean.getUid())){
            sendMessage2Main(msgType, 0, 0, clientJson);
        }
    }

    /**
     * Acts only on kick-outs addressed to this uid. MIC_INVITE_END and KICK_OUT both post the same
     * 256-then-153 pair as closeLocalAudio. TIME_OUT only logs. Every addressed kick-out, whatever
     * its reason, is passed to webrtcMicCallback.
     */
    private void dealWebrtcMicKickout(String type, String clientJson, int msgType) {
        WebrtcAudioBean bean = JsonUtils.GsonToBean(clientJson,WebrtcAudioBean.class);
        if(!isDealKickoutBroadCast(bean)) return;

        if(bean!=null&&bean.extra!=null){
            final String reason = bean.extra.kickOutReason;
            if("TIME_OUT".equals(reason)){
                LogUtils.e(logType,"TEACHER_KICK_OUT");
            }else if("MIC_INVITE_END".equals(reason)){
                LogUtils.e(logType,"KICKOUT_REASON_MIC_INVITE_END");
                sendAsyThreadMessage(256, 1, 0, null);
                sendAsyThreadMessage(153, 1, 0, null);
            }else if("KICK_OUT".equals(reason)){
                LogUtils.e(logType,"KICKOUT_REASON_KICK_OUT");
                sendAsyThreadMessage(256, 1, 0, null);
                sendAsyThreadMessage(153, 1, 0, null);
            }
            if(webrtcMicCallback!=null) webrtcMicCallback.kickOut(reason);
        }
    }

    private boolean isDealKickoutBroadCast(WebrtcAudioBean bean) {
        return bean != null && bean.extra != null && roomInfoBean.getUid().equals(bean.extra.toUid);
    }

    /**
     * Case 256 withdraws the WebRTC mic permission for this uid. Case 153 with arg1 1 calls
     * sdk.sendMicRequest(false). Both are posted in that order.
     */
    public void closeLocalAudio() {
        sendAsyThreadMessage(256, 1, 0, null);
        sendAsyThreadMessage(153, 1, 0, null);
    }

    /**
     * Creates the publisher once and sets the raise-hand state to 2. It posts 4097 so the worker
     * starts capture and 40 so the UI shows local video, then returns this user's uid to the
     * caller.
     */
    @Override
    public String initVideoRecord() {
        if (videoPublisher == null) {
            videoPublisher = new VideoPublisher(mContext);
        }
        if (raiseHandBean != null) raiseHandBean.raiseHandServer2ClientState = 2;
        sendAsyThreadMessage(4097, 0, 0, null);
        sendMessage2Main(40, 0, 0, null);
        getLogInfo("normal","initVideoRecord");
        return roomInfoBean.getUid();
    }

    @Override
    public void destoryVideoRecord() {
        // 4098 stops capture on the worker, and 41 closes the local-video view and renderer.
        sendAsyThreadMessage(4098, 0, 0, null);
        sendMessage2Main(41, 0, 0, null);
        getLogInfo("normal","destoryVideoRecord");
    }

    @Override
    public String initRecordPcm() {
        // Mirrors initVideoRecord for audio: the state becomes 0, 4096 starts PCM capture, and 48
        // notifies MicRequestCallback.startSendMic.
        if (audioPublisher == null) audioPublisher = new AudioPublisher();
        if (raiseHandBean != null) raiseHandBean.raiseHandServer2ClientState = 0;
        sendAsyThreadMessage(4096, 0, 0, null);
        sendMessage2Main(48, 0, 0, null);
        getLogInfo("normal","initRecordPcm");
        return roomInfoBean.getUid();
    }

    @Override
    public void destroyRecordPcm() {
        sendAsyThreadMessage(4099, 0, 0, null);
        sendMessage2Main(49, 0, 0, null);
        getLogInfo("normal","destroyRecordPcm");
    }

    @Override
    public void requestStudentOpenCamera(String teacherId) {
        this.cameraTeacherId = teacherId;
        sendMessage2Main(51, 0, 0, null);
    }

    @Override
    public void clientDownHand(String uid) {
        // The down-hand is ignored when the last raise succeeded and the state has since moved off
        // -1, which happens once initVideoRecord or initRecordPcm has run. Otherwise a down-hand
        // for this uid posts 69.
        if (TextUtils.isEmpty(roomInfoBean.getUid())) return;
        boolean isRaising = false;
        if (raiseHandBean != null && (raiseHandBean.raiseHand2ServerResult == true && raiseHandBean.raiseHandServer2ClientState != -1)) {
            isRaising = true;
        }
        if (isRaising) return;
        if (roomInfoBean.getUid().equals(uid)) {
            sendMessage2Main(69, 0, 0, null);
        }
    }

    /**
     * send message
     *
     * @param msg
     */
    public int sendMessage(final String msg) {
        // Return codes are -1 for an empty message, -2 when public chat is denied (posts 24), -3
        // when muted (posts 144), -4 when rate-limited (posts 18), -5 for more than 256
        // characters, and 0 when the message is queued as 131. A non-numeric sendChatRate makes
        // parseInt throw out of this method.
        if (TextUtils.isEmpty(msg)) return -1;
        String denyPublicChat = RoomPolicyConfig.configMap.get("denyPublicChat");
        if (!TextUtils.isEmpty(denyPublicChat) && "true".equals(denyPublicChat)) {
            sendMessage2Main(24, 0, 0, null);
            return -2;
        }
        if (!canChat) {
            sendMessage2Main(144, 0, 0, null);
            return -3;
        }
        long current = System.currentTimeMillis();
        String chatRate = RoomPolicyConfig.configMap.get("sendChatRate");
        int rate = 1;
        if (chatRate != null) {
            rate = Integer.parseInt(chatRate);
        }
        // With sendChatRate "3", a last send at 10000 and now 12500, 2500 < 3000, so the call
        // returns -4. lastChatTime advances only on a successful send.
        if ((current - lastChatTime) < (rate * 1000)) {
            Message message = Message.obtain();
            message.what = 18;
            mHandler.sendMessage(message);
            return -4;
        }

        if (msg.length() > 256) {
            return -5;
        }
        sendAsyThreadMessage(131, 0, 0, msg);
        lastChatTime = current;
        return 0;
    }

    /**
     * Case 129 stops the room and, because arg1 is 0, reports the stop result through case 50.
     */
    public int stopApi() {
        if (QuickClickControl.isForbiddenTrigerSDK()) return -1;
        sendAsyThreadMessage(129, 0, 0, null);
        isdostop = true;
        return 0;
    }

    public int stopApi(boolean done) {
        if (QuickClickControl.isForbiddenTrigerSDK()) return -1;
        // done=true posts arg1 0 and the stop result is reported. done=false posts arg1 1, the
        // room is still stopped, but no 50 message follows.
        sendAsyThreadMessage(129, !done == true ? 1 : 0, 0, null);
        isdostop = true;
        return 0;
    }

    @Override
    public void release() {
        // Detaches the sdk callback after local teardown. When stopApi was never called, the room
        // is stopped on a ThreadPoolManager thread instead of the caller's thread.
        super.release();
        lastRelease();
        if (sdk != null) {
            sdk.setCallback(null);
            if (!isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        sdk.stopDBY();
                    }
                });
            }
        }
    }

    private void lastRelease() {
        // Removing pending handler messages and setting mHandler to null makes sendMessage2Main
        // drop anything posted later, for example late sdk callbacks.
        BitmapUtils.cleanBitmap();
        if (videoPublisher != null) {
            videoPublisher.stopPublishVideo();
        }
        if (audioPublisher != null) {
            audioPublisher.stopPublishAudio();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (cb != null) {
            cb = null;
        }
        if (mLivePlayerView != null) {
            mLivePlayerView.destory();
            mLivePlayerView = null;
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    @Override
    public void clear() {
        // Resetting the count lets the next onlineUsers call post even if its value equals the old
        // count.
        super.clear();
        currentOnlineStudentCount = 0;
        getLogInfo("normal","clear");
    }

    @Override
    public void pause() {
        super.pause();
        // Case 133 pauses sdk and analytics. roomInfoBean must exist for the log call that
        // follows.
        sendAsyThreadMessage(133, 0, 0, null);
        getLogInfo("normal","pause");
        LogMessageUtil.getRoomInfo(roomInfoBean.getRoomId(), roomInfoBean.getUid(), logMessageBeanList);
    }

    @Override
    public void recovery() {
        super.recovery();
        // Case 134 resumes sdk and analytics.
        sendAsyThreadMessage(134, 0, 0, null);
        getLogInfo("normal","recovery");
    }

    @Override
    public void onPreviewFrame(byte[] data, int nv21ImageSize,
                               int imageOrientation) {
        // Each camera frame is handed to sdk twice, once for transformLocalVideo and once for
        // recordVideoData, with the current publisher size. Frames are dropped while sdk is null.
        if (sdk == null) return;
        sdk.transformLocalVideo(data, nv21ImageSize, VideoPublisher.CURRENT_WIDTH,
                VideoPublisher.CURRENT_HEIGHT, imageOrientation);
        sdk.recordVideoData(data, nv21ImageSize, VideoPublisher.CURRENT_WIDTH, VideoPublisher.CURRENT_HEIGHT, imageOrientation);
    }

    @Override
    public void cameraOpenFail() {
        // Case 72 reports the camera failure through statusCode 300009.
        sendMessage2Main(72, 0, 0, null);
    }

    @Override
    public void onGetPcmFrame(byte[] pcm, int length) {
        // PCM frames are dropped while sdk is null.
        if (sdk != null) {
            sdk.recordAudioData(pcm, length);
        }
    }


    @Override
    public void AudioOPenFail() {
        // Case 73 reports the microphone failure through statusCode 300010.
        sendMessage2Main(73, 0, 0, null);
    }

    @Override
    public void publicDrawLineMsg(ArrayList<DrawPointBean> list) {
        // Drawn points go to the worker as 135, where sendDrawLine converts and sends them.
        sendAsyThreadMessage(135, 0, 0, list);
    }

    public void isLand(boolean island) {
        if (videoPublisher != null) {
            videoPublisher.isLand(island);
        }
    }

    @Override
    public void clientOnline(String uid, String nickame, final int totalOnline) {
        // The arguments are ignored. Case 130 re-announces this client's camera and mic state
        // whenever any client comes online.
        sendAsyThreadMessage(130, 0, 0, null);
    }

    @Override
    protected void initThreadHandle() {
        // The check message is posted after the base thread setup, because it needs the worker
        // that setup creates.
        super.initThreadHandle();
        startCheckVideoThread();
    }

    private void startCheckVideoThread() {
        // Case 151 runs checkVideoStream and posts itself again after 2000 ms, so the check
        // repeats for as long as the worker processes messages.
        sendAsyThreadMessage(151, 0, 0, null);
    }

    public boolean isStarStudentVideoPushing() {
        if (videoPublisher != null) {
            return videoPublisher.isPushing();
        } else {
            return false;
        }
    }

    private boolean isStarStudentAudioPushing() {
        if (audioPublisher != null) {
            return audioPublisher.isPushing();
        } else {
            return false;
        }

    }

    private void checkVideoStream() {
        doCheckVideoStream();
    }

    private void doCheckVideoStream() {
        // Scans every tracked video handle against the current time.
        if (videoHandleUpdatesMap != null) {
            long currentTimeMillis = System.currentTimeMillis();
            for (final Iterator<Integer> it = videoHandleUpdatesMap.keySet().iterator(); it.hasNext(); ) {
                int handle = it.next();
                // hide streams that have not been updated for 20 seconds
                if (currentTimeMillis - videoHandleUpdatesMap.get(handle) >= 20000L) {
                    hideVideoPlayerByhandle(handle);
                }
            }

        }

    }

    private void hideVideoPlayerByhandle(final int handle) {
        // Teacher and student handles are hidden through case 22 with type 1 or 2. Other handles
        // are hidden only under view binding, by making their GL surface GONE in a Runnable posted
        // to mHandler.
        videoHandleUpdatesMap.put(handle, System.currentTimeMillis());
        if (teacherVideoMap.containsValue(handle)) {
            sendMessage2Main(22, 1, 0, null);
            LogUtils.e(logType, "hideVideoPlayerByhandle teacher:" + handle);
        } else if (studentVideoMap.containsValue(handle)) {
            sendMessage2Main(22, 2, 0, null);
            LogUtils.e(logType, "hideVideoPlayerByhandle student:" + handle);
        } else if (isUsedVideoViewBind()) {
            final GLSurfaceView glSurfaceView = getVideoGLFrameSurfaceByHandle(handle);
            videoFirstFrame.clear();
            if (glSurfaceView != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (glSurfaceView != null) {
                            glSurfaceView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    public void receiveMicInvite() {
        // arg1 0 means accept. Case 152 broadcasts the accept JSON and requests WebRTC mic
        // permission.
        sendAsyThreadMessage(152,  0, 0, null);
    }

    public void refuseMicInvite(){
        // arg1 1 means refuse. Case 152 broadcasts only the refuse JSON.
        sendAsyThreadMessage(152,  1, 0, null);
    }

    public class AsyCalback extends BasePlayer.BaseAsyCalback {
        @Override
        public boolean handleMessage(Message tag) {
            // Every case is skipped while sdk is null, and the method returns false on every path.
            if (sdk == null) return false;
            int result = 0;
            switch (tag.what) {
                case 128:
                    startdby();
                    break;
                case 129:
                    result = sdk.stopDBY(); // 退出课堂
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.stop();
                    }
                    OkhttpUtils.getInstance().closeAllRequest();
                    // arg1 0 comes from stopApi() or stopApi(true). Only then is the stop result
                    // sent to the UI as case 50.
                    if (tag.arg1 == 0) {
                        sendMessage2Main(50, result, 0, null);//注销
                    }
                    LogUtils.e(logType, "stopResult：" + result + ",msg.arg1 is leave:" + (tag.arg1 == 0 ? true : false));
                    break;
                case 133:
                    sdk.pauseApi(); // 暂停
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.pause();
                    }
                    break;
                case 134:
                    sdk.recoveryApi(); // 恢复
                    if (mAnalysisCollectUtils != null) {
                        mAnalysisCollectUtils.resume();
                    }
                    break;
                case 135:
                    sendDrawLine((ArrayList<DrawPointBean>) tag.obj);
                    break;
                case 131:
                    String msg = (String) tag.obj;
                    // The send result and the original text both go to case 71, which echoes the
                    // message locally when the result is 0.
                    result = sdk.sendTextMsg(msg);
                    sendMessage2Main(71, result, 0, msg);
                    break;
                case 136: {
                    // A policy denial or a muted user answers 68 with -1 without calling sdk.
                    String denyRaiseHand = RoomPolicyConfig.configMap.get("denyRaiseHand");
                    if ((denyRaiseHand != null && denyRaiseHand.equals("true")) || canChat == false) {
                        sendMessage2Main(68, -1, 0, null);
                    } else {
                        result = sdk.raiseHand();
                        if (raiseHandBean != null) {
                            raiseHandBean.raiseHand2ServerResult = (result == 1) ? true : false;
                            raiseHandBean.raiseHandUid = roomInfoBean.getUid();
                            raiseHandBean.raiseHandServer2ClientState = -1;
                        }
                        sendMessage2Main(68, result, 0, null);
                        // After every raise attempt that reaches sdk, whatever its result, a
                        // down-hand broadcast is scheduled 15000 ms later.
                        sendAsyThreadMessageDelay(147, 0, 0, null, 15000);
                    }
                    break;
                }
                case 132: {
                    result = sdk.sendanswerbroadcast(tag.arg1);
                    sendMessage2Main(70, result, 0, null);
                    break;
                }
                case 137: {
                    result = (tag.arg1 == 1) ? 1 : 0;
                    sdk.sendMicReq(result == 1);
                    break;
                }
                case 146: {
                    // arg1 holds the 0, 100 or 200 status mapped by setUserCameraStatus.
                    String json = PlayerUtils.setSendMyCameraJson(cameraTeacherId, tag.arg1);
                    sdk.sendMsgByJson(Constants.STUDENT_OPEN_CAMERA, json);
                    break;
                }
                case 147: {
                    sdk.sendMsgByJson(Constants.DOWNHAND, PlayerUtils.getDownHandStr(roomInfoBean.getUid()));
                    break;
                }
                case 130: {
                    videoFirstFrame.clear();
                    // In 1vN rooms, only one request is re-sent: camera when video is being
                    // pushed, otherwise mic when audio is being pushed. In other rooms both
                    // requests are sent whenever the role passes PlayerUtils.checkSendAV.
                    if (roomInfoBean.isRoomType1vN()) {
                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            if (isStarStudentVideoPushing()) {
                                sdk.sendCamReq(true);
                                LogUtils.d(logType, "sendCamReq  true");
                            } else if (isStarStudentAudioPushing()) {
                                sdk.sendMicReq(true);
                                LogUtils.d(logType, "sendMicReq  true");
                            }
                        }
                    } else {
                        if (PlayerUtils.checkSendAV(roomInfoBean.getRoleType())) {
                            sdk.sendCamReq(true);
                            sdk.sendMicReq(true);
                            LogUtils.d(logType, "sendCamReq sendMicReq true");
                        }
                    }
                    break;
                }
                case 151: {
                    checkVideoStream();
                    sendAsyThreadMessageDelay(151, 0, 0, null, 2000);
                    break;
                }
                case 148:{
                    if (sdk != null && !TextUtils.isEmpty(roomInfoBean.getUid())) {
                        // The reported value is inverted. A successful request gives result 1,
                        // which posts arg1 0, so the UI receives statusCode(300014, "0"). A failed
                        // request yields "1".
                        result = sdk.requestCloseLocalAudioVideo(roomInfoBean.getUid()) == true ? 1 : 0;
                        sendMessage2Main(149, result == 0 ? 1 : 0, 0, null);
                        LogUtils.e(logType, "CLOSE_AUDIO_VIDEO result:" + (result == 1));
                    } else {
                        LogUtils.e(logType, "CLOSE_AUDIO_VIDEO:uid null");
                    }
                    break;
                }
                case 152:{
                    // arg1 0 means accept. Only an accept also requests mic permission.
                    boolean isAccept = (tag.arg1 == 0);
                    LogUtils.e(logType, "STUDENT_ACCEPT:" + isAccept);
                    String json = isAccept ?  JsonObjectCreate.getStudentAcceptJson(roomInfoBean.getNickname()) : JsonObjectCreate.getStudentRefuseJson(roomInfoBean.getNickname());
                    sdk.sendBroadcast(json);
                    if(isAccept){
                        LogUtils.e(logType, "requestWebrtcAudioMicPermission:true");
                        sdk.requestWebrtcAudioMicPermission(roomInfoBean.getUid(),true);
                    }
                    break;
                }
                case 153:{
                    // arg1 0 means request and any other value means withdraw.
                    // setMicAuditReqCallback posts 0, while closeLocalAudio and the kick-out path
                    // post 1.
                    boolean request = tag.arg1 == 0;
                    LogUtils.e(logType, "MIC_AUDIO_REQUEST:"+request);
                    if(sdk!=null) sdk.sendMicRequest(request);
                    break;
                }
                case 256:{
                    LogUtils.e(logType, "MIC_AUDIO_UNREGISTER:false");
                    sdk.requestWebrtcAudioMicPermission(roomInfoBean.getUid(),false);
                    break;
                }
                case 4097: {
                    startPushLocalVideo();
                    break;
                }
                case 4096: {
                    startPushLocalAudio();
                    break;
                }
                case 4098: {
                    releaseLocalVideo();
                    break;
                }
                case 4099: {
                    releaseLocalAudio();
                    break;
                }
                case 145: {
                    boolean open = (tag.arg1==1)?true:false;
                    sdk.sendReceivedVideoReq(open);
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    }

    private void sendDrawLine(ArrayList<DrawPointBean> lines) {
        // Nothing is sent in 1vN rooms or when PlayerUtils.changeLine returns null.
        if (roomInfoBean.isRoomType1vN()) return;
        if (sdk == null) return;
        float[] ltdata = PlayerUtils.changeLine(lines);
        if (ltdata == null) return;
        sdk.publicDrawLineMsg(ltdata, ltdata.length);
    }

    private void sendMessage2Main(int what, int arg1, int arg2, Object obj) {
        // After lastRelease has set mHandler to null, messages are silently dropped.
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            mHandler.sendMessage(message);
        }
    }

    @Override
    protected boolean disposeStatucode(int status) {
        // Returns false without calling the base when no listener is set. Otherwise every listed
        // status and the default case both end in super.disposeStatucode, so the base class sees
        // each status.
        if (cb == null) return false;
        switch (status) {
            case 0:
                // startDBYSuccess runs before connected, so the reconnect flag and chat are
                // cleared and the role is refreshed before the UI learns of the entry.
                startDBYSuccess();
                cb.connected();
                LogUtils.d(logType, "enter room success ");
                break;
            case 102:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnecting();
                }
                LogUtils.d(logType, "AUDIO_RECONNECT ");
                break;
            case 100:
                if (reconnectcb != null && isreconnect) {
                    reconnectcb.reconnectedSuccess();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_OK ");
                break;
            case 101:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.reconnectError();
                }
                LogUtils.d(logType, "AUDIO_CONNECT_ERRs ");
                break;
            case 10001:
                cb.connectFail("课程未开始");
                LogUtils.d(logType, "课程未开始");
                break;
            case 10003:
                cb.connectFail("课程已结束");
                LogUtils.d(logType, "课程已结束");
                break;
            case 200001:
                if (reconnectcb != null) {
                    reconnectcb.netIsFine();
                }
                LogUtils.d(logType, "NET_OK ");
                break;
            case 200000:
                isreconnect = true;
                if (reconnectcb != null) {
                    reconnectcb.netIsPoor();
                }
                LogUtils.d(logType, "NET_ERROR ");
                break;

            default:
                return super.disposeStatucode(status);
        }
        return super.disposeStatucode(status);
    }

    @Override
    protected void startDBYSuccess() {
        // Clears the reconnect flag so a later status 100 is not reported as a reconnection. The
        // role type is then replaced by sdk.getUserRole, which raiseHand's role check reads
        // afterwards.
        isreconnect = false;
        if (chatModule != null) {
            chatModule.clear();//进入成功数据清空
        }
        if (sdk != null) {
            initAnalysisCollectUtils();
            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.start();
            }
            roomInfoBean.setRoleType(sdk.getUserRole());
        }
    }

    @Override
    public void setMicAuditReqCallback(boolean agree, int currentPersons) {
        LogUtils.e(logType, "setMicAuditReqCallback:" + agree + ",currentPersons:" + currentPersons);
        // The limit comes from studentOnAirLimit. A missing or non-numeric value makes parseInt
        // throw NumberFormatException and gives -1, and a null map gives 0, and with either limit
        // no non-negative count is admitted. With limit 4 and currentPersons 3, an agreement posts
        // 153 with arg1 0, which sends a mic request.
        int onAirLimit;
        if (RoomPolicyConfig.configMap != null) {
            try {
                onAirLimit = Integer.parseInt(RoomPolicyConfig.configMap.get("studentOnAirLimit"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                onAirLimit = -1;
            }
        } else {
            onAirLimit = 0;
        }
        if (agree && currentPersons < onAirLimit) {
            LogUtils.e(logType, "已经同意举手");
            sendAsyThreadMessage(153, 0, 1, null);
        } else {
            LogUtils.e(logType, "已经同意举手但超过上麦人数限制，所以不处理");
        }
    }

    private void startdby() {
        if (sdk == null) {
            getLogInfo("normal","startdby","startdby sdk null ");
            return;
        }
        // Transport settings are applied and RoomPolicyConfig.setDefaultValue runs before each
        // entry attempt. The enter-room way then picks the start path: 4 room id, 3 auth info, 1
        // invite code, 2 URL. Any other value starts nothing and posts no 150 message.
        sdk.setUsingUdp(false);
        sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
        sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
        RoomPolicyConfig.setDefaultValue();
        switch(roomInfoBean.getEnterRoomWay()){
            case 4:{
                startByRoomid();
                break;
            }
            case 3:{
                startByAuthinfo();
                break;
            }
            case 1:{
                startByInviteCode();
                break;
            }
            case 2:{
                startByUrl();
                break;
            }
        }
    }

    private void startByInviteCode() {
        String inviteCode = roomInfoBean.getInviteCode();
        String nickname = roomInfoBean.getNickname();
        // Each start path reports its result through message 150.
        int result = sdk.startDBYCode(inviteCode, nickname, timeout);
        sdk.setJoinRoomType(roomInfoBean.getInviteCode());
        getLogInfo("normal","startDBYCode", "yaoqingCode:" + inviteCode, "nickname:" + nickname, "timeout:" + timeout + ",result:" + result);
        LogUtils.d(logType, "startDBYCode : inviteCode:" + inviteCode + ",nickname:" + nickname + ",result:" + result);
        sendMessage2Main(150, result, 0, null);
    }

    private void startByUrl() {
        // A URL that fails checkURLLegality is reported with statusCode(300013) and nothing is
        // started. With RequestHttp set, the join type is recorded before the HTTP answer arrives.
        if (!checkURLLegality(roomInfoBean.getEnterRoomUrl())) {
            statusCode(300013);
            return;
        }
        if (RequestHttp == true) {
            requestAuthInfo(roomInfoBean.getEnterRoomUrl(), timeout);
        } else {
            int result = sdk.startDBYURL(roomInfoBean.getEnterRoomUrl(), timeout);
            getLogInfo("normal","startDBYURL", "lessonUrl:" + roomInfoBean.getEnterRoomUrl(), "timeout:" + timeout + ",result:" + result);
            LogUtils.d(logType, "startDBYURL : lessonUrl:" + roomInfoBean.getEnterRoomUrl() + ",timeout:" + timeout + ",result:" + result);
            sendMessage2Main(150, result, 0, null);
        }
        sdk.setJoinRoomType(roomInfoBean.getEnterRoomUrl());
    }


    private void startByRoomid(){
        sdk.initPartnerIdAndAppKey(roomInfoBean.getPartnerId(), roomInfoBean.getAppkey());
        // Partner id and app key are pushed to sdk before startDBY, which then uses the user,
        // nickname, room and role from roomInfoBean.
        int result = sdk.startDBY(roomInfoBean.getUid(), roomInfoBean.getNickname(), roomInfoBean.getRoomId(), roomInfoBean.getRoleType(), timeout);
        getLogInfo("normal","startDBY","userId:" + roomInfoBean.getUid(), "nickname:" + roomInfoBean.getNickname(), "roomId:" + roomInfoBean.getRoomId(), "role:" + roomInfoBean.getRoleType(), "timeout:" + timeout + ",result:" + result);
        LogUtils.d(logType, "startDBY : userId:" + roomInfoBean.getUid() + ",nickname:" + roomInfoBean.getNickname() + ",roomId:" + roomInfoBean.getRoomId() + ",result:" + result);
        sendMessage2Main(150, result, 0, null);
    }

    private void startByAuthinfo() {
        int result = sdk.startDBYByAuthInfo(roomInfoBean.getAuthInfo(), timeout);
        getLogInfo("normal","startByAuthinfo result:" + result);
        sendMessage2Main(150, result, 0, null);
        LogUtils.d(logType, "startByAuthinfo : result:" + result);

    }

    private void requestAuthInfo(String url, final int timeout) {
        // Every outcome posts exactly one 150 message. The response body is used as auth info when
        // it is non-empty and sdk exists. An empty body, a null sdk or a request failure all post
        // -1.
        OkhttpUtils.getInstance().get(url, new OkhttpUtils.ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                int result = -1;
                if (sdk != null) {
                    if (!TextUtils.isEmpty(response)) {
                        result = sdk.startDBYByAuthInfo(response, timeout);
                        getLogInfo("normal","requestAuthInfo startDBYURL", "lessonUrl:" + url, "timeout:" + timeout + ",result:" + result);
                        LogUtils.d(logType, "requestAuthInfo startDBYURL : lessonUrl:" + url + ",timeout:" + timeout + ",result:" + result);
                    } else {
                        LogUtils.e(logType, "requestAuthInfo onSuccess result null");
                        getLogInfo("normal","requestAuthInfo","error: response null ");
                    }
                } else {
                    LogUtils.e(logType, "skd null");
                }
                sendMessage2Main(150, result, 0, null);
            }

            @Override
            public void onFail(Exception e) {
                LogUtils.e(logType, "requestAuthInfo error:" + e.toString());
                getLogInfo("normal","requestAuthInfo","error:" + e.toString());
                sendMessage2Main(150, -1, 0, null);
            }
        });
    }
}
