/*
 * A full-screen dialog where the student picks one of six seats before a live lesson or a replay.
 * In live mode it registers socket listeners on RtcManager, requests the seat list, sends a
 * rob-seat request for each seat click, and redraws the grid from every seat-list or sit-down
 * reply. In replay mode no server is involved: a one-entry list for the current student is built
 * from the stored replay seat and role. show() runs initSeats and updateJumpVisibility against the
 * views bound in initView, and cancel or dismiss unregisters the listeners and drops any pending
 * refresh. The confirm button's enabled state follows hasSelfSeat, and the caller hears outcomes
 * through OnSeatDialogClickListener.
 */
package business.video.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import business.video.livingdetails.data.model.SeatEntity;

import com.alibaba.fastjson.JSON;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import component.toolkit.utils.CollectionUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rtc.client.RtcManager;

import org.json.JSONException;
import org.json.JSONObject;

import service.listener.OnmessageListener;
import service.socketio.message.SocketMessage;

import uniform.custom.R;
import uniform.custom.constants.LiveInteractionConstants;
import uniform.custom.constants.RoleConstants;
import uniform.custom.constants.SeatConstants;
import uniform.custom.utils.AppUtils2;
import uniform.custom.utils.ShareToastUtils;
import com.alvobex.payment.util.StatusBarUtils;
import uniform.custom.utils.ViewScaleUtils;
import uniform.custom.widget.ViewDialog;

/**
 * 坐下弹框
 */
public class SitDownDialog extends ViewDialog implements View.OnClickListener {
    /**
     * Created on the constructing thread's looper. It only carries the delayed seat-list refresh,
     * which removeListeners cancels.
     */
    private Handler handler = new Handler();
    /**
     * Wait before re-requesting the seat list after another user leaves: 60 * 1000 = 60000 ms, one
     * minute.
     */
    private long refreshDelayMs = 60 * 1000;
    /**
     * Each seat has three views: a head image chosen by role, a background image whose selected
     * state marks the current student's seat, and a name label. A click on either image of a seat
     * picks that seat.
     */
    private ImageView topSeatImage, topSeatBgImage, rightTopSeatImage
            , bottomSeatImage, leftBottomSeatImage, leftTopSeatImage
            , jumpDesImage, rightBottomSeatImage, rightTopBgImage, rightBottomBgImage
            , bottomBgImage, leftBottomBgImage, leftTopBgImage;
    private TextView jumpText, bottomNameText, leftBottomNameText, leftTopNameText
            , rightTopNameText, topNameText, rightBottomNameText, jumpDesText;
    /**
     * Its enabled state is recomputed by updateConfirmState after every seat-list change.
     */
    private Button confirmButton;
    /**
     * 是否直播
     */
    private boolean isLive;
    /**
     * 是否显示跳过
     */
    private boolean canJump;

    /**
     * 保眼布局
     */
    private View keepEyeView;

    private OnSeatDialogClickListener seatClickListener;

    /**
     * Kept as fields so removeListeners can unregister the very same instances from RtcManager.
     * The seat-list and sit-down events both feed onSeatListReceived.
     */
    private OnmessageListener receiveSitDownListener;
    private OnmessageListener receiveSeatListListener;
    private OnmessageListener otherLeaveListener;
    /**
     * Posted by the other-leave listener and removed in removeListeners; it stays null in replay
     * mode.
     */
    private Runnable handleSeatList;

    /**
     * Last list drawn or received, read by hasSelfSeat. In replay mode it holds one entry for the
     * current student.
     */
    private List<SeatEntity> seatList;

    // 防重复点击
    private long lastClickTime = 0;
    /**
     * A click within 300 ms of the previously accepted click is dropped. The first click always
     * passes because lastClickTime starts at 0.
     */
    private long clickIntervalMs = 300;

