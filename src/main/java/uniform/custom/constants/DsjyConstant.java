/*
 * Groups app constants; its one member is an empty, source-retained annotation.
 */
package uniform.custom.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Note 常量
 */
public final class DsjyConstant {

    @Retention(RetentionPolicy.SOURCE)
    public @interface MainFragmentType {
    }
}
