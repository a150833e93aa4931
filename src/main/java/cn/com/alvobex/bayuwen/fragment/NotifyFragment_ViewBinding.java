/*
 * Binds NotifyFragment's views with Butter Knife. The constructor looks up each required view in
 * source and assigns it to the target's fields, and it routes clicks on the four message-category
 * rows to target.onClick through debouncing listeners. It keeps its own references to those four
 * clickable views so unbind can detach their listeners. unbind clears the target's fields and
 * listeners; it may run once, and a second call throws IllegalStateException.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NotifyFragment_ViewBinding implements Unbinder {
  public NotifyFragment target;

  /**
   * Kept here so unbind can still reach the view to remove its listener after the target's field
   * has been nulled.
   */
  public View systemMessageView;

  public View interactMessageView;

  public View courseMessageView;

  public View otherMessageView;

  @UiThread
  public NotifyFragment_ViewBinding(final NotifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, so a layout
    // without this row fails at bind time rather than on first click.
    view = Utils.findRequiredView(source, R.id.system_notific_id, "field 'system_message_id' and method 'onClick'");
    target.system_message_id = Utils.castView(view, R.id.system_notific_id, "field 'system_message_id'", LinearLayout.class);
    systemMessageView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.interact_message_id, "field 'interact_message_id' and method 'onClick'");
    target.interact_message_id = Utils.castView(view, R.id.interact_message_id, "field 'interact_message_id'", LinearLayout.class);
    interactMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_message_id, "field 'course_message_id' and method 'onClick'");
    target.course_message_id = Utils.castView(view, R.id.course_message_id, "field 'course_message_id'", LinearLayout.class);
    courseMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_message_id, "field 'other_message_id' and method 'onClick'");
    target.other_message_id = Utils.castView(view, R.id.other_message_id, "field 'other_message_id'", LinearLayout.class);
    otherMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are only assigned to fields and get no listeners, so no reference to them
    // is kept here.
    target.all_message_list = Utils.findRequiredViewAsType(source, R.id.all_message_list, "field 'all_message_list'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.all_message_lin = Utils.findRequiredViewAsType(source, R.id.all_message_lin, "field 'all_message_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyFragment target = this.target;
    // target is nulled first to mark the binding as cleared, which makes a second unbind throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_message_id = null;
    target.interact_message_id = null;
    target.course_message_id = null;
    target.other_message_id = null;
    target.all_message_list = null;
    target.refreshLayout = null;
    target.all_message_lin = null;

    // Listeners are removed from the retained views because those views can outlive the binding
    // and would otherwise keep calling into the fragment.
    systemMessageView.setOnClickListener(null);
    systemMessageView = null;
    interactMessageView.setOnClickListener(null);
    interactMessageView = null;
    courseMessageView.setOnClickListener(null);
    courseMessageView = null;
    otherMessageView.setOnClickListener(null);
    otherMessageView = null;
  }
}
