/*
 * Binds MallNBuyRecordActivity's back icon, title and list fields and sends back-icon clicks to
 * its onClick. Required lookups fail with an exception when an id is missing or has the wrong
 * type. unbind nulls the fields, detaches the listener and throws if it is called twice.
 */
package cn.com.alvobex.bayuwen.activity.integral;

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

public class MallNBuyRecordActivity_ViewBinding implements Unbinder {
  private MallNBuyRecordActivity target;

  /**
   * Kept so that unbind can remove the back icon's listener.
   */
  private View view2131297357;

  @UiThread
  public MallNBuyRecordActivity_ViewBinding(MallNBuyRecordActivity target) {
    // Looks views up in the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallNBuyRecordActivity_ViewBinding(final MallNBuyRecordActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup gives the view for both the idBack field and the click listener.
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
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallNBuyRecordActivity target = this.target;
    // Clearing target first makes a second unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.recyclerview = null;

    // Detaching the listener stops the back icon from keeping a reference to the activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
