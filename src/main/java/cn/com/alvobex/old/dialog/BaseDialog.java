package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from the view a subclass makes: on construction the view is made, its views
 * are looked up and its listeners bound; showDialog shows it.
 */
public abstract class BaseDialog {

    protected Context context;
    protected Dialog dialog;
    protected View rootView;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = createContentView(LayoutInflater.from(context));
        dialog.setContentView(rootView);
        initViews();
        bindListeners();
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initViews();

    protected abstract void bindListeners();

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
