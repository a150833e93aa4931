package com.baidu.activityutil.listener;

/**
 * Declares no methods, so implementing it adds no callbacks to a class.
 */
public interface DialogClickInfoListener {

}
