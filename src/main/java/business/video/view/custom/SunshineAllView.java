/*
 * Shows the reward that every pupil of a class receives, as one centred row. Construction inflates
 * the row and keeps the name and reward text views. setData fills them from a
 * MagicCurrencyRewardEntity.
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

import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 阳光普照: every pupil of the class gets the same coins.
 */
public class SunshineAllView extends LinearLayout {

    private TextView nameView, rewardView;

    public SunshineAllView(Context context) {
        this(context, null);
    }

    public SunshineAllView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunshineAllView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The inflated layout is attached once through addView, and it takes wrap-content params
        // from this container.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sunshine_all, this, false);
        addView(rootView);
        nameView = rootView.findViewById(R.id.tv_student_name);
        rewardView = rootView.findViewById(R.id.tv_other_reward);
    }

    public void setData(MagicCurrencyRewardEntity vo) {
        // Only the cname is shown, with no student name, because the row stands for the whole
        // group rather than one pupil.
        nameView.setText(vo.getCname());
        // The amount is formatted with formatCents, trimmed with trimTrailingZeros, and given a
        // leading plus sign; a null vo throws here.
        rewardView.setText("+" + ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getAmount())));
    }
}
