/*
 * Drives offline replay of a recorded classroom: the audio or room video plays while timestamped
 * events (slide changes, drawing clears, public chat) are replayed beside it. play() posts code
 * 307 to a background HandlerThread, whose startParse() loads the play info and event list and
 * hands the audio URL to the UI handler under code 275. Once the media player reports prepared,
 * onPreareState() starts playback and submits EventThread to a one-thread executor. That loop
 * samples the audio position, dispatches due events through the subclass's dispatchEvent, batches
 * chat and starts student videos. Seek-bar drags seek the player, and its seek-complete callback
 * queues code 308, which rebuilds slide and chat state in doSeekProcess().
 */
package com.lanberio.widget.offplayer_base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.PlayInfoBean;
import com.lanberio.bean.VideoBean;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.module.QuickClickControl;
import com.lanberio.presenter.OfflinePlaybackPresenter;
import com.lanberio.third.mediaplayer.MediaPlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.OfflinePlayerView;
import com.lanberio.widget.offplayer_base.MediaPlayerFactory.MediaPlayerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 離線回放的基礎類
 */
public abstract class OfflinePlayerBase implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = OfflinePlayerBase.class.getSimpleName();
    /**
     * Sentinel meaning "not set" for baseTime and m_restart_seek_time; onPreareState checks it to
     * choose between a restart position and the audio start time.
     */
    private static final int INVALUED_TIME = -1;
    protected Context mContext;
    /**
     * 離線回放播放控制
     */
    protected OfflinePlaybackPresenter playbackPresenter;
    private VideoCallback videoCallback;


    private FrameLayout videoContainer;
    private FrameLayout studentVideoContainer;
    private ISeekbarDragCallback iSeekbarDragCallback;

    /**
     * 教室id
     */
    protected String roomId;
    /**
     * 解析服務器返回數據的key
     */
    protected String des_key;
    /**
     * 解析后的數據
     */
    protected PlayInfoBean playInfoBean;
    /**
     * Replaced by startParse with the parsed events; every event is later given a boolean "deal"
     * flag that marks it as already dispatched in the current pass.
     */
    private List<JSONObject> eventList = new ArrayList<>();

    /**
     * Set in onParseEventOk: true when the media URL contains ".mp4", and only then may student
     * videos be looked up.
     */
    private boolean roomVideo;
    private boolean hasStudentVideos;
    private VideoBean currentStudentVideoBean;
    /**
     * A fixed pool of one thread, so at most one EventThread loop runs at a time; a further submit
     * waits until the running loop returns.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    /**
     * 標識播放器是否已經開始
     */
    private boolean isPlayerStart = false;

    /**
     * 控制線程是否等待
     */
    private boolean shouldWait = false;
    /**
     * 記錄線程的基礎時間戳
     */
    protected long baseTime = INVALUED_TIME;
    /**
     * 執行Seek操作
     */
    protected boolean shouldSeek = false;
    /**
     * Set by the media player's completion callback; EventThread checks it after each sleep and
     * then calls courseFinish.
     */
    private boolean playComplete = false;
    /**
     * 回調
     */
    protected OfflinePlaybackMessageCallback cb;

    /**
     * 處理Seek的線程等待時間
     */
    private long interval = 0;

    /**
     * 事件解析間隔時間
     */
    private final long eventParseTime = 500;

    protected float speed = 1F;
    /**
     * Becomes true once onPreareState has started playback and the event loop, and false again in
     * destroy.
     */
    protected boolean allisOk = false;
    /**
     * 清空底線全局變量
     */
    protected volatile long LAST_SCREENT_TIME = Long.MIN_VALUE;

    /**
     * 事件時間戳的key
     */
    protected final  String EVENT_STAMP_KEY = "recordTime";
    /**
     * 當前聊天消息的長度
     */
    private final int CHAT_LIMIT_SIZE = 30;
    /**
     * 聊天列表更新最大時間間隔
     */
    private final int CHAT_LIMIT_TIME = 20 * 1000;
    /**
     * 存儲聊天消息
     */
    protected ArrayList<ChatBean> chatBeans = new ArrayList<>();
    /**
     * 讀取Seekbar您update的間隔
     */
    private final int PROGRESS_BAR_UPDATE_TIME = 1000;

    /**
     * 學生視頻狀態
     * 標識學生視頻是否播放結束
     */
    private boolean isPlayStudentComplete = true;

    /**
     * 標識是否已經通知外部視頻播放器進行了初始化
     */
    private boolean isInitPlayer = false;





    /**
     * 音頻回放進行重新Seek的時間
     */
    private long m_restart_seek_time = INVALUED_TIME;
    /**
     * Main audio/video player, created as a MediaPlayerProxy in init; the student-video player
     * below is a second, separate instance.
     */
    private MediaPlayerListener mediaPlayerListener;

    /**
     * 處理學生視頻播放
     */
    private MediaPlayerListener mediaPlayerListenerForStudent;

    public OfflinePlayerBase(Context context, OfflinePlayerView view) {
        init(context, view);
    }

    /**
     * 設置滑動進度的監聽回調
     */
    public void setSeekbarDragCallback(ISeekbarDragCallback callback) {
        this.iSeekbarDragCallback = callback;
    }


    /**
     * 音頻播放器準備完成事件
     */
    public MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Preparation finishing is what starts playback and the event loop, since
            // onPreareState is only reached from here or from reStart.
            onPreareState();
        }
    };

    /**
     * 音頻播放結束Seek事件
     */
    public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Code 308 goes to the background event handler, so the event-list rebuild in
            // doSeekProcess runs only after the player has actually reached the new position.
            sendEvent2Quece(308);
        }
    };
    /**
     * 音頻播放結束事件
     */
    public MediaPlayer.OnCompletionListener onCompletetionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(com.lanberio.third.mediaplayer.MediaPlayer mp) {
            setPlayComplete();
        }
    };


    /**
     * Last position at which a progress update was posted; starting at Long.MIN_VALUE makes the
     * first sample always differ by at least 1000 ms.
     */
    private long baseTimeLast = Long.MIN_VALUE;

    /**
     * messageTime and uid hold the last live chat message, so that an identical repeat (same
     * timestamp and sender) is dropped in sendChatMessage.
     */
    private long messageTime = 0;
    private String uid = "";
    private final String DEAL = "deal";

    /**
     * Polling loop that runs on the executor thread while isPlayerStart is true. Each pass sleeps,
     * and unless a seek or pause is active it samples the audio position into baseTime and posts
     * progress. It then starts student videos and dispatches due events, and it ends the course
     * when playback completes or the position passes the duration.
     */
    private class EventThread implements Runnable {
        @Override
        public void run() {
            long currentTime;
            long lastChatTime = 0;
            try {
                while (isPlayerStart) {
                    // interval is the time the previous pass spent working (0 after a seek). Its
                    // absolute value is used, so a pass that took 40 ms causes a 40 ms sleep
                    // before the next.
                    if (interval < 0) {
                        Thread.sleep(-interval);
                    } else {
                        Thread.sleep(interval);
                    }
                    // While a drag is in progress (shouldSeek) or playback is paused (shouldWait),
                    // the loop only sleeps and checks for the end of the course.
                    if (!shouldSeek) {

                        if (!shouldWait) {
                            currentTime = System.currentTimeMillis();
                            // Forces a chat flush every 20 seconds of wall time, even when fewer
                            // than 30 messages are buffered.
                            if (currentTime - lastChatTime >= CHAT_LIMIT_TIME) {
                                lastChatTime = currentTime;
                                sendChat2UI(true, false);
                            }
                            // 1000毫秒 更新一次
                            baseTime = getAudioPlayTime();
                            // Progress is posted only when the position has moved by at least 1000
                            // ms; for example, with a last value of 4000 a sample of 4900 is
                            // skipped and 5000 is posted. It is not posted during a drag, so the
                            // bar is not pulled back under the user's finger.
                            if (Math.abs(baseTime - baseTimeLast) >= PROGRESS_BAR_UPDATE_TIME) {
                                if (!isseekto)
                                    handleEvent(baseTime, 257);
                                baseTimeLast = baseTime;

                                // 播放學生視頻
                                if (roomVideo && hasStudentVideos) {
                                    if (studentVideoContainer != null) {
                                        playStudentVideo();
                                    }
                                }
                            }

                            // interval is measured from currentTime, taken before the chat flush,
                            // so it covers all the work of this pass, including event dispatch.
                            doNormalPlayProcess();
                            long cha = System.currentTimeMillis() - currentTime;
                            interval = cha;
                        }
                    }

                    // baseTime is relative to the audio start, so reaching getDuration() ends the
                    // course even if the player has not yet reported completion.
                    if (playComplete || baseTime >= playInfoBean.getDuration()) {
                        courseFinish();
                        return;
                    }

                }
            } catch (Exception e) {
                // Any exception, including the InterruptedException raised by shutdownNow in
                // destroy, ends the loop and posts code 277 to the UI handler if that handler
                // still exists.
                handleEvent(e, 277);
            }
        }
    }

    private EventThread eventThread;

    public boolean isseeking() {
        return isseekto;
    }

    private boolean isseekto;
    private Handler mEventHandler;
    /**
     * 解析后异步处理的线程
     */
    private HandlerThread mAsyThread;

    /**
     * 检测当事人信息是否完成
     *
     * @return
     */
    private boolean checkParam() {
        // A missing callback is a programming error and throws. A missing room id or key is
        // reported through status code 300000, and play() then does nothing.
        if (cb == null) {
            throw new RuntimeException("OfflinePlaybackMessageCallback 不能为空");
        }
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(des_key)) {
            cb.statusCode(300000);
            return false;
        }
        return true;
    }

    /**
     * 播放
     */
    protected void play() {
        if (!checkParam()) {
            return;
        }
        /**
         * 执行播放操作
         */
        shouldWait = false;
        // Nothing happens if the player is already playing. Otherwise there are three paths: first
        // play parses the data, a later play with the loop stopped restarts from the audio start,
        // and a paused session simply resumes both players.
        if (mediaPlayerListener != null && !mediaPlayerListener.isPlaying()) {
            /**
             * 如果音频未开始播放
             */
            if (!isPlayerStart) {
                /**
                 * 如果首次播放
                 */
                if (!isInitPlayer) {
                    // The flag makes code 307 (parse and fetch) go out only once per instance;
                    // every later start goes through reStart instead.
                    isInitPlayer = true;
                    cb.loadStart();
                    sendEvent2Quece(307);
                } else {
                    if (playInfoBean != null) {
                        // Restarting at the audio start time puts playback at the beginning of the
                        // recording, because positions elsewhere are measured relative to
                        // getAudioStartTime().
                        reStart((int) playInfoBean.getAudioStartTime());
                    }
                }
            } else {
                mediaPlayerListener.start();
                if (mediaPlayerListenerForStudent != null) {
                    mediaPlayerListenerForStudent.start();
                }
            }
        }
    }

    /**
     * 重新開始
     *
     * @param time
     */
    protected void reStart(long time) {
        // Calls onPreareState directly because the player is already prepared. The stored time is
        // consumed there as an absolute player position and then cleared back to INVALUED_TIME.
        resetBaseTime();
        m_restart_seek_time = time;
        onPreareState();
    }

    /**
     * 向事件隊列發送數據
     *
     * @param eventFlag
     */
    public void sendEvent2Quece(int eventFlag) {
        // The message is handled on mAsyThread by the callback built in initThreadQuece; only 307
        // and 308 have an effect there.
        Message obtain = Message.obtain();
        obtain.what = eventFlag;
        mEventHandler.sendMessage(obtain);
    }


    /**
     * 设置播放倍数
     */
    protected void setPlaybackSpeed(float newSpeed) {
        // Clamps to the range 0.5 to 2, so 0.3 becomes 0.5 and 3 becomes 2. The clamped value is
        // also applied to a student video player created later, in realRlayStudentVideo.
        if (newSpeed < 0.5F) {
            speed = 0.5F;
        } else if (newSpeed > 2F) {
            speed = 2F;
        } else {
            speed = newSpeed;
        }
        mediaPlayerListener.setPlaybackSpeed(speed);
        if (mediaPlayerListenerForStudent != null) {
            mediaPlayerListenerForStudent.setPlaybackSpeed(speed);
        }
    }

    /**
     * 結束課程
     */
    protected void courseFinish() {
        // Rewinds and stops the player and resets completion flags so a later play() goes down the
        // reStart path. The student player is released, and code 263 is posted to the UI.
        baseTime = 0;
        isPlayerStart = false;
        mediaPlayerListener.seek(0);
        mediaPlayerListener.stop();
        playComplete = false;
        isPlayStudentComplete = true;
        destoryStudentVideoPlayer();
        handleEvent(null, 263);
    }

    /**
     * 音頻文件准备完成后回调
     */

    public void onPreareState() {
        // Playback cannot start before startParse has filled playInfoBean.
        if (playInfoBean == null) {
            return;
        }
        // Every event is marked undispatched before the loop starts, which both allows replay from
        // the start and ensures each event has the "deal" key that doNormalPlayProcess requires.
        resetEventCopy();
        initUI();
        isPlayerStart = true;
        mediaPlayerListener.start();
        // A pending restart position takes priority; otherwise playback begins at the audio start
        // time.
        if (m_restart_seek_time != INVALUED_TIME) {
            mediaPlayerListener.seek(m_restart_seek_time);
        } else {
            mediaPlayerListener.seek((int) playInfoBean.getAudioStartTime());
        }

        cb.loadFinish();
        cb.statusCode(256);

        // isPlayerStart is set before this submit because the loop exits as soon as it reads
        // false.
        executorService.execute(eventThread);
        allisOk = true;
        m_restart_seek_time = INVALUED_TIME;
    }


    /**
     * 音頻播放結束后回調
     */
    public void setPlayComplete() {
        playComplete = true;
    }

    /**
     * 处理学生视频播放完毕
     *
     * @param what
     */
    public void setPlayComplete(int what) {
        // Only type 2 (the student player) is handled. The flag is checked again inside the lock
        // so two callers cannot both release the player and post code 368.
        if (isPlayStudentComplete) {
            return;
        }
        synchronized (this) {
            switch (what) {
                case 2:
                    if (!isPlayStudentComplete) {
                        destoryStudentVideoPlayer();
                        isPlayStudentComplete = true;
                        handleEvent(1, 368);
                    }
                    break;
            }
        }
    }


    /**
     * 初始化页面
     */
    private void initUI() {
        // The initial slide path always points at page 1 of the current presentation, under the
        // room's base path and the presentation UUID, as "slide-1.jpg".
        int page = 1;
        StringBuilder path = new StringBuilder();
        String baseP = LanbeRioClient.getBasePath(roomId);
        String room = LanbeRioClient.changeRoomID(roomId);

        path.append(baseP).append(room).append(File.separator).append(playInfoBean.getPPTBean().getUuid()).append(File.separator).append(String.format(Locale.CHINA, "slide-%d.jpg", page));
        String totalTime = CommonUtils.long2TimeString(playInfoBean.getDuration());
        String totalPage = String.valueOf(playInfoBean.getPPTBean().getTotalPage());
        String currentPage = String.valueOf(playInfoBean.getPPTBean().getCurrentPage());
        playbackPresenter.refreshPPt(false, path.toString());
        if (cb != null) {
            cb.initPPT(totalTime, totalPage, currentPage);
        }
    }

    /**
     * 设置预下载ppt张数
     *
     * @param i
     */
    public void setBeforePpt(int i) {
        if (playbackPresenter != null) {
            playbackPresenter.setBeforePpt(i);
        }
    }


    /**
     * 音频暂停方法
     */
    protected void pause() {
        // shouldWait stops the event loop from sampling and dispatching while the audio is paused.
        // The student player is paused only if it is actually playing.
        shouldWait = true;
        mediaPlayerListener.pause();
        if (mediaPlayerListenerForStudent != null && mediaPlayerListenerForStudent.isPlaying()) {
            mediaPlayerListenerForStudent.pause();
        }
    }


    /**
     * 销毁播放器
     */
    protected void destroy() {
        // Clearing isPlayerStart first lets the event loop leave on its next check. The UI handler
        // is nulled before the executor is shut down, so the 277 posted by an interrupted loop is
        // silently dropped by handleEvent.
        isPlayerStart = false;
        if (onPreparedListener != null) {
            onPreparedListener = null;
        }
        if (onCompletetionListener != null) {
            onCompletetionListener = null;
        }

        if (onSeekCompleteListener != null) {
            onSeekCompleteListener = null;
        }

        if (mediaPlayerListener != null) {
            mediaPlayerListener.release();
        }

        if (mediaPlayerListenerForStudent != null) {
            mediaPlayerListenerForStudent.release();
        }

        if (mhandler != null) {
            mhandler.removeCallbacksAndMessages(null);
            mhandler = null;
        }

        if (eventThread != null) {
            eventThread = null;
        }
        if (mEventHandler != null) {
            mAsyThread.quit();
            mAsyThread = null;
            mEventHandler.removeCallbacksAndMessages(null);
            mEventHandler = null;
        }
        if (cb != null) {
            cb = null;
        }
        eventList.clear();
        // shutdownNow interrupts the sleeping EventThread. executorService is set to null
        // afterwards, so this instance cannot be played again.
        executorService.shutdownNow();
        executorService = null;
        allisOk = false;
        ImageLoader.getinstance().destoryImageLoader();
        Runtime.getRuntime().gc();
    }


    /**
     * 播放跳轉
     *
     * @param targetTime
     */
    protected void seekTo(long targetTime) {
        // baseTime is set before the seek so that doSeekProcess, triggered by the seek-complete
        // callback, rebuilds state up to the target. Any running student video is released and
        // hidden; playStudentVideo reopens one later if the new time falls inside a track.
        handleEvent(null, 261);
        baseTime = targetTime;
        if (isPlayerStart) {
            handleEvent(null, 258);
            // baseTime is relative to the recording, so the audio start time is added to get the
            // player position; for example a target of 30000 with an audio start of 5000 seeks to
            // 35000.
            mediaPlayerListener.seek(baseTime + playInfoBean.getAudioStartTime());
            if (mediaPlayerListenerForStudent != null) {
                destoryStudentVideoPlayer();
                isPlayStudentComplete = true;
                hideStudentVideoView();
            }
        } else {
            handleEvent(null, 262);
        }
    }

    private void resetBaseTime() {
        baseTime = INVALUED_TIME;
        baseTimeLast = Long.MIN_VALUE;
    }

    /**
     * 执行Seek操作
     */
    private void doSeekProcess() {
        // Scans the events up to baseTime and remembers the last clear, presentation change and
        // slide change and every chat. It replays only what is needed from there, so the slide and
        // drawing state match the new time without re-dispatching the whole history.
        resetEventCopy();
        try {
            ArrayList<Integer> chats = new ArrayList<>();

            int cleanIndex = 0;
            int changeIndex = 0;
            int slideIndex = 0;

            JSONObject event;
            for (int i = 0; i < eventList.size(); i++) {
                event = eventList.get(i);
                // Events are assumed sorted by recordTime; the scan stops at the first event after
                // baseTime, measured from the session start.
                long chaTime = (event.getLong(EVENT_STAMP_KEY) - playInfoBean.getStartTime());
                if (chaTime > baseTime) {
                    break;
                }
                String eventType = event.getString("type");

                if ("presentationDrawClean".equals(eventType)) {
                    cleanIndex = i;
                } else if ("presentationChanged".equals(eventType)) {
                    // The PPT UUID is updated while scanning, so after the loop it belongs to the
                    // last presentation shown before the seek target.
                    updateUUID(event);
                    changeIndex = i;
                } else if ("presentationSlideChanged".equals(eventType)) {
                    slideIndex = i;
                } else if ("clientPublicChat".equals(eventType)) {
                    chats.add(i);
                }
            }
            /**
             * 恢复到changeIndex或slideIndex之后
             */
            playi = Math.max(changeIndex, slideIndex);
            /**
             * 如果上述事件执行与清屏事件之前，则清屏之前应该执行一次上述事件
             */
            if (playi < cleanIndex) {
                // If the latest slide or presentation change comes before the latest clear, it is
                // dispatched alone first so the right slide is shown, and replay then resumes at
                // the clear. For example, a change at 3, a slide change at 7 and a clear at 10
                // dispatch event 7 and then events 10 onward.
                dispatchEvent(eventList.get(playi));
                playi = cleanIndex;
            }
            seekChat(chats);
            update();
        } catch (Exception e) {

        } finally {
            // Code 262 is posted even when parsing fails, so the UI is always told the seek
            // processing has ended.
            handleEvent(null, 262);
        }
    }


    /**
     * Index of the next event that update() will dispatch; it is set by doSeekProcess.
     */
    private int playi = 0;

    /**
     * 更新数据到当前位置
     */
    private void update() {
        try {
            // Dispatches events from playi onward until the first one later than baseTime,
            // advancing playi; a parse error stops the catch-up silently.
            while (playi < eventList.size()) {
                JSONObject event = eventList.get(playi);
                long chatTime = (event.getLong(EVENT_STAMP_KEY) - playInfoBean.getStartTime());
                if (chatTime > baseTime) {
                    break;
                }
                dispatchEvent(event);
                playi++;
            }
        } catch (Exception e) {

        }
    }


    /**
     * 更新uuid
     *
     * @param changeEvent
     */
    private void updateUUID(JSONObject changeEvent) {
        try {
            // Expects the first element of "arguments" to carry a "uuid" field; if it is missing,
            // the current UUID is kept.
            JSONArray arguments = changeEvent.getJSONArray("arguments");
            JSONObject obj = arguments.getJSONObject(0);
            String uuid = obj.getString("uuid");
            playInfoBean.getPPTBean().setUuid(uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新刷新聊天列表
     *
     * @param chats
     * @throws JSONException
     */
    private void seekChat(List<Integer> chats) throws JSONException {
        // Converts each collected chat event's first argument to a ChatBean, adds it to the buffer
        // and flushes with seek=true, so the UI receives all chat up to the seek point at once.
        if (chats == null || chats.size() <= 0) {
            return;
        }
        List<ChatBean> list = new ArrayList<>();
        int size = chats.size();
        for (int i = 0; i < size; i++) {
            JSONArray jsonArray = eventList.get(chats.get(i)).getJSONArray("arguments");
            ChatBean chatBean = JsonUtils.GsonToBean(jsonArray.getJSONObject(0).toString(), ChatBean.class);
            list.add(chatBean);
        }
        chatBeans.addAll(list);
        sendChat2UI(true, true);
    }

    /**
     * Created with no looper argument, so it binds to the thread that constructs this object;
     * every handleEvent message and the student-player release run on that thread.
     */
    protected Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMessageOnUIThread(msg);
        }
    };

    private void init(Context context, OfflinePlayerView rootView) {
        mContext = context;

        // The presenter receives this object and the view's drawing and scroll views; init runs
        // from the constructor, so the async thread exists before any play() call.
        playbackPresenter = new OfflinePlaybackPresenter(this, rootView.mDuobeiNativeViewNew, rootView.jyScrollView);
        mediaPlayerListener = new MediaPlayerProxy();
        eventThread = new EventThread();
        initThreadQuece();
    }

    private void initThreadQuece() {
        mAsyThread = new HandlerThread("OfflinePlaybackPlayerAsyThread");
        mAsyThread.start();
        // Handles only the messages sent by sendEvent2Quece. Parsing and seek rebuilding run here,
        // in order, one at a time, off the UI thread.
        mEventHandler = new Handler(mAsyThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 307:
                        startParse();
                        break;
                    case 308:
                        doSeekProcess();
                        break;
                }

                return false;
            }
        });
    }

    private void startParse() {
        /**
         * 获取开课信息
         */
        try {
            // This call runs on mAsyThread, so blocking here does not stall the UI. The result
            // replaces both playInfoBean and eventList.
            playInfoBean = LanbeRioClient.getPlayInfo(roomId, des_key);
            /**
             * 获取事件数据
             */
            eventList = playInfoBean.getEventList();
            /**
             * 通知音频播放器开始播放
             */
            Message msg = Message.obtain();
            // Code 275 carries the audio URL to handleMessageOnUIThread.
            msg.what = 275;
            msg.obj = playInfoBean.getAudioUrl();
            if (mhandler != null) {
                mhandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // A failure posts both 277 and 276 with the exception, and no player is created.
            handleEvent(e, 277);
            handleEvent(e, 276);
        }

    }


    protected abstract void dispatchEvent(JSONObject event) throws JSONException;

    /**
     * 用來接收線程耗時操作結束的回調
     *
     * @param msg
     */
    protected abstract void handleMessageOnUIThread(Message msg);

    protected void sendChatMessage(String message) {

        // Each live message is parsed as a ChatBean and buffered. It is flushed only when the
        // buffer reaches 30, so a quiet stream waits for the event loop's 20-second forced flush.
        ChatBean chatBean = JsonUtils.GsonToBean(message, ChatBean.class);
        if (messageTime == chatBean.getTimestamp() && uid.equals(chatBean.getUid())) {
            return;
        }
        messageTime = chatBean.getTimestamp();
        uid = chatBean.getUid();
        chatBeans.add(chatBean);
        sendChat2UI(false, false);
    }

    private void sendChat2UI(boolean clearAll, boolean seek) {
        if (clearAll || canSendChat2UI()) {
            // A copy is handed to the callback before the buffer is cleared, so clearing does not
            // empty the list the UI holds.
            ArrayList<ChatBean> chats = (ArrayList<ChatBean>) chatBeans.clone();
            cb.handleContentList(chats, seek);
            chatBeans.clear();
        }
    }

    private boolean canSendChat2UI() {
        // CHAT_LIMIT_SIZE is 30, so the 30th buffered message triggers a send.
        return chatBeans.size() >= CHAT_LIMIT_SIZE;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!isPlayerStart) {
            return;
        }
        if (isseekto) {
            // Treats progress as a share of 500 and truncates to whole seconds; for example,
            // progress 250 with a duration of 600000 ms gives 300000. Posted with arg1 0 and arg2
            // 1, while the event loop's progress posts carry no args.
            long seekTime = playInfoBean != null ? (seekBar.getProgress() * playInfoBean.getDuration() / 500 / 1000) * 1000 : 0;
            handleEvent(seekTime, 257, 0, 1);
        }
    }

    public void startTrackingTouch() {
        shouldSeek = true;
        isseekto = true;
        if (iSeekbarDragCallback != null) {
            iSeekbarDragCallback.startDrag();
        }
    }

    private boolean refueseDoSeek;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (QuickClickControl.isForbiddenTrigerSDK()) {
            // The flag remembers that this drag was refused, so the matching onStopTrackingTouch
            // also does nothing.
            refueseDoSeek = true;
            return;
        }
        refueseDoSeek = false;
        startTrackingTouch();
    }


    public int stopTrackingTouch(SeekBar seekBar) {
        if (iSeekbarDragCallback != null) {
            iSeekbarDragCallback.endDrag();
        }
        // If playback is running, it seeks. Otherwise it restarts from the dragged time, given to
        // the player with the audio start time added. Returns the bar progress, or 0 on restart.
        if (isPlayerStart) {
            // interval is set to 0 so the event loop's next sleep is skipped after the seek.
            interval = 0;
            playbackPresenter.setSeekProgress(seekBar.getProgress());
            // The same 500-step, whole-second conversion as onProgressChanged; seekTo adds the
            // audio start time itself.
            seekTo((seekBar.getProgress() * playInfoBean.getDuration() / 500 / 1000) * 1000);
            return seekBar.getProgress();
        } else {
            shouldSeek = false;
            playbackPresenter.setSeekProgress(seekBar.getProgress());
            // Without a running session, the session restarts at the dragged time. The audio start
            // time is added here because reStart expects an absolute player position; with no play
            // info it restarts at 0.
            reStart(playInfoBean != null ? (seekBar.getProgress() * playInfoBean.getDuration() / 500 / 1000) * 1000 + playInfoBean.getAudioStartTime() : 0);
            return 0;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (refueseDoSeek) {
            return;
        }
        // isseekto is cleared before seeking so the event loop resumes posting progress.
        isseekto = false;
        stopTrackingTouch(seekBar);
    }

    /**
     * 发送数据到ui线程
     *
     * @param param
     * @param what
     */
    public void handleEvent(Object param, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = param;
        if (mhandler != null) {
            mhandler.sendMessage(msg);
        }
    }

    /**
     * 发送数据到ui线程
     *
     * @param param
     * @param what
     */
    protected void handleEvent(Object param, int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = param;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        if (mhandler != null) {
            mhandler.sendMessage(msg);
        }
    }

    /**
     * 解析完成后只需数据
     *
     * @param url
     */
    protected void onParseEventOk(String url) {

        // An empty URL creates no player. Student videos are considered only for ".mp4" room media
        // that lists at least one student video URL.
        if (!TextUtils.isEmpty(url)) {
            roomVideo = isRoomVideo(url);
            if (roomVideo) {
                hasStudentVideos = (playInfoBean.getStudentVideoUrls() == null || playInfoBean.getStudentVideoUrls().size() <= 0) ? false : true;
            } else {
                hasStudentVideos = false;
            }
            mediaPlayerListener.createMediaPlayerByType(mContext, url, OfflinePlayerBase.this);
        }
    }


    /**
     * 是否是视频
     */
    private boolean isRoomVideo(String videoUrl) {
        // A plain substring test: any URL containing ".mp4" anywhere counts as video.
        return videoUrl.contains(".mp4");
    }

    /**
     * 快速拿到对象生成ppt页面的基础路径
     *
     * @param page
     * @return
     */
    protected String getPPTPath(int page) {
        // Same path layout as initUI, but for any page of the current presentation UUID; for
        // example, page 3 ends in "slide-3.jpg".
        StringBuffer path = new StringBuffer();
        String baseP = LanbeRioClient.getBasePath(roomId);
        String room = LanbeRioClient.changeRoomID(roomId);
        path.append(baseP).append(room).append(File.separator).append(playInfoBean.getPPTBean().getUuid()).append(File.separator)
                .append(String.format(Locale.CHINA, "slide-%d.jpg", page));
        return path.toString();
    }

    public void setVideoVideoContainer(FrameLayout videoContainer) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.setVideoVideoContainer(videoContainer);
        }
        this.videoContainer = videoContainer;
    }

    public FrameLayout getStudentVideoContainer() {
        return studentVideoContainer;
    }

    public void setStudentVideoContainer(FrameLayout studentVideoContainer) {
        this.studentVideoContainer = studentVideoContainer;
        hideStudentVideoView();
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.setVolume(leftVolume, rightVolume);
        }
    }

    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public boolean isPlayerStart() {
        return isPlayerStart;
    }


    /**
     * ---------------------------------------------------------------------------------------------------------------------------------------------------------
     * ------                                                         學生視頻的播放------                                                            -----------
     * ---------------------------------------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * 依据当前时间，看是否需要重新播放
     */
    private void playStudentVideo() {
        // Called from the event loop roughly once per second of progress. It finds the first
        // student video whose time range contains the current position and requests a player for
        // it, unless one is already playing.
        ArrayList<String> videos = playInfoBean.getStudentVideoUrls();
        if (videos == null || videos.size() <= 0) {
            return;
        }
        /**
         * 获取当前时间
         */
        for (String video : videos) {
            //解析时间段
            String[] attrs = video.split("_");
            long track_begin;
            long track_end;
            try {
                // The file name is split on "_": part 2 is the absolute start and part 4, with
                // ".mp4" removed, is the absolute end. With a session start of 400,
                // "x_y_1000_z_5000.mp4" gives 600 to 4600; a name that does not parse is skipped.
                track_begin = Long.parseLong(attrs[2]) - playInfoBean.getStartTime();
                track_end = Long.parseLong(attrs[4].replace(".mp4", "")) - playInfoBean.getStartTime();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }
            long seek_baseTime = getAudioPlayTime();
            if (isPlayStudentComplete) {
                synchronized (this) {
                    // The bounds are exclusive, and the flag is checked again inside the lock so
                    // only one video is started. The VideoBean is sent to the UI thread under code
                    // 352.
                    if (seek_baseTime > track_begin && seek_baseTime < track_end && isPlayStudentComplete) {
                        //播放该视频
                        destoryStudentVideoPlayer();
                        isPlayStudentComplete = false;
                        crateStudentVideo(video, track_begin, track_end, Long.parseLong(attrs[2]));
                        return;
                    }
                }
            }
        }
    }

    /**
     * 准备完成,如果覆盖则需要通知
     *
     * @param type
     */
    public void onStudentPreareState(int type) {
        // Once the student player (type 2) is prepared, it is moved to the point matching the main
        // audio, so it joins in sync rather than from its start.
        if (type == 2) {
            long seek_time = getStudentVideoCurrentTime();
            if (mediaPlayerListenerForStudent != null) {
                mediaPlayerListenerForStudent.seek(seek_time);
            }
        }
    }

    /**
     * ----------------------------------------------------------------------------------------------------------------------------------------------
     * -----                                                      学生视频操作--------                                                         --------------
     * ----------------------------------------------------------------------------------------------------------------------------------------------
     */

    /**
     * 获取当前播放的学生视频位置
     *
     * @return
     */
    private long getStudentVideoCurrentTime() {
        long currentTime = 0;
        if (currentStudentVideoBean != null) {
            // Converts the audio position to absolute time and subtracts the video's absolute
            // start. For example, position 65000, audio start 5000, session start 1000000 and
            // video start 1030000 give 30000.
            currentTime = mediaPlayerListener.getCurrentPosition() - playInfoBean.getAudioStartTime() + playInfoBean.getStartTime() - currentStudentVideoBean.getStartAbsoluteTime();
        } else {
            currentTime = 0;
        }
        return currentTime;
    }

    /**
     * 隐身 学生视频
     */
    protected void hideStudentVideoView() {
        if (studentVideoContainer != null) {
            // Type 2 in the callback refers to the student video.
            studentVideoContainer.setVisibility(View.GONE);
        }
        if (videoCallback != null) {
            videoCallback.hidenVideo(2);
        }
    }

    /**
     * 显示学生视频
     */
    protected void showStudentVideoVideo() {
        if (studentVideoContainer != null) {
            studentVideoContainer.setVisibility(View.VISIBLE);
        }
        if (videoCallback != null) {
            videoCallback.showvideo(2);
        }
    }

    /**
     * 真正开始给学生视频插值
     *
     * @param videoBean
     */
    protected synchronized void realRlayStudentVideo(VideoBean videoBean) {

        // Any previous student player is released first, so only one exists at a time. Code 369 is
        // posted once the new player is made; a creation failure leaves the field unchanged after
        // that release.
        MediaPlayerFactory factory = new MediaPlayerFactory();
        currentStudentVideoBean = videoBean;
        destoryStudentVideoPlayer();
        try {
            mediaPlayerListenerForStudent = factory.createMediaPlayer(mContext, videoBean.getVideoUrl(), OfflinePlayerBase.this, 2);
            mediaPlayerListenerForStudent.setPlaybackSpeed(speed);
            handleEvent(new Integer(1), 369);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放学生视频的回放播放器
     */
    private void destoryStudentVideoPlayer() {
        if (mediaPlayerListenerForStudent != null) {
            if (mhandler != null) {
                // Stop and release are posted to the UI handler's thread, so the field is cleared
                // there later, not at return. Code 368 is posted even if that handler is gone.
                mhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayerListenerForStudent != null) {
                            mediaPlayerListenerForStudent.stop();
                            mediaPlayerListenerForStudent.release();
                            mediaPlayerListenerForStudent = null;
                        }
                    }
                });
            }
            handleEvent(new Integer(1), 368);
        }
    }

    /**
     * 创建学生视频的播放器
     *
     * @param video
     * @param begin_time
     * @param endTime
     */
    private void crateStudentVideo(String video, long begin_time, long endTime,long startAbsuluteTime) {
        // Only packages the track data; the player itself is built when realRlayStudentVideo is
        // called with this bean.
        handleEvent(new VideoBean(video, begin_time, endTime,startAbsuluteTime), 352);
    }

    /**
     * 获取音频的实时播放时间
     *
     * @return
     */
    private int getAudioPlayTime() {
        // Position relative to the recording start; it is 0 if there is no player and is truncated
        // to int.
        return mediaPlayerListener != null ? (int) (mediaPlayerListener.getCurrentPosition() - playInfoBean.getAudioStartTime()) : 0;
    }

    /**
     * 执行正常播放过程的数据分析
     *
     * @throws JSONException
     */
    private void doNormalPlayProcess() throws JSONException {
        JSONObject event;
        // Walks events in order, skips those already dispatched, and stops at the first event
        // after baseTime or when the loop is stopping.
        for (Iterator<JSONObject> iterator = eventList.iterator(); iterator.hasNext() && isPlayerStart; ) {
            event = iterator.next();
            // A null entry or an event without a "deal" key ends the pass; onPreareState gives
            // every event that key before the loop starts.
            if (event == null || !event.has("deal")) {
                break;
            }
            boolean deal = event.getBoolean("deal");
            /**
             * 如果处理过则不再处理
             */
            if (deal) {
                continue;
            }
            /**
             * 如果未处理此事件时，lastScreen时间已经晚于该事件时间则本次数据不必处理
             */
            if (LAST_SCREENT_TIME > event.getLong(EVENT_STAMP_KEY)) {
                // Events older than LAST_SCREENT_TIME (an absolute timestamp) are marked handled
                // without being dispatched.
                event.put("deal", true);
                continue;
            }
            long chaTime = (event.getLong(EVENT_STAMP_KEY) - playInfoBean.getStartTime());
            /**
             * 应该在视频开始前处理
             */
            if (chaTime < 0) {
                // Events recorded before the session start are dispatched as soon as they are
                // reached, whatever the position.
                dispatchEvent(event);
                event.put("deal", true);
                continue;
            }
            // Only events in the last 500 ms before baseTime are dispatched. With baseTime 10000,
            // an event at 9700 fires, while one at 9400 is left unmarked and the scan continues.
            if (chaTime <= baseTime && chaTime >= (baseTime - eventParseTime)) {
                dispatchEvent(event);
                event.put("deal", true);
            }
            // The list is ordered by time, so the first future event ends the pass.
            if (chaTime > baseTime) {
                break;
            }
        }
    }

    /**
     * 重置拷贝事件列表
     */
    private void resetEventCopy() {
        try {
            for (JSONObject event : eventList) {
                // Sets "deal" to false on every event, so all of them can be dispatched again.
                event.put("deal", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
