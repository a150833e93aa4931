/*
 * Shows a pupil's message that was put up on the blackboard, together with the coins it earned.
 * Construction inflates the row and keeps its two text views. setData writes the message line,
 * then either fills the reward or hides it, depending on the entity's magic-coin part.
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

import business.video.livingdetails.data.model.WallRewardEntity;

import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 上黑板: a pupil's message put up on the blackboard, with the coins it earned.
 */
public class UpWallView extends LinearLayout {

    private TextView nameView, rewardView;

    public UpWallView(Context context) {
        this(context, null);
    }

    public UpWallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpWallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.up_wall, this, false);
        addView(rootView);
        nameView = rootView.findViewById(R.id.tv_student_name);
        rewardView = rootView.findViewById(R.id.tv_other_reward);
    }

    public void setData(WallRewardEntity vo) {
        // The text is the student name, a colon and a space, then the message content, so "Lin"
        // and "hi" become "Lin: hi".
        nameView.setText(vo.getStudentName() + ": " + vo.getContent());
        // Coins are shown only when they were given (status 1).
        if (vo.getMagicCoin() != null && vo.getMagicCoin().getStatus() == 1) {
            // The amount from getMagicCoin is formatted with formatCents, trimmed with
            // trimTrailingZeros, and given a plus sign.
            rewardView.setText("+" + ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getMagicCoin().getAmount())));
        } else {
            // When the coin part is null or its status is anything other than 1, the reward view
            // is removed from the layout with GONE, so it takes up no space.
            rewardView.setVisibility(View.GONE);
        }
    }
}
