/*
 * Binds the single content text view of TeacherSummaryActivity from a root view, which the
 * one-argument constructor takes from the window's decor view; unbind sets that field back to
 * null.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class TeacherSummaryActivity_ViewBinding implements Unbinder {
  private TeacherSummaryActivity target;

  @UiThread
  public TeacherSummaryActivity_ViewBinding(TeacherSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherSummaryActivity_ViewBinding(TeacherSummaryActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSummaryActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
