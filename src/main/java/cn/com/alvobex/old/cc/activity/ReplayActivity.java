/*
 * Plays a recorded class replay in an IjkMediaPlayer drawn on a TextureView, next to optional
 * document, chat and Q&A pages in a ViewPager, and posts a watch record when the activity is
 * destroyed. initViews binds the views, builds the tab pages, then creates the player and hands
 * it, replayListener and the doc view to replayManager.F. The TextureView's Surface reaches
 * replayManager.J from onSurfaceTextureAvailable or onResume. Once onPrepared fires, two
 * one-second timers run: one updates the progress display and feeds chat and Q&A entries up to the
 * current playback second to the presenters, the other watches the network and calls
 * replayManager.N and J again after it returns. The position is kept in lastPosition on pause, on
 * a 10-second buffering stall or on a network change, and is sought back to on the next prepare.
 */
package cn.com.alvobex.old.cc.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.course.ObjectStringApi;
import cn.com.alvobex.old.live.view.presenter.ChatPresenter;
import cn.com.alvobex.old.live.view.presenter.DocPresenter;
import cn.com.alvobex.old.live.view.presenter.QaPresenter;
import cn.com.alvobex.old.live.qa.QaEntity;
import cn.com.alvobex.old.live.chat.ChatEntity;
import cn.com.alvobex.old.cc.base.BaseActivity;
import cn.com.alvobex.old.cc.manage.ReplayControlPanel;
import cn.com.alvobex.old.cc.popup.CommonPopup;
import cn.com.alvobex.old.event.OffsetHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.model.AnswerMsg;
import com.bokecc.sdk.mobile.live.replay.model.ChatMsg;
import com.bokecc.sdk.mobile.live.replay.model.PageMsg;
import com.bokecc.sdk.mobile.live.replay.model.PublisherMsg;
import com.bokecc.sdk.mobile.live.replay.model.QaMsg;
import com.bokecc.sdk.mobile.live.replay.model.QuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is itself the surface listener and every player listener; initPlayer and bindViews
 * register it.
 */
