/*
 * Builds a dialog around any layout by recording view-id-to-text, char sequence and click listener
 * entries before show, then applying them all in onCreate. onCreate inflates params.layoutRes, or
 * dialog_custom when none is set, and sizes the window like the other dialogs. It then binds
 * texts, then char sequences, then listeners, and finally applies the cancel flags. Views are
 * looked up through findView, which caches each lookup in views.
 */
package cn.com.alvobex.bayuwen.permissions.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomExtraDialog<D extends CustomExtraDialog> extends CustomDialog<D> {

    public SparseArray<View> views = new SparseArray<>();
    /**
     * Linked maps keep insertion order, so entries bind in the order first put; putting the same
     * id again replaces the value but keeps its first position.
     */
    public HashMap<Integer, String> texts = new LinkedHashMap<>();
    public HashMap<Integer, CharSequence> charTexts = new LinkedHashMap<>();
    public HashMap<Integer, View.OnClickListener> listeners = new LinkedHashMap<>();

    /**
     * Lets click wrappers read dismissOnClick at click time, not at bind time.
     */
    public static ExtraParams getParams(CustomExtraDialog dialog) {
        return dialog.params;
    }

    public static class ExtraParams {
        public int layoutRes = -1;
        public boolean cancelable = true;
        public boolean dismissOnClick = true;
        public boolean outsideCancelable = true;
    }

    public ExtraParams params = new ExtraParams();

    public CustomExtraDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means no layout was chosen; setLayoutRes must run before the first show for its
        // layout to be used.
        if (params.layoutRes != -1) {
            setContentView(params.layoutRes);
        } else {
            setContentView(R.layout.dialog_custom);
        }
        //底部显示
        if (gravity == Gravity.BOTTOM) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Runs after the bottom case, so fullWidth overrides it and the window fills the screen
        // over a transparent background.
        if (fullWidth) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        bindTexts();
        bindListeners();
    }

    public void bindTexts() {
        for (HashMap.Entry<Integer, String> entry : this.texts.entrySet()) {
            bindText(entry.getKey(), entry.getValue());
        }
        // Char sequences bind after plain texts, so if one id is in both maps the char sequence is
        // what shows.
        for (HashMap.Entry<Integer, CharSequence> entry : this.charTexts.entrySet()) {
            bindCharSequence(entry.getKey(), entry.getValue());
        }
    }

    private void bindListeners() {
        for (HashMap.Entry<Integer, View.OnClickListener> entry : this.listeners.entrySet()) {
            bindClick(entry.getKey(), entry.getValue());
        }
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.outsideCancelable);
    }

    public D setOutsideCancelable(boolean cancelable) {
        params.outsideCancelable = cancelable;
        return (D) this;
    }

    public D setBackCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return (D) this;
    }

    public D putText(int viewId, String text) {
        texts.put(viewId, text);
        return (D) this;
    }

    public D putCharSequence(int viewId, CharSequence charSequence) {
        charTexts.put(viewId, charSequence);
        return (D) this;
    }

    public D putListener(int viewId, View.OnClickListener listener) {
        listeners.put(viewId, listener);
        return (D) this;
    }

    public D setDismissOnClick(boolean cancel) {
        params.dismissOnClick = cancel;
        return (D) this;
    }

    private void bindCharSequence(int viewId, CharSequence charSequence) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(charSequence);
        }
        // Every bound view is made visible, so a layout can hide optional views and reveal them
        // just by having text or a listener put for their id.
        view.setVisibility(View.VISIBLE);
    }

    private void bindText(int viewId, String text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        view.setVisibility(View.VISIBLE);
    }

    private void bindClick(int viewId, final View.OnClickListener listener) {
        View view = findView(viewId);
        // The wrapper dismisses first when dismissOnClick is set and then calls the given
        // listener; a null listener still gets the wrapper, so the view closes the dialog with no
        // further action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParams(CustomExtraDialog.this).dismissOnClick) dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    // Caches looked-up views
    public <T extends View> T findView(int viewId) {
        // On a cache miss the findViewById result is stored even when null, so a missing id is
        // looked up again on each call.
        if (views != null) {
            View view = views.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }
        return null;
    }

    public D setLayoutRes(int layoutRes) {
        params.layoutRes = layoutRes;
        return (D) this;
    }

    @Override
    public void dismiss() {
        // Clears the view cache, texts and listeners once the window is gone; charTexts is left
        // as is.
        super.dismiss();
        if (views != null) {
            views.clear();
        }
        if (texts != null) {
            texts.clear();
        }
        if (listeners != null) {
            listeners.clear();
        }
    }
}
