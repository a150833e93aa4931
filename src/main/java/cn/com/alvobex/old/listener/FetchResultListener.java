/*
 * Generic callback that hands back a fetched result and an error message in one call.
 */
package cn.com.alvobex.old.listener;

import cn.com.alvobex.old.model.ErrorMsg;

public interface FetchResultListener <T>{
    void onResult(T t, ErrorMsg errorMsg);
}
