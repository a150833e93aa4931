/*
 * Butter Knife binding for ChangeResultActivity. The constructor looks up the submit view and
 * routes its clicks to target.onClick, and unbind detaches that listener and drops both
 * references.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ChangeResultActivity_ViewBinding implements Unbinder {
  private ChangeResultActivity target;

  private View submitView;

  @UiThread
  public ChangeResultActivity_ViewBinding(ChangeResultActivity target) {
    // Uses the window's decor view as the search root, so the submit view is looked for across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeResultActivity_ViewBinding(final ChangeResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no submit view, and the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // A debouncing listener, so rapid repeated taps are not all forwarded to onClick.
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
    // A second call to unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
