/*
 * Process-wide singleton of boolean UI flags, read by the animation handlers and written by the
 * dispatcher and the controller. It starts not fullscreen, not suspended, not buffering and not
 * seeking, with autoHide true.
 */
package com.alvobex.videoliveui.event;

public class UiState {

    private boolean fullscreen;
    private boolean suspended;
    private boolean autoHide;
    private boolean buffering;
    private boolean seeking;

    private static final UiState instance = new UiState();

    private UiState() {
        fullscreen = false;
        suspended = false;
        autoHide = true;
        buffering = false;
        seeking = false;
    }

    public static UiState getInstance() {
        return instance;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Restores every flag except suspended to its initial value; the call to setBuffering(false)
     * here dispatches nothing.
     */
    public void reset(){
        getInstance().setSeeking(false);
        getInstance().setFullscreen(false);
        getInstance().setAutoHide(true);
        getInstance().setBuffering(false);
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        // Turning buffering on while autoHide is true dispatches code 4 through the bus, so
        // listeners react before this setter returns; turning it off never dispatches.
        if (buffering && autoHide) {
            EventBus.getDispatcher().dispatch(new UiEvent(4));
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }
}
