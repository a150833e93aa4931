package cn.com.alvobex.old.listener;

import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;

/**
 * Callback for a single-entry fetch, with failures reported through onError.
 */
public interface FetchEntryListener {
	void onError(ErrorMsg errorMsg);
	void onEntryLoaded(Entry entry);

}
