/*
 * Binds ReportIndexActivity's views to its fields and sends clicks on five views to the activity's
 * single onClick method. The back and right-title views are both fields and click targets. The
 * middle-report, final-report and welcome views are click targets only. Every click target is also
 * kept in a field of this binding, because unbind needs it to remove the listener later. The
 * one-argument constructor binds against the window's decor view, and unbind may run once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.OvalImageview;

public class ReportIndexActivity_ViewBinding implements Unbinder {
  public ReportIndexActivity activity;

  /**
   * Click-target views are held here only so that unbind can detach their listeners. The
   * activity's own fields are cleared separately.
   */
  public View idBackView;

  public View rightTitleView;

  public View middleReportView;

  public View finalReportView;

  public View welcomeView;

  @UiThread
  public ReportIndexActivity_ViewBinding(ReportIndexActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReportIndexActivity_ViewBinding(final ReportIndexActivity activity, View source) {
    this.activity = activity;

    View view;
    activity.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", OvalImageview.class);
    activity.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", AppCompatTextView.class);
    activity.courseCode = Utils.findRequiredViewAsType(source, R.id.course_code, "field 'courseCode'", AppCompatTextView.class);
    activity.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", AppCompatTextView.class);
    activity.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", AppCompatTextView.class);
    activity.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", AppCompatTextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The description string names both uses so a failed lookup reports them.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    activity.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    idBackView = view;
    // The debouncing listener drops further clicks until the first one has been handled on the
    // main thread, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five listeners call the same onClick with the clicked view, so the activity must
        // tell the views apart from that argument.
        activity.onClick(clickedView);
      }
    });
    activity.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    activity.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // mainView is bound as a plain View with no cast, so any view type with this id is accepted.
    activity.mainView = Utils.findRequiredView(source, R.id.report_view, "field 'mainView'");
    // Views that are only click targets get no activity field. This binding's own field is the
    // only reference kept for them.
    view = Utils.findRequiredView(source, R.id.middle_report, "method 'onClick'");
    middleReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.final_report, "method 'onClick'");
    finalReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome, "method 'onClick'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportIndexActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this reference before any other work makes a repeated unbind throw instead of
    // calling setOnClickListener on the nulled views below.
    this.activity = null;

    activity.logo = null;
    activity.courseName = null;
    activity.courseCode = null;
    activity.teacherName = null;
    activity.schoolName = null;
    activity.date = null;
    activity.recyclerView = null;
    activity.idBack = null;
    activity.titleName = null;
    activity.rightTitle = null;
    activity.mainView = null;

    // Each anonymous listener captures the activity. Removing it before dropping the view means
    // the view no longer keeps the activity reachable.
    idBackView.setOnClickListener(null);
    idBackView = null;
    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
    middleReportView.setOnClickListener(null);
    middleReportView = null;
    finalReportView.setOnClickListener(null);
    finalReportView = null;
    welcomeView.setOnClickListener(null);
    welcomeView = null;
  }
}
