/*
 * Binds the four view fields of ZgwFragment to the views with matching ids in the inflated layout
 * and clears them again on unbind. findRequiredViewAsType throws if an id is missing or has
 * another view type, so the layout must contain all four.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ZgwFragment_ViewBinding implements Unbinder {
  private ZgwFragment target;

  @UiThread
  public ZgwFragment_ViewBinding(ZgwFragment target, View source) {
    this.target = target;

    target.zgwRecyrw = Utils.findRequiredViewAsType(source, R.id.zgw_recyclerw, "field 'zgwRecyrw'", RecyclerView.class);
    target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'", AppCompatImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", AppCompatTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZgwFragment target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgwRecyrw = null;
    target.emIm = null;
    target.emptyContent = null;
    target.emptyLayout = null;
  }
}
