/*
 * Binds the answer dialog's layout views into the dialog's fields and sends taps on the close,
 * correct, error and submit controls to the dialog's single onClick method. The two-argument
 * constructor looks up each view by id under a root view and assigns it to the dialog. The four
 * clickable views are also kept in this object so unbind can detach their listeners. unbind may
 * run once; afterwards the dialog's view fields are all null.
 */
package cn.com.alvobex.bayuwen.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

/**
 * One instance serves one dialog; target stays non-null from construction until unbind clears it.
 */
public class JudgetAnswerDialog_ViewBinding implements Unbinder {
  public JudgetAnswerDialog target;

  /**
   * Clickable views are held here as well as on the dialog, so unbind can still reach them after
   * it has nulled the dialog's fields.
   */
  public View viewAnswerClose;

  public View viewAnswerCorrect;

  public View viewAnswerError;

  public View viewAnswerSubmit;

  @UiThread
  public JudgetAnswerDialog_ViewBinding(JudgetAnswerDialog target) {
    // Searches from the dialog window's decor view, so every id below must exist in the layout the
    // dialog has set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgetAnswerDialog_ViewBinding(final JudgetAnswerDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent, and
    // castView throws when the view has another class, so a layout mismatch fails here at bind
    // time rather than as a later null.
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    viewAnswerClose = view;
    // Each anonymous listener captures the final target, and all four controls share one handler
    // that must tell them apart by the clicked view; the debouncing base class suppresses rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_correct, "field 'mIbAnswerCorrect' and method 'onClick'");
    target.mIbAnswerCorrect = Utils.castView(view, R.id.ib_answer_correct, "field 'mIbAnswerCorrect'", ImageButton.class);
    viewAnswerCorrect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_error, "field 'mIbAnswerError' and method 'onClick'");
    target.mIbAnswerError = Utils.castView(view, R.id.ib_answer_error, "field 'mIbAnswerError'", ImageButton.class);
    viewAnswerError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", RelativeLayout.class);
    target.mTvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'mTvDisp'", TextView.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_answer_submit, "field 'mRlAnswerSubmit' and method 'onClick'");
    target.mRlAnswerSubmit = Utils.castView(view, R.id.rl_answer_submit, "field 'mRlAnswerSubmit'", RelativeLayout.class);
    viewAnswerSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgetAnswerDialog target = this.target;
    // Nulling target before clearing anything makes a second unbind throw here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mIbAnswerCorrect = null;
    target.mIbAnswerError = null;
    target.mRlAnswerList = null;
    target.mTvDisp = null;
    target.mRlCotent = null;
    target.mRlAnswerSubmit = null;

    // Removing the listeners drops each view's reference to the dialog, which it holds through the
    // captured target.
    viewAnswerClose.setOnClickListener(null);
    viewAnswerClose = null;
    viewAnswerCorrect.setOnClickListener(null);
    viewAnswerCorrect = null;
    viewAnswerError.setOnClickListener(null);
    viewAnswerError = null;
    viewAnswerSubmit.setOnClickListener(null);
    viewAnswerSubmit = null;
  }
}
