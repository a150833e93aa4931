package cn.com.alvobex.bayuwen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * A dialog built from the view a subclass makes: on construction the view is made, its views
 * are looked up and its listeners set; showDialog shows it.
 */
public abstract class AbstractDialog {

    protected Context context;
    protected Dialog dialog;
    protected View contentView;

    public AbstractDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = createView(LayoutInflater.from(context));
        dialog.setContentView(contentView);
        initViews();
        initListeners();
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void initViews();

    public abstract void initListeners();

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
