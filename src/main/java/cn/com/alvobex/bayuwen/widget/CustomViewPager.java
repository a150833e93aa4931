/*
 * Sizes the pager to the height of one page, the child at currentIndex, which the screen updates
 * on each page change through any of three setters that do the same thing.
 */
package cn.com.alvobex.bayuwen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager as tall as the page shown: the screen tells it the page on each change.
 */
public class CustomViewPager extends ViewPager {

    private int currentIndex;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentIndex(int index) {
        // requestLayout makes the next measure pick up the new page's height.
        currentIndex = index;
        requestLayout();
    }

    public void notifyPageSelected(int position) {
        setCurrentIndex(position);
    }

    public void onPageChanged(int position) {
        setCurrentIndex(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = currentIndex < getChildCount() ? getChildAt(currentIndex) : null;
        if (page != null) {
            // The page is measured with unspecified height to get its natural height; a 480-pixel
            // page makes the pager exactly 480 tall. With no child at the index, or a height of 0,
            // the parent's spec stays as given.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (page.getMeasuredHeight() > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
