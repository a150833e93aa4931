package core.base.app.common.util;

import java.util.UUID;

import cn.com.alvobex.old.util.DeviceInfo;

/**
 * DeviceInfo, and the uuid that ties a captcha image to the code typed for it (one per run).
 */
public class DeviceUtil extends DeviceInfo {

    private static final String UUID_OF_RUN = UUID.randomUUID().toString();

    public static String getUuid() {
        return UUID_OF_RUN;
    }
}
