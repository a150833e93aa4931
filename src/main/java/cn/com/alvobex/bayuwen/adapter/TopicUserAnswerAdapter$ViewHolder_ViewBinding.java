/*
 * Binds the three view fields of TopicUserAnswerAdapter.ViewHolder from a row view in the
 * constructor, and unbind sets them back to null.
 */
package cn.com.alvobex.bayuwen.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class TopicUserAnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TopicUserAnswerAdapter.ViewHolder target;

  @UiThread
  public TopicUserAnswerAdapter$ViewHolder_ViewBinding(TopicUserAnswerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userContent = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'userContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUserAnswerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userName = null;
    target.userContent = null;
  }
}
