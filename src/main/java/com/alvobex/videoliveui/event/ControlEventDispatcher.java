/*
 * Singleton dispatcher that updates UiState before listeners run: code 1 sets fullscreen, code 2
 * clears it and code 12 sets seeking. Other codes change nothing.
 */
package com.alvobex.videoliveui.event;

public class ControlEventDispatcher extends EventDispatcher {

    private static final ControlEventDispatcher instance = new ControlEventDispatcher();

    private ControlEventDispatcher() {
    }

    public static ControlEventDispatcher getInstance() {
        return instance;
    }

    @Override
    public void handleEvent(UiEvent event) {
        switch (event.getCode()) {
            case 1:
                UiState.getInstance().setFullscreen(true);
                break;
            case 2:
                UiState.getInstance().setFullscreen(false);
                break;
            // Nothing here clears seeking; UiState.reset does that.
            case 12:
                UiState.getInstance().setSeeking(true);
                break;
        }
    }
}
