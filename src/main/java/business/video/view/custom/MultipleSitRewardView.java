/*
 * A vertical, horizontally centred block built in code. Each constructor passes through to the
 * three-argument one, which inflates multiple_sit_reward and keeps its two text views. setData
 * then writes the seat list and the factor into them.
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
 * 翻倍: the seats whose rewards are multiplied, and by how much.
 */
public class MultipleSitRewardView extends LinearLayout {

    private TextView nameView, rewardView;

    public MultipleSitRewardView(Context context) {
        this(context, null);
    }

    public MultipleSitRewardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleSitRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // No background of its own, so only the inflated layout's drawing shows.
        setBackground(null);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Passing this as the root without attaching applies the layout's own width and height
        // attributes to the inflated view before addView inserts it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.multiple_sit_reward, this, false);
        addView(rootView);
        nameView = rootView.findViewById(R.id.tv_student_name);
        rewardView = rootView.findViewById(R.id.tv_other_reward);
    }

    /**
     * @param positions the seat ids, comma separated
     * @param multiple  the factor, e.g. 2 for double coins
     */
    public void setData(String positions, int multiple) {
        // The seat text is shown as passed, commas included, with no splitting or checks.
        nameView.setText(positions);
        // The factor gets an x prefix: 2 shows "x2"; there is no range check, so 0 shows "x0".
        rewardView.setText("x" + multiple);
    }
}
