/*
 * Binds ChoiceClassActivity's fields and click handlers to its layout. The back and right-title
 * views are each looked up once, cast into their field and kept, and each gets a debouncing
 * listener that forwards to the activity's onClick. The other three fields are plain typed
 * lookups. unbind clears the activity reference so a second call throws, nulls every field and
 * removes both listeners.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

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
import cn.com.alvobex.bayuwen.view.selectmenu.SelectMenuView2;

public class ChoiceClassActivity_ViewBinding implements Unbinder {
  private ChoiceClassActivity target;

  /**
   * Kept so that unbind can still remove the listener after the activity's field has been nulled.
   */
  private View idBackView;

  private View rightTitleView;

  @UiThread
  public ChoiceClassActivity_ViewBinding(ChoiceClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceClassActivity_ViewBinding(final ChoiceClassActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field cast and the listener; if the view is missing, the message
    // names both uses in the error.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.operate = Utils.findRequiredViewAsType(source, R.id.operate, "field 'operate'", SelectMenuView2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceClassActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.operate = null;
    target.recyclerView = null;

    // Removing the listeners cuts the path from each view back to the activity through the
    // anonymous listener.
    idBackView.setOnClickListener(null);
    idBackView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
