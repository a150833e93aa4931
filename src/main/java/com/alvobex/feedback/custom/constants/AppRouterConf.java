/*
 * ROUTER_PRE is ROUTER_SCHEME followed by ROUTER_HOST, and SCHEME is ROUTER_SCHEME without "://";
 * paths begin with a slash.
 */
package com.alvobex.feedback.custom.constants;

public interface AppRouterConf {

    String SCHEME = "zggj";
    String ROUTER_PRE = "zggj://com.zggj.app";
    String ROUTER_SCHEME = "zggj://";
    String ROUTER_HOST = "com.zggj.app";
    String PATH_TOP_LEVEL_ACTION = "/action";
    String PATH_TOP_LEVEL_VIEW = "/view";


    interface FeedCenter{
        // 上报feed 远程 模块接口
        String ROUTER_FEED_SERVICE = "/feedback/feedService";
    }


}
