/*
 * Grid view whose height grows to show every row, so it does not scroll by itself and leaves
 * scrolling to an enclosing scrolling parent.
 */
package cn.com.alvobex.old.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);

    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /*
        * 一个int的大小等于32 bit，最前面的2个bit代表mode(00,01,10),
        * 剩下的30个bit代表规格，一个int里面储存着两个信息，MeasureSpec提供一系列方法取出这两个信息，
        * 这个mode的含义如下：
        * EXACTLY，一般是设置了明确的值或者是MATCH_PARENT
        * AT_MOST，表示子布局限制在一个最大值内，一般为WRAP_CONTENT
        * UNSPECIFIED，表示子布局想要多大就多大
        * */
        
        // 以最大高度测量，使全部条目展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, the largest value the 30 size bits can hold, so the
        // AT_MOST limit never cuts rows off; the width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
