/*
 * Runs a live class screen that ties a video player, an IM panel, a seat socket and screen casting
 * together. On the first resume a role dialog appears, and choosing a role plays a door animation.
 * When the animation ends, the room is entered with the stored role id and the seat controller
 * either shows a sit-down dialog or signs in. LivingRoomPresenter owns the RTC channel and
 * heartbeat and calls back into the view methods here, which turn them into EventBus UiEvents or
 * view changes. Starting a cast, or sending the app to the background, pauses the channel and
 * heartbeat. Ending the cast, or restarting the activity, rejoins the channel and restarts the
 * heartbeat.
 */
package business.video.view;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import business.video.R;
import business.video.reward.RewardPresenterHolder;
import business.video.reward.display.RewardDisplayImpl;
import business.video.reward.display.RewardResultListener;
import business.video.live.socket.LiveSocketController;
import business.video.di.ServiceLocator;
import business.video.di.view.ThrowScreenView;
import business.video.livingroom.presenter.LivingRoomPresenter;
import business.video.view.custom.LiveTopRightView;
import business.video.view.custom.LiveTopView;
import business.video.view.custom.OnSitDialogEventListener;
import business.video.view.custom.OpenDoorView;
import business.video.view.dialog.ExitClassRoomDialog;
import business.video.view.dialog.SelectRoleDialog;
import business.video.view.dialog.SitDownDialog;
import business.video.view.dialog.miniprogram.MiniProgramShareDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.videoagora.engine.AgoraRtcPlayerFactory;
import com.alvobex.videoliveui.CommonVideoPlayerUi;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.SlideViewHandler;
import com.alvobex.videoliveui.listener.WholeScreenChangeListener;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.DensityUtils;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import rtc.client.RtcManager;
import service.extension.web.IMDialogView;
import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.living.EditorCallback;
import uniform.custom.living.FloatEditorActivity;
import uniform.custom.utils.ProcessUtils;
import uniform.custom.utils.ShareToastUtils;

@Route(path = "/video/rtc")
public class LiveActivity extends BaseAppCompatActivity implements ThrowScreenView, RewardResultListener {
    @Autowired(name = "room_id")
    public String roomId;
    @Autowired(name = "lesson_id")
    public long lessonId;
    @Autowired(name = "class_id")
    public long classId;
    @Autowired(name = "course_id")
    public long courseId;
    @Autowired(name = "parent_course_id")
    public long parentCourseId;
    @Autowired(name = "class_type")
    public String classType;
    @Autowired(name = "class_name")
    public String className;
    @Autowired(name = "lesson_name")
    public String lessonName;
    @Autowired(name = "assistant_account")
    public String assistantAccount;
    /**
     * Door animation started once a role is chosen; its finish listener is where the room is
     * actually entered.
     */
    private OpenDoorView openDoorView;

    /**
     * Joins and leaves the RTC channel, runs the heartbeat and reports room enter and leave.
     */
    private LivingRoomPresenter liveRoomPresenter;
    private ExitClassRoomDialog exitDialog; // 退出课程Dialog
    private CommonVideoPlayerUi playerUi;
    private ViewGroup interactionLayout;
    private LiveTopView topView;
    private LiveTopRightView topRightView;
    private IMDialogView imDialogView; //im
    private View topFadeView;
    private View imParentView;
    /**
     * Seat socket controller; setFullscreen destroys it or sets it up again while the activity
     * lives.
     */
    private LiveSocketController seatPresenter;
    private ThrowScreenContainer throwScreenContainer; //投屏容器
    private RewardDisplayImpl interactionView;

