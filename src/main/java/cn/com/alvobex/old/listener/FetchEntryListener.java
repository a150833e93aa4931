package cn.com.alvobex.old.listener;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;

/**
 * Callback for a single-entry fetch, with failures reported through onError.
 * The bayuwen api classes report through setError/setData, which hand on to onError/onEntryLoaded
 * unless a listener takes them itself.
 */
public interface FetchEntryListener {
	default void onError(ErrorMsg errorMsg) {
	}

	default void onEntryLoaded(Entry entry) {
	}

	default void setError(ErrorMsg errorMsg) {
		onError(errorMsg);
	}

	default void setData(Entry entry) {
		onEntryLoaded(entry);
	}
}
