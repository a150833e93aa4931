/*
 * Hosts the player's control layer: a frame layout that, on request, builds one operation state
 * view for live or replay mode, adds it as a child and exposes it, so callers can attach top,
 * bottom, side and center parts to it.
 */
package com.alvobex.videoliveui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvobex.videoliveui.control.operation.OperationStateView;

public class ControlView extends FrameLayout {
    private Context context;

    private OperationStateView operationStateView;
    public ControlView(@NonNull Context context) {
        this(context, null);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Must run before getOperationStateView is useful, since that getter returns null until this
     * call; the mode flag goes straight to initOperationLayout.
     */
    public void addOperationStateView(boolean isReplay) {
        operationStateView = new OperationStateView(context);
        operationStateView.initOperationLayout(isReplay);

        addView(operationStateView);

    }

    public OperationStateView getOperationStateView() {
        return operationStateView;
    }
}
