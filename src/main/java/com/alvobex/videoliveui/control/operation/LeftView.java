/*
 * Left side control that inflates a lock icon into a vertical linear layout. Each tap on the icon
 * flips a lock flag and announces the new state to the rest of the UI as an event code on the
 * event bus.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.control.operation.base.BaseLeftView;

public class LeftView extends BaseLeftView implements View.OnClickListener,EventListener{
    public LeftView(Context context) {
        this(context,null);
    }

    public LeftView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Inflated with attachToRoot true, so the returned view is this view itself and the lock
        // icon is found among its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.left_view_layout,this,true);
        lockImage = view.findViewById(R.id.left_view_lock);
        setOrientation(LinearLayout.VERTICAL);
        lockImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The inherited flag flips before dispatch, so the event carries the new state: starting
        // unlocked, the first tap sends code 1 and the next tap sends code 2.
        locked = !locked;
        if (locked) {
            EventBus.getDispatcher().dispatch(new UiEvent(1));
        } else {
            EventBus.getDispatcher().dispatch(new UiEvent(2));
        }
    }
}
