/*
 * Value handed to NotchCallback, filled through three setters.
 */
package uniform.custom.notch.base;

/**
 * 刘海手机属性
 */
public class NotchProperty2 {
    public void setNotchScreen(boolean notchScreen){

    }

    public void setTopInset(int topInset) {
    }

    public void setNotchHeight(int notchHeight) {
    }
}
