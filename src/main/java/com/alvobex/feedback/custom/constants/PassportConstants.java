/*
 * NO_NEXT is 5 * 1024 * 1024, evaluated at compile time to 5242880.
 */
package com.alvobex.feedback.custom.constants;

public interface PassportConstants {

    /**
     * 没有下一页
     */
    int NO_NEXT = 5 * 1024 * 1024;

}
