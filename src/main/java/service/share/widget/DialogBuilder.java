/*
 * The setters only record the layout, texts, click listeners, gravity and cancel flags. show()
 * builds the dialog the first time it is called, fills in its views through bindViews and places
 * its window, then reuses the same dialog on later calls. Because of this, layout, text, listener
 * and gravity changes only count if they are made before the first show. The cancel flags are
 * applied again on every show. dismiss() hides the dialog but keeps it, so a later show reopens
 * the same views.
 */
package service.share.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Builds a dialog from a layout: texts and click listeners by view id, its place on the screen and
 * how it may be cancelled. The dialog is made when it is first shown.
 */
public class DialogBuilder<T extends DialogBuilder> {

    protected final Activity activity;
    protected int layoutRes;
    protected int gravity = Gravity.CENTER;
    protected boolean backCancelable = true;
    protected boolean outsideCancelable = true;
    /**
     * Keyed by view id, so setting the same id twice keeps only the last text.
     */
    protected final SparseArray<CharSequence> texts = new SparseArray<>();
    protected final SparseArray<View.OnClickListener> listeners = new SparseArray<>();
    protected Dialog dialog;

    public DialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * The share dialog's builder.
     */
    public static DialogBuilder create(Activity activity) {
        // Returns a ShareDialog typed as the raw base class, so chained setters on the result give
        // back DialogBuilder, not ShareDialog.
        return new ShareDialog(activity);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // This unchecked cast is only correct when each subclass passes itself as T, as
        // ShareDialog does.
        return (T) this;
    }

    public T setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return self();
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return self();
    }

    public T setText(int viewId, CharSequence text) {
        texts.put(viewId, text);
        return self();
    }

    public T setOnClickListener(int viewId, View.OnClickListener listener) {
        listeners.put(viewId, listener);
        return self();
    }

    public T setBackCancelable(boolean cancelable) {
        this.backCancelable = cancelable;
        return self();
    }

    public T setOutsideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return self();
    }

    protected void bindViews(View root) {
        for (int i = 0; i < texts.size(); i++) {
            View view = root.findViewById(texts.keyAt(i));
            // Ids that are missing from the layout, or that are not TextViews, are skipped without
            // an error.
            if (view instanceof TextView) {
                ((TextView) view).setText(texts.valueAt(i));
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            final View.OnClickListener listener = listeners.valueAt(i);
            View view = root.findViewById(listeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the caller's listener runs, so every bound view
                        // also dismisses it.
                        dismiss();
                        listener.onClick(v);
                    }
                });
            }
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        // No dialog is made for a missing or finishing activity, because its window would have no
        // live host.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = activity.getLayoutInflater().inflate(layoutRes, null);
            dialog.setContentView(root);
            bindViews(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(gravity);
                // Only a bottom-placed dialog is stretched to full width; other gravities keep the
                // layout's own size.
                if (gravity == Gravity.BOTTOM) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
        // These are applied on every show, so flags changed after the first show still take
        // effect.
        dialog.setCancelable(backCancelable);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
