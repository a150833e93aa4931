/*
 * Binds and releases FgLookPPT's ppt view. The constructor finds R.id.ppt in the source view as an
 * AppCompatImageView and stores it on the target. unbind clears it again.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class FgLookPPT_ViewBinding implements Unbinder {
  public FgLookPPT target;

  @UiThread
  public FgLookPPT_ViewBinding(FgLookPPT target, View source) {
    this.target = target;

    target.ppt = Utils.findRequiredViewAsType(source, R.id.ppt, "field 'ppt'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FgLookPPT target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ppt = null;
  }
}
