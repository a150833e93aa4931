/*
 * Plays a recorded lesson video full screen and reports how it was watched. onCreate reads kid and
 * subKid from the LiveInfo extra, binds the views and attaches the shared PlayerManager and
 * callback listener to the player UI. It then asks for the lesson detail; the answer either shows
 * an error layout or queues the single video and seeks to its saved progress. Playback callbacks
 * pass state to the UI through EventBus and keep playAtTime current in seconds. onStop and
 * onResume pause and resume playback, and onDestroy sends the report, then detaches, stops and
 * releases the player.
 */
package cn.com.alvobex.old.playback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.course.LessonDetailApi;
import cn.com.alvobex.old.api.course.ObjectStringApi;
import cn.com.alvobex.old.bean.LessonDetailBean;
import cn.com.alvobex.old.bean.LiveInfo;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DateUtil2;

import com.component.videoplayer.callback.PlayCallBackListener;
import com.component.videoplayer.manager.PlayCallBackManager;
import com.component.videoplayer.manager.PlayQueue;
import com.component.videoplayer.manager.PlayerManager;
import com.component.videoplayer.videoData.VideoData;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alvobex.videoliveui.CommonVideoPlayerUi;
import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.control.operation.ReplayBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.UiEvent;

import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uniform.custom.utils.ShareToastUtils;

public class CusomizedPlayBackActivity extends FragmentActivity {

    private CommonVideoPlayerUi playerUi;
    private View errorLayout;
    private ImageView errorBackView;
    private TextView errorInfoView;

    private ReplayBottomView replayBottomView;
    private OperationStateView operationStateView;

    private String kid = "";
    private String subKid = "";
    private String enterTime = "";  // 进入时间
    private String leaveTime = "";  // 离开时间
    private String playAtTime = "";  // 第几秒开始播放
    private String videoLength = "";  // 视频时长

    private boolean wasPlaying = false;

    /**
     * loadLiveInfo reads the LiveInfo back with getSerializableExtra under this same key, so
     * starting the activity without it leaves nothing to read.
     */
    public static void startCusomizedPlayBackActivity(Context context, LiveInfo liveInfo) {
        Intent intent = new Intent(context, CusomizedPlayBackActivity.class);
        intent.putExtra("open_play_back", liveInfo);
        context.startActivity(intent);
    }

