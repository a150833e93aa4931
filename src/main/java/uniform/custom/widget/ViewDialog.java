/*
 * An abstract wrapper around a plain Dialog. The constructor asks the subclass for its content
 * view through getView, builds the dialog with getStyle (MyDialog by default), makes it cancelable
 * by back press and outside touch, then calls initView and initListener. These hooks run from the
 * superclass constructor, so subclass fields assigned in their own declarations or constructors
 * are not yet set when they run. show calls doAnim on the content before showing, and
 * setViewCloseEvent makes given views dismiss the dialog.
 */
package uniform.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import uniform.custom.R;

public abstract class ViewDialog {
    protected Context mContext;
    protected Dialog dialog;
    protected View contentView;

    public ViewDialog(Context context) {
        super();
        mContext = context;
        contentView = getView(LayoutInflater.from(context));
        dialog = new Dialog(context, getStyle());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        initView();
        initListener();
    }

    /**
     * Goes through Dialog.cancel, so the cancel listener fires before the dismiss.
     */
    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        try {
            // Skips dialogs that are not showing, and swallows any exception from dismiss, so
            // callers get no signal of failure.
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    protected void doAnim(View contentView) {
    }

    protected abstract View getView(LayoutInflater inflater);

    protected int getStyle() {
        return R.style.MyDialog;
    }

    protected void initListener(){

    }

    protected void initView(){

    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * These views dismiss rather than cancel, so a cancel listener is not called for them.
     */
    protected void setViewCloseEvent(View... views) {
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void show() {
        // doAnim runs on every show call, even when the dialog is already showing and show does
        // nothing else.
        doAnim(contentView);
        if ((dialog != null) && (!dialog.isShowing())) {
            dialog.show();
        }
    }


}
