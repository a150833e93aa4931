/*
 * Connects the views of a MyselfFragment layout to the fragment's fields, sends clicks on nine of
 * them to the fragment's single onClick method, and undoes all of it in unbind. The constructor
 * looks up each view by resource id under the source view and casts it to the field's type. It
 * also keeps each clickable view in a field of its own, so unbind can later detach that view's
 * listener. The target reference is the shared state: unbind clears it first, so unbind works only
 * once and only after the constructor has run.
 */
package cn.com.alvobex.bayuwen.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MyselfFragment target;

  /**
   * This and the following view fields each hold one clickable view. They exist only so unbind can
   * remove its listener, are set in the constructor and are nulled in unbind.
   */
  private View view2131297218;

  private View view2131298294;

  private View view2131298194;

  private View view2131297048;

  private View view2131298193;

  private View view2131298191;

  private View view2131298192;

  private View view2131298207;

  private View view2131298993;

  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each clickable view between its lookup, its cast into the
    // field, and attaching its listener.
    View view;
    target.frag5Avatar = Utils.findRequiredViewAsType(source, R.id.frag5_avatar, "field 'frag5Avatar'", CircleImageView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.userClass = Utils.findRequiredViewAsType(source, R.id.user_class, "field 'userClass'", TextView.class);
    target.myWealthLayout = Utils.findRequiredViewAsType(source, R.id.myself_my_wealth_layout, "field 'myWealthLayout'", LinearLayout.class);
    target.goldNum = Utils.findRequiredViewAsType(source, R.id.gold_num, "field 'goldNum'", TextView.class);
    target.silverNum = Utils.findRequiredViewAsType(source, R.id.silver_num, "field 'silverNum'", TextView.class);
    target.zgwNum = Utils.findRequiredViewAsType(source, R.id.zgw_num, "field 'zgwNum'", TextView.class);
    // Clickable views take two steps. An untyped lookup gives a plain View that is both cast into
    // the typed field and kept as-is for clearing the listener.
    view = Utils.findRequiredView(source, R.id.frag5_top_message_layout, "field 'frag5TopMessageLayout' and method 'onClick'");
    target.frag5TopMessageLayout = Utils.castView(view, R.id.frag5_top_message_layout, "field 'frag5TopMessageLayout'", RelativeLayout.class);
    view2131297218 = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here calls the same target.onClick, so the fragment must tell the sources
        // apart from the clicked view, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_course_list, "field 'orderCourseList' and method 'onClick'");
    target.orderCourseList = Utils.castView(view, R.id.order_course_list, "field 'orderCourseList'", LinearLayout.class);
    view2131298294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_money, "field 'myMoney' and method 'onClick'");
    target.myMoney = Utils.castView(view, R.id.my_money, "field 'myMoney'", LinearLayout.class);
    view2131298194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.error_collect, "field 'errorCollect' and method 'onClick'");
    target.errorCollect = Utils.castView(view, R.id.error_collect, "field 'errorCollect'", LinearLayout.class);
    view2131297048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fm, "field 'myFm' and method 'onClick'");
    target.myFm = Utils.castView(view, R.id.my_fm, "field 'myFm'", LinearLayout.class);
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_address, "field 'myAddress' and method 'onClick'");
    target.myAddress = Utils.castView(view, R.id.my_address, "field 'myAddress'", LinearLayout.class);
    view2131298191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The share_dowload view goes into view2131298993 and the my_concern view into view2131298192,
    // not in the order the fields are declared. Unbind clears each field by name, so this order
    // does not matter.
    view = Utils.findRequiredView(source, R.id.share_dowload, "field 'shareDowload' and method 'onClick'");
    target.shareDowload = Utils.castView(view, R.id.share_dowload, "field 'shareDowload'", LinearLayout.class);
    view2131298993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_concern, "field 'myConcern' and method 'onClick'");
    target.myConcern = Utils.castView(view, R.id.my_concern, "field 'myConcern'", LinearLayout.class);
    view2131298192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting, "field 'mySetting' and method 'onClick'");
    target.mySetting = Utils.castView(view, R.id.my_setting, "field 'mySetting'", LinearLayout.class);
    view2131298207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These last three views have no click handler, so only the fragment field is set and no view
    // is kept here.
    target.frag5LiLayout = Utils.findRequiredViewAsType(source, R.id.frag5_li_layout, "field 'frag5LiLayout'", LinearLayout.class);
    target.frag5Sv = Utils.findRequiredViewAsType(source, R.id.frag5_sv, "field 'frag5Sv'", NestedScrollView.class);
    target.frag5Layout = Utils.findRequiredViewAsType(source, R.id.frag5_layout, "field 'frag5Layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so this.target can be cleared before the rest of the work.
    // A second call then sees null and throws.
    MyselfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops the fragment's hold on the old view tree, so the
    // tree can be freed while the fragment itself lives on.
    target.frag5Avatar = null;
    target.userPhone = null;
    target.userClass = null;
    target.myWealthLayout = null;
    target.goldNum = null;
    target.silverNum = null;
    target.zgwNum = null;
    target.frag5TopMessageLayout = null;
    target.orderCourseList = null;
    target.myMoney = null;
    target.errorCollect = null;
    target.myFm = null;
    target.myAddress = null;
    target.shareDowload = null;
    target.myConcern = null;
    target.mySetting = null;
    target.frag5LiLayout = null;
    target.frag5Sv = null;
    target.frag5Layout = null;

    // Each anonymous listener refers to the target, so the listener is removed before the kept
    // view is nulled. Afterwards the binding holds no views and the views hold no path back to the
    // fragment.
    view2131297218.setOnClickListener(null);
    view2131297218 = null;
    view2131298294.setOnClickListener(null);
    view2131298294 = null;
    view2131298194.setOnClickListener(null);
    view2131298194 = null;
    view2131297048.setOnClickListener(null);
    view2131297048 = null;
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
    view2131298191.setOnClickListener(null);
    view2131298191 = null;
    view2131298993.setOnClickListener(null);
    view2131298993 = null;
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131298207.setOnClickListener(null);
    view2131298207 = null;
  }
}
