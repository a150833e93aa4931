/*
 * Binds ElegantFragment's annotated fields to views inside the inflated fragment layout and sends
 * order_frame clicks to its onClick. Each lookup is a required one, so a missing id or a view of
 * the wrong type fails with an exception while binding. unbind reverses everything, and a second
 * unbind throws.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ElegantFragment_ViewBinding implements Unbinder {
  private ElegantFragment target;

  /**
   * Keeps the clickable view so that unbind can detach its listener.
   */
  private View view2131298302;

  @UiThread
  public ElegantFragment_ViewBinding(final ElegantFragment target, View source) {
    this.target = target;

    View view;
    target.eleRecyclerview = Utils.findRequiredViewAsType(source, R.id.ele_recyclerview, "field 'eleRecyclerview'", RecyclerView.class);
    // A single lookup serves both the orderFrame field and the click listener.
    view = Utils.findRequiredView(source, R.id.order_frame, "field 'orderFrame' and method 'onClick'");
    target.orderFrame = Utils.castView(view, R.id.order_frame, "field 'orderFrame'", FrameLayout.class);
    view2131298302 = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'", AppCompatImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", AppCompatTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElegantFragment target = this.target;
    // Clearing target first makes any second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eleRecyclerview = null;
    target.orderFrame = null;
    target.emIm = null;
    target.emptyContent = null;
    target.emptyLayout = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous class.
    view2131298302.setOnClickListener(null);
    view2131298302 = null;
  }
}
