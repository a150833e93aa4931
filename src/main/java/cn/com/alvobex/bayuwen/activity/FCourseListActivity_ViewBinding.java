/*
 * Looks up four views of FCourseListActivity (a list, its refresh wrapper, a back image and a
 * title text) and stores them in the activity's fields. unbind nulls those fields again and
 * refuses a second call. No click handlers are attached here.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FCourseListActivity_ViewBinding implements Unbinder {
  private FCourseListActivity target;

  @UiThread
  public FCourseListActivity_ViewBinding(FCourseListActivity target) {
    // Uses the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FCourseListActivity_ViewBinding(FCourseListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FCourseListActivity target = this.target;
    // A null target means unbind already ran, so throwing keeps the call single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.idBack = null;
    target.titleName = null;
  }
}
