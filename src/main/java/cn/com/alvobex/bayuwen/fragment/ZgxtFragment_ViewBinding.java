/*
 * Binds the fragment's onClick to the menu_search and replace_vg views through debouncing click
 * listeners and removes those listeners again in unbind. The constructor needs the fragment and a
 * root view that contains both ids, and unbind can run only once.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ZgxtFragment_ViewBinding implements Unbinder {
    public ZgxtFragment target;

    public View menuSearchView;
    public View replaceVgView;

    @UiThread
    public ZgxtFragment_ViewBinding(final ZgxtFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.menu_search, "method 'onClick'");
        menuSearchView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.replace_vg, "method 'onClick'");
        replaceVgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZgxtFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of detaching the listeners
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        menuSearchView.setOnClickListener(null);
        menuSearchView = null;
        replaceVgView.setOnClickListener(null);
        replaceVgView = null;
    }
}
