/*
 * Keeps a list of listeners and delivers each dispatched event to them in the order they were
 * added, after the subclass hook has reacted.
 */
package com.alvobex.videoliveui.event;

import java.util.ArrayList;
import java.util.List;

public abstract class EventDispatcher {

    private List<EventListener> listeners;
    public UiEvent currentEvent;

    {
        listeners = new ArrayList<>();
    }

    private void notifyListeners() {
        for (EventListener listener : listeners) {
            listener.onEvent(currentEvent);
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void dispatch(UiEvent event) {
        if (event != null) {
            // Null events are dropped. For other events, handleEvent runs first, so listeners
            // already see the updated UiState; with ControlEventDispatcher, code 1 has set
            // fullscreen before any listener runs.
            handleEvent(event);
            currentEvent = event;
            notifyListeners();
        }
    }

    public abstract void handleEvent(UiEvent event);
}
