/*
 * Fills a CourseApplyActivity's fields from its layout and connects three clickable views to the
 * activity's onClick. The fields cover the unit, description, picture, course, teacher, school,
 * date, time, stock, price, title and back button. Each required view is found under a root, which
 * defaults to the window's decor view, and a missing or wrongly typed view throws. unbind nulls
 * every field and detaches the three listeners, and a second call throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class CourseApplyActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check at the start of unbind relies on that.
   */
  private CourseApplyActivity target;

  /**
   * The back button, kept so its listener can be detached.
   */
  private View view2131297357;

  /**
   * The submit view. It has no field on the activity and is stored here only for unbind.
   */
  private View view2131299115;

  /**
   * The picture-layout view, likewise held only so unbind can clear its listener.
   */
  private View view2131298414;

  @UiThread
  public CourseApplyActivity_ViewBinding(CourseApplyActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseApplyActivity_ViewBinding(final CourseApplyActivity target, View source) {
    this.target = target;

    View view;
    // The quoted field name appears only in the exception raised when the id is missing or the
    // class does not match.
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", AppCompatTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppCompatTextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", CircleImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
    // The view is looked up once and reused: cast into idBack, stored for unbind, and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // This view is only a click target, yet findRequiredView still throws if submit is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131299115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on the picture layout go to the same onClick as submit and back, which receives the
    // clicked view and can tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.pic_layout, "method 'onClick'");
    view2131298414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseApplyActivity target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitName = null;
    target.description = null;
    target.pic = null;
    target.courseName = null;
    target.teacherName = null;
    target.schoolName = null;
    target.date = null;
    target.time = null;
    target.stock = null;
    target.price = null;
    target.idBack = null;
    target.titleName = null;

    // Each stored view is nulled right after its listener is removed, so the dereferences here
    // work only on the first unbind, which the check above guarantees.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131299115.setOnClickListener(null);
    view2131299115 = null;
    view2131298414.setOnClickListener(null);
    view2131298414 = null;
  }
}