    /**
     * Makes the window full screen and leaves the dialog not cancelable. The decor touch listener
     * turns a press outside contentView into onBackPressed, which Android only turns into a cancel
     * once the dialog is cancelable; show() makes it so.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SitDownDialog(@NonNull Activity context, boolean isLive, String role, String nickname
            , String headImage, boolean canJump) {
        super(context);
        this.isLive = isLive;
        this.canJump = canJump;
        // 全屏
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 标识这个层级的窗口全屏显示
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 标识窗口的布局参数
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Raw screen coordinates are compared with contentView's on-screen bounds, so
                    // the test does not depend on where the window places the content.
                    if (!isPointInView(event, contentView)) {
                        if (dialog != null) {
                            dialog.onBackPressed();
                        }
                    }
                }
                // Returning false lets the touch continue through normal dispatch.
                return false;
            }
        });

        // Cancelable stays false until show() switches it on, so back presses and outside taps do
        // nothing before then.
        dialog.setCancelable(false);
    }

    /**
     * Compares the event's coordinates, which are relative to the view that received the touch,
     * with touchView's position inside its own parent. The result is only meaningful when both
     * refer to the same coordinate space. Edges count as inside.
     */
    private boolean isTouchInside(View touchView, MotionEvent event) {
        return event.getX() >= touchView.getX()
                && event.getX() <= touchView.getX() + touchView.getWidth()
                && event.getY() >= touchView.getY()
                && event.getY() <= touchView.getY() + touchView.getHeight();
    }

    /**
     * show() sets cancelable to true afterwards, so a value passed here before show() is
     * overwritten.
     */
    public void setDialogCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setOnSeatDialogClickListener(OnSeatDialogClickListener l) {
        this.seatClickListener = l;
    }

    /**
     * Runs on both cancel and dismiss, so it may run twice. Each step checks for null, so
     * listeners that were never created, as in replay mode, are skipped.
     */
    private void removeListeners() {
        if (receiveSeatListListener != null) {
            RtcManager.getInstance().removeListener(receiveSeatListListener);
        }
        if (receiveSitDownListener != null) {
            RtcManager.getInstance().removeListener(receiveSitDownListener);
        }
        if (otherLeaveListener != null) {
            RtcManager.getInstance().removeListener(otherLeaveListener);
        }
        if (handleSeatList != null) {
            handler.removeCallbacks(handleSeatList);
        }
    }