public class ReplayActivity extends BaseActivity implements
        TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener {
    TextureView textureView;
    TimerTask progressTask;
    private TimerTask syncTask;
    ProgressBar progressBar;
    RelativeLayout topLayout, infosLayout, controlLayout;
    RadioGroup tabGroup;
    RadioButton qaTab, docTab, chatTab;
    ViewPager viewPager;
    //回放播放界面view
    View qaLayout, docLayout, chatLayout;
    //回放播放界面Presenter
    QaPresenter qaPresenter;
    DocPresenter docPresenter;
    ChatPresenter chatPresenter;
    private DocView docView;

    // Set while the document switches to landscape, and while portrait is to be restored
    private boolean fullscreenPending, restoreOrientation;

    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP by the document touch listener.
     */
    boolean touchMoved;
    /**
     * Copy of the last ACTION_UP on the document, compared with the next ACTION_DOWN by isSwipe to
     * detect two quick taps.
     */
    private MotionEvent lastTouch;
    private IjkMediaPlayer player;
    ReplayControlPanel controlManager;
    private WindowManager windowManager;
    private CommonPopup exitPopup;
    private View contentView;
    /**
     * Milliseconds from getCurrentPosition; onPrepared seeks to it only when it is positive.
     */
    long lastPosition;
    /**
     * Wraps the TextureView's current SurfaceTexture; null before the texture is available and
     * after it is destroyed.
     */
    Surface surface;

    /**
     * One instance from a_2.o() serves the whole activity; y() is called on it last in onDestroy.
     */
    private com.bokecc.sdk.mobile.live.replay.a_2 replayManager = com.bokecc.sdk.mobile.live.replay.a_2.o();
    /**
     * Whole chat list, replaced on each onChatMessage; the progress task shows only the entries
     * already reached.
     */
    private ArrayList<ChatEntity> chatMessages;
    /**
     * Q&A entries keyed by q.b(), replaced on each onQuestionAnswer and filtered by playback time
     * in the progress task.
     */
    private LinkedHashMap<String, QaEntity> qaItems;

    /**
     * Only onChatMessage and onQuestionAnswer keep data, and they only swap the fields; the
     * presenters get filtered copies from the per-second progress task.
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void a(DWLiveException exception) {

        }

        @Override
        public void onPageChange(String s, String s1, int i, int i1) {

        }

        @Override
        public void onChatMessage(TreeSet<ChatMsg> chatMsgs) {

            // The new list is finished before the field is assigned, so the field switches in one
            // step instead of being filled in place.
            ArrayList<ChatEntity> chats = new ArrayList<>();
            for (ChatMsg chatMsg : chatMsgs) {
                ChatEntity chat = toChatEntity(chatMsg);
                chats.add(chat);
            }
            chatMessages = chats;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onQuestionAnswer(TreeSet<QaMsg> qaMsgs) {
            // LinkedHashMap keeps questions in arrival order; a repeated q.b() key replaces the
            // earlier value but keeps its first position.
            LinkedHashMap<String, QaEntity> qaItems = new LinkedHashMap<String, QaEntity>();
            for (QaMsg qaMsg : qaMsgs) {
                QuestionMsg question = qaMsg.getQuestion();
                com.bokecc.sdk.mobile.live.e.k_2 q = new com.bokecc.sdk.mobile.live.e.k_2();
                q.g(question.getEncryptId());
                q.i(question.getContent());
                q.j(question.getQuestionUserId());
                q.k(question.getQuestionUserName());
                q.l(String.valueOf(question.getTime()));
                q.m(question.getQuestionUserAvatar());

                QaEntity qaEntity;
                TreeSet<AnswerMsg> answersMsg = qaMsg.getAnswers();
                // A question with no answers is dropped when question.getPublish() is 0 and kept alone when
                // it is 1. Any other value falls through and is kept with an empty answer set.
                if (answersMsg.size() < 1) {
                    if (question.getPublish() == 0) {
                        continue;
                    } else if (question.getPublish() == 1) {
                        qaEntity = new QaEntity(q);
                        qaItems.put(q.b(), qaEntity);
                        continue;
                    }
                }
                // Questions with answers, and unanswered ones whose publish value is neither 0 nor
                // 1, reach here and get every answer copied in.
                qaEntity = new QaEntity(q);
                for (AnswerMsg answerMsg : answersMsg) {
                    com.bokecc.sdk.mobile.live.e.a_2 answer = new com.bokecc.sdk.mobile.live.e.a_2();
                    answer.m(answerMsg.getUserAvatar());
                    answer.j(answerMsg.getContent());
                    answer.h(answerMsg.getUserId());
                    answer.i(answerMsg.getUserName());
                    answer.l(String.valueOf(answerMsg.getTime()));
                    answer.n(answerMsg.getUserRole());
                    qaEntity.addAnswer(answer);
                }
                qaItems.put(q.b(), qaEntity);
            }
            ReplayActivity.this.qaItems = qaItems;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }

        @Override
        public void onBroadcastMsg(ArrayList<PublisherMsg> publisherMsgs) {
            if (publisherMsgs == null) {
                return;
            }
            if (publisherMsgs.size() > 0) {
                for (PublisherMsg publisherMsg : publisherMsgs) {
                }
            }
        }

        @Override
        public void f() {
        }

        @Override
        public void onPageInfoList(ArrayList<PageMsg> pageMsgs) {
        }
    };
    /**
     * Values sent by reportWatchRecord; enterTimeStr is set in initViews and the other three just
     * before sending.
     */
    private String enterTimeStr = "";
    private String kid = "";
    private String sub_kid = "";
    private String leaveTimeStr = "";
    private String playAtTimeStr = "";
    private String videoLengthStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_replay;
    }

    @Override
    protected void initViews() {
        // Must run first: ReplayControlPanel, setupViewPager and initPlayer all use the views
        // found here.
        bindViews();

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        contentView = getWindow().getDecorView().findViewById(android.R.id.content);

        // Both extras are only used in the watch record; a missing extra yields null.
        kid = getIntent().getStringExtra("kid");
        sub_kid = getIntent().getStringExtra("sub_kid");

        enterTimeStr = DateUtil2.getCurrentTime();

        // Keep screen always on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Handle color of status bar if higher than KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Built before setupViewPager and initPlayer, whose callbacks use controlManager.
        controlManager = new ReplayControlPanel(this, controlLayout, contentView);
        controlManager.updateTitle();

        initExitPopup();
        // setupViewPager runs before initPlayer so docView, assigned only when the document tab is
        // enabled, is set when it is passed to replayManager.F; otherwise null is passed.
        setupViewPager();
        initPlayer();

    }


    /**
     * Three steps in order: landscape returns to portrait, then the chat presenter may consume the
     * key, and only then the exit popup appears.
     */
    @Override
    public void onBackPressed() {
        // Back to portrait orientation when landscape
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if (chatPresenter != null && chatPresenter.handleBackPress()) {
            return;
        }

        exitPopup.show(contentView);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Lets seekPlayback restart a video that played to its end.
        playCompleted = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Change the control panel UI and show control panel
        controlManager.setControlsVisible(true, true);

        // Portrait brings back every panel and sizes the video for the top third of the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setInfosVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            tabGroup.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);

            textureView.setLayoutParams(computeVideoLayoutParams());

            controlManager.setFullScreenSelected(true);

            // Set only after a document fullscreen; the new configuration goes to replayManager.m
            // again before the flag clears.
            if (restoreOrientation) {
                replayManager.m(newConfig);
                restoreOrientation = false;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Only a double tap on the document sets fullscreenPending; that case hides the top
            // bar and tabs, passes the configuration to replayManager.m and arms
            // restoreOrientation for the next portrait change or onResume.
            if (fullscreenPending) {
                topLayout.setVisibility(View.GONE);
                tabGroup.setVisibility(View.GONE);

                // Change to full screen mode
                replayManager.m(newConfig);
                fullscreenPending = false;
                restoreOrientation = true;
            } else {
                // An ordinary landscape change hides the info panel and resizes the video to fill
                // the screen.
                setInfosVisibility(View.GONE);
                controlLayout.setVisibility(View.VISIBLE);

                textureView.setLayoutParams(computeVideoLayoutParams());

                controlManager.setFullScreenSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Reads the player's position and duration, so it must run before the player is released
        // below.
        reportWatchRecord();

        // Tasks and timers stop before the release so no later scheduled run queries the player;
        // Timer.cancel ends both timers for good, so nothing can be scheduled on them again.
        controlManager.cancelHideTask();
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTimer.cancel();
        syncTimer.cancel();

        // Stop the player
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }

        replayManager.y();

        super.onDestroy();
    }

    /**
     * A BUFFERING_START arms a 10 s runnable and BUFFERING_END disarms it. Example: buffering
     * starts at t and does not end by t + 10 s, so the runnable saves the position, pauses Q&A and
     * calls N then J(surface). A new start replaces the waiting runnable, so at most one is
     * pending. Returns false.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        //缓冲10秒还没加载出来就重新开启回放
        if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // A zero position is not stored, so an earlier nonzero lastPosition survives.
                    if (player.getCurrentPosition() != 0) {
                        lastPosition = player.getCurrentPosition();
                    }
                    // Pause QaPresenter and stop replay
                    if (qaPresenter != null) {
                        qaPresenter.pause();
                    }
                    replayManager.N();
                    // Replay again
                    replayManager.J(surface);
                }
            };
            handler.postDelayed(pendingRunnable, 10000);
        } else if (i == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
        }
        return false;
    }

    /**
     * True when onResume already passed a surviving surface to J, so onSurfaceTextureAvailable
     * must not pass it again.
     */
    boolean surfaceReady = false;

    /**
     * Main-looper handler, so the stall runnable runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The one stall runnable armed by onInfo, kept so it can be removed.
     */
    Runnable pendingRunnable;

    @Override
    protected void onPause() {
        super.onPause();
        // Removed first so a stall restart cannot fire while paused.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        try {
            if (player != null) {
                player.pause();

                if (player.getCurrentPosition() != 0) {
                    lastPosition = player.getCurrentPosition();
                }
            }
            if (qaPresenter != null) {
                qaPresenter.pause();
            }
            replayManager.N();
            stopProgressTimer();
            stopSyncTimer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onCompletion and cleared by seekPlayback.
     */
    boolean playCompleted = false;

    /**
     * Starts playback, seeks back to lastPosition when positive, and shows controls; the info
     * panel shows only in portrait. syncStarted is set true before the sync timer starts, so its
     * first tick with a network does not restart the replay at once.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        player.start();
        if (lastPosition > 0) {
            player.seekTo(lastPosition);
        }
        progressBar.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);

        if (isPortrait()) {
            setInfosVisibility(View.VISIBLE);
        } else {
            setInfosVisibility(View.GONE);
        }

        if (controlManager != null) {
            controlManager.showControlsWithSign();
            controlManager.updateDuration(player.getDuration());
        }
        controlManager.setPlayIconSelected(player.isPlaying());
        if (qaPresenter != null) {
            qaPresenter.resume();
        }
        startProgressTimer();
        syncStarted = true;
        startSyncTimer();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A document fullscreen still active on return asks for portrait again.
        if (restoreOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reset on every resume; it becomes true only when a surface survived the pause and goes
        // straight to J here.
        surfaceReady = false;
        if (surface != null) {
            replayManager.J(surface);
            surfaceReady = true;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // The Surface is rebuilt from each new texture even when J is skipped, so surface always
        // wraps the live texture.
        surface = new Surface(surfaceTexture);
        if (surfaceReady) {
            return;
        }
        replayManager.J(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView release the SurfaceTexture itself.
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        // The size itself is read back from the player inside computeVideoLayoutParams; zero
        // reports are ignored.
        if (i != 0 && i1 != 0) {
            textureView.setLayoutParams(computeVideoLayoutParams());
        }
    }

    /**
     * True when there is an active network that reports itself available; the sync task calls this
     * every second from the timer thread.
     */
    public boolean isNetworkAvailable() {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();

    }

    /**
     * Any orientation other than landscape, undefined included, counts as portrait.
     */
    public boolean isPortrait() {
        return getApplicationContext().getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            player.start();
        } else {
            player.pause();
        }
    }

    public void setOrientation(boolean flag) {

        if (flag) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * time goes straight to seekTo in milliseconds. After completion the player is started again
     * and the panel marked playing; otherwise the play or pause state is kept.
     */
    public void seekPlayback(int time) {
        player.seekTo(time);
        if (playCompleted) {
            player.start();
            playCompleted = false;
            controlManager.markPlaying();
        }
    }

    /**
     * Position and duration are rounded to whole seconds, e.g. 61500 ms gives 61.5 and then "62".
     * type is fixed at "4". A non-empty response posts OffsetHolder(1) on the default EventBus.
     */
    private void reportWatchRecord() {

        leaveTimeStr = DateUtil2.getCurrentTime();
        playAtTimeStr = String.valueOf(Math.round(player.getCurrentPosition() / 1000.0));//取秒数
        videoLengthStr = String.valueOf(Math.round(player.getDuration() / 1000.0));//取秒数
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("sub_kid", sub_kid);
        params.put("type", "4");
        params.put("entertime", enterTimeStr);
        params.put("leavetime", leaveTimeStr);
        params.put("play_at_time", playAtTimeStr);
        params.put("video_length", videoLengthStr);

        new ObjectStringApi(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(data)) {
                    EventBus.getDefault().post(new OffsetHolder(1));
                }
            }
        });


    }

    /**
     * Every replay message is marked as not the user's own and visible.
     */
    private ChatEntity toChatEntity(ChatMsg chatMsg) {
        ChatEntity chatModel = new ChatEntity();
        chatModel.setUserId(chatMsg.getUserId());
        chatModel.setUserName(chatMsg.getUserName());
        chatModel.setSelf(false);
        chatModel.setVisible(true);
        chatModel.setContent(chatMsg.getContent());
        // Times are stored as the decimal string of chatMsg.getTime(). The progress filter parses them
        // back with Integer.valueOf.
        chatModel.setTime(String.valueOf(chatMsg.getTime()));
        chatModel.setUserAvatar(chatMsg.getUserAvatar());

        return chatModel;
    }

    /**
     * Fits the video inside the screen, or its top third in portrait, keeping aspect ratio; a zero
     * video size falls back to 600x400. Example: 1080x1920 portrait gives a 1080x640 box; 600x400
     * fits, the ratios 1.8 and 1.6 give 1.6, so 960x640. A 1920x1080 video does not fit: ratios
     * 1.78 and 1.69, the larger gives 1080x608.
     */
    private RelativeLayout.LayoutParams computeVideoLayoutParams() {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        int displayWidth, displayHeight;
        if (isPortrait()) {
            screenHeight = screenHeight / 3;
        }
        if (videoWidth == 0) {
            videoWidth = 600;
        }
        if (videoHeight == 0) {
            videoHeight = 400;
        }
        if (videoWidth <= screenWidth && videoHeight <= screenHeight) {
            float widthRatio = (float) screenWidth / (float) videoWidth;
            float heightRatio = (float) screenHeight / (float) videoHeight;
            float times = Math.min(widthRatio, heightRatio);
            displayWidth = (int) Math.ceil(videoWidth * times);
            displayHeight = (int) Math.ceil(videoHeight * times);
        } else {
            float widthRatio = (float) videoWidth / (float) screenWidth;
            float heightRatio = (float) videoHeight / (float) screenHeight;
            float times = Math.max(widthRatio, heightRatio);
            displayWidth = (int) Math.ceil(videoWidth / times);
            displayHeight = (int) Math.ceil(videoHeight / times);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;
    }

    /**
     * Like initDocTab and initQaTab, appends to pageIds, tabButtons and pageViews together, so
     * index i of each list is the same page.
     */
    private void initChatTab(LayoutInflater inflater) {
        pageIds.add(R.id.live_portrait_info_chat);
        tabButtons.add(chatTab);
        chatTab.setVisibility(View.VISIBLE);
        // Chat panel
        chatLayout = inflater.inflate(R.layout.live_portrait_chat_layout, null);
        pageViews.add(chatLayout);
        chatPresenter = new ChatPresenter(this, chatLayout);
        chatPresenter.init();
    }

    /**
     * Cancelable by back or an outside touch; OK finishes the activity.
     */
    private void initExitPopup() {
        exitPopup = new CommonPopup(this);
        exitPopup.setCancelable(true);
        exitPopup.setCanceledOnTouchOutside(true);
        exitPopup.setContent("您确认结束观看吗?");
        exitPopup.setOnOKClickListener(new CommonPopup.OnOKClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    private void initDocTab(LayoutInflater inflater) {
        pageIds.add(R.id.live_portrait_info_document);
        tabButtons.add(docTab);
        docTab.setVisibility(View.VISIBLE);
        // 文档区域
        docLayout = inflater.inflate(R.layout.live_portrait_doc_layout, null);
        pageViews.add(docLayout);
        docPresenter = new DocPresenter(this, docLayout);
    }

    private void bindViews() {
        topLayout = findViewById(R.id.rl_pc_live_top_layout);
        textureView = findViewById(R.id.textureview_pc_live_play);
        controlLayout = findViewById(R.id.replay_player_control_layout);
        infosLayout = findViewById(R.id.pc_live_infos_layout);
        progressBar = findViewById(R.id.pc_portrait_progressBar);

        tabGroup = findViewById(R.id.rg_infos_tag);
        docTab = findViewById(R.id.live_portrait_info_document);
        chatTab = findViewById(R.id.live_portrait_info_chat);
        qaTab = findViewById(R.id.live_portrait_info_qa);
        viewPager = findViewById(R.id.live_portrait_container_viewpager);

        // Tapping the top layout toggles the playback controls.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlManager.toggleControls();
            }
        });
    }

    /**
     * Every player callback is registered before the player, replayListener and docView are handed
     * to replayManager.F; buffering percentages go to the control panel.
     */
    private void initPlayer() {
        textureView.setSurfaceTextureListener(this);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                // Set buffering progress
                controlManager.setBufferProgress(i);
            }
        });
        replayManager.F(replayListener, this, player, docView);
    }


    private void initQaTab(LayoutInflater inflater) {
        pageIds.add(R.id.live_portrait_info_qa);
        tabButtons.add(qaTab);
        qaTab.setVisibility(View.VISIBLE);
        // 问答区域
        qaLayout = inflater.inflate(R.layout.live_portrait_qa_layout, null);
        pageViews.add(qaLayout);
        qaPresenter = new QaPresenter(this, qaLayout);
        qaPresenter.init();
    }

    /**
     * Each page appears only when its u() value is "1": b() for the document, a() for chat, c()
     * for Q&A, added in that order.
     */
    private void setupViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        com.bokecc.sdk.mobile.live.replay.a_2 manager = replayManager;
        if (manager != null && manager.u() != null) {

            // Document Panel
            if ("1".equals(manager.u().b())) {
                // 文档区域
                initDocTab(inflater);
                docView = docPresenter.getDocView();
                docView.setClickable(true);

                // Two quick taps on the document toggle orientation; in portrait fullscreenPending
                // is set first, so onConfigurationChanged takes the document fullscreen path.
                docView.setTouchEventListener(new DocView.TouchEventListener() {
                    @Override
                    public void onTouchEvent(MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            touchMoved = true;
                        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (lastTouch != null && isSwipe(lastTouch, event)) {
                                if (isPortrait()) {
                                    fullscreenPending = true;
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                } else {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // obtain copies the event, since the dispatched MotionEvent can be
                            // reused by the framework after the call.
                            lastTouch = MotionEvent.obtain(event);
                            touchMoved = false;
                        }
                    }
                });
            }
            if ("1".equals(manager.u().a())) {
                initChatTab(inflater);
            }
            if ("1".equals(manager.u().c())) {
                initQaTab(inflater);
            }
        }

        // The page views themselves serve as the adapter's keys, so isViewFromObject is an
        // identity check.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));

                return pageViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position and tab index match because the tab lists are built in step.
                RadioButton tab = tabButtons.get(position);
                tab.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked tab id back to its page through pageIds.
                viewPager.setCurrentItem(pageIds.indexOf(checkedId), true);
            }
        });

        // Notify first time, find the chat tab first
        if (tabButtons.contains(chatTab)) {
            chatTab.performClick();
        } else if (tabButtons.size() > 0) {
            tabButtons.get(0).performClick();
        }

    }

    /**
     * True when the ACTION_DOWN comes within 200 ms of the last ACTION_UP and under 100 px away,
     * compared as a squared distance below 10000. Example: offsets of 30 and 40 px give 2500,
     * true; offsets of 60 and 80 give exactly 10000, false.
     */
    private boolean isSwipe(MotionEvent event1, MotionEvent event2) {
        if (event2.getEventTime() - event1.getEventTime() > 200) {
            return false;
        }
        int distance = (int) event1.getX() - (int) event2.getX();

        // 获取向量的距离
        distance = distance * distance + ((int) event1.getY() - (int) event2.getY()) * ((int) event1.getY() - (int) event2.getY());
        if (distance < 10000) {
            return true;
        }
        return false;
    }

    private void setInfosVisibility(int visibility) {
        infosLayout.setVisibility(visibility);
    }

    /**
     * Each tick, with a network and syncStarted false, saves the position, pauses Q&A, calls N
     * then J(surface) and sets syncStarted. Without a network it only clears syncStarted, so a
     * lost and then regained connection causes one such restart.
     */
    private void startSyncTimer() {
        if (syncTask != null) {
            syncTask.cancel();
        }
        syncTask = new TimerTask() {
            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    if (syncStarted) {
                        return;
                    }
                    lastPosition = player.getCurrentPosition();
                    // Pause QaPresenter and stop replay
                    if (qaPresenter != null) {
                        qaPresenter.pause();
                    }
                    replayManager.N();
                    // Replay again
                    replayManager.J(surface);
                    syncStarted = true;
                } else {
                    if (!syncStarted) {
                        return;
                    }
                    syncStarted = false;
                }
            }
        };
        // First run at once, then every 1000 ms on the timer's own thread.
        syncTimer.schedule(syncTask, 0, 1000);
    }

    /**
     * Set by onPrepared and the sync task; cleared by the sync task when the network is gone.
     */
    boolean syncStarted;

    Timer progressTimer = new Timer();

    /**
     * Any earlier task is cancelled first, so only one progress task runs.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Near the end the full duration is shown: with duration 120000 and a stopped
                // player at 119700 the gap is 300, below 500, so 120000 is displayed.
                if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                    controlManager.updateCurrentTime(player.getDuration());
                } else {
                    controlManager.updateCurrentTime(player.getCurrentPosition());
                }

                if (chatMessages != null && chatMessages.size() >= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ChatEntity> filterMessages = new ArrayList<>();
                            // getCurrentPosition / 1000 is integer division before the rounding,
                            // so 12999 ms gives 12 and a chat with time "13" appears at 13000 ms.
                            // Times must be decimal integers for Integer.valueOf.
                            int currentTime = Math.round(player.getCurrentPosition() / 1000);
                            for (ChatEntity chat : chatMessages) {
                                if (!TextUtils.isEmpty(chat.getTime()) && currentTime >= Integer.valueOf(chat.getTime())) {
                                    filterMessages.add(chat);
                                }
                            }
                            if (chatPresenter != null) {
                                chatPresenter.updateChats(filterMessages);
                            }
                        }
                    });
                }
                if (qaItems != null && qaItems.size() >= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same second-based filter for Q&A: an entry is kept when its
                            // question's f() string is non-empty and parses to a value at or below
                            // currentTime; arrival order is kept.
                            LinkedHashMap<String, QaEntity> filterQaItems = new LinkedHashMap<>();
                            int currentTime = Math.round(player.getCurrentPosition() / 1000);
                            for (Map.Entry entry : qaItems.entrySet()) {
                                QaEntity qaItem = (QaEntity) entry.getValue();
                                String key = entry.getKey().toString();
                                if (!TextUtils.isEmpty(qaItem.getQuestion().f())
                                        && currentTime >= Integer.valueOf(qaItem.getQuestion().f())) {
                                    filterQaItems.put(key, qaItem);

                                }
                            }
                            if (qaPresenter != null) {
                                qaPresenter.updateQa(filterQaItems);
                            }
                        }
                    });
                }
            }
        };
        progressTimer.schedule(progressTask, 0, 1000);
    }

    /**
     * A single timer for every sync task; stopSyncTimer cancels only the task, so it can be
     * scheduled again after a pause.
     */
    private Timer syncTimer = new Timer();

    /**
     * Filled in step by the init*Tab methods; the pager adapter reads pageViews directly.
     */
    List<View> pageViews = new ArrayList<>();
    List<Integer> pageIds = new ArrayList<>();
    List<RadioButton> tabButtons = new ArrayList<>();

    /**
     * Cancels only the task; the timer stays usable for the next startSyncTimer.
     */
    private void stopSyncTimer() {
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    /**
     * Cancels only the task, as in stopSyncTimer, so onPrepared can start a new one.
     */
    private void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }
}
