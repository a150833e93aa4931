package uniform.custom.notch.base;

/**
 * 回调接口
 */
public interface NotchCallback {
    /**
     * 回调方法
     */
    void onNotchPropertyCallback(NotchProperty2 notchProperty);
}
