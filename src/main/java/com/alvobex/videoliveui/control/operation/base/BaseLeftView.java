/*
 * Base LinearLayout for the left control column, which carries a lock icon and a public locked
 * flag. Subclasses create their content and assign lockImage in init(). Once registered on the
 * shared EventBus dispatcher, each UiEvent is handed, with this view, to the LockViewBase set via
 * setStateHandler.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.LockViewBase;

public abstract class BaseLeftView extends LinearLayout implements EventListener {
    public Context context;

    public ImageView lockImage;
    /**
     * Starts as false; nothing in this class changes it, so it only reflects what other code
     * assigns.
     */
    public boolean locked = false;

    public BaseLeftView(Context context) {
        this(context, null);
    }

    public BaseLeftView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public BaseLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Called before a subclass's field initializers have run, so init() must set up lockImage
        // itself.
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

    public LockViewBase stateHandler;

    @Override
    public void onEvent(UiEvent event) {

        // With no handler set, events are ignored.
        if (stateHandler != null) {
            stateHandler.onEvent(this, event);
        }
    }

    public ImageView getLockImage() {
        return lockImage;
    }

    /**
     * 设置状态处理器。
     *
     * @param handler 状态处理器
     */
    public void setStateHandler(LockViewBase handler) {
        this.stateHandler = handler;
    }


}
