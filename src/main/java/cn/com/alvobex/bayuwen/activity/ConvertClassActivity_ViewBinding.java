/*
 * Binds the views of a ConvertClassActivity layout into the activity's fields. It sends clicks on
 * the back button and the right-hand title to the activity's onClick, and unbind undoes all of it.
 * The one-argument constructor looks views up under the window's decor view, while the
 * two-argument one accepts any root. Both clickable views are kept in fields so unbind can detach
 * their listeners, and unbind may run only once per binding.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.selectmenu.SelectMenuView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConvertClassActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ConvertClassActivity target;

  /**
   * The back-button view, held only so unbind can remove its click listener.
   */
  private View view2131297357;

  /**
   * The right-hand title view, held for the same reason as the back button.
   */
  private View view2131298799;

  @UiThread
  public ConvertClassActivity_ViewBinding(ConvertClassActivity target) {
    // Searching from the decor view means the activity's content must already be set, or the
    // required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertClassActivity_ViewBinding(final ConvertClassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted string only names the field in that error.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AppCompatEditText.class);
    target.operate = Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", SelectMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    view2131298799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertClassActivity target = this.target;
    // The field is copied to a local and then nulled, so a repeated unbind fails fast here instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.operate = null;
    target.recyclerView = null;
    target.refresh = null;
    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.divider = null;

    // The listeners capture target, so detaching them drops their reference to the activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131298799.setOnClickListener(null);
    view2131298799 = null;
  }
}
