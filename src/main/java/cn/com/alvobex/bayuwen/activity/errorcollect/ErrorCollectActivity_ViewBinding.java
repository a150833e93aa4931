/*
 * Connects ErrorCollectActivity's annotated fields to views looked up in a source view, and routes
 * clicks on the back icon, the right title and the two tab layouts to target.onClick. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls every bound
 * field, detaches the four click listeners, and throws if it is called a second time.
 */
package cn.com.alvobex.bayuwen.activity.errorcollect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ErrorCollectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ErrorCollectActivity target;

  /**
   * This field and the next three keep the four clickable views so that unbind can remove their
   * listeners.
   */
  private View view2131297357;

  private View view2131298799;

  private View view2131298253;

  private View view2131298115;

  @UiThread
  public ErrorCollectActivity_ViewBinding(ErrorCollectActivity target) {
    // The decor view covers the whole window, so this constructor only finds the views once the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectActivity_ViewBinding(final ErrorCollectActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the error raised when
    // the view is absent; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // passes the clicked view on to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single findRequiredViewAsType call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onClick'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    view2131298799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.nomasterPercent = Utils.findRequiredViewAsType(source, R.id.nomaster_percent, "field 'nomasterPercent'", TextView.class);
    target.masterPercent = Utils.findRequiredViewAsType(source, R.id.master_percent, "field 'masterPercent'", TextView.class);
    target.errorRecyclerview = Utils.findRequiredViewAsType(source, R.id.error_recyclerview, "field 'errorRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nomaster_relay, "field 'nomasterRelay' and method 'onClick'");
    target.nomasterRelay = Utils.castView(view, R.id.nomaster_relay, "field 'nomasterRelay'", RelativeLayout.class);
    view2131298253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.master_rela, "field 'masterRela' and method 'onClick'");
    target.masterRela = Utils.castView(view, R.id.master_rela, "field 'masterRela'", RelativeLayout.class);
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.emIm = Utils.findRequiredViewAsType(source, R.id.em_im, "field 'emIm'", AppCompatImageView.class);
    target.emptyContent = Utils.findRequiredViewAsType(source, R.id.empty_content, "field 'emptyContent'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectActivity target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.totalNum = null;
    target.nomasterPercent = null;
    target.masterPercent = null;
    target.errorRecyclerview = null;
    target.nomasterRelay = null;
    target.masterRela = null;
    target.swipeLayout = null;
    target.emIm = null;
    target.emptyContent = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through the
    // click callbacks.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131298799.setOnClickListener(null);
    view2131298799 = null;
    view2131298253.setOnClickListener(null);
    view2131298253 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
  }
}
