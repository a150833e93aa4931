/*
 * The loading, empty and error views are fixed built-ins, and config takes only the retry action,
 * whereas the library's config also accepts custom layouts for those states.
 */
package com.lxj.statelayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the StateLayout library (not served): wraps a content view and shows one of
 * content, loading, empty or error in its place. A tap on the error view runs the retry action.
 */
public class StateLayout extends FrameLayout {

    private View contentView;
    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private Function1<? super View, Unit> retryAction;

    public StateLayout(Context context) {
        super(context);
        ProgressBar progress = new ProgressBar(context);
        loadingView = progress;
        emptyView = label(context, "暂无数据");
        errorView = label(context, "网络异常，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.invoke(v);
                }
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(null);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public StateLayout config(Function1<? super View, Unit> retryAction) {
        this.retryAction = retryAction;
        return this;
    }

    /**
     * Puts this layout where the view stood in its parent (if any) and holds the view inside.
     */
    public StateLayout wrap(View view) {
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(view);
        return this;
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    private void show(View shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == shown ? VISIBLE : GONE);
        }
    }
}
