package app.base.common.core.listener;

import cn.com.alvobex.old.listener.FetchResultListener;

/**
 * Result of a request: the parsed value, or the error. The same callback as FetchResultListener,
 * so either can be handed to a request that takes the other.
 */
public interface ResultCallback<T> extends FetchResultListener<T> {
}
