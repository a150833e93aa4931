/*
 * Inflates a row layout once, stores the holder in the row's tag, and caches child views by id. A
 * list adapter calls get with the convertView it was handed, gets the holder of the recycled row
 * back, and then looks up child views through getView without calling findViewById again.
 */
package cn.com.alvobex.bayuwen.cc.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

	private final SparseArray<View> mViews;
	private View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mViews = new SparseArray<View>();
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		// 设置Tag
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		// Assumes every convertView passed in was created here; a view with any other tag makes
		// this cast fail.
		return (ViewHolder) convertView.getTag();
	}

	// 通过控件ID获取控件
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			// A missing id stores null and is searched again on the next call, because a null
			// entry looks like an uncached one.
			mViews.put(viewId, view);
		}
		// Unchecked: asking for the wrong view type throws ClassCastException in the caller, not
		// here.
		return (T) view; 
	}

	// 返回缓存的View
	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * The form the list views call: the row is inflated without a parent.
	 */
	public static ViewHolder get(Context context, View convertView, int layoutId) {
		// With a null parent, the layout_ attributes on the row's root view are not applied.
		return get(context, convertView, null, layoutId);
	}

	public View findView(int viewId) {
		return getView(viewId);
	}

	public View getRootView() {
		return getConvertView();
	}
}
