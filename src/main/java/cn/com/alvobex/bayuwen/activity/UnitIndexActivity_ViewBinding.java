/*
 * Looks up UnitIndexActivity's views in a root view, fills fourteen of its fields and attaches
 * debounced click listeners to six views, all forwarding to the activity's single onClick. Four of
 * the clickable views (teacherVote, tutorVote, adviserVote, monthReport) are also stored in
 * fields, while submit_work and ppt get only a listener. Binding happens once in the constructor;
 * unbind clears fields and listeners and throws if called again.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class UnitIndexActivity_ViewBinding implements Unbinder {
  private UnitIndexActivity target;

  /**
   * The six view fields keep each view that was given a listener so unbind can remove it; two of
   * these views are reachable through no target field.
   */
  private View view2131299202;

  private View view2131299334;

  private View view2131296388;

  private View view2131298171;

  private View view2131299119;

  private View view2131298591;

  @UiThread
  public UnitIndexActivity_ViewBinding(UnitIndexActivity target) {
    // Because the search runs over the decor view, setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitIndexActivity_ViewBinding(final UnitIndexActivity target, View source) {
    this.target = target;

    View view;
    target.pptList = Utils.findRequiredViewAsType(source, R.id.ppt_list, "field 'pptList'", RecyclerView.class);
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", RecyclerView.class);
    target.tutorEval = Utils.findRequiredViewAsType(source, R.id.tutor_eval, "field 'tutorEval'", AppCompatTextView.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", AppCompatTextView.class);
    target.tutor = Utils.findRequiredViewAsType(source, R.id.tutor, "field 'tutor'", AppCompatTextView.class);
    target.adviser = Utils.findRequiredViewAsType(source, R.id.adviser, "field 'adviser'", AppCompatTextView.class);
    // The description names both the field and the method, so the exception raised for a missing
    // id or a wrong type says which binding failed.
    view = Utils.findRequiredView(source, R.id.teacher_vote, "field 'teacherVote' and method 'onClick'");
    target.teacherVote = Utils.castView(view, R.id.teacher_vote, "field 'teacherVote'", AppCompatImageView.class);
    view2131299202 = view;
    // Every listener calls target.onClick, so that method has to branch on the clicked view's id;
    // the debouncing base drops repeat clicks that come in too fast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutor_vote, "field 'tutorVote' and method 'onClick'");
    target.tutorVote = Utils.castView(view, R.id.tutor_vote, "field 'tutorVote'", AppCompatImageView.class);
    view2131299334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adviser_vote, "field 'adviserVote' and method 'onClick'");
    target.adviserVote = Utils.castView(view, R.id.adviser_vote, "field 'adviserVote'", AppCompatImageView.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_report, "field 'monthReport' and method 'onClick'");
    target.monthReport = Utils.castView(view, R.id.month_report, "field 'monthReport'", AppCompatTextView.class);
    view2131298171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lookVideo = Utils.findRequiredViewAsType(source, R.id.look_video, "field 'lookVideo'", AppCompatTextView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.classStatus = Utils.findRequiredViewAsType(source, R.id.class_status, "field 'classStatus'", AppCompatTextView.class);
    target.seatTable = Utils.findRequiredViewAsType(source, R.id.seat_table, "field 'seatTable'", AppCompatTextView.class);
    // Only a listener is bound here because the activity keeps no field for this view; the view is
    // still stored so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submit_work, "method 'onClick'");
    view2131299119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt, "method 'onClick'");
    view2131298591 = view;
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
    UnitIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail at the check above instead of
    // clearing twice.
    this.target = null;

    // After these lines the activity no longer refers to its old views, and code that reads these
    // fields later gets null.
    target.pptList = null;
    target.homework = null;
    target.tutorEval = null;
    target.teacher = null;
    target.tutor = null;
    target.adviser = null;
    target.teacherVote = null;
    target.tutorVote = null;
    target.adviserVote = null;
    target.monthReport = null;
    target.lookVideo = null;
    target.videoLayout = null;
    target.classStatus = null;
    target.seatTable = null;

    // Each listener captured target, so it must be removed for the views to stop referencing the
    // activity.
    view2131299202.setOnClickListener(null);
    view2131299202 = null;
    view2131299334.setOnClickListener(null);
    view2131299334 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131298171.setOnClickListener(null);
    view2131298171 = null;
    view2131299119.setOnClickListener(null);
    view2131299119 = null;
    view2131298591.setOnClickListener(null);
    view2131298591 = null;
  }
}
