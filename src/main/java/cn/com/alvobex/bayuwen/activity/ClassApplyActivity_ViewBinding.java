/*
 * Fills the view fields of a ClassApplyActivity from a root view and sends clicks on four views to
 * the activity's single onClick method. The constructor looks up every view by id when it runs,
 * and a lookup fails at once if the id is absent or the view has the wrong type. Each clickable
 * view is also kept in a field of its own, so unbind can detach its listener later. unbind nulls
 * every field and may be called once only; a second call throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ClassApplyActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind, which also uses it to tell whether
   * bindings were already cleared.
   */
  private ClassApplyActivity target;

  /**
   * The id_back view, kept so unbind can remove its click listener.
   */
  private View view2131297357;

  /**
   * The submit view, kept only so unbind can remove its click listener.
   */
  private View view2131299115;

  /**
   * The o_pic_layout view, kept only for listener removal in unbind.
   */
  private View view2131298267;

  /**
   * The pic_layout view, kept only for listener removal in unbind.
   */
  private View view2131298414;

  @UiThread
  public ClassApplyActivity_ViewBinding(ClassApplyActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassApplyActivity_ViewBinding(final ClassApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks the view's type, and the quoted text names the field in the error raised
    // when the id is missing or the cast fails.
    target.oPic = Utils.findRequiredViewAsType(source, R.id.o_pic, "field 'oPic'", AppCompatImageView.class);
    target.oCourseName = Utils.findRequiredViewAsType(source, R.id.o_course_name, "field 'oCourseName'", AppCompatTextView.class);
    target.oTeacherName = Utils.findRequiredViewAsType(source, R.id.o_teacher_name, "field 'oTeacherName'", AppCompatTextView.class);
    target.oSchoolName = Utils.findRequiredViewAsType(source, R.id.o_school_name, "field 'oSchoolName'", AppCompatTextView.class);
    target.oDate = Utils.findRequiredViewAsType(source, R.id.o_date, "field 'oDate'", AppCompatTextView.class);
    target.oTime = Utils.findRequiredViewAsType(source, R.id.o_time, "field 'oTime'", AppCompatTextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", AppCompatImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", AppCompatTextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", AppCompatTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppCompatTextView.class);
    // id_back is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // The debouncing listener drops rapid repeated clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // submit and the two picture layouts have no field; onClick must tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131299115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.o_pic_layout, "method 'onClick'");
    view2131298267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    ClassApplyActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a later call is caught by the check above.
    this.target = null;

    target.oPic = null;
    target.oCourseName = null;
    target.oTeacherName = null;
    target.oSchoolName = null;
    target.oDate = null;
    target.oTime = null;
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

    // Each stored view drops its listener, because that listener holds the activity through the
    // captured target.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131299115.setOnClickListener(null);
    view2131299115 = null;
    view2131298267.setOnClickListener(null);
    view2131298267 = null;
    view2131298414.setOnClickListener(null);
    view2131298414 = null;
  }
}
