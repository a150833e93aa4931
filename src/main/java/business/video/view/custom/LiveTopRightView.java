/*
 * Top-right toolbar of the live page. Every direct child of the inflated row forwards its click
 * here, and onClick dispatches by view id to the seat dialog, the rank dialog, the magic list
 * dialog or screen casting. Each dialog is created on its first click from the values in params
 * and then reused, so setMap must be called before that first click for its values to apply. The
 * seat dialog's clicks and its dismissal are passed on to the OnSitDialogEventListener given to
 * setMap.
 */
package business.video.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import business.video.R;
import business.video.ThrowScreenFactory;
import business.video.rank.presentation.view.custom.RankDialog;
import business.video.view.dialog.MagicListDialog;
import business.video.view.dialog.SitDownDialog;

import com.component.videoplayer.manager.PlayQueue;
import com.component.videoplayer.videoData.VideoData;

import component.toolkit.bean.ThrowScreenEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.inter.ServiceLocator;

import uniform.custom.utils.ClickUtils;

/**
 * 清风榜 座位
 */
public class LiveTopRightView extends LinearLayout implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Context context;
    /**
     * Empty until setMap; a missing key gives null, and Boolean.valueOf(null) yields false, so
     * is_live then reads as not live.
     */
    private Map<String, String> params = new HashMap<>();
    private SitDownDialog sitDownDialog;
    private RankDialog rankDialog;
    private MagicListDialog magicListDialog;
    private ThrowScreenEntity throwScreenEntity;
    private OnSitDialogEventListener listener;

    public LiveTopRightView(Context context) {
        this(context, null);
    }

    public LiveTopRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTopRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.top_view_right_layout, this, false);
        if (rootView != null) {
            addView(rootView);
            int childCount = rootView.getChildCount();
            // Only direct children of the inflated row are wired; clicks on deeper views are not
            // routed here.
            for (int i = 0; i < childCount; i++) {
                rootView.getChildAt(i).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_right_position) {
            if (sitDownDialog == null) {
                sitDownDialog = new SitDownDialog((Activity) context, Boolean.valueOf(params.get("is_live")),
                        params.get("class_id"), params.get("course_id"), params.get("lesson_id"), false);
                sitDownDialog.setFromTopBar(true);
                sitDownDialog.setOnSeatDialogClickListener(new SitDownDialog.OnSeatDialogClickListener() {
                    @Override
                    public void onSeatClick() {
                        if (listener != null) {
                            listener.onSeatClick();
                        }
                    }

                    @Override
                    public void onConfirmClick() {
                        // The dialog is dismissed before the host is told of the confirmation.
                        sitDownDialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
            }
            sitDownDialog.show();
            // Setting the dismiss listener on every show has no extra effect, since the same
            // dialog and listener are used each time.
            sitDownDialog.setOnDismissListener(this);
        } else if (v.getId() == R.id.top_right_rank) {
            if (rankDialog == null) {
                rankDialog = new RankDialog(context, params);
            }
            // Guards against showing the rank dialog a second time while it is open.
            if (!rankDialog.isShowing()) {
                rankDialog.show();
            }
        } else if (v.getId() == R.id.top_right_magic) {
            // The magic list needs an Activity; with any other context the click is ignored.
            if (context instanceof Activity) {
                if (magicListDialog == null) {
                    magicListDialog = new MagicListDialog((Activity) context, params.get("course_id"), params.get("lesson_id"));
                }
                magicListDialog.show();
            }
        } else if (v.getId() == R.id.top_right_throw_screen) {//投屏
            // Rapid repeated taps are dropped by the fast-click check.
            if (!ClickUtils.isFastClick()) {
                startThrowScreen();
            }
        }
    }


    private void startThrowScreen() {
        if (throwScreenEntity == null) {
            Log.e("zby : ", "throwScreenEntity----为null");
            return;
        }
        List<VideoData> list = PlayQueue.INSTANCE.getList();
        boolean zbFlag = Boolean.valueOf(params.get("is_live"));
        //是广播类型就不用改变  否则就需要判断取出 视频回放  传入的是视频回放类型
        if (!zbFlag && list != null && list.size() > 1) {
            PlayQueue playQueue = PlayQueue.INSTANCE;
            ThrowScreenEntity throwScreenEntity = ThrowScreenFactory.fromVideoData(playQueue.getVideoAt(playQueue.getCurrentIndex()), false);
            setThrowScreenData(throwScreenEntity);
        }
        // This reads the field, not the local in the block above, which reached the field through
        // setThrowScreenData before this line runs.
        ServiceLocator.getInstance().getThrowScreenService().startBrowse(0, throwScreenEntity);
    }

    /**
     * 设置投屏按钮是否隐藏
     */
    public void setThrowScreenHidden(boolean isHidden) {
        // GONE also frees the button's space in the row.
        findViewById(R.id.top_right_throw_screen).setVisibility(isHidden ? GONE : VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDialogDismiss();
        }
    }


    public void setMap(Map<String, String> params, OnSitDialogEventListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setThrowScreenData(ThrowScreenEntity entity) {
        Log.e("zby :", "设置投屏数据");
        this.throwScreenEntity = entity;
    }
}
