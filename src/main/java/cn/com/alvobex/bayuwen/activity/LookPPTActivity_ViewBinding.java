/*
 * Binds the viewPager and pagerIndicator fields of a LookPPTActivity to views found by id, and
 * clears both fields again in unbind.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.rd.PageIndicatorView;

public class LookPPTActivity_ViewBinding implements Unbinder {
  private LookPPTActivity target;

  @UiThread
  public LookPPTActivity_ViewBinding(LookPPTActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookPPTActivity_ViewBinding(LookPPTActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookPPTActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pagerIndicator = null;
  }
}
