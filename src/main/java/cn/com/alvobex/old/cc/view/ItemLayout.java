package cn.com.alvobex.old.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row that shows the current value of its setting.
 */
public class ItemLayout extends LinearLayout {

    private final TextView valueView;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView = new TextView(context);
        addView(valueView);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
