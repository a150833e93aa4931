/*
 * Callback that receives each event dispatched by a dispatcher it was added to.
 */
package com.alvobex.videoliveui.event;

/**
 * 事件监听
 */
public interface EventListener {
    void onEvent(UiEvent event);
}
