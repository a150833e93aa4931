/*
 * Builds each subclass's view once, during construction, through createView, and tags that view
 * with its holder so code holding only the view can find the holder again.
 */
package cn.com.alvobex.bayuwen.view.selectmenu;

import android.content.Context;
import android.view.View;

public abstract class BaseWidgetHolder<T> {
    public View view;
    public Context context;

    public BaseWidgetHolder(Context context) {
        this.context = context;
        view = createView();
        view.setTag(this);
    }

    abstract public View createView();
    abstract public void bindData(T data);

    public View getView2() {
        return view;
    }

}
