package business.video.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import service.inter.ServiceLocator;

/**
 * The lesson pages' switches in the server config "edu_base_config": live_tv_hidden and
 * replay_tv_hidden (1 hides the cast-to-TV button of the live or the replay page). A missing or
 * unreadable config leaves the button shown.
 */
public class EduBaseConfig {

    public static final EduBaseConfig INSTANCE = new EduBaseConfig();

    private EduBaseConfig() {
    }

    public boolean isLiveTvHidden() {
        return readFlag("live_tv_hidden");
    }

    public boolean isReplayTvHidden() {
        return readFlag("replay_tv_hidden");
    }

    private boolean readFlag(String key) {
        try {
            String config = ServiceLocator.getInstance().getConfigService().getConfig("edu_base_config");
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            JSONObject object = JSON.parseObject(config);
            return object != null && object.getIntValue(key) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
