/*
 * Connects ExamDetailsActivity to its layout: four activity fields receive looked-up views (one
 * list and three text views), and five more views are wired so that a click on any of them goes to
 * the activity's single onClick, which must tell them apart by the view passed in. The clickable
 * views are kept in fields only so unbind can detach their listeners later. Binding needs the
 * content view to exist already, and unbind may run once.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ExamDetailsActivity_ViewBinding implements Unbinder {
  private ExamDetailsActivity target;

  private View view7f080125;

  private View view7f0800ea;

  private View view7f080201;

  private View view7f080116;

  private View view7f080161;

  @UiThread
  public ExamDetailsActivity_ViewBinding(ExamDetailsActivity target) {
    // This form searches the activity's whole window decor view, so setContentView must already
    // have run or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamDetailsActivity_ViewBinding(final ExamDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails here if the id is absent or the view has the wrong class; the quoted
    // text names the field or method in that error.
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", RecyclerView.class);
    target.teacherEval = Utils.findRequiredViewAsType(source, R.id.teacher_eval, "field 'teacherEval'", AppCompatTextView.class);
    target.tutorEval = Utils.findRequiredViewAsType(source, R.id.tutor_eval, "field 'tutorEval'", AppCompatTextView.class);
    target.adviserEval = Utils.findRequiredViewAsType(source, R.id.adviser_eval, "field 'adviserEval'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.paper, "method 'onClick'");
    view7f080125 = view;
    // The debouncing listener ignores a click that follows a handled one too closely, so a quick
    // double tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view7f0800ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teacher, "method 'onClick'");
    view7f080201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tutor, "method 'onClick'");
    view7f080116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adviser, "method 'onClick'");
    view7f080161 = view;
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
    ExamDetailsActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of quietly nulling
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homework = null;
    target.teacherEval = null;
    target.tutorEval = null;
    target.adviserEval = null;

    // Removing each listener drops the anonymous class's hold on the activity, so a view that
    // outlives the screen does not keep the activity alive.
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
    view7f0800ea.setOnClickListener(null);
    view7f0800ea = null;
    view7f080201.setOnClickListener(null);
    view7f080201 = null;
    view7f080116.setOnClickListener(null);
    view7f080116 = null;
    view7f080161.setOnClickListener(null);
    view7f080161 = null;
  }
}
