/*
 * Binds a CourseMessageActivity to its layout views: the constructor looks up the list, the
 * refresh container, the back button and the title by id and stores each one in a field of the
 * activity. It also sends back-button clicks to the activity's onClick. unbind reverses this by
 * nulling those fields and removing the click listener. It may run only once per binding, because
 * a second call finds target null and throws.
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

public class CourseMessageActivity_ViewBinding implements Unbinder {

  public CourseMessageActivity target;

  public View backView;

  @UiThread
  public CourseMessageActivity_ViewBinding(CourseMessageActivity target) {
    // With no explicit source view, the lookups search the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseMessageActivity_ViewBinding(final CourseMessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The back view is also kept in backView so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    backView = view;
    // The debouncing listener forwards each accepted click to the activity's own onClick, which
    // decides what the back button does.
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
    CourseMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what marks this binding as used up for the null check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.idBack = null;
    target.titleName = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
