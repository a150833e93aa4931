package pass.uniform.custom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog built from the content view a subclass returns. The constructor builds the view, then
 * calls initViews and bindListeners, so subclasses can use rootView and dialog right after super().
 */
public abstract class BaseDialog<T> {

    protected Context context;
    protected Dialog dialog;
    protected View rootView;

    public BaseDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        rootView = createContentView(LayoutInflater.from(context));
        dialog.setContentView(rootView);
        initViews();
        bindListeners();
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initViews();

    protected abstract void bindListeners();

    /**
     * The given view closes the dialog when clicked.
     */
    protected void bindCancelView(View view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
