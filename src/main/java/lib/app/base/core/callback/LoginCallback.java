package lib.app.base.core.callback;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;

/**
 * A single-entry fetch's callback as the screens write it: the entry and the error reach
 * whichever of the names below a screen takes (each hands on to the next).
 */
public interface LoginCallback extends FetchEntryListener {

    @Override
    default void onEntryLoaded(Entry entry) {
        onSuccess(entry);
    }

    default void onSuccess(Entry entry) {
        onData(entry);
    }

    default void onData(Entry entry) {
        onLoginSuccess(entry);
    }

    default void onLoginSuccess(Entry entry) {
        onEntry(entry);
    }

    default void onEntry(Entry entry) {
    }

    @Override
    default void onError(ErrorMsg errorMsg) {
        onFailure(errorMsg);
    }

    default void onFailure(ErrorMsg errorMsg) {
        onEntryFailed(errorMsg);
    }

    default void onEntryFailed(ErrorMsg errorMsg) {
        onLoginError(errorMsg);
    }

    default void onLoginError(ErrorMsg errorMsg) {
        onComplete(errorMsg);
    }

    default void onComplete(ErrorMsg errorMsg) {
        onResult(errorMsg);
    }

    default void onResult(ErrorMsg errorMsg) {
    }
}
