/*
 * Links OtherMessageActivity's four view fields to views found under a root view. Taps on the back
 * button are routed to the activity's onClick. unbind later nulls those fields and detaches the
 * click listener, and it may be called only once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OtherMessageActivity_ViewBinding implements Unbinder {
  public OtherMessageActivity target;

  public View backView;

  @UiThread
  public OtherMessageActivity_ViewBinding(OtherMessageActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMessageActivity_ViewBinding(final OtherMessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The back view is looked up once as a plain View. It is kept in backView so unbind can detach
    // its listener, and it is cast to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so a quick double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMessageActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.idBack = null;
    target.titleName = null;

    // Removing the listener drops its reference to the activity, which the anonymous class
    // captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
