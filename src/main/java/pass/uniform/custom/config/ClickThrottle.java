/*
 * Reports a click as fast when it comes within 1000 ms of the last accepted click. The timestamp
 * is static, so every caller shares one window, and a rejected click does not move it.
 */
package pass.uniform.custom.config;

public class ClickThrottle {

    // 上一次点击的时间
    private static long lastClickTime;

    /**
     * 判断是否快速连续点击（ 1000毫秒内算快速点击）
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();// 获取当前时间
        long timeInterval = currentTime - lastClickTime;// 获取两次点击的间隔
        if (0 < timeInterval && timeInterval < 1000) {
            return true;
        }
        lastClickTime = currentTime;

        return false;
    }

}