    /**
     * Nothing is redrawn here. The seat grid only changes when a seat-list or sit-down event
     * reaches onSeatListReceived.
     */
    private void sendRobSeat(String seatId) {
        JSONObject body = new JSONObject();
        // is_live is added in its own try, so a failure there still lets the rest of the message
        // be built and sent.
        try {
            body.put("is_live", isLive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            body.put("event", LiveInteractionConstants.EVENT_ROB_SEAT.getEventName());
            body.put("channel", "common");
            JSONObject data = new JSONObject();
            data.put("seat", seatId);
            body.put("data", data);
            // The payload travels wrapped in the generic SEND event, with the real event name
            // carried inside body.
            SocketMessage message = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), body);
            RtcManager.getInstance().send(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the server list into the live_seat_id preference. A list that
     * CollectionUtils.isEmpity reports as empty clears the value. Otherwise entries are walked in
     * order: each other student's entry clears the value, and the current student's entry stores
     * its seat id and returns. Example: [other, me at X] ends with X stored; [other] ends empty.
     */
    private void updateLocalSeat(List<SeatEntity> lists) {
        if (CollectionUtils.isEmpity(lists)) {
            SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", "");
            return;
        }
        String uid = StudentInfoManager.getInstance().getStudentId();
        for (SeatEntity s : lists) {
            // Concatenating with "" turns a null student id into the text "null", so equals is
            // never called on null.
            if (("" + uid).equals(s.getUserId())) {
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", s.getSeatId());

                // With role id "-1", the role stored in live_role_id is submitted as the avatar;
                // getHeadImageRes applies the same fallback when drawing.
                if (s.getRoleId().equals("-1")) {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("event", LiveInteractionConstants.EVENT_SUBMIT_ROLE.getEventName());
                        JSONObject data = new JSONObject();
                        data.put("avatar", SPUtils.getInstance("dsjy_sp_common_config").getString("live_role_id", ""));
                        body.put("channel", "common");
                        body.put("data", data);
                        SocketMessage message = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), body);
                        RtcManager.getInstance().send(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Returning here keeps later entries from clearing the seat id just stored.
                return;
            }
            else {
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("live_seat_id", "");
            }
        }
    }

    /**
     * Draws the six seats in two passes. First, each entry fills the slot matching its seat id;
     * the student's own seat shows "我" and a selected background. Then every seat id missing from
     * lists is reset to the empty-seat picture with a hidden, blank name. Entries with other seat
     * ids are ignored, and a null list leaves the screen unchanged.
     */
    private void showSeatList(List<SeatEntity> lists) {
        if (lists == null) {
            return;
        }
        seatList = lists;
        String uid = StudentInfoManager.getInstance().getStudentId();
        for (SeatEntity s : seatList) {
            // getUserId() is dereferenced, so each entry needs a non-null user id at this point.
            boolean isMe = s.getUserId().equals(uid);
            if (SeatConstants.TOP.getId().equals(s.getSeatId())) {
                topSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                topSeatBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                topSeatBgImage.setSelected(isMe);
                topNameText.setText(isMe ? "我" : s.getUserName());
                topNameText.setVisibility(View.VISIBLE);
                topNameText.setSelected(isMe);
            } else if (SeatConstants.RIGHT_TOP.getId().equals(s.getSeatId())) {
                rightTopSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                rightTopBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                rightTopBgImage.setSelected(isMe);
                rightTopNameText.setText(isMe ? "我" : s.getUserName());
                rightTopNameText.setVisibility(View.VISIBLE);
                rightTopNameText.setSelected(isMe);
            } else if (SeatConstants.RIGHT_BOTTOM.getId().equals(s.getSeatId())) {
                rightBottomSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                rightBottomBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                rightBottomBgImage.setSelected(isMe);
                rightBottomNameText.setText(isMe ? "我" : s.getUserName());
                rightBottomNameText.setVisibility(View.VISIBLE);
                rightBottomNameText.setSelected(isMe);
            } else if (SeatConstants.BOTTOM.getId().equals(s.getSeatId())) {
                bottomSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                bottomBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                bottomBgImage.setSelected(isMe);
                bottomNameText.setText(isMe ? "我" : s.getUserName());
                bottomNameText.setVisibility(View.VISIBLE);
                bottomNameText.setSelected(isMe);
            } else if (SeatConstants.LEFT_BOTTOM.getId().equals(s.getSeatId())) {
                leftBottomSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                leftBottomBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                leftBottomBgImage.setSelected(isMe);
                leftBottomNameText.setText(isMe ? "我" : s.getUserName());
                leftBottomNameText.setVisibility(View.VISIBLE);
                leftBottomNameText.setSelected(isMe);
            } else if (SeatConstants.LEFT_TOP.getId().equals(s.getSeatId())) {
                leftTopSeatImage.setImageResource(getHeadImageRes(isMe, s.getRoleId()));
                leftTopBgImage.setBackgroundResource(R.drawable.selector_student_seat_headbg);
                leftTopBgImage.setSelected(isMe);
                leftTopNameText.setText(isMe ? "我" : s.getUserName());
                leftTopNameText.setVisibility(View.VISIBLE);
                leftTopNameText.setSelected(isMe);
            }
        }

        // The probe entity carries only the seat id, so this test depends on how SeatEntity
        // defines equality.
        if (!lists.contains(new SeatEntity(SeatConstants.TOP.getId()))) {
            topSeatImage.setImageBitmap(null);
            topSeatBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            topSeatBgImage.setSelected(false);
            topNameText.setText("");
            topNameText.setVisibility(View.INVISIBLE);
            topNameText.setSelected(false);
        }
        if (!lists.contains(new SeatEntity(SeatConstants.RIGHT_TOP.getId()))) {
            rightTopSeatImage.setImageBitmap(null);
            rightTopBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            rightTopBgImage.setSelected(false);
            rightTopNameText.setText("");
            rightTopNameText.setVisibility(View.INVISIBLE);
            rightTopNameText.setSelected(false);
        }
        if (!lists.contains(new SeatEntity(SeatConstants.RIGHT_BOTTOM.getId()))) {
            rightBottomSeatImage.setImageBitmap(null);
            rightBottomBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            rightBottomBgImage.setSelected(false);
            rightBottomNameText.setText("");
            rightBottomNameText.setVisibility(View.INVISIBLE);
            rightBottomNameText.setSelected(false);
        }
        if (!lists.contains(new SeatEntity(SeatConstants.BOTTOM.getId()))) {
            bottomSeatImage.setImageBitmap(null);
            bottomBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            bottomBgImage.setSelected(false);
            bottomNameText.setText("");
            bottomNameText.setVisibility(View.INVISIBLE);
            bottomNameText.setSelected(false);
        }
        if (!lists.contains(new SeatEntity(SeatConstants.LEFT_BOTTOM.getId()))) {
            leftBottomSeatImage.setImageBitmap(null);
            leftBottomBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            leftBottomBgImage.setSelected(false);
            leftBottomNameText.setText("");
            leftBottomNameText.setVisibility(View.INVISIBLE);
            leftBottomNameText.setSelected(false);
        }
        if (!lists.contains(new SeatEntity(SeatConstants.LEFT_TOP.getId()))) {
            leftTopSeatImage.setImageBitmap(null);
            leftTopBgImage.setBackgroundResource(R.drawable.icoon_sit_empity);
            leftTopBgImage.setSelected(false);
            leftTopNameText.setText("");
            leftTopNameText.setVisibility(View.INVISIBLE);
            leftTopNameText.setSelected(false);
        }
    }

    /**
     * Uses the measured size and on-screen location against getRawX/getRawY, with edges counted as
     * inside. A null view returns false, which the decor listener treats as an outside press.
     */
    private static boolean isPointInView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            float x = location[0];
            float y = location[1];
            int width = location[0] + view.getMeasuredWidth();
            int height = location[1] + view.getMeasuredHeight();
            float tapX = event.getRawX();
            float tapY = event.getRawY();
            return tapX >= x && tapX <= width && tapY >= y && tapY <= height;
        }
    }

