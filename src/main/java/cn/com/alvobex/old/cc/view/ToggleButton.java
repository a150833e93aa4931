package cn.com.alvobex.old.cc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the live settings.
 */
public class ToggleButton extends android.widget.ToggleButton {

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state at once, without a moving knob. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }
}
