/*
 * Looks up the course screen's views in a root view, stores them in StudyingCourseActivity's
 * fields and hooks courseEval, courseChange and classCovert to the activity's onClick through
 * debounced listeners. The constructor does all the binding at once, and unbind clears the fields
 * and listeners and may run only once. Each find call throws if its id is absent from the layout.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class StudyingCourseActivity_ViewBinding implements Unbinder {
  private StudyingCourseActivity target;

  /**
   * Each of the three view fields keeps a view that was given a click listener, held only so
   * unbind can detach that listener later.
   */
  private View view2131296851;

  private View view2131296833;

  private View view2131296741;

  @UiThread
  public StudyingCourseActivity_ViewBinding(StudyingCourseActivity target) {
    // The window's decor view is the search root, so this form works only after the activity has
    // set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyingCourseActivity_ViewBinding(final StudyingCourseActivity target, View source) {
    this.target = target;

    View view;
    target.courseProgress = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'courseProgress'", ProgressBar.class);
    target.totalCourse = Utils.findRequiredViewAsType(source, R.id.total_course, "field 'totalCourse'", AppCompatTextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
    // The view is found and cast in two steps because it is both stored in a field and given a
    // listener; the description string goes into the exception message on a missing id or wrong
    // type.
    view = Utils.findRequiredView(source, R.id.course_eval, "field 'courseEval' and method 'onClick'");
    target.courseEval = Utils.castView(view, R.id.course_eval, "field 'courseEval'", AppCompatTextView.class);
    view2131296851 = view;
    // All three listeners call the same target.onClick, which must tell them apart by view id; the
    // debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_change, "field 'courseChange' and method 'onClick'");
    target.courseChange = Utils.castView(view, R.id.course_change, "field 'courseChange'", AppCompatTextView.class);
    view2131296833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_covert, "field 'classCovert' and method 'onClick'");
    target.classCovert = Utils.castView(view, R.id.class_covert, "field 'classCovert'", AppCompatTextView.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyingCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.courseProgress = null;
    target.totalCourse = null;
    target.current = null;
    target.recyclerView = null;
    target.progressLayout = null;
    target.courseEval = null;
    target.courseChange = null;
    target.classCovert = null;
    target.courseTitle = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
