/*
 * Binds TopicLabelActivity's back image and commit text from its layout into the activity's
 * fields, and unbind nulls them again; no click listeners are attached here.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class TopicLabelActivity_ViewBinding implements Unbinder {
  public TopicLabelActivity target;

  @UiThread
  public TopicLabelActivity_ViewBinding(TopicLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicLabelActivity_ViewBinding(TopicLabelActivity target, View source) {
    this.target = target;

    target.feedBack = Utils.findRequiredViewAsType(source, R.id.feed_back, "field 'feedBack'", ImageView.class);
    target.feedCommit = Utils.findRequiredViewAsType(source, R.id.feed_commit, "field 'feedCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicLabelActivity target = this.target;
    // A repeated call throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBack = null;
    target.feedCommit = null;
  }
}
