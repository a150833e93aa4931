/*
 * Butter Knife view binding for ClassDetailActivity: the constructor finds each required view by
 * id under the source view, casts it and stores it in the activity's fields, and routes the back
 * view's clicks through a debouncing listener to the activity's onClick. unbind undoes this by
 * nulling those fields and removing the listener, and it can run only once because a second call
 * finds target null and throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  public ClassDetailActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's idBack field is nulled.
   */
  public View idBackView;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", AppCompatTextView.class);
    target.currentStu = Utils.findRequiredViewAsType(source, R.id.current_stu, "field 'currentStu'", AppCompatTextView.class);
    target.totalStu = Utils.findRequiredViewAsType(source, R.id.total_stu, "field 'totalStu'", AppCompatTextView.class);
    target.courseProgress = Utils.findRequiredViewAsType(source, R.id.course_progress, "field 'courseProgress'", ProgressBar.class);
    target.currentCourse = Utils.findRequiredViewAsType(source, R.id.current_course, "field 'currentCourse'", AppCompatTextView.class);
    target.totalCourse = Utils.findRequiredViewAsType(source, R.id.total_course, "field 'totalCourse'", AppCompatTextView.class);
    target.classIntroduce = Utils.findRequiredViewAsType(source, R.id.class_introduce, "field 'classIntroduce'", AppCompatTextView.class);
    target.teacherIntroduce = Utils.findRequiredViewAsType(source, R.id.teacher_introduce, "field 'teacherIntroduce'", RecyclerView.class);
    // Found as a plain View so one reference serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind fails the check above.
    this.target = null;

    target.className = null;
    target.currentStu = null;
    target.totalStu = null;
    target.courseProgress = null;
    target.currentCourse = null;
    target.totalCourse = null;
    target.classIntroduce = null;
    target.teacherIntroduce = null;
    target.idBack = null;
    target.titleName = null;

    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
