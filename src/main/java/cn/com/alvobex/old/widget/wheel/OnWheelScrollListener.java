package cn.com.alvobex.old.widget.wheel;

/**
 * Told when a drag of the wheel starts and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    default void onScrollingStarted(WheelView wheel) {
    }

    default void onScrollingFinished(WheelView wheel) {
    }
}
