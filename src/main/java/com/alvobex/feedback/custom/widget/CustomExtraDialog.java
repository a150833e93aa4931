/*
 * Shows a dialog with a caller-chosen layout, or a default one, and fills it by view id. Setters
 * queue texts and click listeners in insertion-ordered maps, and onCreate inflates the layout,
 * sizes the window, then applies the texts and the listeners. Views are looked up lazily through
 * getView and cached. Every view touched this way is made visible, and the wrapped click listeners
 * can dismiss the dialog first. D is the subclass type the chained setters return.
 */
package com.alvobex.feedback.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvobex.feedback.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomExtraDialog<D extends CustomExtraDialog> extends CustomDialog<D> {
    /**
     * Cache filled by getView and cleared on dismiss.
     */
    private SparseArray<View> mViews = new SparseArray<>();
    private Config mConfig = new Config();
    /**
     * Declared as HashMap but built as LinkedHashMap, so texts are applied in the order they were
     * set; setting the same id twice keeps only the last value.
     */
    private HashMap<Integer, String> mData = new LinkedHashMap<>();
    private HashMap<Integer, CharSequence> mCharSequences = new LinkedHashMap<>();
    private HashMap<Integer, View.OnClickListener> mEvents = new LinkedHashMap<>();

    private class Config {
        /**
         * -1 selects the default layout in onCreate.
         */
        int layoutResId = -1;

        boolean canCancel = true;
        boolean canClickAutoDismiss = true;
        boolean canCancelOnTouchOutside = true;
    }

    public CustomExtraDialog(Context context) {
        super(context);
    }


    public D setLayoutId(int layoutId) {
        mConfig.layoutResId = layoutId;
        return (D) this;
    }

    public D setText(int viewId, String msg) {
        mData.put(viewId, msg);
        return (D) this;
    }

    /**
     * A String argument picks the String overload, so this map receives only other CharSequence
     * types, such as styled text.
     */
    public D setText(int viewId, CharSequence char_seq) {
        mCharSequences.put(viewId, char_seq);
        return (D) this;
    }

    public D setOnClickListener(int viewId, View.OnClickListener listener) {
        mEvents.put(viewId, listener);
        return (D) this;
    }

    /**
     * Applies the String texts first and the CharSequence texts second, so when one id appears in
     * both maps, the CharSequence is what remains on screen.
     */
    protected void buildData() {
        for (Map.Entry<Integer, String> map : mData.entrySet()) {
            applyText(map.getKey(), map.getValue());
        }
        for (Map.Entry<Integer, CharSequence> map : mCharSequences.entrySet()) {
            applyText(map.getKey(), map.getValue());
        }
    }

    /**
     * Runs after buildData; the cancel flags take effect here because their setters only store
     * them.
     */
    private void initEvent() {
        for (Map.Entry<Integer, View.OnClickListener> map : mEvents.entrySet()) {
            applyOnClickListener(map.getKey(), map.getValue());
        }
        setCancelable(mConfig.canCancel);
        setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
    }

    public D shouldCancelOnBackKeyDown(boolean status) {
        mConfig.canCancel = status;
        return (D) this;
    }

    public D shouldCancelOnTouchOutside(boolean status) {
        mConfig.canCancelOnTouchOutside = status;
        return (D) this;
    }

    public D shouldClickAutoDismiss(boolean status) {
        mConfig.canClickAutoDismiss = status;
        return (D) this;
    }

    /**
     * The wrapper is installed even for a null listener, so with auto-dismiss on, the view still
     * dismisses the dialog on click; dismissal always comes before the callback.
     */
    private void applyOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.canClickAutoDismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    private void applyText(int viewId, String msg) {
        View view = getView(viewId);
        // A view that is not a TextView is still made visible, but its text is skipped.
        if (view instanceof TextView) {
            ((TextView) view).setText(msg);
        }
        view.setVisibility(View.VISIBLE);
    }

    private void applyText(int viewId, CharSequence ch_seq) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(ch_seq);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * After the window closes, this clears the cached views, the String texts and the listeners,
     * so getView looks views up again on its next call.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mViews != null) {
            mViews.clear();
        }
        if (mData != null) {
            mData.clear();
        }
        if (mEvents != null) {
            mEvents.clear();
        }
    }

    /**
     * Returns the view for an id, calling findViewById on first use and caching the result. The
     * cast to T is unchecked, so a wrong type fails at the caller's assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = null;
        if (mViews != null) {
            view = mViews.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before buildData and initEvent, which look up views in it.
        if (mConfig.layoutResId != -1) {
            setContentView(mConfig.layoutResId);
        } else {
            setContentView(R.layout.fb_dialog_custom);
        }
        // Same sizing as the base dialog: bottom gravity gives a full-width window, and full
        // screen, applied after it, overrides that with a transparent window that fills the
        // screen.
        if (mGravity == Gravity.BOTTOM) {
            Window window = this.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (isFullScreen) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //设置宽和高
            getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        buildData();
        initEvent();
    }
}
