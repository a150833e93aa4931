/*
 * Draws a centred text view on a rounded, colour-filled background that changes colour while it is
 * pressed; the background is set only when setBgColor is called.
 */
package pass.uniform.custom.widget.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The passport pages' rounded button; setBgColor gives its normal and pressed colours.
 */
public class CommonButton extends AppCompatTextView {

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The 22 is in dp and is turned into pixels: at density 3 the corner radius is 66 px.
        drawable.setCornerRadius(getResources().getDisplayMetrics().density * 22);
        return drawable;
    }

    public void setBgColor(int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, and the empty set matches every
        // state, so the pressed entry has to be added first.
        background.addState(new int[]{android.R.attr.state_pressed}, rounded(pressedColor));
        background.addState(new int[]{}, rounded(normalColor));
        setBackground(background);
    }
}
