package uniform.custom.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup around the content view a subclass returns. The constructor builds the view, then calls
 * the view and listener hooks, so subclasses can use popupWindow right after super().
 */
public abstract class BasePopWindow {

    protected Context context;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected View rootView;

    public BasePopWindow(Context context) {
        this.context = context;
        contentView = createContentView(context);
        rootView = contentView;
        popupWindow = new PopupWindow(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        initView();
        initViews();
        initListener();
        bindListeners();
    }

    protected abstract View createContentView(Context context);

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
