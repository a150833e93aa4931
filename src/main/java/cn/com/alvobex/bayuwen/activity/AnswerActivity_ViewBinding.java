/*
 * Wires an AnswerActivity to its layout with ButterKnife by looking up a seek bar, three text
 * views, a recycler view, a back image and a title, and storing each in the activity's fields. The
 * back view also gets a debounced click listener that forwards to the activity's onClick.
 * Construct the binding once the activity's content view exists, and call unbind exactly once to
 * null the fields and detach the listener.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * Keeps the back view after binding so unbind can remove the listener it was given.
   */
  private View view2131230850;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Binds against the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type, using the quoted description in its message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", AppCompatTextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", AppCompatTextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back view is fetched untyped because the same reference is both cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131230850 = view;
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
    AnswerActivity target = this.target;
    // A second unbind fails fast here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.current = null;
    target.total = null;
    target.question = null;
    target.recyclerView = null;
    target.idBack = null;
    target.titleName = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
  }
}
