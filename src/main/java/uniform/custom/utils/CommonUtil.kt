/*
 * Helpers that read a subclass's generic type argument by reflection and check the installed app's
 * version code against an optional range.
 */
package uniform.custom.utils

import component.toolkit.utils.App
import com.lanberio.util.log.LogUtils
import java.lang.reflect.ParameterizedType

object CommonUtil {

    /**
     * ktx获取到传进来的泛型clz
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getClass(t: Any): Class<T> {
        // Throws ClassCastException if the direct superclass is not parameterized or its first
        // argument is not a plain class.
        return (t.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
    }


    /**
     * 判断版本
     */
    fun isVersionInRange(minVersion: String?, maxVersion: String?): Boolean {

        val versionCode = AppUtils2.getPackageInfo(App.getInstance().app).versionCode
        val MIN = minVersion?.toIntOrNull() ?: 0
        // Null or unparseable bounds fall back to 0 and 2000000000; with min "10", max null and
        // version code 12, the range is 10..2000000000, so the result is true.
        val MAX = maxVersion?.toIntOrNull() ?: 2000000000

        // An inverted range returns false without logging.
        return if (MIN > MAX) {
            false
        } else {
            LogUtils.e("gbs", "$MIN---$MAX---$versionCode")
            MIN <= versionCode && versionCode <= MAX
        }
    }
}
