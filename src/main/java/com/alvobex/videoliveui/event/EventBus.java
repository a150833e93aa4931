/*
 * Returns the single ControlEventDispatcher shared by every caller of getDispatcher.
 */
package com.alvobex.videoliveui.event;

public class EventBus {
    public static EventDispatcher getDispatcher() {
        return ControlEventDispatcher.getInstance();
    }
}
