/*
 * Connects a SignActivity to its layout: each view the activity needs is looked up by id, cast to
 * its field's type and stored in that field. Clicks on five of the views go to the activity's
 * single onClick method. Those five views are also kept in this object's own fields so that unbind
 * can remove their listeners later. Create the binding once the activity's content is in place,
 * and call unbind exactly once; a second call throws.
 */
package cn.com.alvobex.bayuwen.activity.signed;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  /**
   * Each of the five View fields below holds a clickable view found in the constructor, so unbind
   * can clear that view's listener. This one holds the idBack view.
   */
  private View view2131231141;

  private View view2131231371;

  private View view2131231282;

  private View view2131231250;

  private View view2131231248;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the content view must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the quoted description becomes part of
    // the error message.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131231141 = view;
    // A debouncing listener ignores further clicks, on this or any other debouncing listener,
    // until the main thread re-enables them, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onClick, which must tell them apart by the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_openorclose, "field 'signOpenorclose' and method 'onClick'");
    target.signOpenorclose = Utils.castView(view, R.id.sign_openorclose, "field 'signOpenorclose'", ImageView.class);
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looks up and casts in one step; a missing view or one of the wrong class throws here, when
    // the binding is built, not later when the field is used.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.goldNum = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'goldNum'", TextView.class);
    target.yinNum = Utils.findRequiredViewAsType(source, R.id.yin_num, "field 'yinNum'", TextView.class);
    target.zgwNum = Utils.findRequiredViewAsType(source, R.id.zgw_num, "field 'zgwNum'", TextView.class);
    target.signgridview = Utils.findRequiredViewAsType(source, R.id.sign_gridview, "field 'signgridview'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.immediate_sign, "field 'immediateSign' and method 'onClick'");
    target.immediateSign = Utils.castView(view, R.id.immediate_sign, "field 'immediateSign'", TextView.class);
    view2131231282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_moneyhouse, "field 'imMoneyhouse' and method 'onClick'");
    target.imMoneyhouse = Utils.castView(view, R.id.im_moneyhouse, "field 'imMoneyhouse'", ImageView.class);
    view2131231250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_store, "field 'imStore' and method 'onClick'");
    target.imStore = Utils.castView(view, R.id.im_store, "field 'imStore'", ImageView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hotchangeRecyclervew = Utils.findRequiredViewAsType(source, R.id.hotchange_recyclervew, "field 'hotchangeRecyclervew'", RecyclerView.class);
    target.haveReceived = Utils.findRequiredViewAsType(source, R.id.have_received, "field 'haveReceived'", TextView.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'totalNum'", TextView.class);
    target.taskChargemoney = Utils.findRequiredViewAsType(source, R.id.task_chargemoney, "field 'taskChargemoney'", RecyclerView.class);
    target.tomattrowTv = Utils.findRequiredViewAsType(source, R.id.tomattrow_tv, "field 'tomattrowTv'", TextView.class);
    target.nestScroll = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestScroll'", NestedScrollView.class);
  }

  /**
   * Must run at most once: the target is cleared first, so a repeated call hits the null check and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding on to views from its old layout.
    target.idBack = null;
    target.signOpenorclose = null;
    target.userHead = null;
    target.goldNum = null;
    target.yinNum = null;
    target.zgwNum = null;
    target.signgridview = null;
    target.immediateSign = null;
    target.imMoneyhouse = null;
    target.imStore = null;
    target.hotchangeRecyclervew = null;
    target.haveReceived = null;
    target.totalNum = null;
    target.taskChargemoney = null;
    target.tomattrowTv = null;
    target.nestScroll = null;

    // Each listener's anonymous class captures target, so removing the listener also drops that
    // last reference to the activity.
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131231250.setOnClickListener(null);
    view2131231250 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
