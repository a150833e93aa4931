/*
 * Center part of the control layer: it inflates a loading layout and a lesson state layout, and
 * stores their inner views in fields inherited from the base center view. It also wires the state
 * layout's button so that a tap asks the registered listener to replay. The button wiring happens
 * inside init, because it reads errorButton, which init assigns just before.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.control.operation.base.BaseCenterView;
import com.alvobex.videoliveui.utils.ToastUtils2;

import component.toolkit.utils.NetworkUtils;

public class CenterView extends BaseCenterView implements EventListener {
    private OnReplayClickListener replayClickListener;

    public interface OnReplayClickListener {
        void onReplayClick();
    }
    public CenterView(Context context) {
        this(context,null);
    }

    public CenterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupReplayButtonClick() {
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, the tap only shows a toast and the listener is never called;
                // with a network but no listener set, the tap does nothing.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils2.show("网络连接已断开~");
                } else {
                    if (replayClickListener != null) {
                        replayClickListener.onReplayClick();
                    }
                }
            }
        });
    }

    @Override
    public void init() {
        // Both layouts are inflated with attachToRoot false, so this method only builds them and
        // does not add either one to this view.
        loadingView = LayoutInflater.from(context).inflate(R.layout.loading_layout, this, false);
        animView = loadingView.findViewById(R.id.loading_img);
        stateView = LayoutInflater.from(context).inflate(R.layout.lesson_layout,this,false);
        messageText = stateView.findViewById(R.id.lesson_tv);
        stateImage = stateView.findViewById(R.id.lesson_img);
        errorButton = stateView.findViewById(R.id.lesson_btn);
        setupReplayButtonClick();
    }

    /**
     * May be set before or after init, since the click handler reads the field when the tap
     * happens.
     */
    public void setOnReplayClickListener(OnReplayClickListener replayClickListener) {
        this.replayClickListener = replayClickListener;
    }
}
