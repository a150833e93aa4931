/*
 * Top bar of the control layer: it inflates a layout into itself and stores the back area, the
 * title text and the right area in fields inherited from the base top view. Handling for those
 * views is left to the code that reads them.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseTopView;

public class TopView extends BaseTopView {
    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Inflated with attachToRoot true, so the returned view is this view itself and the three
        // lookups search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.top_view_layout, this, true);
        leftLayout = view.findViewById(R.id.top_view_back);
        titleView = view.findViewById(R.id.top_view_title);
        rightLayout = view.findViewById(R.id.top_view_right);
    }
}
