/*
 * Base for view holders that build their root view once in the constructor and tag that view with
 * the holder, so code that has only the view can call getTag() to get the holder back.
 */
package cn.com.alvobex.old.view.selectmenu;

import android.content.Context;
import android.view.View;

/**
 * 实现Holder
 *
 * @param <T>
 */
public abstract class BaseHolder<T> {

    protected Context context;

    protected View view;

    //初始化viewholder
    public BaseHolder(Context context) {
        this.context = context;
        // createView runs inside this constructor, before subclass field initializers run, so any
        // subclass field with an initializer is reset to that value after createView returns.
        view = createView();
        view.setTag(this);
    }

    public View getView2() {
        return view;
    }

    public abstract View createView();
}
