/*
 * Binds EquipmentFragment's annotated fields to views in its inflated layout: two text views with
 * matching image views, two recycler views, a frame and empty-state views. Clicks on tvHeadframe,
 * tvProperty and beilouframe go to the fragment's onClick through debouncing listeners. Each
 * lookup is a required one, so a missing id or a view of the wrong type fails with an exception
 * while binding. unbind nulls every bound field and detaches the three listeners, and it throws if
 * it is called a second time.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class EquipmentFragment_ViewBinding implements Unbinder {
  private EquipmentFragment target;

  /**
   * These three views are the clickable ones; unbind needs them to remove their listeners.
   */
  private View view2131299396;

  private View view2131299437;

  private View view2131296491;

  @UiThread
  public EquipmentFragment_ViewBinding(final EquipmentFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener, so one id binds both.
    view = Utils.findRequiredView(source, R.id.tv_headframe, "field 'tvHeadframe' and method 'onClick'");
    target.tvHeadframe = Utils.castView(view, R.id.tv_headframe, "field 'tvHeadframe'", TextView.class);
    view2131299396 = view;
    // The debouncing listener filters out repeated clicks that arrive in quick succession before
    // calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Checked as an ImageView; a different view type at this id makes binding fail.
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
    // Both lists are bound without listeners; any item handling is set up by the fragment itself.
    target.headRecyclerview = Utils.findRequiredViewAsType(source, R.id.headRecyclerview, "field 'headRecyclerview'", RecyclerView.class);
    target.propRecyclerview = Utils.findRequiredViewAsType(source, R.id.propRecyclerview, "field 'propRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.beilou_frame, "field 'beilouframe' and method 'onClick'");
    target.beilouframe = Utils.castView(view, R.id.beilou_frame, "field 'beilouframe'", FrameLayout.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty-state views have the same ids as in ElegantFragment's layout.
    target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'", AppCompatImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", AppCompatTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentFragment target = this.target;
    // Clearing target first means a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that touches these fields sees null, so it must check for
    // that or run only while the view exists.
    target.tvHeadframe = null;
    target.headframeLine = null;
    target.tvProperty = null;
    target.propertyLine = null;
    target.headRecyclerview = null;
    target.propRecyclerview = null;
    target.beilouframe = null;
    target.emIm = null;
    target.emptyContent = null;
    target.emptyLayout = null;

    // Removing the listeners drops the fragment reference each anonymous listener holds.
    view2131299396.setOnClickListener(null);
    view2131299396 = null;
    view2131299437.setOnClickListener(null);
    view2131299437 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
  }
}
