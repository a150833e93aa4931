/*
 * Callback reporting a fetch's success flag, its error, and whether no more data remains.
 */
package cn.com.alvobex.old.listener;

public interface FetchDataListener {
    void onFetchComplete(boolean isSuccess,String errMsg ,boolean loadNomore , Exception exception);
}