    /**
     * Cleared after the first onResume, so the role dialog and share prompt appear once per
     * activity instance.
     */
    private boolean isFirstResume = true;
    /**
     * Set by onStop when the app goes to the background outside casting, and consumed and cleared
     * by onRestart.
     */
    private boolean needRestartClass = false; //是否需要重新启动课程
    /**
     * Receives text from the floating editor opened by dismissDialog; non-empty text is trimmed
     * and passed to the IM view as a getSendMessage event. Text of only spaces passes the check
     * and is sent as an empty string.
     */
    private EditorCallback editorListener = new EditorCallback() {
        @Override
        public void onSubmit(String text) {
            if (!TextUtils.isEmpty(text)) {
                text = text.trim();
                imDialogView.eventDispatch("getSendMessage", text, null);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void attachTo(android.view.ViewGroup container) {

        }
    };

    /**
     * topRightView is taken from topView's right slot, so topView must be looked up first. The
     * player is set up with a fresh SurfaceView built on the application context.
     */
    private void initPlayerViews() {
        playerUi = findViewById(R.id.rtcCommonVideoPlayer);
        imDialogView = findViewById(R.id.rtcImView);

        playerUi.setupPlayer(true, new SurfaceView(getApplicationContext()), false, false);
        topFadeView = findViewById(R.id.rtcTopFade);
        imParentView = findViewById(R.id.rtcImParent);

        topView = findViewById(R.id.rtcTopView);
        topRightView = (LiveTopRightView) topView.getRightView();
        topView.setTitle(lessonName);
        topView.init();
        topView.setStateHandler(new SlideViewHandler());
        openDoorView = findViewById(R.id.open_door_view);
        interactionLayout = findViewById(R.id.layout_interaction);
        playerUi.getControlView().getOperationStateView().hide();
    }

    /**
     * Stops the heartbeat, then leaves the channel; restoreAfterThrowScreen undoes these steps in
     * reverse order.
     */
    private void pauseClassStreams() {
        liveRoomPresenter.stopHeartbeat();
        liveRoomPresenter.leaveAgoraIfJoined();
    }

    /**
     * Animates one dimension of the view over 300 ms by writing straight into its existing
     * LayoutParams and requesting layout on each frame. For width, a shrink turns the background
     * black once the value reaches 1 or less, and a grow keeps it transparent. For example,
     * entering full screen shrinks the IM column from width_im to 1, so the last frame meets the
     * value <= 1 check.
     */
    private void animateViewSize(final View view, final boolean isWidth, final int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isWidth) {
                    if (from > to) {
                        //隐藏
                        if (value <= 1) {
                            view.setBackgroundColor(Color.BLACK);
                        }
                    } else {
                        //显示
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                    view.getLayoutParams().width = value;
                } else {
                    view.getLayoutParams().height = value;
                }
                view.requestLayout();
            }
        });
        animator.start();
    }

    @Override
    public void showEmptyView() {
        // Offline, nothing is dispatched.
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDispatcher().dispatch(new UiEvent(9));
        }
    }

    @Override
    public void hideEmptyView() {
        // Shows the cast entry in the top-right view again.
        topRightView.setThrowScreenHidden(false);
    }

    @Override
    public void showDialog(String url, boolean isPrepare, boolean isPublish, boolean exitFullscreen, String from) {
        // Of the arguments, only from is passed on; url and the three flags are not read here.
        imDialogView.init(this, "", false, true, false, from);
    }

    public void showExitDialog() {
        // Created once and reused. The isShowing check keeps a repeated back press from calling
        // show again while the dialog is open.
        if (exitDialog == null) {
            exitDialog = new ExitClassRoomDialog(this);
            exitDialog.setOnItemClickListener(new ExitClassRoomDialog.OnItemClickListener() {
                @Override
                public void onConfirm() {
                    // Confirming finishes the activity, then exits the IM view.
                    LiveActivity.this.finish();
                    imDialogView.exit();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 选择身份弹窗
     */
    public void showSelectRoleDialog() {
        // A new dialog is built on each call, with the lesson and class ids turned into strings.
        // The roleId given to the callback is not read here, because onOpenDoorFinish reads the
        // role from preferences.
        SelectRoleDialog selectRoleDialog = new SelectRoleDialog(this, true,
                lessonId + "", classId + "");
        selectRoleDialog.setOnRoleSelectListener2(new SelectRoleDialog.OnRoleSelectListener() {
            @Override
            public void onRoleChosen(String roleId) {
                openDoorView.startOpen();
            }

        });
        selectRoleDialog.show();
    }

    @Override
    public void onResult(String content) {
        // Skipped while the IM view is still null; otherwise the content is sent to it as a
        // getWallMessage event.
        if (imDialogView != null) {
            imDialogView.eventDispatch("getWallMessage", content, null);
        }
    }

    @Override
    public void dismissDialog() {
        // Text submitted in the editor comes back through editorListener.
        FloatEditorActivity.openEditor(LiveActivity.this, editorListener);
    }

    @Override
    public void showThrowScreen(ThrowScreenEntity entity) {
        // The same entity feeds both the cast container and the top-right view.
        throwScreenContainer.initData(entity);
        topRightView.setThrowScreenData(entity);
    }


    //=====================================IView begin function=============================
    @Override
    protected Object getLayout() {
        return R.layout.activity_live;
    }

    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    protected void initListener() {
        // Full screen collapses the IM column to 1 px and the top fade from 50 dp to 0; leaving
        // full screen plays both animations in reverse.
        playerUi.setWholeScreenChangeListener(new WholeScreenChangeListener() {
            @Override
            public void onWholeScreenChanged(boolean isFullScreen) {
                if (isFullScreen) {
                    animateViewSize(imParentView, true, getResources().getDimensionPixelSize(R.dimen.width_im), 1);
                    animateViewSize(topFadeView, false, DensityUtils.dip2px(50.0F), 0);
                } else {
                    animateViewSize(imParentView, true, 1, getResources().getDimensionPixelSize(R.dimen.width_im));
                    animateViewSize(topFadeView, false, 0, DensityUtils.dip2px(50.0F));
                }
            }
        });
        topView.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        playerUi.getErrorBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast is shown and no retry happens.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ShareToastUtils.show("网络连接已断开~");
                    return;
                }
                //重试视频
                liveRoomPresenter.fetchCustomerVideo();
            }
        });
        openDoorView.setOnOpenDoorFinishListener(new OpenDoorView.OnOpenDoorFinishListener() {
            @Override
            public void onOpenDoorFinish() {
                // An empty string is used when no role id has been stored under live_role_id.
                String liveRoleId = SPUtils.getInstance("dsjy_sp_common_config").getString("live_role_id", "");
                liveRoomPresenter.enterRoom(liveRoleId);
                //获取问答状态
                seatPresenter.fetchQuestion();
                // A seated user gets a sit-down dialog, where sitting down dismisses it and
                // connects the socket, while skipping sends a jump-seat message. A user who is not
                // seated is signed in instead.
                if (seatPresenter != null && seatPresenter.isSeated()) {
                    final SitDownDialog sitDownDialog = new SitDownDialog(LiveActivity.this, true,
                            String.valueOf(classId), String.valueOf(courseId), String.valueOf(lessonId), true);
                    sitDownDialog.show();
                    sitDownDialog.setOnSeatDialogClickListener(new SitDownDialog.OnSeatDialogClickListener() {
                        @Override
                        public void onSkip() {
                            seatPresenter.sendJumpSeat();
                        }

                        @Override
                        public void onSitDown() {
                            sitDownDialog.dismiss();
                            seatPresenter.connect();
                        }
                    });
                    sitDownDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                } else if (seatPresenter != null && !seatPresenter.isSeated()) {
                    seatPresenter.signIn(LiveActivity.this, courseId + "", classId + "", lessonId + "", true);
                }

                // Runs after either branch, so the door is hidden once the room has been entered.
                openDoorView.hide();

            }
        });
        // The manager is initialised before this activity's listener is added.
        ThrowScreenViewManager.getInstance().init();
        ThrowScreenViewManager.getInstance().addOnThrowScreenListener(LiveActivity.this, throwScreenListener);
    }

    @Override
    protected void initViews(Intent intent) {
        // Must come first, because the room, lesson, class and course ids are read a few lines
        // below when the presenters are built.
        ARouter.getInstance().inject(this);
        super.initViews(intent);
        // Keeps the screen on for the whole class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initPlayerViews();
        interactionView = new RewardDisplayImpl(this, interactionLayout);
        // Ids are passed as strings by concatenation, so a missing lesson_id extra arrives as "0".
        seatPresenter = new LiveSocketController(this, interactionView, this, lessonId + "", classId + "", courseId + "", assistantAccount, className, true);
        throwScreenContainer = findViewById(R.id.tscThrowScreen);
        liveRoomPresenter = new LivingRoomPresenter(this, ServiceLocator.getConfig(), ServiceLocator.createService(), RewardPresenterHolder.newSignInManager());
        liveRoomPresenter.setRoomParams(roomId, courseId + "", parentCourseId, lessonId + "", classId + "", assistantAccount, classType, lessonName);
        // The socket is set up but left stopped; it is connected only later, through a sit-down
        // choice.
        seatPresenter.initSocket();
        seatPresenter.stop();
    }

    @Override
    public void hideLoading() {
        EventBus.getDispatcher().dispatch(new UiEvent(10));
    }

    @Override
    public void showNetworkError() {
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDispatcher().dispatch(new UiEvent(8));
        }
    }

    @Override
    public void onBackPressed() {
        // While a cast is visible, back asks to end the cast instead of offering to leave the
        // class.
        if (throwScreenContainer.getVisibility() == View.VISIBLE) {
            ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the cast container, seat socket and room presenter before the base class tears
        // down.
        throwScreenContainer.onRelease(this);
        seatPresenter.destroy(this);
        liveRoomPresenter.release();
        super.onDestroy();
    }

    /**
     * Starting a cast swaps the player for the cast container and pauses the streams. Completing
     * or exiting a cast swaps them back and restores the streams, and progress updates are
     * ignored.
     */
    private OnThrowScreenListener throwScreenListener = new OnThrowScreenListener() {
        @Override
        public void onStartThrowScreen(ThrowScreenEntity entity, ThrowScreenSearchDetailBean throwScreenData) {
            Log.e("live : ", "onStartThrowScreen");
            playerUi.setVisibility(View.GONE);
            throwScreenContainer.setVisibility(View.VISIBLE);
            throwScreenContainer.updateThrowScreenView(throwScreenData);
            pauseClassStreams();
        }

        @Override
        public void onThrowScreenProgress(ThrowScreenEntity entity) {

        }

        @Override
        public void onThrowScreenComplete(ThrowScreenEntity entity) {
            playerUi.setVisibility(View.VISIBLE);
            throwScreenContainer.setVisibility(View.GONE);
            restoreAfterThrowScreen();
        }

        @Override
        public void onThrowScreenExit(ThrowScreenEntity entity) {
            Log.e("live : ", "onThrowScreenExit");
            playerUi.setVisibility(View.VISIBLE);
            throwScreenContainer.setVisibility(View.GONE);
            restoreAfterThrowScreen();
        }
    };

    /**
     * Also used by onRestart to resume after the app was in the background.
     */
    private void restoreAfterThrowScreen() {
        liveRoomPresenter.joinAgoraChannel();
        liveRoomPresenter.startHeartbeat();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when onStop paused the class and no cast is showing. For example, after the
        // home button, onStop pauses and reports leave; on return this rejoins, records enter and
        // clears the flag so it runs once.
        if (needRestartClass && throwScreenContainer.getVisibility() != View.VISIBLE) {
            restoreAfterThrowScreen();
            liveRoomPresenter.recordEnter();
            needRestartClass = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            showSelectRoleDialog();
            // The share prompt is shown only when the checker allows it for this course and lesson
            // pair.
            if (MiniProgramShareDialog.ShareRecordChecker.shouldShow(courseId + "", lessonId + "")) {
                new MiniProgramShareDialog(this, R.drawable.icon_minipro_share, courseId + "", lessonId + "", lessonName, "1", "1").show();
            }
            isFirstResume = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped while casting, because the cast start has already paused the streams.
        if (ProcessUtils.isAppInBackground(this) && throwScreenContainer.getVisibility() != View.VISIBLE) {// app back to background
            pauseClassStreams();
            needRestartClass = true;
            liveRoomPresenter.reportLeave();
        }
    }

    @Override
    public void hideNetworkError() {
        LogUtils.e("live : ", "initPlayerUi");
        // Can be reached before initPlayerViews has run, so a null player is ignored.
        if (playerUi == null) {
            return;
        }
        final View view = AgoraRtcPlayerFactory.getPlayer().getRemoteView();
        // Replaces the player's first child with the RTC remote view, but only when the player
        // already has children.
        if (playerUi.getChildCount() != 0) {
            playerUi.removeViewAt(0);
            playerUi.addView(view, 0);
        }
    }

    @Override
    public void finishPlayback() {
        if (NetworkUtils.isNetworkAvailable()) {
            EventBus.getDispatcher().dispatch(new UiEvent(7));
        }
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // The full-screen flag is added after the base status bar setup, so it stays in force.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void showLoading(boolean showWaterMark) {
        // The watermark case only dispatches an event. Otherwise the top view's cast entry is
        // shown again, and an event is dispatched only when online.
        if (showWaterMark) {
            EventBus.getDispatcher().dispatch(new UiEvent(5));
        } else {
            topView.setThrowScreenHidden(false);
            if (NetworkUtils.isNetworkAvailable()) {
                EventBus.getDispatcher().dispatch(new UiEvent(6));
            }
        }
    }

    @Override
    public void updateParams(Map<String, String> params) {
        // The top view's sit-down and skip actions go to the seat controller, which is checked for
        // null; close does nothing.
        topView.setMap(params, new OnSitDialogEventListener() {
            @Override
            public void onSitDown() {
                if (seatPresenter != null) {
                    seatPresenter.connect();
                }
            }

            @Override
            public void onSkip() {
                if (seatPresenter != null) {
                    seatPresenter.sendJumpSeat();
                }
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    public void showPlayerControls() {
        topRightView.setThrowScreenHidden(true);
    }

    @Override
    public void setFullscreen(boolean isOpen) {
        LogUtils.i("socketio", "enable: " + isOpen);
        // Despite the name, this switches the seat socket: true sets it up again, left stopped,
        // when the RTC manager is not connected, and false destroys it.
        if (isOpen) {
            if (seatPresenter != null && !RtcManager.getInstance().isConnected()) {
                seatPresenter.initSocket();
                seatPresenter.stop();
            }
        } else {
            if (seatPresenter != null) {
                seatPresenter.destroy(this);
            }
        }
    }

    //=====================================IView end function=============================
}
