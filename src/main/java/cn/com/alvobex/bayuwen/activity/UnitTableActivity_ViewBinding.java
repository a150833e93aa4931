/*
 * Binds UnitTableActivity's type label, list, back image and title from a root view, and makes the
 * back image forward clicks to the activity's onClick through a debounced listener; unbind clears
 * all of them and can run only once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class UnitTableActivity_ViewBinding implements Unbinder {
  private UnitTableActivity target;

  /**
   * Holds the back view only so unbind can remove its listener.
   */
  private View view2131297357;

  @UiThread
  public UnitTableActivity_ViewBinding(UnitTableActivity target) {
    // The decor view is used as the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitTableActivity_ViewBinding(final UnitTableActivity target, View source) {
    this.target = target;

    View view;
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitTableActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.recyclerView = null;
    target.idBack = null;
    target.titleName = null;

    // The listener captured target, so it is removed along with the stored view to release that
    // reference.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
