package cn.com.alvobex.bayuwen.listener;

import cn.com.alvobex.old.model.ErrorMsg;

/**
 * Result of an api call: the parsed data, or null with the error.
 */
public interface ResponseCallBack<T> {
    void result(T t, ErrorMsg errorMsg);
}
