/*
 * Binds the answer result dialog's views into its fields, and gives only the close and refresh
 * buttons click handling, which routes to the dialog's onClick. The constructor checks that each
 * id is present and has the expected class, including the ProgressResultBar views. The correct and
 * error buttons, their chosen-state images and the count texts are bound as display-only fields.
 * unbind clears every bound field and both listeners, and may run only once.
 */
package cn.com.alvobex.bayuwen.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.common.ProgressResultBar;

/**
 * target is non-null between construction and unbind; its null state is what marks the binding as
 * cleared.
 */
public class JudgetAnswerResultDialog_ViewBinding implements Unbinder {
  public JudgetAnswerResultDialog target;

  /**
   * Only the two clickable views are kept here, so the two listeners can be detached after the
   * dialog's fields are nulled.
   */
  public View viewAnswerClose;

  public View viewAnswerRefresh;

  @UiThread
  public JudgetAnswerResultDialog_ViewBinding(JudgetAnswerResultDialog target) {
    // Uses the dialog window's decor view as the search root, so the ids must belong to the
    // dialog's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgetAnswerResultDialog_ViewBinding(final JudgetAnswerResultDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view is of another class, so layout edits must keep every id below.
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    viewAnswerClose = view;
    // The listener captures the final target; both clickable controls share its one onClick, which
    // must distinguish them by the clicked view, and the debouncing base suppresses rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No listener is attached to the correct or error controls here, so taps on them reach the
    // dialog only if it adds its own handling.
    target.mIbAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.ib_answer_correct, "field 'mIbAnswerCorrect'", ImageButton.class);
    target.mIvAnswerCorrectChoosed = Utils.findRequiredViewAsType(source, R.id.iv_answer_correct_choosed, "field 'mIvAnswerCorrectChoosed'", ImageView.class);
    target.mRlAnswerCorrect = Utils.findRequiredViewAsType(source, R.id.rl_answer_correct, "field 'mRlAnswerCorrect'", RelativeLayout.class);
    target.mIbAnswerError = Utils.findRequiredViewAsType(source, R.id.ib_answer_error, "field 'mIbAnswerError'", ImageButton.class);
    target.mIvAnswerErrorChoosed = Utils.findRequiredViewAsType(source, R.id.iv_answer_error_choosed, "field 'mIvAnswerErrorChoosed'", ImageView.class);
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", RelativeLayout.class);
    // Both result bars must be ProgressResultBar instances; a plain view under these ids fails the
    // type check at bind time.
    target.mPrbResultCurrect = Utils.findRequiredViewAsType(source, R.id.prb_result_currect, "field 'mPrbResultCurrect'", ProgressResultBar.class);
    target.mPrbResultError = Utils.findRequiredViewAsType(source, R.id.prb_result_error, "field 'mPrbResultError'", ProgressResultBar.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mTvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_answer_number, "field 'mTvAnswerNumber'", TextView.class);
    target.mTvRefreshAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_refresh_answer_number, "field 'mTvRefreshAnswerNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh' and method 'onClick'");
    target.mIbAnswerRefresh = Utils.castView(view, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh'", ImageButton.class);
    viewAnswerRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh, "field 'mRlAnswerRefresh'", RelativeLayout.class);
    target.mTvAnswerEnd = Utils.findRequiredViewAsType(source, R.id.tv_answer_end, "field 'mTvAnswerEnd'", TextView.class);
    target.mRlAnswerRefreshResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh_result, "field 'mRlAnswerRefreshResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JudgetAnswerResultDialog target = this.target;
    // Because target is nulled first, a repeated unbind throws here rather than touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the dialog drop its view references, so its code must not use
    // these fields after unbind.
    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mIbAnswerCorrect = null;
    target.mIvAnswerCorrectChoosed = null;
    target.mRlAnswerCorrect = null;
    target.mIbAnswerError = null;
    target.mIvAnswerErrorChoosed = null;
    target.mRlAnswerList = null;
    target.mPrbResultCurrect = null;
    target.mPrbResultError = null;
    target.mRlCotent = null;
    target.mTvAnswerNumber = null;
    target.mTvRefreshAnswerNumber = null;
    target.mIbAnswerRefresh = null;
    target.mRlAnswerRefresh = null;
    target.mTvAnswerEnd = null;
    target.mRlAnswerRefreshResult = null;

    // Detaching these listeners removes the only references the views hold back to the dialog
    // through the captured target.
    viewAnswerClose.setOnClickListener(null);
    viewAnswerClose = null;
    viewAnswerRefresh.setOnClickListener(null);
    viewAnswerRefresh = null;
  }
}
