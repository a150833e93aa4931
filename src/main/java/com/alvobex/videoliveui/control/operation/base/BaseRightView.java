/*
 * Base LinearLayout for the right control column. Subclasses fill it in init(), and while the view
 * is registered on the shared EventBus dispatcher, each UiEvent is passed, with this view, to the
 * AlphaViewBase handler set through setStateHandler.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.AlphaViewBase;

public abstract class BaseRightView extends LinearLayout implements EventListener {

    public Context context;

    public BaseRightView(Context context) {
        this(context, null);
    }

    public BaseRightView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Runs from the constructor, before subclass field initializers, so init() must not rely
        // on initialized subclass fields.
        init();
    }

    public abstract void init();

    public void register() {
        // 注册事件监听
        EventBus.getDispatcher().addListener(this);
    }

    public void unregister() {
        // 反注册事件监听
        EventBus.getDispatcher().removeListener(this);
    }

    private AlphaViewBase handler;

    @Override
    public void onEvent(UiEvent event) {
        // Without a handler, incoming events have no effect.
        if (handler != null) {
            handler.onEvent(this, event);
        }
    }

    /**
     * 设置状态处理器。
     *
     * @param handler 状态处理器
     */
    public void setStateHandler(AlphaViewBase handler) {
        this.handler = handler;
    }

}
