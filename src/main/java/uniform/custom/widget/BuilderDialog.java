/*
 * Dialog configured through chained calls: the layout id, texts and click listeners per view id,
 * and flags for cancelling and dismissing on click are recorded first and applied in onCreate().
 * The self type D lets a subclass's chained calls return the subclass. onCreate() sets the content
 * view, sizes the window, writes the recorded texts and then binds the listeners, so builder calls
 * must come before the dialog is created. Views are looked up through findView(), which caches
 * them until dismiss().
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import uniform.custom.R;

public class BuilderDialog<D extends BuilderDialog> extends CustomDialog {
    private DialogConfig config = new DialogConfig();
    private SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Linked maps keep insertion order, so texts and listeners are applied in the order they were
     * added.
     */
    private HashMap<Integer, String> stringTexts = new LinkedHashMap<>();
    private HashMap<Integer, CharSequence> charSequenceTexts = new LinkedHashMap<>();
    private HashMap<Integer, View.OnClickListener> clickListeners = new LinkedHashMap<>();

    public BuilderDialog(Context context) {
        super(context);
    }

    private class DialogConfig {
        /**
         * -1 means no layout was chosen and onCreate() falls back to R.layout.dialog_custom.
         */
        public int layoutId = -1;
        public boolean cancelable = true;
        public boolean dismissOnClick = true;
        public boolean canceledOnTouchOutside = true;
    }

    private void bindClickListener(int viewId, final View.OnClickListener clickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With dismissOnClick set, the dialog is dismissed before the caller's
                    // listener runs.
                    if (config.dismissOnClick) {
                        dismiss();
                    }
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            // Views become VISIBLE only when they get a listener or text, so a layout can keep
            // optional views hidden until the builder fills them.
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setCharSequenceText(int viewId, CharSequence text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setStringText(int viewId, String text) {
        View view = findView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void applyConfig() {
        for (Map.Entry<Integer, View.OnClickListener> entry : clickListeners.entrySet()) {
            bindClickListener(entry.getKey(), entry.getValue());
        }
        setCancelable(config.cancelable);
        setCanceledOnTouchOutside(config.canceledOnTouchOutside);
    }

    protected void buildData() {
        // String texts go first and CharSequence texts second, so if both maps hold the same id
        // the CharSequence text is the one left.
        for (Map.Entry<Integer, String> entry : stringTexts.entrySet()) {
            setStringText(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Integer, CharSequence> entry : charSequenceTexts.entrySet()) {
            setCharSequenceText(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Once these are nulled, findView() returns null for every id.
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }

        if (stringTexts != null) {
            stringTexts.clear();
            stringTexts = null;
        }

        if (clickListeners != null) {
            clickListeners.clear();
            clickListeners = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        if (viewCache != null) {
            // A cached miss is looked up again, since a stored null reads back the same as no
            // entry.
            View view = viewCache.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (T) view;
        }
        return null;
    }

    public D fullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        return (D) this;
    }

    public D layoutId(int layoutId) {
        config.layoutId = layoutId;
        return (D) this;
    }

    public D addClickListener(int viewId, View.OnClickListener clickListener) {
        clickListeners.put(viewId, clickListener);
        return (D) this;
    }

    public D addCharSequenceText(int viewId, CharSequence text) {
        charSequenceTexts.put(viewId, text);
        return (D) this;
    }

    public D addStringText(int viewId, String text) {
        stringTexts.put(viewId, text);
        return (D) this;
    }

    public D cancelable(boolean cancelable) {
        config.cancelable = cancelable;
        return (D) this;
    }

    public D canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        config.canceledOnTouchOutside = canceledOnTouchOutside;
        return (D) this;
    }

    public D dismissOnClick(boolean dismissOnClick) {
        config.dismissOnClick = dismissOnClick;
        return (D) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (config.layoutId != -1) {
            setContentView(config.layoutId);
        } else {
            setContentView(R.layout.dialog_custom);
        }

        // A bottom dialog spans the full width with its height wrapping the content; the
        // full-screen block runs after, so full screen wins when both apply.
        if (getWindow() != null && mGravity == Gravity.BOTTOM) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (getWindow() != null && isFullScreen) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Texts are written before listeners are bound; both need the content view set above.
        buildData();
        applyConfig();
    }

    @Override
    public Object setFullScreen(boolean isFullScreen) {
        // Routes the parent's setter through the builder so it also returns this dialog.
        return fullScreen(isFullScreen);
    }
}
