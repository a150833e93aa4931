/*
 * Binds ChooseAnswerResultDialog's view fields to its layout and routes clicks on the close button
 * to the dialog's onlClick. The constructor finds each view by ID under a root view, assigns it to
 * the dialog, and attaches a debouncing listener to the close button. unbind reverses this by
 * nulling the fields and detaching that listener, and it throws if the bindings were already
 * cleared.
 */
package cn.com.alvobex.bayuwen.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ChooseAnswerResultDialog_ViewBinding implements Unbinder {
  public ChooseAnswerResultDialog target;

  /**
   * Kept so unbind can remove the close button's click listener after the dialog's field has been
   * nulled.
   */
  public View closeView;

  @UiThread
  public ChooseAnswerResultDialog_ViewBinding(ChooseAnswerResultDialog target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAnswerResultDialog_ViewBinding(final ChooseAnswerResultDialog target, View source) {
    this.target = target;

    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    View view;
    // Found as a plain View first so the same reference can be both cast into the typed field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ib_answer_close, "field 'mIbAnswerClose' and method 'onlClick'");
    target.mIbAnswerClose = Utils.castView(view, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    closeView = view;
    // DebouncingOnClickListener filters out clicks that follow too closely on a previous one
    // before forwarding the clicked view to onlClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onlClick(clickedView);
      }
    });
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", LinearLayout.class);
    target.mLlAnswerProgressList = Utils.findRequiredViewAsType(source, R.id.ll_answer_progress_list, "field 'mLlAnswerProgressList'", LinearLayout.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mTvRefreshAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_refresh_answer_number, "field 'mTvRefreshAnswerNumber'", TextView.class);
    target.mIbAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.ib_answer_refresh, "field 'mIbAnswerRefresh'", ImageButton.class);
    target.mRlAnswerRefresh = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh, "field 'mRlAnswerRefresh'", RelativeLayout.class);
    target.mTvAnswerEnd = Utils.findRequiredViewAsType(source, R.id.tv_answer_end, "field 'mTvAnswerEnd'", TextView.class);
    target.mRlAnswerRefreshResult = Utils.findRequiredViewAsType(source, R.id.rl_answer_refresh_result, "field 'mRlAnswerRefreshResult'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAnswerResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mRlAnswerList = null;
    target.mLlAnswerProgressList = null;
    target.mRlCotent = null;
    target.mTvRefreshAnswerNumber = null;
    target.mIbAnswerRefresh = null;
    target.mRlAnswerRefresh = null;
    target.mTvAnswerEnd = null;
    target.mRlAnswerRefreshResult = null;

    // Detaching the listener drops its captured reference to the dialog, so the dialog is no
    // longer reachable through the close button.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
