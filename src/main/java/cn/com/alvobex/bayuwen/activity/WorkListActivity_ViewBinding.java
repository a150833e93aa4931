/*
 * Binds WorkListActivity's back button, title, right-hand title, course, school, date and teacher
 * views, top layout and list into the activity's fields, and sends back-button clicks to the
 * activity's onClick. The one-argument constructor takes the window's decor view as the source, so
 * the activity's content view must be set first. unbind clears the target, nulls every bound field
 * and removes the back button's listener, and throws if it is called a second time.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class WorkListActivity_ViewBinding implements Unbinder {
  public WorkListActivity target;

  public View idBackView;

  @UiThread
  public WorkListActivity_ViewBinding(WorkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkListActivity_ViewBinding(final WorkListActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once as a plain View, so it can both receive the listener and be
    // cast into the idBack field.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    // Keeping the view lets unbind detach the listener even after target.idBack has been nulled.
    idBackView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", AppCompatTextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    // teacherName is bound as a LinearLayout, so the layout must declare a LinearLayout under this
    // id or binding fails.
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", LinearLayout.class);
    // Every lookup here is required and throws with the quoted description if the id is missing or
    // has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListActivity target = this.target;
    // Nulling target before the fields makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.courseName = null;
    target.courseCode = null;
    target.topLayout = null;
    target.schoolName = null;
    target.date = null;
    target.teacherName = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
