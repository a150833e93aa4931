/*
 * Looks up each view of an ErrorReviewActivity by id and assigns it to the matching activity
 * field, and routes back-button clicks to the activity's onClick. unbind undoes this by nulling
 * the fields and detaching the listener. The constructor fails through Utils as soon as any
 * required view is missing or has the wrong type. unbind may be called only once, since a second
 * call throws.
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

public class ErrorReviewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ErrorReviewActivity target;

  /**
   * Keeps the back view so that unbind can remove the click listener added in the constructor.
   */
  private View view2131296475;

  @UiThread
  public ErrorReviewActivity_ViewBinding(ErrorReviewActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorReviewActivity_ViewBinding(final ErrorReviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296475 = view;
    // Each click on the back view goes through ButterKnife's debouncing listener before it reaches
    // the activity's onClick.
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
    ErrorReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a repeated call hits the IllegalStateException above.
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
