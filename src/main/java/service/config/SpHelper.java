/*
 * Returns the private SharedPreferences file of a given name, always opened through the
 * application context so the result does not depend on the caller's Context.
 */
package service.config;

import android.content.Context;
import android.content.SharedPreferences;

class SpHelper {

    /**
     * 获取配置文件
     *
     * @param spFileName 文件名
     */
    public static SharedPreferences getPrefs(Context context, String spFileName) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        return sp;
    }
}
