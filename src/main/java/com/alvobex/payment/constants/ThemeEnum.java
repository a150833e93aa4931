/*
 * Lists the two skin themes, default and green.
 */
package com.alvobex.payment.constants;

public enum ThemeEnum {
    /** 默认皮肤 */
    DEFAULT,
    /** 绿色皮肤 */
    GREEN
}
