/*
 * Connects SysMessageActivity's RecyclerView, SmartRefreshLayout, back button and title to the
 * activity's fields, and sends back-button clicks to its onClick. Construction looks up each id in
 * the given root, which is the window's decor view by default. It throws if any view is missing or
 * has the wrong type. unbind clears those fields and the back button's listener, and throws if
 * called again.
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

public class SysMessageActivity_ViewBinding implements Unbinder {
  public SysMessageActivity target;

  /**
   * This reference outlives the cleared target.idBack so the listener can be detached in unbind.
   */
  public View idBackView;

  @UiThread
  public SysMessageActivity_ViewBinding(SysMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMessageActivity_ViewBinding(final SysMessageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The back button is looked up once, then both stored in the activity's field and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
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
    SysMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this to null before clearing anything makes any repeat unbind throw at the null
    // check above.
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.idBack = null;
    target.titleName = null;

    // Removing the listener releases the anonymous listener's captured reference to the activity.
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
