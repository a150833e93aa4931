/*
 * Shows one student's reward entry with avatar, class and student name, the amount converted from
 * cents with trailing zeros trimmed, and a multiplier row read from the seat JSON. Unlike
 * HeadGoodView, the seat key comes from the reward's own student seat, not from shared
 * preferences. The signed-in student's entry gets its name and avatar marked selected and the
 * amount drawn as digit images. Every other entry shows "+" and the amount as text.
 */
package business.video.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import business.video.R;
import business.video.livingdetails.data.model.MagicCurrencyRewardEntity;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.passportservicecontainer.StudentInfoManager;

import java.util.List;

import uniform.custom.constants.RoleConstants;
import uniform.custom.utils.NumberImageViews;
import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 学员奖励布局
 */
public class MineStudentRewardView extends LinearLayout {

    private TextView tvOtherReward, nameView;
    private LinearLayout layoutReward, layoutCombo;
    private ImageView avatarView;

    public MineStudentRewardView(Context context) {
        this(context, null);
    }

    public MineStudentRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineStudentRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.student_reward, this, false);
        addView(rootView);
        layoutReward = rootView.findViewById(R.id.layout_reward);
        layoutCombo = rootView.findViewById(R.id.layout_combo);
        avatarView = rootView.findViewById(R.id.iv_student_head);
        nameView = rootView.findViewById(R.id.tv_student_name);
        tvOtherReward = findViewById(R.id.tv_other_reward);
    }

    public boolean isCurrentStudent(MagicCurrencyRewardEntity vo) {
        String studentId = StudentInfoManager.getInstance().getStudentId();
        // Both ids are compared as strings, the entity's by appending ""; a null vo returns false.
        return vo != null && (vo.getStudentId() + "").equals(studentId);
    }

    public void setData(MagicCurrencyRewardEntity vo) {
        // vo must be non-null here, since getAmount is called before any check.
        String amount = ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getAmount()));
        JSONObject seats = vo.getSeat();
        String live_seat_id = vo.getStudentSeat();
        // A present value other than "1" is parsed as an integer and drawn as digits, while "1" or
        // a missing key hides the row. A non-integer value makes Integer.valueOf throw
        // NumberFormatException.
        if (seats != null && !TextUtils.isEmpty(seats.getString(live_seat_id)) && !"1".equals(seats.getString(live_seat_id))) {
            int parseInt = Integer.valueOf(seats.getString(live_seat_id));
            List<ImageView> imageViews = NumberImageViews.createIntNumberViews(getContext(), parseInt);
            for (int i = 0; i < imageViews.size(); i++) {
                layoutCombo.addView(imageViews.get(i), i + 1);
            }
        } else {
            layoutCombo.setVisibility(View.GONE);
        }
        // Class name and student name are joined by one space; a null part is printed as "null" by
        // string concatenation.
        nameView.setText(vo.getCname() + " " + vo.getStudentName());
        if (isCurrentStudent(vo)) {
            nameView.setSelected(true);
            avatarView.setSelected(true);
            tvOtherReward.setVisibility(View.GONE);
            layoutReward.setVisibility(View.VISIBLE);
            List<ImageView> imageViews = NumberImageViews.createNumberViewsFromString(getContext(), amount);
            for (int i = 0; i < imageViews.size(); i++) {
                layoutReward.addView(imageViews.get(i), i + 1);
            }
        } else {
            tvOtherReward.setVisibility(View.VISIBLE);
            layoutReward.setVisibility(View.GONE);
            tvOtherReward.setText("+" + amount);
        }

        // The avatar id is checked against six role ids in order, and the first match sets the
        // head image; with no match the image view is left as it was.
        if (RoleConstants.WSW.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.WSW.getHeadPicRes());
        } else if (RoleConstants.CXY.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.CXY.getHeadPicRes());
        } else if (RoleConstants.SYT.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.SYT.getHeadPicRes());
        } else if (RoleConstants.LS.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.LS.getHeadPicRes());
        } else if (RoleConstants.LM.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.LM.getHeadPicRes());
        } else if (RoleConstants.SBY.getId().equals(vo.getAvatar())) {
            avatarView.setImageResource(RoleConstants.SBY.getHeadPicRes());
        }
    }
}
