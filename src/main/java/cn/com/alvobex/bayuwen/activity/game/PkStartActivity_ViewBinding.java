/*
 * Connects PkStartActivity's eight @BindView fields to views in its layout by id, and clears them
 * again. The constructor fills each field from the given root view, and unbind sets them all back
 * to null.
 */
package cn.com.alvobex.bayuwen.activity.game;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class PkStartActivity_ViewBinding implements Unbinder {
  private PkStartActivity target;

  @UiThread
  public PkStartActivity_ViewBinding(PkStartActivity target) {
    // Uses the window's decor view as the search root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkStartActivity_ViewBinding(PkStartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is absent or of another type; the string
    // names the field in that error.
    target.left_user_layout = Utils.findRequiredViewAsType(source, R.id.left_user_layout, "field 'left_user_layout'", FrameLayout.class);
    target.pk_start_left_iv = Utils.findRequiredViewAsType(source, R.id.pk_start_left_iv, "field 'pk_start_left_iv'", CircleImageView.class);
    target.pk_start_left_k_iv = Utils.findRequiredViewAsType(source, R.id.pk_start_left_k_iv, "field 'pk_start_left_k_iv'", ImageView.class);
    target.pk_start_left_name = Utils.findRequiredViewAsType(source, R.id.pk_start_left_name, "field 'pk_start_left_name'", TextView.class);
    target.right_user_layout = Utils.findRequiredViewAsType(source, R.id.right_user_layout, "field 'right_user_layout'", FrameLayout.class);
    target.pk_start_right_iv = Utils.findRequiredViewAsType(source, R.id.pk_start_right_iv, "field 'pk_start_right_iv'", CircleImageView.class);
    target.pk_start_right_k_iv = Utils.findRequiredViewAsType(source, R.id.pk_start_right_k_iv, "field 'pk_start_right_k_iv'", ImageView.class);
    target.pk_start_right_name = Utils.findRequiredViewAsType(source, R.id.pk_start_right_name, "field 'pk_start_right_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkStartActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_user_layout = null;
    target.pk_start_left_iv = null;
    target.pk_start_left_k_iv = null;
    target.pk_start_left_name = null;
    target.right_user_layout = null;
    target.pk_start_right_iv = null;
    target.pk_start_right_k_iv = null;
    target.pk_start_right_name = null;
  }
}
