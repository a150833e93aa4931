/*
 * Binds MessageDetailActivity's views and its back-button click through ButterKnife's helper
 * calls. The constructor looks up each required view in the source view and assigns it to the
 * activity's fields, and Utils fails with a message naming the field if an id is not found. unbind
 * reverses this by clearing the fields and detaching the click listener.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  public MessageDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  public View backView;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.image_circleview, "field 'circleImageView'", CircleImageView.class);
    target.itemtile = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemtile'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_id, "field 'tv_content'", TextView.class);
    // The back view is looked up once and cast to ImageView for the field. It gets a debouncing
    // listener that drops rapid repeat clicks before forwarding to the activity's onClick.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.itemtile = null;
    target.time_tv = null;
    target.tv_content = null;
    target.idBack = null;
    target.titleName = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
