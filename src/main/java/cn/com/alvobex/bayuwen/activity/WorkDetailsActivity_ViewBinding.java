/*
 * Binds WorkDetailsActivity's list, two text views, back button and title into the activity's
 * fields, and sends back-button clicks to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the source, so the content view must already be set. unbind
 * reverses all of it and may run only once.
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

public class WorkDetailsActivity_ViewBinding implements Unbinder {
  public WorkDetailsActivity target;

  public View idBackView;

  @UiThread
  public WorkDetailsActivity_ViewBinding(WorkDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailsActivity_ViewBinding(final WorkDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has the
    // wrong type.
    target.homework = Utils.findRequiredViewAsType(source, R.id.homework, "field 'homework'", RecyclerView.class);
    target.textWork = Utils.findRequiredViewAsType(source, R.id.text_work, "field 'textWork'", AppCompatTextView.class);
    target.teacherEval = Utils.findRequiredViewAsType(source, R.id.teacher_eval, "field 'teacherEval'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    // The back view is kept so unbind can detach its listener later.
    idBackView = view;
    // The debouncing listener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homework = null;
    target.textWork = null;
    target.teacherEval = null;
    target.idBack = null;
    target.titleName = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    idBackView.setOnClickListener(null);
    idBackView = null;
  }
}
