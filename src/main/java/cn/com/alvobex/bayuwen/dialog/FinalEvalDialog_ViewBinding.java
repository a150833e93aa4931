/*
 * Binds views under a source view onto a FinalEvalDialog's fields and routes clicks on four views
 * to the dialog's single onClick method. The constructor looks up each view by resource id,
 * assigns it to the matching target field and keeps its own reference to each clickable view.
 * unbind must follow the constructor and may run only once. It clears the target's fields,
 * detaches the four listeners and drops its own references.
 */
package cn.com.alvobex.bayuwen.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class FinalEvalDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it for null to detect a second call.
   */
  public FinalEvalDialog target;

  /**
   * Each of these four references is kept only so unbind can detach the click listener from the
   * same view.
   */
  public View yesLayoutView;

  public View noLayoutView;

  public View submitView;

  /**
   * No field on the target receives this view, so this reference is the only handle unbind has to
   * it.
   */
  public View nextView;

  @UiThread
  public FinalEvalDialog_ViewBinding(FinalEvalDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, then both cast into its field
    // and given a listener.
    View view;
    // The view must exist under source and be of the given class, or the call fails; the quoted
    // string names the field in that failure.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    target.teacher = Utils.findRequiredViewAsType(source, R.id.teacher, "field 'teacher'", RecyclerView.class);
    target.adviser = Utils.findRequiredViewAsType(source, R.id.adviser, "field 'adviser'", RecyclerView.class);
    target.tutor = Utils.findRequiredViewAsType(source, R.id.tutor, "field 'tutor'", RecyclerView.class);
    target.starLevel = Utils.findRequiredViewAsType(source, R.id.star_level, "field 'starLevel'", AppCompatRatingBar.class);
    target.starEval = Utils.findRequiredViewAsType(source, R.id.star_eval, "field 'starEval'", AppCompatTextView.class);
    target.starLabel = Utils.findRequiredViewAsType(source, R.id.star_label, "field 'starLabel'", RecyclerView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", AppCompatEditText.class);
    target.teacherEmpty = Utils.findRequiredViewAsType(source, R.id.teacher_empty, "field 'teacherEmpty'", AppCompatTextView.class);
    target.adviserEmpty = Utils.findRequiredViewAsType(source, R.id.adviser_empty, "field 'adviserEmpty'", AppCompatTextView.class);
    target.tutorEmpty = Utils.findRequiredViewAsType(source, R.id.tutor_empty, "field 'tutorEmpty'", AppCompatTextView.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label_1, "field 'label1'", AppCompatTextView.class);
    target.yes = Utils.findRequiredViewAsType(source, R.id.yes, "field 'yes'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.yes_layout, "field 'yesLayout' and method 'onClick'");
    target.yesLayout = Utils.castView(view, R.id.yes_layout, "field 'yesLayout'", LinearLayout.class);
    yesLayoutView = view;
    // Every listener forwards to target.onClick with the clicked view, so one handler serves yes,
    // no, submit and next. The debouncing base class drops a click that comes too soon after
    // another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.no_layout, "field 'noLayout' and method 'onClick'");
    target.noLayout = Utils.castView(view, R.id.no_layout, "field 'noLayout'", LinearLayout.class);
    noLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the dialog gets no field for this view.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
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
    FinalEvalDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.layout1 = null;
    target.layout2 = null;
    target.teacher = null;
    target.adviser = null;
    target.tutor = null;
    target.starLevel = null;
    target.starEval = null;
    target.starLabel = null;
    target.other = null;
    target.teacherEmpty = null;
    target.adviserEmpty = null;
    target.tutorEmpty = null;
    target.label1 = null;
    target.yes = null;
    target.yesLayout = null;
    target.no = null;
    target.noLayout = null;
    target.submit = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which hold the
    // target.
    yesLayoutView.setOnClickListener(null);
    yesLayoutView = null;
    noLayoutView.setOnClickListener(null);
    noLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
