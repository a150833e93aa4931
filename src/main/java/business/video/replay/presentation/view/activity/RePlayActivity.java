/*
 * Plays the recorded segments of one lesson and tracks how long the student watches. Route extras
 * are injected and views bound in initViews, and initListener wires the controls. On the first
 * resume a role dialog opens the door animation, whose finish creates the presenters, loads the
 * replay data and offers a seat. A successful load fills PlayQueue and starts playback through the
 * shared PlayerManager, whose callbacks drive the bottom bar and UiEvents. watchTimeRecord holds
 * in and out timestamps that are reported when the app goes to the background or the page is
 * destroyed, and onDestroy also submits the last index and position.
 */
package business.video.replay.presentation.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import business.video.R;
import business.video.ReplayDataConverter;
import business.video.ThrowScreenFactory;
import business.video.config.EduBaseConfig;
import business.video.sendmessage.presenter.SendMessagePresenter;
import business.video.sendmessage.provider.SendMessageProvider;
import business.video.sendmessage.provider.view.SendMessageView;
import business.video.replay.presenter.ReplayPresenter;
import business.video.replay.presenter.ReportPresenter;
import business.video.replay.factory.UseCaseFactory;
import business.video.replay.view.ReplayView;
import business.video.replay.view.ReportView;
import business.video.replay.data.model.RePlayDetailEntity;
import business.video.replay.data.model.RePlayEntity;
import business.video.replay.data.model.RePlayListItemEntity;
import business.video.replay.data.model.ReportEntity;
import business.video.replay.data.model.ReportReqEntity;
import business.video.replay.presentation.view.custom.ReplayListDialog;
import business.video.sendMessage.data.model.SendMessageEntity;
import business.video.view.custom.LiveTopRightView;
import business.video.view.custom.OnSitDialogEventListener;
import business.video.view.custom.OpenDoorView;
import business.video.view.custom.SignInRewardView;
import business.video.view.dialog.ExitClassRoomDialog;
import business.video.view.dialog.SelectRoleDialog;
import business.video.view.dialog.SitDownDialog;
import business.video.view.dialog.miniprogram.MiniProgramShareDialog;
import business.video.time.presenter.TimeReportPresenter;
import business.video.time.provider.TimeProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.component.videoplayer.callback.PlayCallBackListener;
import com.component.videoplayer.manager.PlayCallBackManager;
import com.component.videoplayer.manager.PlayQueue;
import com.component.videoplayer.manager.PlayerManager;
import com.component.videoplayer.videoData.VideoData;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.videoliveui.CommonVideoPlayerUi;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.control.operation.CenterView;
import com.alvobex.videoliveui.control.operation.OperationStateView;
import com.alvobex.videoliveui.control.operation.ReplayBottomView;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;

import component.mtj.StatisticsHelper;
import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.App;
import component.toolkit.utils.CollectionUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.Nullable;

import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.constants.SeatConstants;
import uniform.custom.utils.ProcessUtils;
import uniform.custom.utils.ShareToastUtils;
import uniform.custom.utils.AppUtils2;
import uniform.custom.widget.AnimationToastManager;

/**
 * 复习补课页面
 */