    /**
     * Replay has no server, so the list is just the current student, with the role from
     * replay_role_id, sitting at seatId.
     */
    private List<SeatEntity> buildReplaySeatList(String seatId) {
        List<SeatEntity> list = new ArrayList<>();
        SeatEntity seatEntity = new SeatEntity();
        String uid = StudentInfoManager.getInstance().getStudentId();
        String nickname = StudentInfoManager.getInstance().getStudentName();
        seatEntity.setRoleId(SPUtils.getInstance("dsjy_sp_common_config").getString("replay_role_id", ""));
        seatEntity.setUserId(uid);
        seatEntity.setSeatId(seatId);
        seatEntity.setUserName(nickname);
        list.add(seatEntity);

        return list;
    }

    /**
     * force skips the isShowing check. The delayed refresh passes false, so it sends nothing once
     * the dialog is hidden. If a put fails, the message is still sent with whatever fields were
     * set.
     */
    private void requestSeatList(boolean force) {
        if (!force && !isShowing()) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("channel", "common");
            body.put("event", LiveInteractionConstants.EVENT_REQUEST_SEAT_LIST.getEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocketMessage message = new SocketMessage(LiveInteractionConstants.SEND.getEventName(), body);
        RtcManager.getInstance().send(message);
    }

    /**
     * Accepts a code of 200 or 0 at both the outer level and the data level; a missing code reads
     * as 0 through optInt and so passes. Seats arrive as a JSON array string under data.seats,
     * parsed with fastjson. They are then stored, mirrored to preferences, drawn, and the confirm
     * state refreshed, in that order. Any exception, including a missing data object, ends in the
     * generic failure toast.
     */
    private void onSeatListReceived(Object... args) {
        try {
            JSONObject result = new JSONObject(args[0].toString());
            if (result.optInt("code") == 200 || result.optInt("code") == 0) {
                JSONObject data = result.optJSONObject("data");
                if (data.optInt("code") == 200 || data.optInt("code") == 0) {
                    List<SeatEntity> seatEntityList = JSON.parseArray(data.optString("seats"), SeatEntity.class);
                    seatList = seatEntityList;

                    updateLocalSeat(seatList);
                    showSeatList(seatEntityList);
                    updateConfirmState();
                } else {
                    ShareToastUtils.showToast(data.optString("err_msg"));
                }


            } else {
                ShareToastUtils.showToast( result.optString("err_msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareToastUtils.showToast("抢座位失败");
        }
    }


    /**
     * Besides answering, it enables confirm when it finds the student; updateConfirmState then
     * applies the returned value.
     */
    private boolean hasSelfSeat() {
        if (seatList == null) {
            return false;
        }
        String uid = StudentInfoManager.getInstance().getStudentId();
        for (SeatEntity seatEntity : seatList) {
            if (("" + uid).equals(seatEntity.getUserId())) {
                confirmButton.setEnabled(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on every show(). Live mode registers listeners before the forced request, so the reply
     * has a handler. Replay restores the seat kept in replay_seat_id.
     */
    private void initSeats() {
        if (isLive) {
            registerListeners();
            requestSeatList(true);
        } else {
            // 普通回放座位
            showSeatList(buildReplaySeatList(SPUtils.getInstance("dsjy_sp_common_config").getString("replay_seat_id", "")));
            updateConfirmState();
        }
    }

    /**
     * The seat-list and sit-down events redraw through onSeatListReceived. An other-leave event
     * only schedules a seat-list request one minute later, which requestSeatList(false) drops if
     * the dialog is no longer showing.
     */
    private void registerListeners() {
        receiveSeatListListener = new OnmessageListener() {
            @Override
            public void onMessage(Object... args) {
                onSeatListReceived(args);
            }
        };

        receiveSitDownListener = new OnmessageListener() {
            @Override
            public void onMessage(Object... args) {
                onSeatListReceived(args);
            }
        };

        handleSeatList = new Runnable() {
            @Override
            public void run() {
                requestSeatList(false);
            }
        };

        otherLeaveListener = new OnmessageListener() {
            @Override
            public void onMessage(Object... args) {
                handler.postDelayed(handleSeatList, refreshDelayMs);
            }
        };

        RtcManager.getInstance().addListener(LiveInteractionConstants.EVENT_OTHER_LEAVE.getEventName(), otherLeaveListener);
        RtcManager.getInstance().addListener(LiveInteractionConstants.EVENT_RECEIVE_SEAT_LIST.getEventName(), receiveSeatListListener);
        RtcManager.getInstance().addListener(LiveInteractionConstants.EVENT_RECEIVE_SIT_DOWN.getEventName(), receiveSitDownListener);
    }

    @Override
    protected int getStyle() {
        return R.style.DialogActivityTheme;
    }

    @Override
    protected View getView(LayoutInflater inflater) {
        // Inflated without a parent. adjustLayout is posted so it runs from the view's message
        // queue once the view is attached, rather than during inflation.
        contentView = inflater.inflate(R.layout.dialog_sit_down_layout, null);
        contentView.post(new Runnable() {
            @Override
            public void run() {
                adjustLayout();
            }
        });

        return contentView;
    }

    @Override
    public void initListener() {
        // The avatar and the background of each seat share this onClick, so either one selects the
        // seat.
        confirmButton.setOnClickListener(this);
        topSeatImage.setOnClickListener(this);
        topSeatBgImage.setOnClickListener(this);
        rightTopSeatImage.setOnClickListener(this);
        rightTopBgImage.setOnClickListener(this);
        rightBottomSeatImage.setOnClickListener(this);
        rightBottomBgImage.setOnClickListener(this);
        bottomSeatImage.setOnClickListener(this);
        bottomBgImage.setOnClickListener(this);
        leftBottomSeatImage.setOnClickListener(this);
        leftBottomBgImage.setOnClickListener(this);
        leftTopSeatImage.setOnClickListener(this);
        leftTopBgImage.setOnClickListener(this);
        jumpText.setOnClickListener(this);
        jumpDesImage.setOnClickListener(this);

        // While skip is visible, any press inside the content hides the skip description. The
        // press is consumed only when it lands on that description.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (jumpText.getVisibility() == View.VISIBLE) {
                        jumpDesText.setVisibility(View.INVISIBLE);
                        return isTouchInside(jumpDesText, event);
                    }
                }
                return false;
            }
        });

        // Cancel and dismiss both clean up, because a cancel may not be the path by which the
        // dialog closes.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                removeListeners();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                removeListeners();
            }
        });
    }

