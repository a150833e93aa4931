/*
 * Text view with setters that put an icon on its left, top or right side and keep the drawables
 * already on the other sides. Each setter takes either a drawable resource id, resolved through
 * ResourceUtil, or a Drawable. A null Drawable clears only that one side. setLRIcon sets the left
 * and right icons in one call.
 */
package uniform.custom.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

public class DrawableTextView extends AppCompatTextView {
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left is applied before right. Each setter reads the current drawables, so the second call
     * keeps the icon the first call set.
     */
    public void setLRIcon(@DrawableRes int left, @DrawableRes int right){
        setLeftIcon(ResourceUtil.getDrawable(left));
        setRightIcon(ResourceUtil.getDrawable(right));
    }

    public void setLeftIcon(@DrawableRes int id) {
        setLeftIcon(ResourceUtil.getDrawable(id));
    }

    public void setLeftIcon(Drawable drawable) {
        if (drawable == null){
            // getCompoundDrawables returns left, top, right and bottom in that order, so slots 1
            // to 3 are passed back unchanged.
            setCompoundDrawables(null,getCompoundDrawables()[1],getCompoundDrawables()[2],getCompoundDrawables()[3]);
            return;
        }
        // setCompoundDrawables draws each drawable with the bounds already set on it, so those
        // bounds are set here first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(drawable,getCompoundDrawables()[1],getCompoundDrawables()[2],getCompoundDrawables()[3]);
    }

    public void setRightIcon(@DrawableRes int id) {
        setRightIcon(ResourceUtil.getDrawable(id));
    }

    public void setRightIcon(Drawable drawable) {
        if (drawable == null){
            setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],null,getCompoundDrawables()[3]);
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(getCompoundDrawables()[0],getCompoundDrawables()[1],drawable,getCompoundDrawables()[3]);
    }
    public void setTopIcon(@DrawableRes int id) {
        setTopIcon(ResourceUtil.getDrawable(id));
    }

    public void setTopIcon(Drawable drawable) {
        if (drawable == null){
            setCompoundDrawables(getCompoundDrawables()[0],null,getCompoundDrawables()[2],getCompoundDrawables()[3]);
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        setCompoundDrawables(getCompoundDrawables()[0],drawable,getCompoundDrawables()[2],getCompoundDrawables()[3]);
    }
}
