/*
 * Connects PackBasketActivity's annotated fields and its onClick method to views in its layout.
 * The constructor looks up each required view by id and stores it in the matching field. For the
 * back arrow and both tab labels, it attaches a DebouncingOnClickListener that forwards to
 * target.onClick. Those three views are also kept here so unbind can detach their listeners.
 * unbind clears every field and throws if it is called again.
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

public class PackBasketActivity_ViewBinding implements Unbinder {
  private PackBasketActivity target;

  private View view2131297799;

  private View view2131299396;

  private View view2131299437;

  /**
   * Binds against the activity's decor view, so the content view must already be set, as onCreate
   * does before ButterKnife.bind.
   */
  @UiThread
  public PackBasketActivity_ViewBinding(PackBasketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackBasketActivity_ViewBinding(final PackBasketActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing or has another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297799 = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a quick double tap on a tab starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_headframe, "field 'tvHeadframe' and method 'onClick'");
    target.tvHeadframe = Utils.castView(view, R.id.tv_headframe, "field 'tvHeadframe'", TextView.class);
    view2131299396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headframeLine = Utils.findRequiredViewAsType(source, R.id.headframe_line, "field 'headframeLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_property, "field 'tvProperty' and method 'onClick'");
    target.tvProperty = Utils.castView(view, R.id.tv_property, "field 'tvProperty'", TextView.class);
    view2131299437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.propertyLine = Utils.findRequiredViewAsType(source, R.id.property_line, "field 'propertyLine'", ImageView.class);
    target.headRecyclerview = Utils.findRequiredViewAsType(source, R.id.headRecyclerview, "field 'headRecyclerview'", RecyclerView.class);
    target.propRecyclerview = Utils.findRequiredViewAsType(source, R.id.propRecyclerview, "field 'propRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackBasketActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHeadframe = null;
    target.headframeLine = null;
    target.tvProperty = null;
    target.propertyLine = null;
    target.headRecyclerview = null;
    target.propRecyclerview = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through them.
    view2131297799.setOnClickListener(null);
    view2131297799 = null;
    view2131299396.setOnClickListener(null);
    view2131299396 = null;
    view2131299437.setOnClickListener(null);
    view2131299437 = null;
  }
}
