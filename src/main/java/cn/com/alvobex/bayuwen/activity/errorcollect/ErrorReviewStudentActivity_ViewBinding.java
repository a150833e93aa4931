/*
 * Connects the fields of an ErrorReviewStudentActivity to the views with the matching ids, and
 * makes a tap on the back view call the activity's onClick. unbind later releases those references
 * and the listener. A missing view or a view of another type makes the constructor fail through
 * Utils. Calling unbind twice raises an IllegalStateException.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ErrorReviewStudentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind tests it to detect a second call.
   */
  private ErrorReviewStudentActivity target;

  /**
   * Retains the back view so its listener can be removed when the binding is released.
   */
  private View view2131296475;

  @UiThread
  public ErrorReviewStudentActivity_ViewBinding(ErrorReviewStudentActivity target) {
    // Binds against the activity's decor view, covering the whole content of its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorReviewStudentActivity_ViewBinding(final ErrorReviewStudentActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296475 = view;
    // Taps are passed through ButterKnife's debouncing listener and then on to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'currentNum'", TextView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
    target.errorRecyclerview = Utils.findRequiredViewAsType(source, R.id.error_recyclerview, "field 'errorRecyclerview'", RecyclerView.class);
    target.jiexi = Utils.findRequiredViewAsType(source, R.id.jiexi, "field 'jiexi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorReviewStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind call fails at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.back = null;
    target.currentNum = null;
    target.totalNum = null;
    target.questionName = null;
    target.errorRecyclerview = null;
    target.jiexi = null;

    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
