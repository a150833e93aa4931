/*
 * Shows the reward earned by a seat as a row in the live-lesson reward display. Construction
 * inflates the row and keeps its two text views. setData fills them from a
 * MagicCurrencyRewardEntity and uses isCurrentStudent to decide whether the row is in the selected
 * state.
 */
package business.video.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import business.video.R;

import business.video.livingdetails.data.model.MagicCurrencyRewardEntity;

import com.alvobex.passportservicecontainer.StudentInfoManager;

import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 站位奖励: the coins a seat earned; the current student's own seat is marked.
 */
public class SitRewardView extends LinearLayout {

    private TextView nameView, rewardView;

    public SitRewardView(Context context) {
        this(context, null);
    }

    public SitRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SitRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sit_reward, this, false);
        addView(rootView);
        nameView = rootView.findViewById(R.id.tv_student_name);
        rewardView = rootView.findViewById(R.id.tv_other_reward);
    }

    /**
     * Ids are compared as text; a null entity is never the current student.
     */
    public boolean isCurrentStudent(MagicCurrencyRewardEntity vo) {
        // The id is read from StudentInfoManager on every call, so the check follows whoever is
        // logged in at that moment.
        String studentId = StudentInfoManager.getInstance().getStudentId();
        // Appending "" turns any id type into text, so a numeric id of 42 becomes "42" and matches
        // the stored "42"; a null stored id never matches.
        return vo != null && (vo.getStudentId() + "").equals(studentId);
    }

    public void setData(MagicCurrencyRewardEntity vo) {
        nameView.setText(vo.getCname() + " " + vo.getStudentName());
        // The selected state is what state_selected drawables and colour lists respond to, so the
        // current student's own row can be styled differently.
        nameView.setSelected(isCurrentStudent(vo));
        // The amount goes through formatCents and then trimTrailingZeros before the plus sign is
        // added; vo must not be null.
        rewardView.setText("+" + ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getAmount())));
    }
}
