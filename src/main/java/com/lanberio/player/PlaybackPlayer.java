/*
 * Plays back a recorded class session through the sdk inherited from BasePlayer, with seek bars,
 * speed, pause and switching between playback routes. Work runs on two queues: sendMessage2Main
 * posts to mHandler, which handleMessage serves and which updates the view and the
 * PlaybackMessageCallback. sendAsyThreadMessage posts to the async handler, which AsyCalback
 * serves and which makes the sdk calls. A start runs startPlayback, then startLocalDownLoad on the
 * async thread, then realStart, whose result comes back as message 313 and passes through
 * disposeStatucode. A failed download moves on to the next entry of the global PLAYBACK_URL list
 * before it reports 100001. Seek bars use a 0 to 500 scale measured against totalTime.
 */
package com.lanberio.player;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.callback.DBOnlinePlayback;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.authinfo.AuthInfoCallback;
import com.lanberio.common.DBYHelper;
import com.lanberio.module.QuickClickControl;
import com.lanberio.player.base.BasePlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.FileUtil;
import com.lanberio.util.GetAuthInfoHelper;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.OkhttpUtils;
import com.lanberio.util.PreferencesUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.util.log.LogUtils;
import com.lanberio.widget.JYVideoView;
import com.lanberio.widget.PlaybackPlayerView;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public class PlaybackPlayer extends BasePlayer implements SeekBar.OnSeekBarChangeListener, DBOnlinePlayback {
    private ISeekbarDragCallback iSeekbarDragCallback;
    /**
     * Position where the current drag began, in the same unit as totalTime. seekByTime passes it
     * to the analysis collector as the start of the seek.
     */
    private long mStartSeekTime;
    /**
     * Set once the sdk has been stopped, by the stop message, by stopPlayback or at the end of
     * playback. release skips its own stop call while it is true.
     */
    private boolean isdostop;
    /**
     * Starts at 1 so the divisions by totalTime in durationCallBack, setProgress and the seek-bar
     * handlers cannot divide by zero before totalTimeCallBack delivers the real length.
     */
    private long totalTime = 1;
    private PlaybackPlayerView mPlaybackPlayerView;
    protected long mBeginTime;
    protected long mEndTime;
    /**
     * The playback state the user asked for. pause clears it and recovery sets it. While it is
     * false, disposeStatucode ignores the buffering codes 100010 and 100011.
     */
    public boolean playing = false;
    /**
     * True only between startDBYSuccess and the next restart, stop or finish. Until then seekTo
     * and onProgressChanged do nothing.
     */
    private boolean playstart = false;
    /**
     * Last known position. realStart passes it to startDBYPBAuthInfo as the start offset, so a
     * restart or a route change resumes there. It returns to 0 when playback finishes.
     */
    private long currentTime = 0;
    /**
     * Stays within 0.5 to 2.0 once setSpeedPlay has run. The async thread reads it when it handles
     * message 4368.
     */
    private float speed = 1.0F;
    /**
     * Becomes true when the total time arrives as message 290. Until then setProgress returns
     * without seeking.
     */
    private boolean isrelleyOk = false;
    /**
     * True while the user drags a seek bar. durationCallBack drops sdk position updates during the
     * drag so the thumb is not pulled back.
     */
    private boolean isseetstart = false;
    private PlaybackMessageCallback cb;
    /**
     * Base URL of the current route. Every path is built as base + separator + roomId + separator;
     * a base of X with room 123 gives X/123/.
     */
    private String pathPreURL = Constants.PLAYBACK_URL;
    /**
     * Route index used by the automatic fallback. It is volatile because the download callback
     * increments it and handleMessage reads it when it handles message 311.
     */
    private volatile int internal_play_rounte_index = 0;
    /**
     * Seek timeout written to the sdk before work is queued for stop, pause or restart. AsyCalback
     * restores DEFAULT_SEEK_TIME after each message it handles.
     */
    private static final int END_SEEK_NOW = 0;
    private long realCourseStartTime;
    private static final int DEFAULT_SEEK_TIME = 6000;
    private File downLoadFileDir;
    private String downPath;
    /**
     * True while a playlist download is in flight. During that window changePlaybackURL returns 0
     * without switching.
     */
    private volatile boolean startedChangeURL = false;
    /**
     * Set by stopPlayback so the finish message after a user stop does not reach cb.playFinish.
     * startPlayback clears it.
     */
    private volatile boolean ready2LeaveRoom = false;
    /**
     * Incremented for each media load failure code (100007 to 100009). It is sent to the analysis
     * service together with the route base.
     */
    int failcount = 0;

    /**
     * Throws when the view is null. The constructor binds the view to this player in both
     * directions and runs init, which marks the player as not live, before it checks for OpenGL ES
     * 2.0.
     */
    public PlaybackPlayer(Context context, PlaybackPlayerView mPlaybackPlayerView) throws Exception {
        super(context);
        setLogType("TYPE_ONLineLive_PLAY : ");
        if (mPlaybackPlayerView == null) {
            throw new RuntimeException("PlaybackPlayerView不能为null");
        }
        this.mPlaybackPlayerView = mPlaybackPlayerView;
        this.mPlaybackPlayerView.setPlayer(this);
        setPlayerViewListener(this.mPlaybackPlayerView);
        init(context);
        isSupportOpengles20 = CommonUtils.detectOpenGLES20(context);
        LogUtils.d(logType, "isSupportOpengles20 : " + isSupportOpengles20);
    }

    public void setSeekbarDragCallback(ISeekbarDragCallback iSeekbarDragCallback) {
        this.iSeekbarDragCallback = iSeekbarDragCallback;
    }

    /**
     * Reports whether a seek bar is being dragged, not whether an sdk seek is still running.
     */
    public boolean isseeking() {
        return isseetstart;
    }

    public void setPlaybackMessageCallback(PlaybackMessageCallback cb) {
        // The same object is also registered as the base callback, so both this class and
        // BasePlayer report to it.
        this.cb = cb;
        this.setBasecallback(cb);
    }

    public void authInit(String partnerId, String appkey) {
        // With no room info yet, a bean is created that holds only the partner id and app key,
        // with role type 2. Otherwise only those two fields change. The sdk receives the pair in
        // both cases.
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(null, true, partnerId, appkey, null, 2, null).generateRoomInfoBean();
        } else {
            roomInfoBean.setPartnerId(partnerId);
            roomInfoBean.setAppkey(appkey);
        }
        sdk.initPartnerIdAndAppKey(partnerId, appkey);
        LogUtils.d(logType, "pid : " + partnerId + ",appkey : " + appkey);
    }


    /**
     * @param uid       用户标识
     * @param nickname  昵称
     * @param roomId    房间号
     * @param playMod   绘制模式
     * @param timeOut   超时时间
     * @param cb        回调
     */
    @Deprecated
    public void initPlayInfo(String uid, String
            nickname, String roomId, int playMod, int roleType, int timeOut, final PlaybackMessageCallback cb) {
        // Keeps an existing bean and overwrites its identity fields, or creates a new one. Either
        // way the path is rebuilt from the current route base.
        this.cb = cb;
        StringBuffer temp = new StringBuffer();
        temp.append(pathPreURL)
                .append(File.separator)
                .append(roomId)
                .append(File.separator);
        String path = temp.toString();
        if (roomInfoBean == null) {
            roomInfoBean = new RoomInfoBean.RoomInfoTypeRoomid(nickname, true, null, null,
                    roomId, roleType, uid).generateRoomInfoBean();
            roomInfoBean.setPlayMod(playMod);
            roomInfoBean.setTimeOut(timeOut);
            roomInfoBean.setPath(path);
        } else {
            roomInfoBean.setUid(uid);
            roomInfoBean.setNickname(nickname);
            roomInfoBean.setRoomId(roomId);
            roomInfoBean.setPlayMod(playMod);
            roomInfoBean.setRoleType(roleType);
            roomInfoBean.setTimeOut(timeOut);
            roomInfoBean.setPath(path);
        }
        setBasecallback(cb);
        LogUtils.d(logType, "juid : " + uid + ",jnickname : " + nickname +
                ",jroomId :" + roomId + ",playMod：" + playMod + ",path:" + path);
    }


    /**
     * 通过邀请码初始化回放信息，
     *
     * @param inviteCode 邀请码
     * @param nickname   昵称
     * @param roomId     房间号
     * @param playMod    绘制模式
     * @param timeOut    超时时间
     * @param cb         回调
     */
    @Deprecated
    public void initPlayInfoByCode(String inviteCode, String nickname, String
            roomId, int playMod, int roleType, int timeOut, PlaybackMessageCallback cb) {
            // Unlike initPlayInfo, this always replaces the room info bean. Fields that authInit
            // stored on the previous bean, such as the partner id and app key, are dropped.
            this.cb = cb;
            roomInfoBean = new RoomInfoBean.RoomInfoTypeInviteCode(nickname, true, inviteCode).generateRoomInfoBean();
            roomInfoBean.setRoomId(roomId);
            roomInfoBean.setPlayMod(playMod);
            roomInfoBean.setRoleType(roleType);
            roomInfoBean.setTimeOut(timeOut);
            roomInfoBean.setPath(new StringBuffer().append(pathPreURL).append(File.separator).append(roomId)
                    .append(File.separator).toString());
            setBasecallback(cb);
            LogUtils.d(logType, "code : " + inviteCode + ",jnickname : " + nickname + ",jroomId :" + roomId +
                    ",playMod：" + playMod + ",path:" + roomInfoBean.getPath());
    }


    /**
     * 切换回放地址
     *
     * @param index 回放地址的序号
     * @return 0 为正确
     */
    public int changePlaybackURL(int index) {
        // Returns -1 when quick-click control forbids sdk calls, and 0 without switching while a
        // download is running.
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        if (startedChangeURL) {
            return 0;
        }
        // A manual switch resets the fallback counter. After a switch to route 3, a later download
        // failure tries route 1, because onFail pre-increments from 0.
        internal_play_rounte_index = 0;
        if (cb != null) {
            cb.loadStart();
        }
        interChangePlaybackURL(index);
        return 0;
    }

    private void interChangePlaybackURL(int index) {
        // Shared by manual switches and by automatic fallback (message 311). The path is updated
        // first so the restart downloads from the new route.
        changeURL(index);
        reStart();
    }


    /**
     * @return 可以切换的观看回放地址数量
     */
    public int getCanChangeUrlCounts() {
        // Returns 0 when the global configuration or its route list is missing.
        if (Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null) {
            return Constants.GlobalConfigure.comon.PLAYBACK_URL.size();
        }
        return 0;
    }


    private void reStart() {
        // Chat is cleared before the restart so messages from the old session are not kept
        // alongside the new one.
        if (null != this.chatModule) {
            this.chatModule.clear();
        }
        //断开sdk
        if (playstart) {
            this.playstart = false;
            if (sdk != null) {
                sdk.setSeekTimeoutCount(END_SEEK_NOW);
            }
            sendAsyThreadMessage(4357, 0, 0, null);
        } else {
            startPlayback();
        }
    }


    private void changeURL(int index) {
        // An index past the end of the list leaves pathPreURL and the path unchanged and is only
        // logged.
        if (Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null && Constants.GlobalConfigure.comon.PLAYBACK_URL.size() > index) {
            pathPreURL = Constants.GlobalConfigure.comon.PLAYBACK_URL.get(index).url;
            roomInfoBean.setPath(new StringBuffer().append(pathPreURL).append(File.separator)
                    .append(roomInfoBean.getRoomId()).append(File.separator).toString());
            LogUtils.d(logType, "currenturl : " + roomInfoBean.getPath());
        } else {
            LogUtils.d(logType, "change route null!");
        }

    }


    /***
     * @param url 进入房间的地址
     * @param roomId 房间号
     * @param playMod   绘制模式
     * @param timeOut  超时时间，秒
     * @param cb 回调
     * @param nickname 昵称
     */
    @Deprecated
    public void initPlayInfo(String url, String roomId, int playMod, int timeOut, final PlaybackMessageCallback cb, String nickname) {
        this.cb = cb;
        // Always replaces the bean with a URL-based entry. The entry URL is used later by
        // getAuthInfo (way 2).
        roomInfoBean = new RoomInfoBean.RoomInfoTypeURL(nickname, true, url).generateRoomInfoBean();
        roomInfoBean.setPath(new StringBuffer().append(pathPreURL).append(File.separator).append(roomId)
                .append(File.separator).toString());
        roomInfoBean.setRoomId(roomId);
        roomInfoBean.setPlayMod(playMod);
        roomInfoBean.setTimeOut(timeOut);
        setBasecallback(cb);
        LogUtils.d(logType, "jurl : " + url + ",jroomId : " + roomId + ",playMod :" + playMod);

    }

    /***
     * 用 authinfo 初始化。
     *
     * @param authinfo 授权信息
     * @param roomId 房间号
     * @param timeOut  超时时间，秒
     * @param cb 回调
     */
    public void initPlayInfoByAuthInfo(String authinfo, String roomId, int timeOut, final
    PlaybackMessageCallback cb) {
        this.cb = cb;
        // Always replaces the bean with an authinfo-based entry. getAuthInfo fetches nothing for
        // this entry way.
        roomInfoBean = new RoomInfoBean.RoomInfoTypeAuthinfo(null, true, authinfo).generateRoomInfoBean();
        roomInfoBean.setPath(new StringBuffer().append(pathPreURL).append(File.separator).append(roomId)
                .append(File.separator).toString());
        roomInfoBean.setTimeOut(timeOut);
        roomInfoBean.setRoomId(roomId);
        roomInfoBean.setAuthInfo(authinfo);
        setBasecallback(cb);
        LogUtils.d(logType, "initPlayInfoByAuthInfo authInfo: " + authinfo + ",jroomId : " + roomId);
    }


    /**
     * @param teacherView  老师的画面
     * @param guestVideoView 嘉宾的画面
     */
    public void setVideoView(JYVideoView teacherView, JYVideoView guestVideoView) {
        mPlaybackPlayerView.setVideoView(teacherView, guestVideoView);
    }

    /**
     * @param timenew 要跳转到的时间
     * @throws Exception 时间超出播放时间时
     */
    public void setProgress(final String timenew) throws Exception {
        // Returns silently until the total time has arrived (message 290).
        if (!isrelleyOk) {
            return;
        }
        long lenth = (long) CommonUtils.stringTime2long(timenew);
        // The parsed time must lie within 0 to totalTime and use the same unit; otherwise an
        // exception is thrown and no seek happens.
        if (lenth < 0 || lenth > totalTime) {
            throw new Exception("你传入的时间超出了播放时间");
        }
        // 500L * lenth * 1000 / 1000 equals 500 * lenth, so jindu is the position on the 0–500
        // bar. With lenth 300000 and totalTime 600000 the result is 250.0, rounded through +0.5 to
        // 250.
        long jsLenth = 500L * lenth * 1000 / 1000;
        double jindu = (double) jsLenth / totalTime;
        mPlaybackPlayerView.setSeekProgress((int) (jindu + 0.5));
        seekTo((int) lenth);
    }

    /**
     * @param speed
     * @return 实际设置的倍速，-1 表示当前禁止操作
     */
    public float setSpeedPlay(float speed) {
        // Returns -1 when quick-click control forbids sdk calls.
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            return -1;
        }
        // The value is clamped to 0.5–2.0, so 3.0 becomes 2.0 and 0.25 becomes 0.5. The clamped
        // value is returned and applied on the async thread through message 4368.
        if (speed < 0.5f) {
            this.speed = 0.5f;
        } else if (speed > 2.0f) {
            this.speed = 2.0f;

        } else {
            this.speed = speed;
        }
        sendAsyThreadMessage(4368, 0, 0, null);
        return this.speed;
    }


    /***
     * @param seekBar 进度条，为空会抛出异常
     */
    public void setSeekBar(SeekBar seekBar) {
        // Null is rejected at once, because the view needs the bar to show progress.
        if (seekBar == null) {
            throw new RuntimeException("SeekBar不能为空");
        }
        mPlaybackPlayerView.setOutSeekbar(seekBar);
    }

    /**
     * @param seekBar 横屏进度条，为空会抛出异常
     */
    public void setLanSeekBar(SeekBar seekBar) {
        if (seekBar == null) {
            throw new RuntimeException("SeekBar不能为空");
        }
        mPlaybackPlayerView.setLanSeekBar(seekBar);
    }

    protected void init(Context context) {
        super.init();
        // isLive false tells the shared BasePlayer code that this player handles recorded
        // playback.
        LogUtils.e("playbackcode", "init : new sdk");
        isLive = false;
    }

    /*
     * 停止回放
     */
    public int stopPlayback() {
        // The sequence is: mark the stop as user-initiated, zero the seek timeout, cancel any
        // playlist download, then stop the sdk on the async thread.
        ready2LeaveRoom = true;
        if (sdk != null) {
            sdk.setSeekTimeoutCount(END_SEEK_NOW);
        }
        OkhttpUtils.getInstance().closeDownLoadTask();
        // The true flag makes the async handler clear queued events and post message 400, which
        // reaches cb.statusCode(300011) with the stop result.
        sendAsyThreadMessage(4386, 0, 0, true);
        isdostop = true;
        return 0;
    }


    public void startPlayback() {
        // Without network this returns early only when a callback is set. With no callback the
        // start continues.
        if (!ConnectUtils.CheckNetWork(mContext)) {
            if (cb != null) {
                cb.networkNotConnected();
                return;
            }
        }
        if (roomInfoBean == null)
        {
            if (cb != null) {
                cb.statusCode(300007, "");
            }
            return;
        }
        // A callback must be set from here on, because it is used without a null check.
        if (roomInfoBean.checkParam() == -1) {
            cb.statusCode(300000, "");
            return;
        }
        // Clears the leave flag and the session flag so a new session can report finish and accept
        // seeks, then starts the download on the async thread (4096).
        ready2LeaveRoom = false;
        playstart = false;
        cb.loadStart();
        sendAsyThreadMessage(4096, 0, 0, null);
    }


    /**
     * 启动下载
     */
    private void startLocalDownLoad() {
        // Blocks manual route switches until the download succeeds or fails. The temporary
        // directory path is computed only once per player.
        startedChangeURL = true;
        if (TextUtils.isEmpty(downPath)) {
            downPath = mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT;
            downLoadFileDir = new File(downPath);
        }
        if (!downLoadFileDir.exists()) {
            downLoadFileDir.mkdirs();
        }
        // Requests auth info according to how the room was entered. dealInfoOngetAuthinfoSuccess
        // may then change the room id and path.
        getAuthInfo();

        // The playlist URL is the route path plus a fixed file name.
        StringBuffer sb = new StringBuffer().append(roomInfoBean.getPath()).append(Constants.ONLINE_PLAY_BACK_LAST_NAME);
        OkhttpUtils.getInstance().getSyn(sb.toString(), new OkhttpUtils.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                startedChangeURL = false;
                // Results that are not an okhttp Response are ignored, so realStart does not run
                // for them.
                if (response instanceof Response) {
                    Response response_temp = ((Response) response);
                    // The response is first written into the temporary directory. The file is then
                    // either discarded or copied into the per-room cache.
                    FileUtil.wiriteFile(new File(downLoadFileDir, Constants.ONLINE_PLAY_BACK_LOGPATH_TEMP_SHORT), response_temp);
                    File file = new File(mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE);
                    if (!file.exists() && !file.mkdirs()) {
                        LogUtils.d(logType, "down load completed create real private store false");
                        return;
                    }
                    String etag = FileUtil.getTag(response_temp);
                    // The cached ETag is stored per room id, with "-1" as the default when this
                    // room has no entry yet.
                    String compareEtag = PreferencesUtils.getString(mContext, roomInfoBean.getRoomId(), "-1");
                    String current_store_path = mContext.getExternalCacheDir().getAbsolutePath() + Constants.ONLINE_PLAY_BACK_LOGPATH_PRIVATE + roomInfoBean.getRoomId();
                    String download_real_path = current_store_path + File.separator + Constants.ONLINE_PLAY_BACK_LAST_NAME;
                    File current_file = new File(current_store_path);
                    if (!current_file.exists()) {
                        current_file.mkdir();
                    }
                    // level is 0 when the room's cache directory already holds at least one file,
                    // and 1 when it is empty.
                    int level = current_file.listFiles() != null && current_file.listFiles().length > 0 ? 0 : 1;
                    // The cached file is reused only when the ETag matches and the cache is not
                    // empty. The temporary copy is deleted and playback starts from the cache.
                    if (compareEtag.equals(etag) && level == 0) {
                        if (downLoadFileDir != null && downLoadFileDir.listFiles() != null && downLoadFileDir.listFiles().length > 0) {
                            // Only the first entry is deleted, because the temporary directory is
                            // expected to hold just the downloaded file.
                            downLoadFileDir.listFiles()[0].delete();
                            downLoadFileDir.delete();
                        }
                        realStart(download_real_path);
                    } else {
                        // When the temporary directory holds no file, realStart is not called on
                        // this path.
                        if (downLoadFileDir != null && downLoadFileDir.listFiles() != null && downLoadFileDir.listFiles().length > 0) {
                            File file_download = downLoadFileDir.listFiles()[0];
                            File file_real = new File(download_real_path);
                            try {
                                // The ETag is stored only after a successful copy. After a failed
                                // copy realStart still runs with the cache path.
                                FileUtil.fileCopy(file_download, file_real);
                                PreferencesUtils.putString(mContext, roomInfoBean.getRoomId(), etag);
                                file_download.delete();
                                downLoadFileDir.delete();
                            } catch (IOException e) {
                                downLoadFileDir.delete();

                                e.printStackTrace();
                                LogUtils.d(logType, " down load complete copy failed " + e.toString());
                            }
                            realStart(download_real_path);
                        }

                    }
                }
            }

            @Override
            public void onFail(Exception error) {
                startedChangeURL = false;
                //看看能不能切换备用地址
                if (canChangeURL(++internal_play_rounte_index)) {
                    LogUtils.d(logType, "download internal auto changePlayURl  : " + roomInfoBean.getPath() + ",error:" + error.toString());
                    sendMessage2Main(311, 311, 0, null);
                } else {
                    internal_play_rounte_index = 0;
                    LogUtils.d(logType, "download error: " + error.toString());
                    sendMessage2Main(280, 100001, 0, null);

                }
            }
        });
    }

    private void getAuthInfo() {
        // Way 1 (invite code) fetches only when no entry URL is set, way 2 uses the entry URL and
        // way 4 builds one. Other ways fetch nothing.
        int way = roomInfoBean.getEnterRoomWay();
        switch (way) {
            case 1:
                if (checkUrlUnvalue()) {
                    resetURlOnCode();
                }
                break;
            case 2:
                resetURLOnUrl(roomInfoBean.getEnterRoomUrl());
                break;
            case 4:
                String url = GetAuthInfoHelper.generateUrl(roomInfoBean);
                resetURLOnUrl(url);
                break;
        }
    }

    private void resetURLOnUrl(String url) {
        GetAuthInfoHelper.getAuthInfoByURl(url, new AuthInfoCallback() {
            @Override
            public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String strWitoutDeco) {
                dealInfoOngetAuthinfoSuccess(authInfoBean, strWitoutDeco);
            }

            @Override
            public void getAuthInfoFailed(Exception e) {
                LogUtils.e(logType, "getAuthInfoFailed:" + e.toString());
            }
        });
    }

    private boolean checkUrlUnvalue() {
        return TextUtils.isEmpty(roomInfoBean.getEnterRoomUrl());
    }

    private void dealInfoOngetAuthinfoSuccess(AuthInfoBean authInfoBean, String strWitoutDeco) {

        // The bean changes only when both the result and its auth info are non-null. The room id
        // then comes from the auth info and the path is rebuilt from it.
        if (authInfoBean != null && authInfoBean.getAuthInfo() != null) {
            roomInfoBean.setAuthInfo(strWitoutDeco);
            roomInfoBean.setAuthInfoBean(authInfoBean);
            roomInfoBean.setRoomId(authInfoBean.getAuthInfo().getRoomId());
            roomInfoBean.setPath(new StringBuffer().append(pathPreURL).append(File.separator).append(roomInfoBean.getRoomId())
                    .append(File.separator).toString());
        }

    }

    private void resetURlOnCode() {
        GetAuthInfoHelper.getAuthInfoByCode(roomInfoBean.getInviteCode(),
                roomInfoBean.getNickname(), new AuthInfoCallback() {
                    @Override
                    public void getAuthInfoSuccess(AuthInfoBean authInfoBean, String strWitoutDeco) {
                        dealInfoOngetAuthinfoSuccess(authInfoBean, strWitoutDeco);
                    }

                    @Override
                    public void getAuthInfoFailed(Exception e) {
                        LogUtils.e(logType, "getAuthInfoFailed:" + e.toString());
                    }
                });
    }

    private boolean canChangeURL(int index) {
        return (Constants.GlobalConfigure.comon != null && Constants.GlobalConfigure.comon.PLAYBACK_URL != null
                && Constants.GlobalConfigure.comon.PLAYBACK_URL.size() > index);
    }

    /**
     * The sdk is stopped before the start. startResult stays -1 when sdk is null or the entry way
     * is not 1 to 4, and any nonzero value is reported through disposeStatucode.
     */
    private void realStart(String localPath) {
        LogUtils.d(logType, "realStart pathPreURL：" + localPath + " , downLoadURL:" + roomInfoBean.getPath());
        int startResult = -1;
        if (sdk != null) {
            // Points the sdk at the cached playlist file that startLocalDownLoad resolved.
            sdk.setOnlinePlaylocalPath(localPath);// 本地播放离线的log 保存路径
            sdk.switchDomain(DBYHelper.getInstance().isUsedDBNetDomain());
            sdk.switchProtocol(DBYHelper.getInstance().isUseHttpsProtocol());
            sdk.setSeekTimeoutCount(DEFAULT_SEEK_TIME);
            sdk.stopDBYPB();    //先停一下
            int way = roomInfoBean.getEnterRoomWay();
            switch (way) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // currentTime is passed as the start position, so after a route change or
                    // restart playback continues where it was.
                    startResult = sdk.startDBYPBAuthInfo(roomInfoBean.getPath(), 0, (int) currentTime, roomInfoBean.getPlayMod(),
                            roomInfoBean.getAuthInfo(), roomInfoBean.getTimeOut());
                    break;
            }
        }
        LogUtils.d(logType, "startPlayback start : start result：" + startResult + " , downLoadURL:" + roomInfoBean.getPath());
        sendMessage2Main(313, startResult, 0, null);
    }

    @Override
    public void recovery() {
        // Sets the flags and resumes analysis right away, and resumes the sdk on the async thread
        // (4387).
        super.recovery();
        playing = true;
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.resume();
        }
        sendAsyThreadMessage(4387, 0, 0, 0);
    }

    /**
     * @param playpuase true 播放，否则暂停
     */
    public void play(boolean playpuase) {
        // Message 305 reports the new state to cb.playPuase. Unlike pause and recovery, this path
        // leaves the playing flag and the analysis collector untouched and uses the sdk's online
        // pause and play calls.
        if (!playpuase) {
            sendMessage2Main(305, 0, 0, 0);
            sendAsyThreadMessage(4469, 0, 0, 0);
        } else {
            sendMessage2Main(305, 1, 0, 0);
            sendAsyThreadMessage(4480, 0, 0, 0);
        }
    }

    @Override
    public void pause() {
        // Clearing playing stops disposeStatucode from reacting to buffering codes while paused.
        playing = false;
        if (sdk != null) {
            sdk.setSeekTimeoutCount(END_SEEK_NOW);
        }
        sendAsyThreadMessage(4389, 0, 0, 0);
    }

    @Override
    public void release() {
        // The sdk stop runs on a pool thread and nulls sdk there, unless a stop has already
        // happened. Nulling mHandler makes every later sendMessage2Main a no-op.
        super.release();
        playing = false;
        if (null != sdk) {
            sdk.setCallback(null);
            if (!isdostop) {
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        int stopResult = sdk.stopDBYPB();
                        LogUtils.d(logType, "playbackcode release  destory stopResult:" + stopResult);
                        playstart = false;
                        sdk = null;
                    }
                });
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mPlaybackPlayerView != null) {
            mPlaybackPlayerView.destory();
            mPlaybackPlayerView = null;
        }

        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.stop();
        }
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class handles the message first. The switch adds the playback-specific
        // handling.
        super.handleMessage(msg);
        switch (msg.what) {
            case 263:
                // On finish the position returns to 0 so the next start begins at the top. The sdk
                // stop message carries false, so queued events are kept and no 400 status follows.
                currentTime = 0;
                mPlaybackPlayerView.playFinish();
                if (sdk != null) {
                    sdk.setSeekTimeoutCount(END_SEEK_NOW);
                }
                sendAsyThreadMessage(4386, 0, 0, false);
                resetWhenPlayFinish();
                if (cb != null) {
                    // A user stop suppresses playFinish. The early return also skips resetting
                    // playstart here.
                    if(ready2LeaveRoom){
                        return;
                    }
                    cb.playFinish();
                }
                playstart = false;
                break;
            case 290:
                // Arrival of the total time enables setProgress.
                isrelleyOk = true;
                if (cb != null) {
                    cb.getTotalTime((String) msg.obj);
                }
                break;
            case 289:
                // arg2 is 1 for updates posted during a drag. Those update only the time text, not
                // the bar.
                if (msg.arg2 == 0) //只有非seek
                    mPlaybackPlayerView.setSeekProgress(msg.arg1);
                if (cb != null) {
                    cb.currentTime((String) msg.obj);
                }
                break;
            case 313:
                // 0 means the sdk started. Either way the code goes through disposeStatucode,
                // where 0 leads to startDBYSuccess.
                if (msg.arg1 == 0) {
                    if (enterRoomResultCallback != null) {
                        enterRoomResultCallback.enterRoomSuccess();
                    }
                } else {
                    if (enterRoomResultCallback != null) {
                        enterRoomResultCallback.enterRoomFailed(msg.arg1);
                    }
                }
                disposeStatucode(msg.arg1);
                break;
            case 280:
                disposeStatucode(msg.arg1);
                break;
            case 296:
                if (videoCallback != null) {
                    videoCallback.hidenVideo(msg.arg1);
                }
                break;
            case 278:
                if (videoCallback != null) {
                    videoCallback.showvideo(msg.arg1);
                }
                break;
            case 297:
                if (cb != null) {
                    cb.connectFail("不太好，正在努力加载中...");
                }
                break;
            case 281:
                if (cb != null) {
                    cb.loadStart();
                }
                break;
            case 288:
            case 309:
                if (cb != null) {
                    cb.connected();
                }
                break;
            case 310:
                mPlaybackPlayerView.setNoPPt();
                break;
            case 400:
                if (null != cb) {
                    cb.statusCode(300011, "" + msg.arg1);
                }
                break;
            case 305:
                // arg1 1 means play and 0 means pause, as posted by play(boolean).
                boolean play = msg.arg1 == 1 ? true : false;
                if (cb != null) {
                    cb.playPuase(play);
                }
                break;
            case 311:
                // Automatic fallback: switches to the route chosen by the failed download and
                // restarts.
                interChangePlaybackURL(internal_play_rounte_index);
                break;
        }
    }

    @Override
    protected void startDBYSuccess() {
        if (null != chatModule) {
            chatModule.clear();
        }
        playstart = true;
        playing = true;
        cb.connected();
        mBeginTime = sdk.getBeginTime();
        mEndTime = sdk.getEndTime();
        initAnalysisCollectUtils();
        mAnalysisCollectUtils.start();
        LogUtils.e(logType, "enter room success");
    }

    @Override
    protected boolean disposeStatucode(int code) {

        // Without a callback, false is returned and the base class does not see the code.
        if (cb == null) {
            return false;
        }
        switch (code) {
            case 0://成功
                startDBYSuccess();
                break;
            // These codes need no action here and go straight to the base class.
            case 300:
            case 301:
            case 100014:
            case 100015:
            case 100016:
                break;
            // These codes are only forwarded to the callback as status codes.
            case 100001:
            case 100002:
            case 100003:
            case 100004:
            case 100006:
            case 100012:
            case 100017:
            case 100018:
                cb.statusCode(code, "");
                break;
            // Media load failures. connected is reported first so the loading state ends, then the
            // failure is counted and sent with the current route base.
            case 100007:
            case 100008:
            case 100009:
                cb.connected();
                cb.statusCode(code, "");
                LogUtils.e(logType, "code : " + code);
                this.failcount++;
                AvDownAnalysis.getInstance().sendMediaLoadFailed(this.pathPreURL, this.failcount);
                break;
            case 901:
                cb.connected();
                cb.statusCode(code, "协议设置不符");
                LogUtils.e(logType, "code : " + code);
                break;
            // Buffering is reported as loading only while the user wants playback. When paused,
            // true is returned without calling the base class.
            case 100010:
                if (!playing) {
                    return true;
                }
                cb.loadStart();
                LogUtils.e(logType, "code : " + code);
                break;
            case 100011:
                // Recovery from buffering posts 309, which handleMessage turns into cb.connected.
                // It is ignored while paused.
                if (!playing) {
                    return true;
                }
                sendMessage2Main(309, 0, 0, 0);
                LogUtils.e(logType, "code : " + code);
                break;
            case 100013:
                // Triggers a full stop and download through restart on the async thread.
                sendAsyThreadMessage(4357, 0, 0, null);
                break;

            // Also covers -1 from realStart and any code not listed above.
            default:
                cb.statusCode(code, "");
                cb.connectFail("网络不太好，正在努力加载中...");
                LogUtils.e(logType, "code : " + code);
                break;
        }
        return super.disposeStatucode(code);
    }

    @Deprecated
    public void setPushVideoType(boolean videoType) {
    }

    /**
     * Runs on the async thread. It does nothing when sdk is null; otherwise it stops the current
     * session and downloads the playlist again.
     */
    private void restart() {
        if (sdk != null) {
            int stopResult = sdk.stopDBYPB();
            LogUtils.e(logType, "restart stopResult:" + stopResult);
            startLocalDownLoad();
        }
    }

    @Override
    public void totalTimeCallBack(long totaltime) {
        // Stored before posting so later progress divisions use the real length. The string form
        // is what cb.getTotalTime receives.
        totalTime = totaltime;
        sendMessage2Main(290, 0, 0, CommonUtils.long2TimeString(totaltime));
    }

    @Override
    public void durationCallBack(long playTime) {

        // Position updates are dropped while a drag is in progress.
        if (isseetstart) {
            return;
        }
        this.currentTime = playTime;
        if (this.currentTime < 0) {
            this.currentTime = 0;
        }

        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.setCurrentTime(currentTime);
        }
        // Maps the position to the 0–500 bar: playTime 150000 with totalTime 600000 gives 125.
        // arg2 0 marks the update as one the bar should follow.
        int ppp = (int)(500*playTime/this.totalTime);
        sendMessage2Main(289, ppp, 0, CommonUtils.long2TimeString(this.currentTime));
    }

    @Override
    public void playEndCallBack() {
        sendMessage2Main(263, 0, 0, null);
        // Posts the finish handling to the main handler and marks the sdk as stopped.
        isdostop = true;
    }

    @Override
    public void startTimestampCallBack(long timestamp) {
        realCourseStartTime = timestamp;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // During a drag only the time text follows the thumb. arg2 1 keeps the bar untouched, and
        // progress 250 on a 600000 length shows 300000.
        if (isseetstart && playstart) {
            sendMessage2Main(289, 0, 1, CommonUtils.long2TimeString(seekBar.getProgress()*totalTime/500));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.isseetstart = true;
        // Progress 100 with totalTime 600000 gives a start position of 120000.
        mStartSeekTime = seekBar.getProgress()*totalTime/500;
        if (null != iSeekbarDragCallback) {
            iSeekbarDragCallback.startDrag();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.isseetstart = false;
        int jindu = seekBar.getProgress();
        // Progress 500 is shown as 499. The seek time below is still computed from the raw
        // progress.
        if (jindu == 500) {
            jindu = 499;
        }
        if (playstart) {
            mPlaybackPlayerView.setSeekProgress(jindu);
        }
        // Computed from the bar position even when no session is running, so a later realStart
        // begins from it. seekTo itself does nothing until playstart is set.
        currentTime = seekBar.getProgress() * totalTime / 500;
        seekTo((int) currentTime); //毫秒
        if (null != iSeekbarDragCallback) {
            iSeekbarDragCallback.endDrag();
        }
    }

    @Override
    public int initAudioPcm(String currentUID) {
        // Records the start of audio media loading for the given user before the base class sets
        // up audio.
        AvDownAnalysis.getInstance().setmediaLoadTimeTemp(true, currentUID, audioHandler);
        return super.initAudioPcm(currentUID);
    }

    @Override
    public int pushPcmData(int nDataSize, byte[] byData, int nDataLen) {
        // Reports each audio chunk's size together with the current route base.
        AvDownAnalysis.getInstance().sendMediaTime(true, pathPreURL, nDataSize);
        return super.pushPcmData(nDataSize, byData, nDataLen);
    }

    @Override
    public int initVideoPlay(String uid) {
        // The role lookup for video load timing runs on the async thread (4464), after which the
        // base class sets up video.
        sendAsyThreadMessage(4464, 0, 0, uid);
        return super.initVideoPlay(uid);
    }

    @Override
    public void destroyVideoPlayer(int hander) {
        // With view binding the handle itself is the role. Otherwise 1 means a teacher map entry,
        // 2 a student map entry and 0 neither. The lookup runs before the base class destroys the
        // player.
        int role = 0;
        if (isUsedVideoViewBind()) {
            role = hander;
        } else if (teacherVideoMap.containsValue(hander)) {
            role = 1;
        } else if (studentVideoMap.containsValue(hander)) {
            role = 2;
        }

        super.destroyVideoPlayer(hander);
        // A hide request for the role is posted only without view binding.
        if (!isUsedVideoViewBind()) {
            sendMessage2Main(296, role, 0, null);
        }
        LogUtils.d(logType, "VideoPlayer destroy defalutrole: " + role + ",handle : " + hander);
    }

    private void seekTo(int time) {
        // Seeks are ignored until a session has started. The presentation is cleared and loading
        // is shown before the async seek (4352) runs.
        if (!playstart) {
            return;
        }
        if (mPlayerViewListener != null) {
            mPlayerViewListener.presentationClean();
        }

        sendMessage2Main(281, 0, 0, null);
        sendAsyThreadMessage(4352, time, 0, null);

    }


    private void sendMessage2Main(int what, int ar1, int arg2, Object obj) {
        // Messages are dropped once release has nulled the handler.
        if (mHandler == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = ar1;
        message.arg2 = arg2;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    public void setWeaterMarkText(String content, int type) {
        // Does nothing after release has nulled the view.
        if (mPlaybackPlayerView != null) {
            mPlaybackPlayerView.getDuobeiDrawView().setWatermarkContent(content, type);
        }
    }


    @Override
    protected void initAnalysisCollectUtils() {
        super.initAnalysisCollectUtils();
    }

    /**
     * 通知界面没有 PPT
     */
    @Override
    public void presentationOff() {
        // Shown on the main thread through message 310, which tells the view there is no PPT.
        sendMessage2Main(310, 0, 0, null);
    }

    @Override
    protected BaseAsyCalback getAsycallback() {
        // Returns a new instance on each call; it handles all async messages for this player.
        return new AsyCalback();
    }

    /**
     * seekTo 完全完成
     */
    @Override
    public void seekOverCallback() {
        // Reported to the callback as connected through message 288.
        sendMessage2Main(288, 0, 0, null);

    }

    /**
     * Runs on the async thread. A non-negative sdk result records the seek from the drag start and
     * reports connected; a negative one reports a connection failure through 297.
     */
    private void seekByTime(int time) {
        if (sdk == null) {
            return;
        }
        if (chatModule != null) {
            chatModule.clear();
        }
        int resTime = sdk.seekTo(time);
        if (resTime >= 0) {
            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.seek(mStartSeekTime, time);
            }
            sendMessage2Main(288, resTime, 0, null);
        } else {
            sendMessage2Main(297, resTime, 0, null);
        }
    }

    /**
     * Clears chat so a new run does not show messages from the finished one.
     */
    private void resetWhenPlayFinish() {
        if (chatModule != null) {
            chatModule.clear();
        }
    }

    @Override
    public void setRoomInfoBean(RoomInfoBean bean) {
        super.setRoomInfoBean(bean);
        bean.setPath(new StringBuffer().append(pathPreURL).append(File.separator).append(bean.getRoomId())
                .append(File.separator).toString());
    }

    /**
     * Serves the async queue. Each handled message maps to one sdk call or flow step, and
     * afterwards the seek timeout is restored.
     */
    public class AsyCalback extends BaseAsyCalback {
        @Override
        public boolean handleMessage(Message msg) {
            // With no sdk the message is reported as not handled, and the seek timeout is not
            // restored.
            if (sdk == null) {
                return false;
            }
            int what = msg.what;
            int ar1 = msg.arg1;
            switch (what) {
                case 4368:
                    if (sdk != null) {
                        sdk.setPlaySpeed(speed);
                    }
                    break;
                case 4389:
                    if (sdk != null) {
                        int pause = sdk.pausePBApi();
                        if (mAnalysisCollectUtils != null) {
                            mAnalysisCollectUtils.pause();
                        }
                        LogUtils.d(logType, "playbackcod pause : " + pause);
                    }
                    break;
                case 4469:
                    if (sdk != null) {
                        int pauseResult = sdk.onlineplaybackpause();
                        LogUtils.d(logType, "playbackcod onlineplaybackpauseResult : " + pauseResult);
                    }
                    break;
                case 4480:
                    if (sdk != null) {
                        int r = sdk.onlineplaybackplay();
                        LogUtils.d(logType, "playbackcod onlineplaybackplayResult : " + r);
                    }
                    break;
                case 4387:
                    if (sdk != null) {
                        int recovery = sdk.recoveryPBApi();
                        LogUtils.d(logType, "playbackcod recovery : " + recovery);
                    }
                    break;
                case 4386:
                    if (sdk != null) {
                        int stopResult = sdk.stopDBYPB();
                        LogUtils.e(logType, "SDK_STOP result:" + stopResult);
                        isdostop = true;
                        // Only the stop from stopPlayback carries true. It clears the queued
                        // events and reports the stop result through message 400.
                        if (msg.obj instanceof Boolean && (Boolean) msg.obj) {//需要直接清空，结束阻塞
                            clearEventsInQ();
                            sendMessage2Main(400, stopResult, 0, null);
                        }
                    }
                    break;
                case 4464:

                    if (sdk != null) {
                        String strType = (String) msg.obj;
                        int roleTyp = sdk.getRoleByUid(strType, false);
                        // Video load time is recorded only for users the sdk reports as role 1.
                        if (roleTyp == 1) {
                            AvDownAnalysis.getInstance().setmediaLoadTimeTemp(false, strType, videoCount);
                        }
                    }
                    break;
                case 4096:
                    startLocalDownLoad();
                    break;

                case 4357:
                    restart();
                    break;
                case 4352:
                    seekByTime(ar1);
                    break;
                case 4384:
                    String pathURL =(String)msg.obj;
                    realStart(pathURL);
                    break;
            }
            // Restores the normal seek timeout after each message, which undoes the END_SEEK_NOW
            // set before stop, pause and restart.
            if (sdk != null) {
                sdk.setSeekTimeoutCount(DEFAULT_SEEK_TIME);
            }
            return true;
        }

    }
}
