package cn.com.alvobex.old.util;

/**
 * Money with two decimals (CommonUtil2.formatMoney).
 */
public class FormatUtils {

    public static String formatMoney(double money) {
        return CommonUtil2.formatMoney(money);
    }
}
