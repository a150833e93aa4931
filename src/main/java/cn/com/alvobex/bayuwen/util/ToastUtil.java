/*
 * Sends every toast call through two methods, show(String) and show(int), which pass the text or
 * string resource to ToastUtils.t. The other seven methods are aliases for these two, so a change
 * to show changes all of them.
 */
package cn.com.alvobex.bayuwen.util;

import component.toolkit.utils.ToastUtils;

/**
 * Short toasts of the screens; shown on the main thread through the program's one toast.
 */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.t(text);
    }

    public static void show(int resId) {
        ToastUtils.t(resId);
    }

    public static void showShortToast(String text) {
        show(text);
    }

    public static void showShortToast(int resId) {
        show(resId);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showError(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }
}
