/*
 * Shows a flower (like) reward. The amount is converted from cents, trimmed of trailing zeros and
 * drawn as digit images, and a multiplier row is taken from the reward's seat JSON. The seat to
 * read is the live_seat_id stored in shared preferences, so the multiplier shown is the one for
 * the locally stored seat.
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

import component.toolkit.utils.SPUtils;

import java.util.List;

import uniform.custom.utils.NumberImageViews;
import uniform.custom.utils.PriceFormatter;
import uniform.custom.utils.ZeroTrimUtils;

/**
 * 鲜花(点赞)
 */
public class HeadGoodView extends LinearLayout {

    private TextView tvOtherReward;
    private LinearLayout layoutReward, layoutCombo;

    public HeadGoodView(Context context) {
        this(context, null);
    }

    public HeadGoodView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadGoodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.head_good, this, false);
        addView(rootView);
        layoutReward = rootView.findViewById(R.id.layout_reward);
        tvOtherReward = rootView.findViewById(R.id.tv_other_reward);
        layoutCombo = rootView.findViewById(R.id.layout_combo);
    }

    public void setData(MagicCurrencyRewardEntity vo) {
        JSONObject seat = vo.getSeat();
        String live_seat_id = SPUtils.getInstance("dsjy_sp_common_config").getString("live_seat_id", "");
        // The multiplier row appears only when the seat's value is present and not "1". For
        // example, a stored id "12" with seat {"12":"3"} shows the digit 3, while a value of "1"
        // or a missing key hides the row.
        if (seat != null && !TextUtils.isEmpty(seat.getString(live_seat_id)) && !"1".equals(seat.getString(live_seat_id))) {
            // Integer.valueOf throws NumberFormatException when the value is not a plain integer,
            // such as "2.5".
            int parseInt = Integer.valueOf(seat.getString(live_seat_id));
            List<ImageView> imageViews = NumberImageViews.createIntNumberViews(getContext(), parseInt);
            for (int i = 0; i < imageViews.size(); i++) {
                // Index i + 1 keeps the combo layout's first child ahead of the digits.
                layoutCombo.addView(imageViews.get(i), i + 1);
            }
        } else {
            layoutCombo.setVisibility(View.GONE);
        }

        if (isRewardLayoutShown()) {
            tvOtherReward.setVisibility(View.GONE);
            layoutReward.setVisibility(View.VISIBLE);
            String amount = ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getAmount()));
            List<ImageView> imageViews = NumberImageViews.createNumberViewsFromString(getContext(), amount);
            for (int i = 0; i < imageViews.size(); i++) {
                // The amount digits likewise go after the reward layout's first child.
                layoutReward.addView(imageViews.get(i), i + 1);
            }
        } else {
            tvOtherReward.setVisibility(View.VISIBLE);
            layoutReward.setVisibility(View.GONE);
            tvOtherReward.setText("+" + ZeroTrimUtils.trimTrailingZeros(PriceFormatter.formatCents(vo.getAmount())));
        }
    }

    /**
     * 奖励布局是否需要显示
     */
    private boolean isRewardLayoutShown() {
        // Always true, so the text branch of setData that shows "+" and the amount does not run.
        return true;
    }
}
