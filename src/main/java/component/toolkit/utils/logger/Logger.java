package component.toolkit.utils.logger;

import com.lanberio.util.log.LogUtils;

/**
 * Logs a message that holds JSON under a tag.
 */
public class Logger {

    public static void json(String tag, String json) {
        LogUtils.d(tag, json);
    }
}
