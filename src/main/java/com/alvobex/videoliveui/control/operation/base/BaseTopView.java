/*
 * Base LinearLayout for the top bar, made of a left slot, a title and a right slot. Subclasses
 * create these and assign leftLayout, titleView and rightLayout in init(). Callers can then swap
 * slot content or the title through the setters. While registered on the shared EventBus
 * dispatcher, UiEvents go, with this view, to the SlideViewBase handler.
 */
package com.alvobex.videoliveui.control.operation.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.event.EventListener;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.animation.base.SlideViewBase;

abstract public class BaseTopView extends LinearLayout implements EventListener {

    public Context context;
    public LinearLayout leftLayout;
    public TextView titleView;
    public LinearLayout rightLayout;


    public BaseTopView(Context context) {
        this(context, null);
    }

    public BaseTopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init() runs here, before any subclass field initializers, and must assign leftLayout,
        // titleView and rightLayout, because the getters and setters use them directly.
        init();
    }


    public void register() {
        // 注册事件监听
        EventBus.getDispatcher().addListener(this);
    }

    public void unregister() {
        // 反注册事件监听
        EventBus.getDispatcher().removeListener(this);
    }


    public SlideViewBase stateHandler;

    @Override
    public void onEvent(UiEvent event) {
        if (stateHandler != null) {
            stateHandler.onEvent(this, event);
        }
    }

    public LinearLayout getLeftView() {
        return leftLayout;
    }

    public LinearLayout getRightView() {
        return rightLayout;
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setLeftLayout(View leftView) {
        // A null argument is ignored and keeps the current left content; otherwise the slot is
        // emptied first, so it holds exactly one view afterwards.
        if (leftView != null) {
            leftLayout.removeAllViews();
            leftLayout.addView(leftView);
        }
    }

    public void setRightLayout(View rightView) {

        // Works the same way as setLeftLayout: null keeps the old content, and anything else
        // replaces all children with this one view.
        if (rightView != null) {
            rightLayout.removeAllViews();
            rightLayout.addView(rightView);
        }
    }

    /**
     * 设置状态处理器。
     *
     * @param handler 状态处理器
     */
    public void setStateHandler(SlideViewBase handler) {
        this.stateHandler = handler;
    }


    public void setTitle(String title) {
        // A null or empty title is ignored, so the previous text stays; the title cannot be
        // cleared through this method.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public abstract void init();

}
