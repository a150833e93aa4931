/*
 * Callback for a list fetch that gets either an error or the loaded list.
 */
package cn.com.alvobex.old.listener;

import cn.com.alvobex.old.model.ErrorMsg;

import java.util.List;

public interface FetchEntryListListener {
	void onError(ErrorMsg errorMsg);
	void onEntryListLoaded(List enties);

}
