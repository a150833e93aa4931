/*
 * Fills DocLayoutController's single document-view field from a layout root, and clears it again
 * on unbind.
 */
package cn.com.alvobex.bayuwen.cc.controller.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.bokecc.sdk.mobile.live.widget.DocView;

public class DocLayoutController_ViewBinding implements Unbinder {
  public DocLayoutController target;

  @UiThread
  public DocLayoutController_ViewBinding(DocLayoutController target, View source) {
    this.target = target;

    // Throws if the layout lacks live_doc or that view is not a DocView, so a bad layout fails
    // here rather than at first use.
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.live_doc, "field 'mDocView'", DocView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocLayoutController target = this.target;
    // A repeated unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocView = null;
  }
}
