package cn.com.alvobex.old.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusBarUtil {
    /**
     * SOURCE retention means the annotation is dropped at compile time and only reaches
     * source-level checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {}
}
