/*
 * Base LinearLayout for a bottom control bar that holds no UI of its own. Subclasses build their
 * content in init(). While this view is registered with the shared EventBus dispatcher, every
 * UiEvent it receives is forwarded, together with this view, to the TranslationViewBase given
 * through setStateHandler.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.TranslationViewBase;

abstract public class BaseBottomView extends LinearLayout implements EventListener {

    public Context context;

    public BaseBottomView(Context context) {
        this(context, null);
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init() runs from this constructor, before a subclass's own field initializers have run,
        // so a subclass must not rely on its initialized fields inside init().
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

    private TranslationViewBase handler;

    @Override
    public void onEvent(UiEvent event) {
        // Events that arrive before setStateHandler is called, or after it is given null, are
        // dropped with no effect.
        if (handler != null) {
            handler.onEvent(this, event);
        }
    }

    public void setIsChangeOrientation(boolean orientation) {
        // Only passes the flag on; what a change of orientation does is decided by the subclass.
        onOrientationChanged(orientation);
    }

    /**
     * 设置状态处理器。
     *
     * @param handler 状态处理器
     */
    public void setStateHandler(TranslationViewBase handler) {
        this.handler = handler;
    }


    /**
     * 横竖屏切换。
     */
    public abstract void onOrientationChanged(boolean changeOrientation);


}
