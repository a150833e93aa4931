/*
 * Binds the views of an activity's layout into that activity's fields, sends clicks on four of
 * those views to its onClick, and undoes all of this on unbind. The constructor looks up each view
 * by resource id under the source view and casts it where the field needs a specific type. It
 * keeps the four clickable views in its own fields. unbind clears the activity's fields, detaches
 * those four listeners, and can run only once per binding.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class AbilityAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AbilityAnalysisActivity target;

  /**
   * The clickable views are held here so that unbind can remove their listeners after it has
   * nulled the activity's fields.
   */
  private View view2131296837;

  private View view2131299098;

  private View view2131299149;

  private View view2131297357;

  @UiThread
  public AbilityAnalysisActivity_ViewBinding(AbilityAnalysisActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbilityAnalysisActivity_ViewBinding(final AbilityAnalysisActivity target, View source) {
    this.target = target;

    View view;
    target.tabCourseName = Utils.findRequiredViewAsType(source, R.id.tab_course_name, "field 'tabCourseName'", TabLayout.class);
    // The view is fetched untyped first so that the same object can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.course_content, "field 'courseContent' and method 'onClick'");
    target.courseContent = Utils.castView(view, R.id.course_content, "field 'courseContent'", RadioButton.class);
    view2131296837 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so rapid taps
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_condition, "field 'studentCondition' and method 'onClick'");
    target.studentCondition = Utils.castView(view, R.id.student_condition, "field 'studentCondition'", RadioButton.class);
    view2131299098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_introduction, "field 'systemIntroduction' and method 'onClick'");
    target.systemIntroduction = Utils.castView(view, R.id.system_introduction, "field 'systemIntroduction'", RadioButton.class);
    view2131299149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.courseDGroup = Utils.findRequiredViewAsType(source, R.id.course_d_group, "field 'courseDGroup'", RadioGroup.class);
    // These divider views are kept as plain View because no narrower type is requested.
    target.courseDLine1 = Utils.findRequiredView(source, R.id.course_d_line1, "field 'courseDLine1'");
    target.courseDLine2 = Utils.findRequiredView(source, R.id.course_d_line2, "field 'courseDLine2'");
    target.courseDLine3 = Utils.findRequiredView(source, R.id.course_d_line3, "field 'courseDLine3'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.questionNum = Utils.findRequiredViewAsType(source, R.id.questionNum, "field 'questionNum'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.rightNum, "field 'rightNum'", TextView.class);
    target.errorNum = Utils.findRequiredViewAsType(source, R.id.errorNum, "field 'errorNum'", TextView.class);
    target.studentContent = Utils.findRequiredViewAsType(source, R.id.student_content, "field 'studentContent'", LinearLayout.class);
    target.pintuLayout = Utils.findRequiredViewAsType(source, R.id.pintu_layout, "field 'pintuLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled below.
    AbilityAnalysisActivity target = this.target;
    // A repeated unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourseName = null;
    target.courseContent = null;
    target.studentCondition = null;
    target.systemIntroduction = null;
    target.courseDGroup = null;
    target.courseDLine1 = null;
    target.courseDLine2 = null;
    target.courseDLine3 = null;
    target.content = null;
    target.questionNum = null;
    target.rightNum = null;
    target.errorNum = null;
    target.studentContent = null;
    target.pintuLayout = null;
    target.idBack = null;
    target.titleName = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131299098.setOnClickListener(null);
    view2131299098 = null;
    view2131299149.setOnClickListener(null);
    view2131299149 = null;
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
