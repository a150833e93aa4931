/*
 * Shows a question-answer reward. The coin amount is converted from cents, stripped of trailing
 * zeros and drawn as digit images, and a row of multiplier digits is added when the multiple is
 * above 1. setData works on the views found once in initView. isRewardLayoutShown always returns
 * true, so the digit layout is used and the plain text view stays hidden.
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
import business.video.livingdetails.data.model.AnswerRewardEntity;

import component.toolkit.utils.SPUtils;

import java.util.List;

import uniform.custom.utils.NumberImageViews;
import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 回答奖励
 */
public class AnswerRewardView extends LinearLayout {

    private TextView tvOtherReward;
    private LinearLayout layoutReward, layoutCombo;

    public AnswerRewardView(Context context) {
        this(context, null);
    }

    public AnswerRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.answer_reward, this, false);
        addView(rootView);
        layoutReward = findViewById(R.id.layout_reward);
        layoutCombo = findViewById(R.id.layout_combo);
        tvOtherReward = findViewById(R.id.tv_other_reward);
    }

    public void setData(AnswerRewardEntity vo) {
        String amount = ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCentsValue(vo.getCoinNum()));
        SPUtils.getInstance("dsjy_sp_common_config").getString("live_seat_id", "");
        int multiple = vo.getMultiple();
        if (multiple > 1) {
            List<ImageView> imageViews = NumberImageViews.createIntNumberViews(getContext(), vo.getMultiple());
            for (int i = 0; i < imageViews.size(); i++) {
                // Index i + 1 keeps the combo layout's first child ahead of the multiplier digits.
                layoutCombo.addView(imageViews.get(i), i + 1);
            }
        } else {
            // A multiple of 0 or 1 hides the multiplier row with GONE, which also frees its space.
            layoutCombo.setVisibility(View.GONE);
        }
        if (isRewardLayoutShown()) {
            tvOtherReward.setVisibility(View.GONE);
            layoutReward.setVisibility(View.VISIBLE);
            // An empty amount adds no digits; a non-empty amount must parse as a float or
            // parseFloat throws NumberFormatException.
            if (!TextUtils.isEmpty(amount)) {
                List<ImageView> imageViews = NumberImageViews.createNumberViews(getContext(), Float.parseFloat(amount));
                for (int i = 0; i < imageViews.size(); i++) {
                    // Index i + 2 keeps the first two children of the reward layout ahead of the
                    // digits.
                    layoutReward.addView(imageViews.get(i), i + 2);
                }
            }
        } else {
            tvOtherReward.setVisibility(View.VISIBLE);
            layoutReward.setVisibility(View.GONE);
            tvOtherReward.setText(amount);

        }
    }

    /**
     * 奖励布局是否需要显示
     */
    private boolean isRewardLayoutShown() {
        // Constant true, so the else branch in setData, which shows the amount as text, does not
        // run.
        return true;
    }
}
