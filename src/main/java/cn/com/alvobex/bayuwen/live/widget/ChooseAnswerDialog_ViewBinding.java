/*
 * Wires ChooseAnswerDialog's view fields to views in its layout and clears them again.
 * Construction looks up six views by ID under a root view and stores them in the dialog's fields,
 * and unbind nulls those fields.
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
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ChooseAnswerDialog_ViewBinding implements Unbinder {
  public ChooseAnswerDialog target;

  @UiThread
  public ChooseAnswerDialog_ViewBinding(ChooseAnswerDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAnswerDialog_ViewBinding(ChooseAnswerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.mIbAnswerTitle = Utils.findRequiredViewAsType(source, R.id.ib_answer_title, "field 'mIbAnswerTitle'", TextView.class);
    target.mIbAnswerClose = Utils.findRequiredViewAsType(source, R.id.ib_answer_close, "field 'mIbAnswerClose'", ImageButton.class);
    target.mRlAnswerList = Utils.findRequiredViewAsType(source, R.id.rl_answer_list, "field 'mRlAnswerList'", LinearLayout.class);
    target.mTvDisp = Utils.findRequiredViewAsType(source, R.id.tv_disp, "field 'mTvDisp'", TextView.class);
    target.mRlCotent = Utils.findRequiredViewAsType(source, R.id.rl_cotent, "field 'mRlCotent'", RelativeLayout.class);
    target.mRlAnswerSubmit = Utils.findRequiredViewAsType(source, R.id.rl_answer_submit, "field 'mRlAnswerSubmit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAnswerDialog target = this.target;
    // Because target is cleared first, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbAnswerTitle = null;
    target.mIbAnswerClose = null;
    target.mRlAnswerList = null;
    target.mTvDisp = null;
    target.mRlCotent = null;
    target.mRlAnswerSubmit = null;
  }
}