    public void initPlayer() {
        // The stock controller is turned off because play, pause, seek and speed come from
        // playerUi's own control views, which are wired below.
        PlayerView playerView = new PlayerView(this);
        playerView.setUseController(false);
        playerUi.setupPlayer(false, playerView, true, false);


        // PlayerManager is a process-wide singleton. Initialising it here binds it to this
        // activity's view, which is why onDestroy stops and releases it.
        PlayerManager.INSTANCE.init(this.getApplication(), "dsjy_phone_android", playerView);

        // The listener is an inner object of this activity, so it must be removed in onDestroy.
        // Otherwise the singleton keeps the finished activity alive and keeps calling into its
        // views.
        PlayCallBackManager.INSTANCE.addListener(playCallBackListener);

        operationStateView = playerUi.getControlView().getOperationStateView();
        if (operationStateView != null) {
            // Only one video is ever queued, so the replay-list entry in the bottom bar is hidden
            // and onShowList below does nothing.
            replayBottomView = (ReplayBottomView) operationStateView.getBottomView();
            replayBottomView.findViewById(R.id.bottom_replay_list_tv).setVisibility(View.GONE);
        }

        BaseCenterView centerView = operationStateView.getCenterView();
        // Only a CenterView accepts a replay listener; replaying just calls play on the current
        // queue.
        if (centerView instanceof CenterView) {
            ((CenterView) centerView).setOnReplayClickListener(new CenterView.OnReplayClickListener() {
                @Override
                public void onReplayClick() {
                    PlayerManager.INSTANCE.play();
                }
            });
        }

        playerUi.getNavBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playerUi.getErrorBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry only happens when the network is up; otherwise a toast is shown and the
                // error state stays.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ShareToastUtils.show("网络连接已断开~");
                    return;
                }
                PlayerManager.INSTANCE.play();
            }
        });

        // Each bottom-bar action maps straight onto the shared PlayerManager, so speed, seek
        // position and play state live in the player, not in this activity.
        replayBottomView.setOnUserHandleListener(new ReplayBottomView.OnUserHandleListener() {
            @Override
            public void onSpeedChanged(float speed) {
                PlayerManager.INSTANCE.setSpeed(speed);
            }

            @Override
            public void onSeek(long progress) {
                PlayerManager.INSTANCE.seekTo(progress);
            }

            @Override
            public void onShowList() {

            }

            @Override
            public void playOrPause() {
                PlayerManager.INSTANCE.playOrPause();
            }
        });
        // The state view's own toggle goes to the same playOrPause call, so both controls stay in
        // step.
        operationStateView.setOnPlayOrPauseListener(new OperationStateView.OnPlayOrPauseListener() {
            @Override
            public void playOrPause() {
                PlayerManager.INSTANCE.playOrPause();
            }
        });


    }

    /**
     * Must run before initPlayer, which reads playerUi.
     */
    public void initViews() {
        playerUi = findViewById(R.id.commonPlayerUi);
        errorLayout = findViewById(R.id.errLayout);
        errorBackView = findViewById(R.id.errBack);
        errorInfoView = findViewById(R.id.errInfo);
        // The back button on the error layout is the way out when playerUi is hidden.
        errorBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The window is made full screen so the video covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cusomized_playback);
        // The entry time is taken once, at creation, and sent later as entertime in the report.
        enterTime = DateUtil2.getCurrentTime();

        // loadLiveInfo must run before loadLessonDetail because the request uses subKid. initViews
        // must run before initPlayer because the player setup needs playerUi.
        loadLiveInfo();
        initViews();
        initPlayer();

        loadLessonDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时上报看录播的数据
        if (!TextUtils.isEmpty(videoLength)) {
            reportPlayback();
        }
        PlayCallBackManager.INSTANCE.removeListener(playCallBackListener);

        //要先stop
        PlayerManager.INSTANCE.stop();
        //再释放
        PlayerManager.INSTANCE.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // wasPlaying starts false and is only set in onStop. This makes the first onResume leave
        // playback to loadLessonDetail, while later ones resume only what was playing before.
        if (wasPlaying) {
            PlayerManager.INSTANCE.play();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The state has to be read before pause, because after pausing isPlaying would report
        // false.
        wasPlaying = PlayerManager.INSTANCE.isPlaying();
        PlayerManager.INSTANCE.pause();
    }

    /**
     * These callbacks come from the shared player. onPlay and onCompletion dispatch one event
     * code, onPause2 and onBuffering share another, and onError sends a third. The bottom bar's
     * play state is set directly alongside.
     */
    private PlayCallBackListener playCallBackListener = new PlayCallBackListener() {
        @Override
        public void onPrepare(@Nullable VideoData videoData) {
            // When a prepare is reported, the manager is told to move on with playNext.
            PlayerManager.INSTANCE.playNext();
        }

        @Override
        public void onPlay(@Nullable VideoData videoData) {
            EventBus.getDispatcher().dispatch(new UiEvent(6));
        }

        @Override
        public void onPause2(@Nullable VideoData videoData) {
            EventBus.getDispatcher().dispatch(new UiEvent(5));
        }

        @Override
        public void onBuffering(@Nullable VideoData videoData) {
            EventBus.getDispatcher().dispatch(new UiEvent(5));
        }

        @Override
        public void onError(@Nullable VideoData videoData, @Nullable String error) {
            replayBottomView.setPlayState(false);
            EventBus.getDispatcher().dispatch(new UiEvent(10));
        }

        @Override
        public void onCompletion(@Nullable VideoData videoData) {
            EventBus.getDispatcher().dispatch(new UiEvent(6));
            if (replayBottomView != null) {
                replayBottomView.setPlayState(true);
            }
        }

        @Override
        public void onProgress(@Nullable VideoData videoData, long current, long duration) {
            // The bottom view is looked up again through playerUi on each tick, not through the
            // field. Positions are in milliseconds here, since playVideo seeks with seconds times
            // 1000. Dividing by 1000 keeps whole seconds, so 83500 becomes "83".
            ReplayBottomView replayBottomView = (ReplayBottomView) playerUi.getControlView().getOperationStateView().getBottomView();
            replayBottomView.setProgress(current, duration);
            playAtTime = String.valueOf(current / 1000);
        }

        @Override
        public void onReady(@Nullable VideoData videoData) {
            replayBottomView.setPlayState(false);
        }
    };

    private void loadLiveInfo() {
        // The extra has to be present; only kid and subKid are kept for the lesson request and the
        // report.
        LiveInfo liveInfo = (LiveInfo) getIntent().getSerializableExtra("open_play_back");
        String roomId = liveInfo.getRoomId();
        String liveCode = liveInfo.getUuid();
        String nickName = liveInfo.getNickname();
        kid = liveInfo.getKid();
        subKid = liveInfo.getSub_kid();
    }

    private void loadLessonDetail() {
        // The request takes an empty parameter map; the lesson is chosen by subKid.
        HashMap<String, String> map = new HashMap<>();
        new LessonDetailApi(this, subKid, map, new FetchResultListener<LessonDetailBean>() {

            @Override
            public void onResult(LessonDetailBean lessonDetailBean, ErrorMsg errorMsg) {
                // Whether videos is null or the URL is empty, the player is hidden and the error
                // layout is shown, labelled with the lesson id.
                LessonDetailBean.LessonVideosBean videos = lessonDetailBean.videos;
                if (videos == null) {
                    Log.d("PlayBackActivity", "-----视频播放-----videos == null");
                    playerUi.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorInfoView.setText("课节ID:" + subKid);
                    return;
                }

                String video_url = videos.video_url;
                if (TextUtils.isEmpty(video_url)) {
                    Log.d("PlayBackActivity", "-----视频播放-----video_url == null");
                    playerUi.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorInfoView.setText("课节ID:" + subKid);
                    return;
                } else {
                    Log.d("PlayBackActivity", "-----视频播放-----" + video_url);
                    playerUi.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    playVideo(videos);
                }
            }
        });
    }

    /**
     * Builds a one-item queue, plays index 0 and then seeks. The queue must be set before
     * playIndex, and the seek comes after it.
     */
    private void playVideo(LessonDetailBean.LessonVideosBean videosBean) {

        List<VideoData> data = new ArrayList<>();

        VideoData videoData = new VideoData();
        videoData.setTitle(videosBean.video_name);
        videoData.setUrl(videosBean.video_url);
        data.add(videoData);

        PlayQueue.INSTANCE.setList(data);
        PlayQueue.INSTANCE.setCurrentIndex(0);

        PlayerManager.INSTANCE.playIndex(0);

        // Setting videoLength makes the report in onDestroy fire. playAtTime starts at the saved
        // progress until onProgress replaces it.
        this.videoLength = String.valueOf(videosBean.video_duration);

        this.playAtTime = String.valueOf(videosBean.video_progress);

        // The seek only happens for a progress between 0 and the duration. For example, progress
        // 120 with duration 600 seeks to 120000. Progress 700 skips the seek, so playback starts
        // at 0 while playAtTime stays "700" until the first progress tick.
        if (videosBean.video_progress >= 0 && videosBean.video_progress <= videosBean.video_duration) {
            PlayerManager.INSTANCE.seekTo(videosBean.video_progress * 1000);
        }
    }

    private void reportPlayback() {
       // The leave time is stamped at destroy, so the report covers the whole stay on the page,
       // paused time included.
       this.leaveTime = DateUtil2.getCurrentTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("kid", kid);
        map.put("sub_kid", subKid);
        map.put("type", "4");
        map.put("entertime", enterTime);
        map.put("leavetime", leaveTime);
        // play_at_time is the last position in seconds, either from onProgress or the saved
        // progress when no tick has come yet.
        map.put("play_at_time", playAtTime);
        map.put("video_length", videoLength);
        new ObjectStringApi(this, map, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                TextUtils.isEmpty(s);
            }
        });
    }
}
