package lib.app.base.core.callback;

import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.List;

/**
 * A list fetch's callback as the screens write it: the list and the error reach whichever of the
 * names below a screen takes (each hands on to the next).
 */
public interface ChildListCallback extends FetchEntryListListener {

    @Override
    default void onEntryListLoaded(List list) {
        onSuccess(list);
    }

    default void onSuccess(List list) {
        onListLoaded(list);
    }

    default void onListLoaded(List list) {
        onChildListLoaded(list);
    }

    default void onChildListLoaded(List list) {
        onData(list);
    }

    default void onData(List list) {
    }

    @Override
    default void onError(ErrorMsg errorMsg) {
        onFailure(errorMsg);
    }

    default void onFailure(ErrorMsg errorMsg) {
        onListFailed(errorMsg);
    }

    default void onListFailed(ErrorMsg errorMsg) {
        onChildListError(errorMsg);
    }

    default void onChildListError(ErrorMsg errorMsg) {
    }
}
