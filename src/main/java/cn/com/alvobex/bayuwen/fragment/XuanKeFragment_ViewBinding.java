/*
 * Wires click handling for a XuanKeFragment: the constructor finds four required views by id,
 * keeps each in a field, and gives each a debouncing listener that passes the clicked view to the
 * fragment's one onClick method, which tells them apart by that view. unbind detaches the
 * listeners and drops the references.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class XuanKeFragment_ViewBinding implements Unbinder {
  public XuanKeFragment target;

  /**
   * These view fields exist only so unbind can detach their listeners.
   */
  public View cityButton;

  public View newsButton;

  public View searchButton;

  public View shopButton;

  @UiThread
  public XuanKeFragment_ViewBinding(final XuanKeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.xc_city, "method 'onClick'");
    cityButton = view;
    // The listener captures the constructor's target parameter, not the field, so it keeps the
    // fragment reachable until it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xk_news, "method 'onClick'");
    newsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xk_search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "method 'onClick'");
    shopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener is what releases the fragment, since nulling the target field alone
    // leaves the listeners holding it.
    cityButton.setOnClickListener(null);
    cityButton = null;
    newsButton.setOnClickListener(null);
    newsButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    shopButton.setOnClickListener(null);
    shopButton = null;
  }
}
