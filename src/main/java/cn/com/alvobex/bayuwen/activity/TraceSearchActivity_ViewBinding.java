/*
 * Binds TraceSearchActivity's search edit text and RecyclerView into the activity's fields and
 * forwards clicks on the back view to the activity's onClick. unbind may run only once per
 * binding; it nulls those fields and removes the listener.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class TraceSearchActivity_ViewBinding implements Unbinder {
  public TraceSearchActivity target;

  public View viewBack;

  @UiThread
  public TraceSearchActivity_ViewBinding(TraceSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TraceSearchActivity_ViewBinding(final TraceSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", AppCompatEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back view gets no activity field and is held only in viewBack so its listener can be
    // removed; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;

    // Detaching the listener releases the captured target, which the anonymous class would
    // otherwise keep reachable through the view.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
