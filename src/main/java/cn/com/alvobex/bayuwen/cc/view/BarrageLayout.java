package cn.com.alvobex.bayuwen.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layer over the live video that holds the barrage (chat lines flying across the picture).
 */
public class BarrageLayout extends RelativeLayout {

    public BarrageLayout(Context context) {
        super(context);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
