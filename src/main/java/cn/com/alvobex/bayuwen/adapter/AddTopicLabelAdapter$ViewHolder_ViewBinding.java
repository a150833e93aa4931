/*
 * Finds the three views of a topic label row inside a source view and stores them in the holder's
 * public fields. unbind clears those fields again, and a second unbind throws.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class AddTopicLabelAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AddTopicLabelAdapter.ViewHolder target;

  @UiThread
  public AddTopicLabelAdapter$ViewHolder_ViewBinding(AddTopicLabelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, so the row
    // layout must contain all three views.
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CircleImageView.class);
    target.labelName = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'labelName'", TextView.class);
    target.checkId = Utils.findRequiredViewAsType(source, R.id.check_id, "field 'checkId'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTopicLabelAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle = null;
    target.labelName = null;
    target.checkId = null;
  }
}
