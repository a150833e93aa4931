/*
 * Base class for varargs event listeners; subclasses may override isEnabled, which returns true by
 * default.
 */
package service.listener;

/**
 * 事件监听器
 */
public abstract class ObjectMessageListener {

    public abstract void onEvent(Object... objects);

    /**
     * 是否可用 默认为true
     *
     * @return
     */
    public boolean isEnabled() {
        return true;
    }
}
