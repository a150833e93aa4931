/*
 * Connects the views in StudyingIndexActivity's layout to the activity's fields, and sends clicks
 * on seven views to the activity's single onClick method. The one-argument constructor passes the
 * window's decor view as the search root to the two-argument constructor. That constructor looks
 * up each id, casts it to the field's type and stores it in the activity. Each view that gets a
 * listener is also kept in a field of this object, so unbind can remove the listener later. unbind
 * clears every binding, and a second call throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.OvalImageview;

public class StudyingIndexActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs; unbind treats null as meaning the bindings are already cleared.
   */
  public StudyingIndexActivity target;

  /**
   * This is kept apart from target.idBack because unbind clears the activity's fields first and
   * still needs this reference to remove the listener.
   */
  public View idBackView;

  public View courseChangeView;

  public View classCovertView;

  public View classSeatView;

  public View middleReportView;

  public View finalReportView;

  public View welcomeView;

  @UiThread
  public StudyingIndexActivity_ViewBinding(StudyingIndexActivity target) {
    // Because the decor view is the root of the whole window, ids are searched across the entire
    // window. setContentView must already have run, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyingIndexActivity_ViewBinding(final StudyingIndexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error message.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", OvalImageview.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    target.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", AppCompatTextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    target.signPer = Utils.findRequiredViewAsType(source, R.id.sign_per, "field 'signPer'", AppCompatTextView.class);
    target.noSign = Utils.findRequiredViewAsType(source, R.id.no_sign, "field 'noSign'", AppCompatTextView.class);
    target.signLogo = Utils.findRequiredViewAsType(source, R.id.sign_logo, "field 'signLogo'", AppCompatImageView.class);
    target.courseLogo = Utils.findRequiredViewAsType(source, R.id.course_logo, "field 'courseLogo'", AppCompatImageView.class);
    target.classLogo = Utils.findRequiredViewAsType(source, R.id.class_logo, "field 'classLogo'", AppCompatImageView.class);
    target.seatLogo = Utils.findRequiredViewAsType(source, R.id.seat_logo, "field 'seatLogo'", AppCompatImageView.class);
    target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'signTitle'", AppCompatTextView.class);
    target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", AppCompatTextView.class);
    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", AppCompatTextView.class);
    target.seatTitle = Utils.findRequiredViewAsType(source, R.id.seat_title, "field 'seatTitle'", AppCompatTextView.class);
    // id_back is both a field and a click target, so the view is found once, cast into
    // target.idBack, and then kept here for unbind.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
    // All seven listeners call the same target.onClick. The activity therefore has to tell the
    // sources apart by v's id. The debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'right_title'", TextView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    // The activity has no field for course_change. courseChangeView is the only reference to it,
    // and it is kept only so the listener can be detached.
    view = Utils.findRequiredView(source, R.id.course_change, "method 'onClick'");
    courseChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_covert, "method 'onClick'");
    classCovertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_seat, "method 'onClick'");
    classSeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.middle_report, "method 'onClick'");
    middleReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.final_report, "method 'onClick'");
    finalReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome, "method 'onClick'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable, so its fields can still be cleared after
    // this.target is set to null.
    StudyingIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is set to null before anything else. A second unbind then hits the null check
    // and throws, and never reaches the views that are already nulled.
    this.target = null;

    target.logo = null;
    target.courseName = null;
    target.courseCode = null;
    target.teacherName = null;
    target.schoolName = null;
    target.date = null;
    target.signPer = null;
    target.noSign = null;
    target.signLogo = null;
    target.courseLogo = null;
    target.classLogo = null;
    target.seatLogo = null;
    target.signTitle = null;
    target.courseTitle = null;
    target.classTitle = null;
    target.seatTitle = null;
    target.idBack = null;
    target.titleName = null;
    target.right_title = null;
    target.main_layout = null;

    // Setting the listener to null drops the anonymous listener, along with its captured reference
    // to the activity. The view then no longer holds the activity through its listener.
    idBackView.setOnClickListener(null);
    idBackView = null;
    courseChangeView.setOnClickListener(null);
    courseChangeView = null;
    classCovertView.setOnClickListener(null);
    classCovertView = null;
    classSeatView.setOnClickListener(null);
    classSeatView = null;
    middleReportView.setOnClickListener(null);
    middleReportView = null;
    finalReportView.setOnClickListener(null);
    finalReportView = null;
    welcomeView.setOnClickListener(null);
    welcomeView = null;
  }
}
