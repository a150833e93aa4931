/*
 * Adds nothing to RoundAngleImageView but the name: each constructor passes straight through, so
 * it gets the same 5dp center-cropped rounded clip.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

/**
 * A course cover with rounded corners.
 */
public class OvalImageview extends RoundAngleImageView {

    public OvalImageview(Context context) {
        super(context);
    }

    public OvalImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OvalImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
