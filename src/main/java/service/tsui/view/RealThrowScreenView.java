/*
 * Full-screen casting control panel that shows the receiving device name, the course title, a
 * progress bar and play/pause, change-device and close buttons, and keeps them in sync with the
 * shared casting service obtained through ServiceLocator. The constructor inflates the layout,
 * binds the views, then registers click, seek, cover-tap and service listeners; initData must
 * follow to attach the entity whose position updates are shown. Showing and hiding the controls
 * both go through a Handler that receives HIDE_UI and SHOW_UI messages, so manual toggles and the
 * two-second auto-hide share one queue, with isShow tracking the current state.
 */
package service.tsui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.utils.DensityUtils;
import com.lanberio.util.log.LogUtils;

import java.util.List;

import service.inter.IThrowScreenService;
import service.inter.ServiceLocator;

import cn.com.alvobex.old.util.StatusBarHelper;

public class RealThrowScreenView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView ivBack;
    private TextView tvName;
    private TextView tvTitle;
    private TextView courseTitle;
    private TextView tvCloseScreen;
    private TextView tvChangeScreen;
    private ImageView ivThrowScreen;
    private ImageView ivPlayOrPause;
    /**
     * Entity passed to initData; it is null until then, and position updates are applied only when
     * the service's current entity has the same id.
     */
    private ThrowScreenEntity throwScreenEntity;
    private ThrowScreenProgressView pvProgress;
    private ThrowScreenCoverLayout pvPointCover;
    /**
     * Duration last reported by onPlayPositionUpdate, used to turn a fractional seek into a
     * position; it stays 0 until the first update, so an earlier seek asks for position 0.
     */
    private long totalProgress = 0;

    private ObjectAnimator statusBgInAnimator;
    private ObjectAnimator statusBgOutAnimator;
    private ObjectAnimator operateInAnimator;
    private ObjectAnimator operateOutAnimator;
    private ObjectAnimator backInAnimator;
    private ObjectAnimator backOutAnimator;
    /**
     * True while the controls are shown; showOperate and hideOperate return early when the state
     * already matches, so repeated messages do not restart animations.
     */
    private boolean isShow;
    private ConstraintLayout topLinear;
    private LinearLayout llOperateLinear;


    /**
     * Message codes for the handler below; DELAY_TIME is the auto-hide delay in milliseconds.
     */
    private static final int HIDE_UI = 1;
    private static final int SHOW_UI = 2;
    private static final int DELAY_TIME = 2 * 1000;

    public RealThrowScreenView(@NonNull Context context) {
        this(context, null);
    }

    public RealThrowScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealThrowScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added at index 0, so the layout sits beneath any
        // children declared for this view in XML.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_throwing_screen, this, false);
        addView(inflate, 0);

        this.mContext = context;

        // Views must be bound before initListener, which dereferences them when attaching
        // listeners.
        initView();
        initListener();
        // A tap on the panel itself does not show the controls; it only queues a hide two seconds
        // later.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvCloseScreen.setOnClickListener(this);
        tvChangeScreen.setOnClickListener(this);
        ivPlayOrPause.setOnClickListener(this);
        ivThrowScreen.setOnClickListener(this);
        // progress is a fraction of the bar; with a duration of 120000 and progress 0.25, the
        // service is asked to seek to 30000.
        pvProgress.setPointActionListener(new ThrowScreenProgressView.OnPointActionListener() {
            @Override
            public void onSeek(float progress) {
                ServiceLocator.getInstance().getThrowScreenService()
                        .seekTo((int) (totalProgress * progress));
            }
        });
        // Taps in the middle band of the cover toggle the controls through setOperationView.
        pvPointCover.setCoverEventListener(new ThrowScreenCoverLayout.OnCoverEventListener() {
            @Override
            public void onOperate() {
                setOperationView();
            }
        });

        // Registered on the shared service once per view instance; the callbacks update the device
        // name, the play button state and the progress bar.
        ServiceLocator.getInstance().getThrowScreenService()
                .addOnThrowingScreenListener(new IThrowScreenService.OnThrowingScreenListener() {
                    @Override
                    public void onSearchSuccess(List<ThrowScreenSearchDetailBean> deviceList) {

                    }

                    @Override
                    public void onSearchError(String error) {

                    }

                    @Override
                    public void onConnectSuccess(ThrowScreenSearchDetailBean searchData, ThrowScreenEntity entity) {
                        // Unlike updateThrowScreenView, this sets the name even when it is empty.
                        tvName.setText(searchData.getName());
                    }

                    @Override
                    public void onConnectError(String error) {

                    }

                    @Override
                    public void onDisconnect(String error) {
                        LogUtils.e("断开链接");
                    }

                    @Override
                    public void onPlayPositionUpdate(long durationTime, long playTime) {
                        ThrowScreenEntity throwScreenEntity1 = ServiceLocator.getInstance().getThrowScreenService().getThrowScreenVideoEntity();
                        // Ignores updates for a different video, matched by id, so this panel
                        // never shows another entity's position.
                        if (RealThrowScreenView.this.throwScreenEntity != null
                                && throwScreenEntity1 != null && TextUtils.equals(throwScreenEntity1.getId(), RealThrowScreenView.this.throwScreenEntity.getId())) {
                            totalProgress = durationTime;
                            // Fraction played; for example, playTime 30000 of durationTime 120000
                            // gives 0.25.
                            float playProgress = 1f * playTime / durationTime;
                            // The service's entity and this view's entity are matched only by id,
                            // not by reference, so each records the position separately.
                            throwScreenEntity1.setLastPlayProgressRecord(playTime);
                            RealThrowScreenView.this.throwScreenEntity.setLastPlayProgressRecord(playTime);
                            if (pvProgress != null) {
                                pvProgress.setProgress(playProgress, playTime, durationTime);
                            }
                        }

                    }

                    @Override
                    public void onBrowseStart(ThrowScreenEntity searchData) {

                    }

                    @Override
                    public void onBrowseStop() {

                    }

                    @Override
                    public void onPlayStart() {
                        // A selected play button means playing; every other playback event below
                        // clears it.
                        ivPlayOrPause.setSelected(true);
                    }

                    @Override
                    public void onPlayPause() {
                        ivPlayOrPause.setSelected(false);
                    }

                    @Override
                    public void onStartLoading() {
                        ivPlayOrPause.setSelected(false);
                    }

                    @Override
                    public void onPlayComplete() {
                        ivPlayOrPause.setSelected(false);
                    }

                    @Override
                    public void onPlayError(String errorMsg) {
                        ivPlayOrPause.setSelected(false);
                    }

                    @Override
                    public void onPlayExit() {
                        ivPlayOrPause.setSelected(false);

                    }
                });

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvName = findViewById(R.id.tv_name);
        tvTitle = findViewById(R.id.tv_title);
        topLinear = findViewById(R.id.top_linear);
        pvProgress = findViewById(R.id.pv_progress);
        courseTitle = findViewById(R.id.course_title);
        pvPointCover = findViewById(R.id.pv_point_cover);
        ivThrowScreen = findViewById(R.id.iv_throw_screen);
        tvCloseScreen = findViewById(R.id.tv_close_screen);
        ivPlayOrPause = findViewById(R.id.iv_play_or_pause);
        tvChangeScreen = findViewById(R.id.tv_change_screen);
        llOperateLinear = findViewById(R.id.ll_operate_linear);
    }

    /**
     * entity must not be null, since it is read at once; live entities hide the operation row.
     */
    public void initData(ThrowScreenEntity entity) {
        this.throwScreenEntity = entity;
        LogUtils.e("dev getLastPlayProgressRecord : ", entity.getLastPlayProgressRecord() + "");
        courseTitle.setText(entity.getTitle());
        llOperateLinear.setVisibility(entity.isLive() ? GONE : VISIBLE);
        // Seeds the play button from the service's current state, because the listener only sees
        // play events fired after this view registered it.
        ivPlayOrPause.setSelected(ServiceLocator.getInstance().getThrowScreenService().isPlaying());
        setThrowScreenUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back and close both open the exit dialog rather than leaving directly.
        if (id == R.id.iv_back) {
            ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
        } else if (id == R.id.iv_play_or_pause) {
            ServiceLocator.getInstance().getThrowScreenService().playOrPause();
        } else if (id == R.id.tv_change_screen || id == R.id.iv_throw_screen) {
            //切换投屏设备
            startBrowse();
            // The hide queued by startBrowse has not run yet, so isShow is still true here; this
            // removes every pending HIDE_UI, including that one, and queues a single fresh hide.
            setHideOperationView();
        } else if (id == R.id.tv_close_screen) {
            ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
        }
    }

    /**
     * Hides at once if the controls are shown, and drops any delayed hide so it cannot fire later.
     */
    public void setHideOperationView() {
        if (isShow) {
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(HIDE_UI);
        }
    }

    /**
     * Toggles the controls; showing goes through SHOW_UI, which schedules its own auto-hide.
     */
    public void setOperationView() {
        if (isShow) {
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(HIDE_UI);
        } else {
            handler.sendEmptyMessage(SHOW_UI);
        }
    }

    public void startBrowse() {
        ServiceLocator.getInstance().getThrowScreenService().startBrowse(0, throwScreenEntity);
        handler.sendEmptyMessage(HIDE_UI);
    }

    /**
     * Created on the thread that builds the view, so messages run on that thread's looper;
     * mContext must be an Activity, because both branches cast it to reach the window.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (mContext == null) {
                return;
            }

            View decorView = ((Activity) mContext).getWindow().getDecorView();
            int currentOrientation = getResources().getConfiguration()
                    .orientation;

            switch (msg.what) {
                // In landscape on API 21 and above, hiding also enters sticky immersive full
                // screen, which hides the status bar.
                case HIDE_UI:
                    //全屏下,实现沉浸式状态栏
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                    hideOperate();
                    break;
                // Shows the controls and queues the auto-hide; in landscape it keeps the layout
                // flags but drops FULLSCREEN and IMMERSIVE_STICKY, so the status bar returns.
                case SHOW_UI:
                    showOperate();
                    handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);

                    //全屏下,退出沉浸式全屏
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    break;
            }
        }
    };

    /**
     * Returns early if the controls are already shown; the status background animation is skipped
     * when the layout has no status_bg view.
     */
    private void showOperate() {
        if (isShow) {
            return;
        }
        isShow = true;
        ivBack.setVisibility(View.VISIBLE);
        if (backInAnimator != null) {
            backInAnimator.start();
        }
        initOperateAnim();
        if (operateInAnimator != null) {
            operateInAnimator.start();
        }
        View statusBgView = findViewById(R.id.status_bg);
        if (statusBgView == null) {
            return;
        }

        initStatusBgAnim(statusBgView);
        if (statusBgInAnimator != null) {
            statusBgInAnimator.start();
        }

    }

    /**
     * Mirror of showOperate; the back button is animated off screen, but its visibility is left as
     * it is.
     */
    private void hideOperate() {
        if (!isShow) {
            return;
        }
        isShow = false;
        initOperateAnim();
        if (operateOutAnimator != null) {
            operateOutAnimator.start();
        }
        if (backOutAnimator != null) {
            backOutAnimator.start();
        }
        View statusBgView = findViewById(R.id.status_bg);
        if (statusBgView == null) {
            return;
        }
        initStatusBgAnim(statusBgView);
        if (statusBgOutAnimator != null) {
            statusBgOutAnimator.start();
        }
    }

    /**
     * Animators are built once on first use and then reused. slideDistance is 30dp in pixels, for
     * example 90 at density 3, and the top bar travels a further 35dp. Any animator still running
     * is ended, so two never drive the same translationY at once.
     */
    private void initOperateAnim() {
        float slideDistance = 30f * getResources().getDisplayMetrics().density;
        if (operateInAnimator == null) {
            operateInAnimator = ObjectAnimator.ofFloat(llOperateLinear, "translationY", slideDistance, 0);
        }
        if (operateOutAnimator == null) {
            operateOutAnimator = ObjectAnimator.ofFloat(llOperateLinear, "translationY", 0, slideDistance);
        }
        if (backInAnimator == null) {
            backInAnimator = ObjectAnimator.ofFloat(topLinear, "translationY", -(slideDistance + DensityUtils.dip2px(35)), 0);
        }
        if (backOutAnimator == null) {
            backOutAnimator = ObjectAnimator.ofFloat(topLinear, "translationY", 0, -(slideDistance + DensityUtils.dip2px(35)));
        }

        if (operateInAnimator != null && operateInAnimator.isRunning()) {
            operateInAnimator.end();
        }
        if (operateOutAnimator != null && operateOutAnimator.isRunning()) {
            operateOutAnimator.end();
        }
        if (backInAnimator != null && backInAnimator.isRunning()) {
            backInAnimator.end();
        }
        if (backOutAnimator != null && backOutAnimator.isRunning()) {
            backOutAnimator.end();
        }
    }

    /**
     * Retargets the reused animators to the status_bg view found by the caller and moves it by the
     * status bar height; with a 72 pixel bar, showing animates from -72 to 0.
     */
    private void initStatusBgAnim(View statusBgView) {
        if (mContext == null) {
            return;
        }

        int statusHeight = StatusBarHelper.getStatusBarHeight();

        if (statusBgInAnimator == null) {
            statusBgInAnimator = ObjectAnimator.ofFloat(statusBgView, "translationY", -(statusHeight), 0);
        } else {
            statusBgInAnimator.setTarget(statusBgView);
        }
        if (statusBgOutAnimator == null) {
            statusBgOutAnimator = ObjectAnimator.ofFloat(statusBgView, "translationY", 0, -(statusHeight));
        } else {
            statusBgOutAnimator.setTarget(statusBgView);
        }

        if (statusBgInAnimator != null && statusBgInAnimator.isRunning()) {
            statusBgInAnimator.end();
        }
        if (statusBgOutAnimator != null && statusBgOutAnimator.isRunning()) {
            statusBgOutAnimator.end();
        }
    }

    /**
     * Refreshes the device name unless it is empty, then shows the controls and queues a hide two
     * seconds later.
     */
    public void updateThrowScreenView(ThrowScreenSearchDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (!"".equals(bean.getName())) {
            tvName.setText(bean.getName());
        }
        handler.sendEmptyMessage(SHOW_UI);
        handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
    }


    /**
     * 设置投屏全屏UI
     *
     */
    private void setThrowScreenUI() {
        // Text sizes are in sp. Both buttons get fixed 110 by 43 dp boxes, each with its own
        // LayoutParams object, and only the change button has a 1dp right margin.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvCloseScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvChangeScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(110), DensityUtils.dip2px(43));
        layoutParams.rightMargin = DensityUtils.dip2px(1);
        tvChangeScreen.setLayoutParams(layoutParams);
        layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(110), DensityUtils.dip2px(43));
        tvCloseScreen.setLayoutParams(layoutParams);
        // Skipped when no entity is set; otherwise it repeats the title and live-mode visibility
        // from initData.
        if (throwScreenEntity != null) {
            courseTitle.setText(throwScreenEntity.getTitle());
            llOperateLinear.setVisibility(throwScreenEntity.isLive() ? GONE : VISIBLE);
        }
    }
}
