/*
 * Values for the scroll direction reported when a touch gesture ends.
 */
package cn.com.alvobex.old.widget.observable;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
