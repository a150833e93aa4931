/*
 * Wires an AnswerResultActivity to its layout with ButterKnife. It stores a result text, a view
 * pager with its page indicator, three star images, a top layout, a back image and a title in the
 * activity's fields. Three views (back, save and back_home) get debounced click listeners that all
 * call the activity's single onClick, which must tell them apart by the clicked view. Build the
 * binding after the content view is set, and call unbind once to null every field and detach all
 * three listeners.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.rd.PageIndicatorView;

public class AnswerResultActivity_ViewBinding implements Unbinder {
  private AnswerResultActivity target;

  /**
   * These three fields hold the back, save and back_home views only so unbind can detach their
   * listeners.
   */
  private View view2131230850;

  private View view2131230992;

  private View view2131230753;

  @UiThread
  public AnswerResultActivity_ViewBinding(AnswerResultActivity target) {
    // Uses the decor view as the search root, so this constructor needs the activity's layout
    // already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerResultActivity_ViewBinding(final AnswerResultActivity target, View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view types make these lookups throw IllegalStateException naming the
    // field in the message.
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", AppCompatTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicator'", PageIndicatorView.class);
    target.starL = Utils.findRequiredViewAsType(source, R.id.star_l, "field 'starL'", AppCompatImageView.class);
    target.starM = Utils.findRequiredViewAsType(source, R.id.star_m, "field 'starM'", AppCompatImageView.class);
    target.starR = Utils.findRequiredViewAsType(source, R.id.star_r, "field 'starR'", AppCompatImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // Save has no activity field; it is looked up only to receive a click listener, so its
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131230992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_home, "method 'onClick'");
    view2131230753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners pass the clicked view through, so the activity branches on its id to
        // choose back, save or home behaviour.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerResult = null;
    target.viewPager = null;
    target.pagerIndicator = null;
    target.starL = null;
    target.starM = null;
    target.starR = null;
    target.topLayout = null;
    target.idBack = null;
    target.titleName = null;

    // Each listener captures the activity, so clearing them lets the activity be collected after
    // unbind.
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230992.setOnClickListener(null);
    view2131230992 = null;
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
  }
}
