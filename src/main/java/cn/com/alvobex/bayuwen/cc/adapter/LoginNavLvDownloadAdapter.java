/*
 * Backs a list of plain strings and marks one chosen row by drawing its label in white. Each row
 * shows listArray[position].
 */
package cn.com.alvobex.bayuwen.cc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

/**
 * The array is held as given, not copied, so edits to it by the caller show up the next time rows
 * are drawn.
 */
public class LoginNavLvDownloadAdapter extends BaseAdapter {

	Context context;

	private String[] listArray;
	/**
	 * Defaults to 0, so the first row is drawn white until setSelectItem picks another.
	 */
	private int selectIndex;

	/**
	 * Only stores the index; rows already on screen change only when they are drawn again, for
	 * example after notifyDataSetChanged.
	 */
	public void setSelectItem(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	public LoginNavLvDownloadAdapter(Context context, String[] arr) {
		this.listArray = arr;
		this.context = context;
	}

	public int getCount() {
		return listArray.length;
	}

	public Object getItem(int position) {
		return listArray[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, and convertView is never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.lv_line,
				parent, false);

		TextView lableOfLv = view
				.findViewById(R.id.tv_longin_lv_line);
		lableOfLv.setText(listArray[position]);

		// Rows that are not selected keep the text color from the layout.
		if (position == selectIndex) {
			lableOfLv.setTextColor(Color.rgb(255, 255, 255));
		}
		return view;
	}
}
