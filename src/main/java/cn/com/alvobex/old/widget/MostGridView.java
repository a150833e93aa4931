/*
 * Grid view that measures its height to fit all of its rows, so it has nothing left to scroll on
 * its own.
 */
package cn.com.alvobex.old.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MostGridView extends GridView {

	public MostGridView(Context context) {
		super(context);
	}

	public MostGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public MostGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Declared public, widening GridView's protected onMeasure; the parent's width spec passes
	 * through unchanged.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使全部条目展开显示
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
