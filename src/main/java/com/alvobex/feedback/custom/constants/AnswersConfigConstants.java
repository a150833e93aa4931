/*
 * Preference file name for web settings and its keys: user agent, cache switch and cache types.
 */
package com.alvobex.feedback.custom.constants;

public interface AnswersConfigConstants {
    /**
     *  存储web相关配置SP
     */
    interface FEConfig{
        String WEB_VIEW_CONFIG_NAME = "answers_fe_config";

        String FE_USER_AGENT = "user_agent";
        // 开启缓存
        String FE_CACHE_ENABLE = "fe_cache_enable";
        String FE_CACHE_TYPES = "fe_cache_types";
    }
}
