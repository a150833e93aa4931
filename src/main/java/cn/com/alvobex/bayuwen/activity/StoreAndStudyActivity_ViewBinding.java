/*
 * Binds the four annotated fields of StoreAndStudyActivity to views in its layout and sends clicks
 * on the back, store and study views to the activity's onClick. The grid is only looked up and
 * gets no listener. unbind clears the fields, detaches the three listeners and may run only once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;

public class StoreAndStudyActivity_ViewBinding implements Unbinder {
  private StoreAndStudyActivity target;

  /**
   * This field and the next two keep the three clickable views, so that unbind can remove their
   * listeners.
   */
  private View view2131297357;

  private View view2131299086;

  private View view2131299108;

  @UiThread
  public StoreAndStudyActivity_ViewBinding(StoreAndStudyActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreAndStudyActivity_ViewBinding(final StoreAndStudyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if id_back is missing; the string names the field and the onClick method in the
    // error.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three listeners share onClick, which switches on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_name, "field 'storeName' and method 'onClick'");
    target.storeName = Utils.castView(view, R.id.store_name, "field 'storeName'", TextView.class);
    view2131299086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.study_name, "field 'studyName' and method 'onClick'");
    target.studyName = Utils.castView(view, R.id.study_name, "field 'studyName'", TextView.class);
    view2131299108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fails if store_gridview is absent or is not a NoScrollGridView.
    target.storeGridview = Utils.findRequiredViewAsType(source, R.id.store_gridview, "field 'storeGridview'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAndStudyActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.storeName = null;
    target.studyName = null;
    target.storeGridview = null;

    // Detaching each listener frees the anonymous object that captured the activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131299086.setOnClickListener(null);
    view2131299086 = null;
    view2131299108.setOnClickListener(null);
    view2131299108 = null;
  }
}
