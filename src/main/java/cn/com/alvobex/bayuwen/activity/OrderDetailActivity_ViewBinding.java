/*
 * Connects OrderDetailActivity's view fields to views in a layout and later releases them. The
 * constructor looks up each view by id under a root view and assigns it, type-checked, to the
 * matching field on the target activity. unbind reverses this by nulling every field and the
 * stored target. The two calls pair one-to-one, and a second unbind fails.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

/**
 * Each assigned field must be visible to this class, since it is written directly on the target.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; null afterwards, which is how a repeated
   * unbind is detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Can bind against any root view that contains the required ids, not only the activity window.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted field description is only used in that error message, so a layout change shows up at
    // bind time.
    target.id_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'id_back'", ImageView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.leftTime = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'leftTime'", TextView.class);
    target.needPrice = Utils.findRequiredViewAsType(source, R.id.need_price, "field 'needPrice'", TextView.class);
    target.orderDWait1 = Utils.findRequiredViewAsType(source, R.id.order_d_wait1, "field 'orderDWait1'", LinearLayout.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.keLayout = Utils.findRequiredViewAsType(source, R.id.ke_layout, "field 'keLayout'", LinearLayout.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderNoCopy = Utils.findRequiredViewAsType(source, R.id.order_no_copy, "field 'orderNoCopy'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.payStyle = Utils.findRequiredViewAsType(source, R.id.pay_style, "field 'payStyle'", TextView.class);
    target.orderPayTime = Utils.findRequiredViewAsType(source, R.id.order_pay_time, "field 'orderPayTime'", TextView.class);
    target.orderDComplate1 = Utils.findRequiredViewAsType(source, R.id.order_d_complate1, "field 'orderDComplate1'", LinearLayout.class);
    target.zhifubaoPay = Utils.findRequiredViewAsType(source, R.id.zhifubao_pay, "field 'zhifubaoPay'", ImageView.class);
    target.weixinPay = Utils.findRequiredViewAsType(source, R.id.weixin_pay, "field 'weixinPay'", ImageView.class);
    target.orderDWait2 = Utils.findRequiredViewAsType(source, R.id.order_d_wait2, "field 'orderDWait2'", LinearLayout.class);
    target.needPrice2 = Utils.findRequiredViewAsType(source, R.id.need_price_2, "field 'needPrice2'", TextView.class);
    target.orderDBt1 = Utils.findRequiredViewAsType(source, R.id.order_d_bt1, "field 'orderDBt1'", TextView.class);
    target.orderDBt2 = Utils.findRequiredViewAsType(source, R.id.order_d_bt2, "field 'orderDBt2'", TextView.class);
    target.addressPart = Utils.findRequiredViewAsType(source, R.id.address_part, "field 'addressPart'", LinearLayout.class);
    target.dianfuNo = Utils.findRequiredViewAsType(source, R.id.dianfu_no, "field 'dianfuNo'", TextView.class);
    target.dianfuLayout = Utils.findRequiredViewAsType(source, R.id.dianfu_layout, "field 'dianfuLayout'", LinearLayout.class);
  }

  /**
   * Clears the references so the activity's views can be released once the activity is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind sees null and fails at the check above.
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added there must also be added
    // to this list.
    target.id_back = null;
    target.title_name = null;
    target.leftTime = null;
    target.needPrice = null;
    target.orderDWait1 = null;
    target.addressName = null;
    target.addressDetail = null;
    target.keLayout = null;
    target.orderNo = null;
    target.orderNoCopy = null;
    target.orderTime = null;
    target.payStyle = null;
    target.orderPayTime = null;
    target.orderDComplate1 = null;
    target.zhifubaoPay = null;
    target.weixinPay = null;
    target.orderDWait2 = null;
    target.needPrice2 = null;
    target.orderDBt1 = null;
    target.orderDBt2 = null;
    target.addressPart = null;
    target.dianfuNo = null;
    target.dianfuLayout = null;
  }
}
