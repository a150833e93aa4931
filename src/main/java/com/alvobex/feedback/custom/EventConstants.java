/*
 * Integer event ids passed through EventDispatcher; ActivityLifeCycleImpl subscribes with
 * EVENT_ENTER_FOREGROUND. The values are not in one range: most are small numbers and a few are in
 * the thousands. Each value here is distinct, so a new id must not reuse any listed number or
 * listeners of the old event would receive it.
 */
package com.alvobex.feedback.custom;

public interface EventConstants {


    int EVENT_KEEP_EYE = 1001;
    //进入后台
    int EVENT_ENTER_BACKGROUND = 1002;
    //进入前台
    int EVENT_ENTER_FOREGROUND = 4;
    //刷新会员
    int EVENT_REFRESH_VIP = 3;
    int EVENT_FINISH_ACTIVITY = 25;
    // 刷新会员状态
    int EVENT_REFRESH_VIP_STATE = 24;
    int EVENT_OPERATION_MESSAGE = 1111;
    //显示编辑个人信息页面
    int EVENT_SHOW_EDIT_ACTIVITY = 1000;
    int EVENT_NETWORK_STATE_CHANGE = 5;
    //刷新我的页面数据
    int EVENT_UPDATE_MINE_DATA = 27;
    int EVENT_EXERCISE_STATE = 7;
    int EVENT_MEDIA_PLAYER_START = 9;
    int EVENT_MEDIA_PLAYER_SHUT_DOWN = 6;
    int EVENT_DOWNLOAD_STATE = 10;
    // 播放速度改变
    int EVENT_PLAYER_SPEED_CHANGED = 11;
    int EVENT_EDIT_STUMENT_MSG = 8;
    // 开通会员成功
    int EVENT_BUY_MEMBER_SUCCESS = 13;
    // 购买矫正包刷新
    int EVENT_BUY_CORRECTION_PACKAGE_SUCCESS = 14;
    int EVENT_GRADE_TERM = 15;
    int EVENT_COURSE_INDEX_GRADE = 16;
    int EVENT_VIDEO_PLAYER_START = 12;
    int EVENT_ACTIVATION_MEMBER = 17;
    int EVENT_CONFIG_UPDATE = 18;
    // 直播开始
    int EVENT_LIVE_START = 19;
    int EVENT_SET_PWD = 21;
    // 登出
    int EVENT_FORCE_LOGOUT = 23;

}
