/*
 * Right side control that inflates a fixed layout into itself and arranges its children
 * vertically; it adds no click handling or event dispatch of its own.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseRightView;

public class RightView extends BaseRightView {
    public RightView(Context context) {
        this(context,null);
    }

    public RightView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Attached directly to this view, so the layout's children become this view's children,
        // and the vertical orientation set next applies to them.
        LayoutInflater.from(context).inflate(R.layout.right_view_layout,this,true);

        setOrientation(LinearLayout.VERTICAL);
    }
}