@Route(path = "/video/replay")
public class RePlayActivity extends BaseAppCompatActivity implements ReplayView,
    SendMessageView,
    ReportView,
    PlayCallBackListener {

  /**
   * Filled from the route extras by ARouter.inject in initViews. Requests below append + "" to
   * these ids, so a missing extra is sent as the text null rather than a null reference.
   */
  @Autowired(name = "course_id")
  public String courseId;

  @Autowired(name = "lesson_id")
  public String lessonId;

  @Autowired(name = "class_id")
  public String classId;

  /**
   * Overwritten in initData with the id from StudentInfoManager, so the routed value only lasts
   * until the door animation finishes.
   */
  @Autowired(name = "student_id")
  public String studentId;

  @Autowired(name = "class_name")
  public String className;

  @Autowired(name = "lesson_name")
  public String lessonName;

  @Autowired(name = "isLive")
  public boolean isLive;

    @Autowired(name = "assistant_account")
    public String assistantAccount;

  //UI
    private OpenDoorView openDoorView;
    /**
     * Captured in onStop before pausing, so onRestart resumes playback only if it was running when
     * the page stopped.
     */
    private boolean wasPlaying = false;
    /**
     * Current position in whole seconds, updated by onProgress. It stays -1 until the first
     * progress callback and is sent as the watch time in the report built in onDestroy.
     */
    private long playProgress = -1;
    private CommonVideoPlayerUi playerUi;
    private FrameLayout interactionLayout;
    /**
     * JSON object with "in" and "out" timestamps in seconds. recordWatchEnter creates it lazily,
     * and recordWatchExit serializes it into the time report.
     */
    private JSONObject watchTimeRecord;
    /**
     * The four presenters are created only in initData, after the door animation, so they are null
     * before that and every caller checks for null.
     */
    private TimeReportPresenter watchRecordPresenter;
    private ReplayPresenter replayPresenter;
    private ReportPresenter reportPresenter;
    private SendMessagePresenter statPresenter;
    /**
     * Created only by showReplayList, which runs only when the loaded data has more than one
     * segment; otherwise it stays null and onShowList and onCompletion skip it.
     */
    private ReplayListDialog replayListDialog;
    /**
     * Limits the role dialog and the share dialog to the first onResume.
     */
    private boolean firstResume = true;
    /**
     * Built lazily on the first exit request and reused afterwards.
     */
    private ExitClassRoomDialog exitDialog;
    private LiveTopRightView topRightView;

    private ReplayBottomView bottomView;

  private OperationStateView operationStateView;


  /**
   * Shown in place of playerUi while casting; onBackPressed checks its visibility to decide what
   * Back does.
   */
  private ThrowScreenContainer throwScreenContainer;


  //---------------------------------------接口回调------------------------------------------
  @Override public void onSendSuccess(SendMessageEntity data) {
  }

  @Override public void onSendError(Exception exception) {
  }

  //---------------------------------------接口回调------------------------------------------

  @Override protected Object getLayout() {
    return R.layout.activity_re_play;
  }

  /**
   * Dereferences playerUi, bottomView, operationStateView and openDoorView, so bindViews must
   * already have run.
   */
  @Override protected void initListener() {
    super.initListener();
    playerUi.getNavBackView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showExitDialog();
      }
    });

    playerUi.getErrorBtn().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Retries playback only with a network; otherwise it shows a toast and leaves the player
        // as it is.
        if (NetworkUtils.isNetworkAvailable()) {
          PlayerManager.INSTANCE.play();
        } else {
          ShareToastUtils.show("网络连接已断开~");
        }
      }
    });
    bottomView.setOnUserHandleListener(new ReplayBottomView.OnUserHandleListener() {
      @Override public void onSeek(long pos) {
        PlayerManager.INSTANCE.seekTo(pos);
      }

      @Override public void playOrPause() {
        PlayerManager.INSTANCE.playOrPause();
      }

      @Override public void onSpeedChanged(float speed) {
        PlayerManager.INSTANCE.setSpeed(speed);
      }

      @Override public void onShowList() {
        // An empty queue or a single segment only shows a toast. A queue with several segments
        // shows the dialog, unless it is null or already open.
        List<VideoData> list = PlayQueue.INSTANCE.getList();
        if (CollectionUtils.isEmpity(list)) {
          ShareToastUtils.show("没有播放列表");
          return;
        } else {
          if (list.size() == 1) {
            ShareToastUtils.show("当前没有可切换的视频列表");
            return;
          }
          if (replayListDialog != null && !replayListDialog.isShowing()) {
            replayListDialog.show();
          }
        }
      }
    });
    operationStateView.setOnPlayOrPauseListener(new OperationStateView.OnPlayOrPauseListener() {
      @Override public void playOrPause() {
        PlayerManager.INSTANCE.playOrPause();
      }
    });
    openDoorView.setOnOpenDoorFinishListener(new OpenDoorView.OnOpenDoorFinishListener() {
      @Override public void onOpenDoorFinish() {

        // Must run before the seat dialog can confirm, because it creates replayPresenter, which
        // the confirm handler needs for signIn.
        initData();
        //直接入座
        int randomPosition = new Random().nextInt(SeatConstants.values().length-1);

        String seatId = SeatConstants.values()[randomPosition].getId();
        // The chosen seat id is stored under replay_seat_id in the dsjy_sp_common_config
        // preferences.
        SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", seatId);

        final SitDownDialog seatDialog =
            new SitDownDialog(RePlayActivity.this, false, classId + "", courseId + "", lessonId + "",true);
        seatDialog.show();
        seatDialog.setOnSeatDialogClickListener(new SitDownDialog.OnSeatDialogClickListener() {
          @Override public void onCancelClick() {
          }

          // Confirming dismisses the dialog and then signs in with the same course, class and
          // lesson ids as the replay request.
          @Override public void onConfirmClick() {
            seatDialog.dismiss();
            if (replayPresenter != null) {
              replayPresenter.signIn(openDoorView.getContext(), courseId, classId, lessonId, false);
            }
          }
        });
        seatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
          }
        });
      }
    });
    // Registers this page for player callbacks; onDestroy removes it again.
    PlayCallBackManager.INSTANCE.addListener(this);

    // The manager is initialised before the listener is added, and the listener is bound to this
    // activity.
    ThrowScreenViewManager.getInstance().init();
    ThrowScreenViewManager.getInstance().addOnThrowScreenListener(this,throwScreenListener);
  }

  /**
   * The inject call comes first because bindViews reads courseId, classId, lessonId and lessonName
   * for the statistics map and the title. The window is also set to rotate seamlessly.
   */
  @Override protected void initViews(Intent intent) {
    ARouter.getInstance().inject(this);
    super.initViews(intent);
    android.view.WindowManager.LayoutParams wl = this.getWindow().getAttributes();
    wl.rotationAnimation = android.view.WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;
    this.getWindow().setAttributes(wl);
    bindViews();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
  }

  /**
   * The exit time is recorded before the player is stopped and released. The last queue index and
   * position are then submitted, events are unregistered, and super.onDestroy runs last.
   */
  @Override protected void onDestroy() {
    throwScreenContainer.onRelease(this);
    recordWatchExit(lessonId, classId, courseId);
    PlayCallBackManager.INSTANCE.removeListener(this);
    PlayerManager.INSTANCE.stop();
    PlayerManager.INSTANCE.release();
    if (reportPresenter != null) {

      // An index of -1 means no item is current, for example when the data never loaded; in that
      // case no report is sent.
      int playIndex = PlayQueue.INSTANCE.getCurrentIndex();
      if (playIndex != -1) {
        ReportReqEntity entity = new ReportReqEntity();
        entity.setClass_id(classId);
        entity.setCourse_id(courseId);
        entity.setDevice_info("");
        entity.setLesson_id(lessonId);
        // Index and position go out as strings; index 2 at position 135 gives "2" and "135". The
        // position is "-1" if no progress callback ever arrived.
        entity.setReplay_entry(playIndex + "");
        entity.setReplay_watch_time(playProgress + "");
        entity.setStudent_id(studentId);
        reportPresenter.submitReport(entity);
      }
    }
    if (replayPresenter != null) {
      replayPresenter.unregisterEvents();
    }
    super.onDestroy();
  }

  /**
   * 进度条监听，刷新进度条
   * @param millis
   */
  @Override public void onProgress(@Nullable VideoData videoData, long millis, long totalDuration) {
    // Integer division drops the fraction, so 135900 ms is stored as 135 seconds.
    playProgress = millis / 1000;
    ((ReplayBottomView) (playerUi.getControlView().getOperationStateView().getBottomView())).setProgress(
        millis, totalDuration);
  }

  /**
   * 播放完毕
   * @param videoData
   */
  @Override public void onCompletion(@Nullable VideoData videoData) {

    //列表设置选中
    if (replayListDialog != null) {
      // Moves the dialog's highlight to the queue's current index once an item completes.
      replayListDialog.setSelectedIndex(PlayQueue.INSTANCE.getCurrentIndex());
    }
    EventBus.getDispatcher().dispatch(new UiEvent(6));
    if (bottomView != null) {
      bottomView.setPlayState(true);
    }
  }

  /**
   * 播放错误
   * @param videoData
   * @param s
   */
  @Override public void onError(@Nullable VideoData videoData, @Nullable String s) {

    bottomView.setPlayState(false);
    EventBus.getDispatcher().dispatch(new UiEvent(10));
  }

  /**
   * 播放就绪
   * @param videoData
   */
  @Override public void onReady(@Nullable VideoData videoData) {

    bottomView.setPlayState(false);
  }

  /**
   * True only when a record exists with a nonzero "in". This is the same test recordWatchExit uses
   * before reporting; fastjson's getIntValue yields 0 for a missing key.
   */
  public boolean isWatchStarted() {
    return watchTimeRecord != null
      && watchTimeRecord.containsKey("in")
      && watchTimeRecord.getIntValue("in") != 0;
  }

  /**
   * 播放前准备
   * @param videoData
   */
  @Override public void onPrepare(@Nullable VideoData videoData) {
    // Each prepare callback asks the manager to move to the next item in PlayQueue.
    PlayerManager.INSTANCE.playNext();
  }

  @Override public void onPlay(@Nullable VideoData videoData) {
    // The config is checked again on every play, so the cast button follows its current value.
    if (EduBaseConfig.INSTANCE.isReplayTvHidden()){
      topRightView.setThrowScreenHidden(true);
    }else {
      topRightView.setThrowScreenHidden(false);
    }

    EventBus.getDispatcher().dispatch(new UiEvent(6));
  }

  /**
   * 播放中 buffering
   * @param videoData
   */
  @Override public void onBuffering(@Nullable VideoData videoData) {
    EventBus.getDispatcher().dispatch(new UiEvent(5));
  }

  /**
   * 播放中暂停
   * @param videoData
   */
  @Override public void onPause2(@Nullable VideoData videoData) {
    EventBus.getDispatcher().dispatch(new UiEvent(5));
  }

  @Override
  protected boolean isSlide() {
      return false;
  }

  /**
   * The student id and presenters must be in place before loadReplayData, which does nothing while
   * replayPresenter is null.
   */
  private void initData() {
    //限制休眠
    this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    studentId = StudentInfoManager.getInstance().getStudentId();
    statPresenter =
        new SendMessagePresenter(this, SendMessageProvider.getComponentHub(),
            SendMessageProvider.createUseCase());
    replayPresenter = new ReplayPresenter(this, UseCaseFactory.provideExecutor(),
        UseCaseFactory.createReplayUseCase());
    reportPresenter = new ReportPresenter(this, UseCaseFactory.provideExecutor(),
        UseCaseFactory.createReportUseCase());

    watchRecordPresenter = new TimeReportPresenter(TimeProvider.createUseCase(),
        TimeProvider.getComponentHub());

    //加载回看
    loadReplayData();
  }

  /**
   * The fullscreen flag is added after the base class has set the status bar.
   */
  @Override public void setStatusBarColor() {
    super.setStatusBarColor();
    this.getWindow()
        .setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
            android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override protected void onResume() {
    super.onResume();

    //弹出身份选择框
    if (firstResume) {
      showRoleDialog();
      //分享
     if(MiniProgramShareDialog.Companion.shouldShow(this.courseId, this.lessonId)){
       new MiniProgramShareDialog(RePlayActivity.this,R.drawable.icon_minipro_share,this.courseId+"",
       this.lessonId+"",this.lessonName,"2","1").show();
     }
      firstResume = false;
    }
  }

  /**
   * Resumes playback if it was running at onStop. If the delayed task in onStop recorded an exit,
   * a new entry time is written, but only when an earlier one exists, so no record starts before
   * the replay has loaded.
   */
  @Override protected void onRestart() {
    super.onRestart();
    if (wasPlaying) {
      PlayerManager.INSTANCE.play();
    }
    if (pendingWatchStart) {
      if (isWatchStarted()) {
        recordWatchEnter();
      }
      pendingWatchStart = false;
    }
  }
  /**
   * 切到后台时已记录退出，回到页面时需重新记录进入
   */
  private boolean pendingWatchStart = false;

  @Override protected void onStop() {
    // Must be read before pause, because isPlaying is false once the player is paused.
    wasPlaying = PlayerManager.INSTANCE.isPlaying();
    PlayerManager.INSTANCE.pause();

    // onStop also runs when another page covers this one. Ten milliseconds later, on the main
    // thread, the exit is recorded only if the app is no longer in the foreground.
    // pendingWatchStart is written and read in onRestart on the main thread.
    TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
      @Override
      public void run() {
        //应用切到后台时记录退出时间
        boolean isTop = ProcessUtils.isAppInForeground();
        if (!isTop){
          pendingWatchStart = true;
          recordWatchExit(lessonId, classId, courseId);
        }
      }
    });
    task.useMainThread();
    task.delay(10L);

    super.onStop();
  }

  /**
   * While casting is visible, Back asks whether to leave casting instead of leaving the page.
   */
  @Override public void onBackPressed() {
    if (throwScreenContainer.getVisibility() == View.VISIBLE) {
      ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
    } else {
    showExitDialog();
    }
  }

  /////////////////////////////////View///////////////////////////////////

  private String selectedRole;

  /**
   * 显示角色选择框
   */
  private void showRoleDialog() {
    // Picking a role stores it and starts the door animation; the animation's finish is what calls
    // initData.
    SelectRoleDialog dialog =
        new SelectRoleDialog(this, false, lessonId + "", classId + "");
    dialog.setOnRoleSelectListener2(new SelectRoleDialog.OnRoleSelectListener() {
      @Override
      public void onRoleChosen(String s) {
        selectedRole = s;
        openDoorView.openDoor();
      }
    });
    dialog.show();
  }



  /**
   * 退出Activity
   */
  private void exitActivity() {
    // Resets the shared PlayerManager to normal speed before leaving.
    PlayerManager.INSTANCE.setSpeed(1.0f);
    TaskBuilder task = ThreadManager.getInstance()
        .newRunnableTask(new Runnable() {
          @Override public void run() {
            // Calls the base implementation directly, skipping this class's onBackPressed, which
            // would only show the exit dialog again. It runs on the main thread 100 ms after
            // confirming.
            RePlayActivity.super.onBackPressed();
          }
        });
    task.useMainThread();
    task.delay(100L);
  }

  /**
   * 显示退出Dialog
   */
  private void showExitDialog() {
    //退出提示弹窗
    if (exitDialog == null) {
      exitDialog = new ExitClassRoomDialog(RePlayActivity.this);
      exitDialog.setOnItemClickListener(new ExitClassRoomDialog.OnItemClickListener() {
        @Override public void onConfirm() {
          exitActivity();
        }

        @Override public void onCancel() {

        }
      });
    }
    // The isShowing check prevents both a second show and a duplicate statistics event.
    if (!exitDialog.isShowing()) {
      exitDialog.show();
      StatisticsHelper.onStatisticEvent(App.getInstance().app, "replay_exit_dialog_test",
          "回放页面退出确认对话框test");
    }
  }

  ///////////////////////////
  private void loadReplayData() {
    EventBus.getDispatcher().dispatch(new UiEvent(5));
    // Does nothing before initData has created the presenter.
    if (replayPresenter != null) {
      replayPresenter.loadReplay(courseId + "", lessonId + "", classId + "", studentId + "");
    }
  }

  /**
   * The dialog is built only once, with the first list passed in; later calls only replace its
   * click listener.
   */
  private void showReplayList(List<RePlayListItemEntity> list) {

    if (replayListDialog == null) {
      replayListDialog = new ReplayListDialog(this, list);
    }
    replayListDialog.setListener(new ReplayListDialog.OnPlayListClickListener() {
      @Override public void onItemClick(int pos) {
        //播放pos
        PlayerManager.INSTANCE.playIndex(pos);
        LogUtils.e("dev replayListDialog");
      }
    });
  }

  //////////////////////////////////////////回看数据////////////////////////////
  @Override public void onReplayLoaded(RePlayEntity data) {
    // The entry time is recorded on every successful load, even with null data. Status 0 only sets
    // the title and dispatches an event. Any other status plays the list when it is non-empty, and
    // a non-zero status with an empty list does nothing.
    recordWatchEnter();
    if (data != null) {
      if (data.getStatus() == 0) {
        playerUi.setTitle(lessonName);
        EventBus.getDispatcher().dispatch(new UiEvent(12));
      } else {
        if (data.getList() != null && data.getList().size() > 0) {
          handleReplayData(data);
        }
      }
    } else {
      EventBus.getDispatcher().dispatch(new UiEvent(6));
    }
  }

  /**
   * Picks a different UiEvent depending on whether the network is available.
   */
  @Override public void onReplayError(Exception e) {
    if (NetworkUtils.isNetworkAvailable()) {
      EventBus.getDispatcher().dispatch(new UiEvent(6));
    } else {
      EventBus.getDispatcher().dispatch(new UiEvent(10));
    }
  }

  /**
   * Builds display labels numbered from 1; three segments give 片段1, 片段2 and 片段3, each with its
   * real name. ReplayDataConverter turns the segments and watch detail into the queue items and a
   * starting index. Playback starts there, and the cast views get the current item. The list
   * dialog and the stats message follow only when the converter returns items.
   */
  private void handleReplayData(RePlayEntity data) {
    if (data == null) {
      return;
    }
    List<RePlayDetailEntity> list = data.getList();

    if (CollectionUtils.isEmpity(list)) {
      return;
    }
    List<RePlayListItemEntity> playList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      RePlayListItemEntity item = new RePlayListItemEntity();
      item.setShowText("复习补课" + " 片段" + (i + 1));
      item.setRealTitle(list.get(i).getName());
      playList.add(item);
    }
    //加载数据
    ReplayDataConverter.ReplayPlaylist pageInfo = ReplayDataConverter.buildPlaylist(list, data.getWatch_detail());
    if (pageInfo != null && !CollectionUtils.isEmpity(pageInfo.items)) {
      PlayQueue.INSTANCE.setList(pageInfo.items);
      PlayerManager.INSTANCE.playIndex(pageInfo.selectedIndex);
      // The index is read back after playIndex, so the cast data describes the item that is
      // actually selected.
      VideoData curData = PlayQueue.INSTANCE.getVideoAt(PlayQueue.INSTANCE.getCurrentIndex());
      ThrowScreenEntity throwScreenEntity = ThrowScreenFactory.fromVideoData(curData,false);
      throwScreenContainer.initData(throwScreenEntity);
      topRightView.setThrowScreenData(throwScreenEntity);

      //列表
      if (playList.size() != 1) {
        showReplayList(playList);
      } else {
        playList.clear();
      }
      if (statPresenter != null) {
        statPresenter.sendMessage(courseId + "", lessonId + "", classId + "", studentId + "");
      }
    }
  }




  /**
   * Starting a cast pauses local playback and swaps the player for the cast container. Exiting
   * seeks to the last recorded progress and resumes. Completing only swaps the views back, without
   * seeking or playing.
   */
  private OnThrowScreenListener throwScreenListener = new OnThrowScreenListener() {
    @Override public void onStartThrowScreen(ThrowScreenEntity entity,
        ThrowScreenSearchDetailBean detailBean) {
      Log.e("dev : ", "onStartThrowScreen");
      PlayerManager.INSTANCE.pause();
      playerUi.setVisibility(View.GONE);
      throwScreenContainer.setVisibility(View.VISIBLE);
      throwScreenContainer.updateThrowScreenView(detailBean);
    }

    @Override public void onThrowScreenProgress(ThrowScreenEntity entity) {

    }

    @Override public void onThrowScreenExit(ThrowScreenEntity entity) {
      Log.e("dev : ", "onThrowScreenExit");
      // A null record counts as 0. The record is in seconds, so 90 becomes seekTo(90000).
      long progress  = entity.getLastPlayProgressRecord() == null ? 0:entity.getLastPlayProgressRecord();
      // 毫秒
      PlayerManager.INSTANCE.seekTo(progress * 1000);
      PlayerManager.INSTANCE.play();
      playerUi.setVisibility(View.VISIBLE);
      throwScreenContainer.setVisibility(View.GONE);
    }

    @Override public void onThrowScreenComplete(ThrowScreenEntity entity) {
      playerUi.setVisibility(View.VISIBLE);
      throwScreenContainer.setVisibility(View.GONE);
    }
  };

  @Override public void onReportLoaded(ReportEntity data) {
  }

  @Override public void onReportError(Exception e) {
  }

  //==============================View===========================

  private void bindViews() {
    playerUi = findViewById(R.id.replayCommonVideoPlayer);
    throwScreenContainer = findViewById(R.id.tscThrowScreen);
    // The ExoPlayer view is created with its built-in controller turned off, then handed to
    // playerUi. PlayerManager is initialised with the view that playerUi holds.
    PlayerView playerView = new PlayerView(getApplicationContext());
    playerView.setUseController(false);
    playerUi.setupPlayer(false, playerView, true, false);
    PlayerManager.INSTANCE.init(getApplication(),"sample_live_pad_android",(PlayerView) playerUi.getPlayerView());
    operationStateView = playerUi.getControlView().getOperationStateView();
    if (operationStateView != null) {
      bottomView = (ReplayBottomView) operationStateView.getBottomView();
    }
    BaseCenterView centerView = operationStateView.getCenterView();
    // The replay click is wired only when the center view is a CenterView.
    if (centerView instanceof CenterView) {
      ((CenterView) centerView).setOnReplayClickListener(new CenterView.OnReplayClickListener() {

        @Override public void onReplayClick() {
          PlayerManager.INSTANCE.play();
        }
      });
    }
    openDoorView = findViewById(R.id.open_door_view);
    interactionLayout = findViewById(R.id.layout_interaction);

    //添加右侧UI
    topRightView = new LiveTopRightView(this);
    // Natural width and full height.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    topRightView.setLayoutParams(lp);

    // Statistics params for the top-right view; is_live is sent as the fixed string "false"
    // whatever isLive holds.
    HashMap<String, String> pageStatisParams = new HashMap<>();
    pageStatisParams.put("course_id", courseId + "");
    pageStatisParams.put("lesson_id", lessonId + "");
    pageStatisParams.put("class_id", classId + "");
    pageStatisParams.put("is_live", "false");
    // Confirming a seat from the top-right view signs in the same way as the seat dialog shown
    // after the door opens.
    topRightView.setMap(pageStatisParams, new OnSitDialogEventListener() {
      @Override public void onSeatConfirm() {
        if (replayPresenter != null) {
          replayPresenter.signIn(RePlayActivity.this, courseId, classId, lessonId, false);
        }
      }

      @Override public void onSeatCancel() {

      }

      @Override public void onSeatDismiss() {
      }
    });

    playerUi.setNavRightView(topRightView);
    playerUi.setTitle(lessonName);
  }

  /**
   * UNSPECIFIED specs measure the view at its natural size with no parent limit. The result is
   * returned as {width, height}.
   */
  public int[] measureView(View v) {
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    v.measure(w, h);
    int height = v.getMeasuredHeight();
    int width = v.getMeasuredWidth();
    return new int[] { width, height };
  }

  @Override public void showSignInReward(SignInRewardView view) {
    int[] wh = measureView(view);
    // Centers the toast horizontally. A layout 800 px wide and a view 300 px wide give 250 px on
    // each side. Before the layout pass the measured width is 0.
    int marginHor = (interactionLayout.getMeasuredWidth() - wh[0]) / 2;
    AnimationToastManager.createSymmetricToast(this, interactionLayout, view, marginHor, marginHor, 0,
        AppUtils2.dp2px(25.0f), 300L, 3000L, true, 300L, false).show();
  }

  //入库
  public void recordWatchEnter() {
    if (watchTimeRecord == null) {
      watchTimeRecord = new JSONObject();
    }
    watchTimeRecord.put("in", (int) Math.round(System.currentTimeMillis() / 1000d));
  }

  //出库
  public void recordWatchExit(String lid, String cid, String clid) {
    if (watchTimeRecord != null) {
      watchTimeRecord.put("out", (int) Math.round(System.currentTimeMillis() / 1000d));
      if (watchTimeRecord != null
        && watchTimeRecord.containsKey("in")
        && watchTimeRecord.getIntValue("in") != 0) {
        if (watchRecordPresenter != null) {
          watchRecordPresenter.reportInOutTime("2", lid, cid, clid,
            watchTimeRecord.toJSONString());
        }
      }
    }
  }
}
