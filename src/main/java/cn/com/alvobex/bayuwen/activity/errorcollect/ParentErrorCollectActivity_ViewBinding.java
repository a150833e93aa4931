/*
 * Fills the view fields of a ParentErrorCollectActivity (back icon, title, list, load-more layout
 * and empty-state views) by finding each id in a source view. It also forwards taps on the back
 * icon to the activity's onClick. Every lookup is required, so the constructor fails through Utils
 * as soon as an id is missing or the view has another type. unbind releases the fields and the
 * listener; a second call throws because the target reference is already null.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ParentErrorCollectActivity_ViewBinding implements Unbinder {
  /**
   * Points to the bound activity until unbind runs, and then becomes null.
   */
  private ParentErrorCollectActivity target;

  /**
   * Retains the back icon view so unbind can detach the listener installed here.
   */
  private View view2131297357;

  @UiThread
  public ParentErrorCollectActivity_ViewBinding(ParentErrorCollectActivity target) {
    // Searches the decor view, so ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentErrorCollectActivity_ViewBinding(final ParentErrorCollectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // Back-icon taps reach the activity's onClick through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.errorRecyclerview = Utils.findRequiredViewAsType(source, R.id.error_recyclerview, "field 'errorRecyclerview'", RecyclerView.class);
    // The load-more container must be a SmartRefreshLayout, and the empty-state views below must
    // be AppCompatImageView, AppCompatTextView and LinearLayout; any other type fails here.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'", AppCompatImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", AppCompatTextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentErrorCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the exception above.
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.errorRecyclerview = null;
    target.swipeLayout = null;
    target.emIm = null;
    target.emptyContent = null;
    target.emptyLayout = null;

    // Removing the listener stops later taps from calling into the released activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
  }
}
