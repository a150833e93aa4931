package com.baidu.activityutil.listener;

/**
 * 说明：点击事件监听回调
 */
public interface AutoClickListener {

}
