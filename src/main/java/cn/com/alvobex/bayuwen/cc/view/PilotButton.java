package cn.com.alvobex.bayuwen.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A choice button of the live pilot screen (watch a live, watch a replay).
 */
public class PilotButton extends Button {

    public PilotButton(Context context) {
        super(context);
    }

    public PilotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