    @Override
    protected void initView() {
        topSeatImage = contentView.findViewById(R.id.iv_sit_top);
        topSeatBgImage = contentView.findViewById(R.id.iv_bg_sit_top);
        topNameText = contentView.findViewById(R.id.tv_top_name);
        rightTopSeatImage = contentView.findViewById(R.id.iv_right_top);
        rightTopBgImage = contentView.findViewById(R.id.iv_bg_right_top);
        rightTopNameText = contentView.findViewById(R.id.tv_right_top_name);
        rightBottomSeatImage = contentView.findViewById(R.id.iv_right_bottom);
        rightBottomBgImage = contentView.findViewById(R.id.iv_bg_right_bottom);
        rightBottomNameText = contentView.findViewById(R.id.tv_right_bottom_name);
        bottomSeatImage = contentView.findViewById(R.id.iv_sit_bottom);
        bottomBgImage = contentView.findViewById(R.id.iv_bg_sit_bottom);
        bottomNameText = contentView.findViewById(R.id.tv_bottom_name);
        leftBottomSeatImage = contentView.findViewById(R.id.iv_left_bottom);
        leftBottomBgImage = contentView.findViewById(R.id.iv_bg_left_bottom);
        leftBottomNameText = contentView.findViewById(R.id.tv_left_bottom_name);
        leftTopSeatImage = contentView.findViewById(R.id.iv_left_top);
        leftTopBgImage = contentView.findViewById(R.id.iv_bg_left_top);
        leftTopNameText = contentView.findViewById(R.id.tv_left_top_name);
        confirmButton = contentView.findViewById(R.id.iv_sit_confirm);
        jumpText = contentView.findViewById(R.id.tv_jump);
        jumpDesImage = contentView.findViewById(R.id.iv_jump_des);
        jumpDesText = contentView.findViewById(R.id.tv_jump_des);

        keepEyeView = contentView.findViewById(R.id.fl_keep_eye);

        ConstraintLayout parentLayout = contentView.findViewById(R.id.constra_sitdown_parent);

        // Disables confirm unless seatList already holds the current student.
        updateConfirmState();
    }

