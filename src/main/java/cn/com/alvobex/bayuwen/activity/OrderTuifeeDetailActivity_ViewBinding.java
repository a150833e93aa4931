/*
 * Binds the target activity's views to its public fields by looking each one up by resource id in
 * a root view, and clears those fields again on unbind. Build it only after the activity's content
 * view is set, and call unbind once; a second call throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class OrderTuifeeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the bound fields. It is null after unbind, and that is how a
   * repeated unbind is detected.
   */
  public OrderTuifeeDetailActivity target;

  @UiThread
  public OrderTuifeeDetailActivity_ViewBinding(OrderTuifeeDetailActivity target) {
    // Searches the whole window, so it finds the views only once the activity's content view has
    // been set. Calling it earlier makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTuifeeDetailActivity_ViewBinding(OrderTuifeeDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws an exception naming the field if the id is missing from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here at binding time, not later when the field is used.
    target.id_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'id_back'", ImageView.class);
    target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    target.tuiDetailOp1 = Utils.findRequiredViewAsType(source, R.id.tui_detail_op1, "field 'tuiDetailOp1'", TextView.class);
    target.tuiDetailPrice = Utils.findRequiredViewAsType(source, R.id.tui_detail_price, "field 'tuiDetailPrice'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.tui_d_seekbar, "field 'seekBar'", SeekBar.class);
    target.tui_type = Utils.findRequiredViewAsType(source, R.id.tui_type, "field 'tui_type'", TextView.class);
    // The two thumbs are bound as plain View with no cast, so any view type in the layout with
    // these ids is accepted.
    target.seekBarThumb1 = Utils.findRequiredView(source, R.id.tui_d_thumb1, "field 'seekBarThumb1'");
    target.seekBarThumb2 = Utils.findRequiredView(source, R.id.tui_d_thumb2, "field 'seekBarThumb2'");
    target.tuiTxt = Utils.findRequiredViewAsType(source, R.id.tui_text, "field 'tuiTxt'", TextView.class);
    target.itemOrderTag = Utils.findRequiredViewAsType(source, R.id.item_order_tag, "field 'itemOrderTag'", ImageView.class);
    target.itemOrderTitle = Utils.findRequiredViewAsType(source, R.id.item_order_title, "field 'itemOrderTitle'", TextView.class);
    target.itemOrderPic = Utils.findRequiredViewAsType(source, R.id.item_order_pic, "field 'itemOrderPic'", ImageView.class);
    target.itemOrderTeacher = Utils.findRequiredViewAsType(source, R.id.item_order_teacher, "field 'itemOrderTeacher'", TextView.class);
    target.itemOrderXiaoqu = Utils.findRequiredViewAsType(source, R.id.item_order_xiaoqu, "field 'itemOrderXiaoqu'", TextView.class);
    target.itemOrderDate = Utils.findRequiredViewAsType(source, R.id.item_order_date, "field 'itemOrderDate'", TextView.class);
    target.itemOrderTime = Utils.findRequiredViewAsType(source, R.id.item_order_time, "field 'itemOrderTime'", TextView.class);
    // The remaining option fields are bound last. Any field added to the activity needs its lookup
    // added here and a matching clear in unbind.
    target.tuiDetailOp2 = Utils.findRequiredViewAsType(source, R.id.tui_detail_op2, "field 'tuiDetailOp2'", TextView.class);
    target.tuiDetailOp3 = Utils.findRequiredViewAsType(source, R.id.tui_detail_op3, "field 'tuiDetailOp3'", TextView.class);
    target.tuiDetailOp4 = Utils.findRequiredViewAsType(source, R.id.tui_detail_op4, "field 'tuiDetailOp4'", TextView.class);
    target.tuiDetailOp5 = Utils.findRequiredViewAsType(source, R.id.tui_detail_op5, "field 'tuiDetailOp5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared.
    // Because of this, any later unbind sees null and throws instead of clearing twice.
    OrderTuifeeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference that the constructor set keeps the activity from holding its
    // views after unbind. The list here must mirror the constructor's list exactly.
    target.id_back = null;
    target.title_name = null;
    target.tuiDetailOp1 = null;
    target.tuiDetailPrice = null;
    target.seekBar = null;
    target.tui_type = null;
    target.seekBarThumb1 = null;
    target.seekBarThumb2 = null;
    target.tuiTxt = null;
    target.itemOrderTag = null;
    target.itemOrderTitle = null;
    target.itemOrderPic = null;
    target.itemOrderTeacher = null;
    target.itemOrderXiaoqu = null;
    target.itemOrderDate = null;
    target.itemOrderTime = null;
    target.tuiDetailOp2 = null;
    target.tuiDetailOp3 = null;
    target.tuiDetailOp4 = null;
    target.tuiDetailOp5 = null;
  }
}
