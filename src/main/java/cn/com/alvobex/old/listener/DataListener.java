package cn.com.alvobex.old.listener;

/**
 * Result of a request: the parsed value, or the error (the same callback as FetchResultListener).
 */
public interface DataListener<T> extends FetchResultListener<T> {
}