    public void updateConfirmState() {
        boolean selfStatus = hasSelfSeat();
        confirmButton.setEnabled(selfStatus);
    }

    /**
     * Skip dismisses the dialog and reports onConfirm. It then asks for a random seat only when
     * the student has no seat and the network is up. The description icon only shows its text.
     * Every click then passes the network toast, the live-connection toast and the 300 ms throttle
     * before the confirm or seat branches run, and the skip and description ids match none of
     * those branches.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_jump) {
            dismiss();
            if (seatClickListener != null) {
                seatClickListener.onConfirm();
            }

            // 如果有我的座位，直接返回，由外面确认
            if (hasSelfSeat()) {
                return;
            }

            // 跳转随机座位
            if (seatClickListener != null) {
                if (NetworkUtils.isNetworkAvailable()) {
                    seatClickListener.onRandomSeat();
                }
            }
        }

        else if (v.getId() == R.id.iv_jump_des) {
            jumpDesText.setVisibility(View.VISIBLE);
        }



        if (!NetworkUtils.isNetworkAvailable()) {
            ShareToastUtils.showToast( "请您连接网络");
            return;
        }

        // The toast wording depends on whether skip is offered. The click still continues to the
        // throttle and the seat branches.
        if (isLive && !RtcManager.getInstance().isConnected()) {
            if (jumpText.getVisibility() == View.VISIBLE) {
                ShareToastUtils.showToast( "服务繁忙，点击跳过，稍后再试");
            } else {
                ShareToastUtils.showToast( "落座失败，请稍后再试");
            }
        }

        // Example: an accepted click at t = 1000 ms followed by one at 1200 ms gives 200 < 300, so
        // the second is dropped; one at 1300 ms passes.
        if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (v.getId() == R.id.iv_sit_confirm) {
            if (seatClickListener != null) {
                seatClickListener.onConfirm();
            }
        } else if (v.getId() == R.id.iv_sit_top || v.getId() == R.id.iv_bg_sit_top) {
            // 顶部落座
            if (isLive) {
                // Live mode only sends the request; the grid changes when the server's reply
                // arrives.
                sendRobSeat(SeatConstants.TOP.getId());
            } else {
                // The assignment keeps seatList in step with what is drawn, so hasSelfSeat sees
                // the new seat. The seat id is then stored for the next show().
                showSeatList(seatList = buildReplaySeatList(SeatConstants.TOP.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.TOP.getId());
                updateConfirmState();
            }
        } else if (v.getId() == R.id.iv_right_top || v.getId() == R.id.iv_bg_right_top) {
            // 右上角落座
            if (isLive) {
                sendRobSeat(SeatConstants.RIGHT_TOP.getId());
            } else {
                showSeatList(seatList = buildReplaySeatList(SeatConstants.RIGHT_TOP.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.RIGHT_TOP.getId());
                updateConfirmState();
            }
        } else if (v.getId() == R.id.iv_right_bottom || v.getId() == R.id.iv_bg_right_bottom) {
            // 右下角落座
            if (isLive) {
                sendRobSeat(SeatConstants.RIGHT_BOTTOM.getId());
            } else {
                showSeatList(seatList = buildReplaySeatList(SeatConstants.RIGHT_BOTTOM.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.RIGHT_BOTTOM.getId());
                updateConfirmState();
            }
        } else if (v.getId() == R.id.iv_sit_bottom || v.getId() == R.id.iv_bg_sit_bottom) {
            // 底部落座
            if (isLive) {
                sendRobSeat(SeatConstants.BOTTOM.getId());
            } else {
                showSeatList(seatList = buildReplaySeatList(SeatConstants.BOTTOM.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.BOTTOM.getId());
                updateConfirmState();
            }
        } else if (v.getId() == R.id.iv_left_bottom || v.getId() == R.id.iv_bg_left_bottom) {
            // 左下角落座
            if (isLive) {
                sendRobSeat(SeatConstants.LEFT_BOTTOM.getId());
            } else {
                showSeatList(seatList = buildReplaySeatList(SeatConstants.LEFT_BOTTOM.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.LEFT_BOTTOM.getId());
                updateConfirmState();
            }
        } else if (v.getId() == R.id.iv_left_top || v.getId() == R.id.iv_bg_left_top) {
            // 左上角落座
            if (isLive) {
                sendRobSeat(SeatConstants.LEFT_TOP.getId());
            } else {
                showSeatList(seatList = buildReplaySeatList(SeatConstants.LEFT_TOP.getId()));
                SPUtils.getInstance("dsjy_sp_common_config").putStringRes("replay_seat_id", SeatConstants.LEFT_TOP.getId());
                updateConfirmState();
            }
        }

    }

    /**
     * The design size is 680 x 590 dp. Scaling is skipped when both screen width and height exceed
     * the design height in pixels. Otherwise the content is pinned to the design size and scaled
     * by screen height over design height. Example, assuming dp2px multiplies by density 2: 590 dp
     * = 1180 px, and a 1080 px high screen gives 1080 / 1180 ≈ 0.915.
     */
    public void adjustLayout() {
        int width = AppUtils2.getScreenWidth(mContext);
        int height = AppUtils2.getScreenHeight(mContext);
        int dialogWidth = AppUtils2.dp2px(680.0F);
        int dialogHeight = AppUtils2.dp2px(590.0F);
        if (width > dialogHeight && height > dialogHeight) { // 屏幕足够大时不缩放
            return;
        }
        contentView.measure(0,0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        contentView.setLayoutParams(layoutParams);
        ViewScaleUtils.scale(height / (1.0f * dialogHeight), contentView);
    }

    // 是否显示跳过
    public void updateJumpVisibility() {
        // Skip and its info icon show only in live mode with canJump set. show() calls this after
        // setFromTopBar may have cleared canJump.
        if (!isLive || !canJump) {
            jumpText.setVisibility(View.INVISIBLE);
            jumpDesImage.setVisibility(View.INVISIBLE);
        } else {
            jumpText.setVisibility(View.VISIBLE);
            jumpDesImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pages name the two events in their own words: the live page hears a random seat as
     * onSkip and a confirmed seat as onSitDown; the replay page and the top bar hear the confirm as
     * onConfirmClick.
     */
    public interface OnSeatDialogClickListener {
        /**
         * 随机座位
         */
        default void onRandomSeat() {
            // By default this routes to onSkip. An implementer overriding onRandomSeat itself
            // bypasses onSkip.
            onSkip();
        }

        /**
         * 确认落座
         */
        default void onConfirm() {
            // Both hooks fire, onSitDown first, so an implementer overriding both gets two calls
            // per confirm.
            onSitDown();
            onConfirmClick();
        }

        default void onSkip() {
        }

        default void onSitDown() {
        }

        default void onConfirmClick() {
        }

        default void onCancelClick() {
        }

        default void onSeatClick() {
        }
    }

    /**
     * The top bar's dialog offers no skip.
     */
    public void setFromTopBar(boolean fromTopBar) {
        // Only clears canJump; passing false never restores it. The change takes effect at the
        // next show() through updateJumpVisibility.
        if (fromTopBar) {
            canJump = false;
        }
    }

    @Override
    public void show() {
        // Steps run in order: the keep-eye view is applied to the activity, the dialog is shown,
        // and only then does it become cancelable, so outside taps and back presses close it from
        // here on. Seats load after that.
        StatusBarUtils.setKeepEyeView((Activity) mContext, keepEyeView);
        super.show();
        dialog.setCancelable(true);

        initSeats();

        updateJumpVisibility();
    }

    /**
     * An empty role falls back to the WSW head picture. Because of &&, roleId is parsed as an
     * integer only for the student's own seat. When that parsed value is -1, the stored live or
     * replay role id is used instead. Example: own seat with "-1" in replay mode uses
     * replay_role_id.
     */
    public int getHeadImageRes(boolean isMe, String roleId) {
        if (TextUtils.isEmpty(roleId)) {
            return RoleConstants.WSW.getHeadPicRes();
        }
        if (isMe && Integer.valueOf(roleId) == -1) {
            if (isLive) {
                roleId = SPUtils.getInstance("dsjy_sp_common_config").getString("live_role_id", "");
            } else {
                roleId = SPUtils.getInstance("dsjy_sp_common_config").getString("replay_role_id", "");
            }
        }
        return RoleConstants.roleId2HeadImage(roleId);
    }
}
