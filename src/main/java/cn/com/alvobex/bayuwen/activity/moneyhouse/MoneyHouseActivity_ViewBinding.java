/*
 * Connects views in MoneyHouseActivity's layout to the activity's fields, sends clicks on eight of
 * those views to the activity's single onClick method, and later removes both links. The
 * constructor looks up each view in the source view by id, checks its type and stores it in a
 * field of the target. For each clickable view, the constructor also keeps the view in a private
 * field here and attaches a debouncing click listener. unbind clears every target field and
 * listener, and it can succeed only once for each instance.
 */
package cn.com.alvobex.bayuwen.activity.moneyhouse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class MoneyHouseActivity_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind, so a null target marks the bindings as already cleared.
   */
  private MoneyHouseActivity target;

  /**
   * The clickable views are kept here, separately from the target's fields, so unbind can still
   * reach them to remove their listeners after it has nulled the target's fields.
   */
  private View view2131297357;

  private View view2131299659;

  private View view2131299025;

  private View view2131299024;

  private View view2131299020;

  private View view2131297255;

  private View view2131297069;

  private View view2131298797;

  @UiThread
  public MoneyHouseActivity_ViewBinding(MoneyHouseActivity target) {
    // This constructor searches from the window's decor view, so the activity's content view must
    // already be set before it is called, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyHouseActivity_ViewBinding(final MoneyHouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    // castView throws if the view is not an ImageView, so a layout type change fails here instead
    // of later in the activity.
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // The listener filters out repeated clicks that arrive in quick succession, then passes the
    // clicked view to target.onClick, which must tell the eight sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For views that have no click handler, findRequiredViewAsType does the lookup and the type
    // check in one call, and no view field is kept here.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.zgw_tv, "field 'zgwTv' and method 'onClick'");
    target.zgwTv = Utils.castView(view, R.id.zgw_tv, "field 'zgwTv'", TextView.class);
    view2131299659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.silver_tv, "field 'silverTv' and method 'onClick'");
    target.silverTv = Utils.castView(view, R.id.silver_tv, "field 'silverTv'", TextView.class);
    view2131299025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.slivernumTv = Utils.findRequiredViewAsType(source, R.id.slivernum_tv, "field 'slivernumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.silver_reduce, "field 'silverReduce' and method 'onClick'");
    target.silverReduce = Utils.castView(view, R.id.silver_reduce, "field 'silverReduce'", ImageView.class);
    view2131299024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.silver_add, "field 'silverAdd' and method 'onClick'");
    target.silverAdd = Utils.castView(view, R.id.silver_add, "field 'silverAdd'", ImageView.class);
    view2131299020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views are only looked up and stored on the target, with no listener
    // attached.
    target.reduceZgwPrice = Utils.findRequiredViewAsType(source, R.id.reduce_zgw_price, "field 'reduceZgwPrice'", TextView.class);
    target.hotreduceZgwPrice = Utils.findRequiredViewAsType(source, R.id.hotreduce_zgw_price, "field 'hotreduceZgwPrice'", TextView.class);
    target.hotreduceInterest = Utils.findRequiredViewAsType(source, R.id.hotreduce_interest, "field 'hotreduceInterest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gain_money, "field 'gainMoney' and method 'onClick'");
    target.gainMoney = Utils.castView(view, R.id.gain_money, "field 'gainMoney'", TextView.class);
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_linear, "field 'exchangeLinear' and method 'onClick'");
    target.exchangeLinear = Utils.castView(view, R.id.exchange_linear, "field 'exchangeLinear'", RelativeLayout.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.duihuantupian = Utils.findRequiredViewAsType(source, R.id.duihuantupian, "field 'duihuantupian'", ImageView.class);
    target.xiaohaotupian = Utils.findRequiredViewAsType(source, R.id.xiaohaotupian, "field 'xiaohaotupian'", ImageView.class);
    // The layout view is stored with its declared LinearLayout type, so changing its layout type
    // requires changing this line too.
    target.zgwNoenoughLinear = Utils.findRequiredViewAsType(source, R.id.zgw_noenough_linear, "field 'zgwNoenoughLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.right_more_iv, "field 'rightMoreIv' and method 'onClick'");
    target.rightMoreIv = Utils.castView(view, R.id.right_more_iv, "field 'rightMoreIv'", ImageView.class);
    view2131298797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvSilver = Utils.findRequiredViewAsType(source, R.id.tv_silver, "field 'tvSilver'", TextView.class);
    target.tvZgw = Utils.findRequiredViewAsType(source, R.id.tv_zgw, "field 'tvZgw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyHouseActivity target = this.target;
    // A second call to unbind, or a call after the target is gone, throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a failure later in this method still
    // leaves the binding marked as cleared.
    this.target = null;

    // Nulling each of the 19 bound fields drops the activity's references to its views.
    target.idBack = null;
    target.titleName = null;
    target.zgwTv = null;
    target.silverTv = null;
    target.slivernumTv = null;
    target.silverReduce = null;
    target.silverAdd = null;
    target.reduceZgwPrice = null;
    target.hotreduceZgwPrice = null;
    target.hotreduceInterest = null;
    target.gainMoney = null;
    target.exchangeLinear = null;
    target.duihuantupian = null;
    target.xiaohaotupian = null;
    target.zgwNoenoughLinear = null;
    target.rightMoreIv = null;
    target.tvGold = null;
    target.tvSilver = null;
    target.tvZgw = null;

    // Each anonymous listener holds the final target, so the listener must be removed from its
    // view or the view would keep the activity reachable. The view field is then nulled as well.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131299659.setOnClickListener(null);
    view2131299659 = null;
    view2131299025.setOnClickListener(null);
    view2131299025 = null;
    view2131299024.setOnClickListener(null);
    view2131299024 = null;
    view2131299020.setOnClickListener(null);
    view2131299020 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131298797.setOnClickListener(null);
    view2131298797 = null;
  }
}
