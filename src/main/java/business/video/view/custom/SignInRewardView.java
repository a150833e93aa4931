/*
 * Shows the sign-in reward as a fixed success message above an amount that the caller has already
 * formatted. Construction builds the row, and setData fills both text views.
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

/**
 * 签到奖励: the coins a sign-in earned, already formatted.
 */
public class SignInRewardView extends LinearLayout {

    private TextView nameView, rewardView;

    public SignInRewardView(Context context) {
        this(context, null);
    }

    public SignInRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only the layout resource differs from the other reward rows; the ids it looks up are the
        // same.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sign_in_reward, this, false);
        addView(rootView);
        nameView = rootView.findViewById(R.id.tv_student_name);
        rewardView = rootView.findViewById(R.id.tv_other_reward);
    }

    /**
     * Unlike the entity-based rows, the amount arrives as a finished string, so any formatting
     * must happen in the caller.
     */
    public void setData(String amount) {
        // The name line ignores the input and always shows the live_sign_in_success string
        // resource.
        nameView.setText(R.string.live_sign_in_success);
        // Only a plus sign is added, so an amount of "5" shows as "+5".
        rewardView.setText("+" + amount);
    }
}
