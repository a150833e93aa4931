/*
 * Connects the views of the reward-question screen to the fields of a RewardStartQuestionsActivity
 * and sends clicks on four of them to the activity's onClick. The constructor finds each view by
 * id under a source root and casts it to the field's widget type. For the back button and the
 * three frame layouts it also keeps the view in a field of its own and attaches a debouncing click
 * listener. unbind must be called at most once after construction. It clears every field the
 * constructor set on the activity, detaches the four listeners and drops the activity reference,
 * so a second call throws.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

import com.airbnb.lottie.LottieAnimationView;

public class RewardStartQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind checks for null here to detect that
   * it has already run.
   */
  private RewardStartQuestionsActivity target;

  /**
   * This field and the next three keep the four clickable views, so that unbind can detach their
   * listeners even after the activity's own fields are nulled.
   */
  private View view2131298784;

  private View view2131297601;

  private View view2131297665;

  private View view2131297591;

  @UiThread
  public RewardStartQuestionsActivity_ViewBinding(RewardStartQuestionsActivity target) {
    // Searches the activity window's decor view, so this only works after the activity's content
    // view is set; otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardStartQuestionsActivity_ViewBinding(final RewardStartQuestionsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if reward_back is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.reward_back, "field 'rewardBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a layout change to another widget
    // type fails here rather than later.
    target.rewardBack = Utils.castView(view, R.id.reward_back, "field 'rewardBack'", ImageView.class);
    view2131298784 = view;
    // The debouncing listener suppresses a rapid repeat click, so a quick double tap does not
    // reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick with the clicked view, so the
        // activity has to tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast; views bound this way get no
    // listener and need no extra field here.
    target.apIv1 = Utils.findRequiredViewAsType(source, R.id.ap_iv1, "field 'apIv1'", ImageView.class);
    target.apIv2 = Utils.findRequiredViewAsType(source, R.id.ap_iv2, "field 'apIv2'", ImageView.class);
    target.apIv3 = Utils.findRequiredViewAsType(source, R.id.ap_iv3, "field 'apIv3'", ImageView.class);
    target.apIv4 = Utils.findRequiredViewAsType(source, R.id.ap_iv4, "field 'apIv4'", ImageView.class);
    target.apIv5 = Utils.findRequiredViewAsType(source, R.id.ap_iv5, "field 'apIv5'", ImageView.class);
    target.apIv6 = Utils.findRequiredViewAsType(source, R.id.ap_iv6, "field 'apIv6'", ImageView.class);
    target.apIv7 = Utils.findRequiredViewAsType(source, R.id.ap_iv7, "field 'apIv7'", ImageView.class);
    target.apIv8 = Utils.findRequiredViewAsType(source, R.id.ap_iv8, "field 'apIv8'", ImageView.class);
    target.apIv9 = Utils.findRequiredViewAsType(source, R.id.ap_iv9, "field 'apIv9'", ImageView.class);
    target.apLayout = Utils.findRequiredViewAsType(source, R.id.ap_layout, "field 'apLayout'", LinearLayout.class);
    target.apBs1 = Utils.findRequiredViewAsType(source, R.id.ap_bs1, "field 'apBs1'", LottieAnimationView.class);
    target.apBs2 = Utils.findRequiredViewAsType(source, R.id.ap_bs2, "field 'apBs2'", ImageView.class);
    target.apBs3 = Utils.findRequiredViewAsType(source, R.id.ap_bs3, "field 'apBs3'", ImageView.class);
    target.bookCase = Utils.findRequiredViewAsType(source, R.id.book_case, "field 'bookCase'", ImageView.class);
    target.rewardQuestionName = Utils.findRequiredViewAsType(source, R.id.reward_question_name, "field 'rewardQuestionName'", TextView.class);
    target.optionRecy = Utils.findRequiredViewAsType(source, R.id.option_recy, "field 'optionRecy'", RecyclerView.class);
    target.itemGreatShiftAddIv = Utils.findRequiredViewAsType(source, R.id.item_great_shift_add_iv, "field 'itemGreatShiftAddIv'", ImageView.class);
    target.itemGreatShiftNumber = Utils.findRequiredViewAsType(source, R.id.item_great_shift_number, "field 'itemGreatShiftNumber'", TextView.class);
    target.itemGreatShiftName = Utils.findRequiredViewAsType(source, R.id.item_great_shift_name, "field 'itemGreatShiftName'", TextView.class);
    target.itemOvertimeAddIv = Utils.findRequiredViewAsType(source, R.id.item_overtime_add_iv, "field 'itemOvertimeAddIv'", ImageView.class);
    target.itemOvertimeNumber = Utils.findRequiredViewAsType(source, R.id.item_overtime_number, "field 'itemOvertimeNumber'", TextView.class);
    target.itemOvertimeName = Utils.findRequiredViewAsType(source, R.id.item_overtime_name, "field 'itemOvertimeName'", TextView.class);
    target.itemExcludeAddIv = Utils.findRequiredViewAsType(source, R.id.item_exclude_add_iv, "field 'itemExcludeAddIv'", ImageView.class);
    target.itemExcludeNumber = Utils.findRequiredViewAsType(source, R.id.item_exclude_number, "field 'itemExcludeNumber'", TextView.class);
    target.itemExcludeName = Utils.findRequiredViewAsType(source, R.id.item_exclude_name, "field 'itemExcludeName'", TextView.class);
    target.timeCountIv = Utils.findRequiredViewAsType(source, R.id.time_count_iv, "field 'timeCountIv'", TextView.class);
    // Only the frame layout takes clicks; the add icon, number and name views inside the same
    // group were bound above as plain fields.
    view = Utils.findRequiredView(source, R.id.item_great_shift_frame_layout, "field 'itemGreatShiftFrameLayout' and method 'onClick'");
    target.itemGreatShiftFrameLayout = Utils.castView(view, R.id.item_great_shift_frame_layout, "field 'itemGreatShiftFrameLayout'", FrameLayout.class);
    view2131297601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_overtime_frame_layout, "field 'itemOvertimeFrameLayout' and method 'onClick'");
    target.itemOvertimeFrameLayout = Utils.castView(view, R.id.item_overtime_frame_layout, "field 'itemOvertimeFrameLayout'", FrameLayout.class);
    view2131297665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exclude_frame_layout, "field 'itemExcludeFrameLayout' and method 'onClick'");
    target.itemExcludeFrameLayout = Utils.castView(view, R.id.item_exclude_frame_layout, "field 'itemExcludeFrameLayout'", FrameLayout.class);
    view2131297591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining containers are bound for the activity's use only, without click handling.
    target.enterTime = Utils.findRequiredViewAsType(source, R.id.enter_time, "field 'enterTime'", TextView.class);
    target.linearGreatshift = Utils.findRequiredViewAsType(source, R.id.linear_greatshift, "field 'linearGreatshift'", LinearLayout.class);
    target.linearOvertime = Utils.findRequiredViewAsType(source, R.id.linear_overtime, "field 'linearOvertime'", LinearLayout.class);
    target.linearExclude = Utils.findRequiredViewAsType(source, R.id.linear_exclude, "field 'linearExclude'", LinearLayout.class);
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'rlContentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so it can be cleared first; a null value means the bindings were
    // already cleared, and throwing prevents a silent double unbind.
    RewardStartQuestionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, so the activity stops referring to views of a
    // layout that may be discarded.
    target.rewardBack = null;
    target.apIv1 = null;
    target.apIv2 = null;
    target.apIv3 = null;
    target.apIv4 = null;
    target.apIv5 = null;
    target.apIv6 = null;
    target.apIv7 = null;
    target.apIv8 = null;
    target.apIv9 = null;
    target.apLayout = null;
    target.apBs1 = null;
    target.apBs2 = null;
    target.apBs3 = null;
    target.bookCase = null;
    target.rewardQuestionName = null;
    target.optionRecy = null;
    target.itemGreatShiftAddIv = null;
    target.itemGreatShiftNumber = null;
    target.itemGreatShiftName = null;
    target.itemOvertimeAddIv = null;
    target.itemOvertimeNumber = null;
    target.itemOvertimeName = null;
    target.itemExcludeAddIv = null;
    target.itemExcludeNumber = null;
    target.itemExcludeName = null;
    target.timeCountIv = null;
    target.itemGreatShiftFrameLayout = null;
    target.itemOvertimeFrameLayout = null;
    target.itemExcludeFrameLayout = null;
    target.enterTime = null;
    target.linearGreatshift = null;
    target.linearOvertime = null;
    target.linearExclude = null;
    target.rlContentLayout = null;

    // Removing each listener releases the anonymous listener objects, which capture the activity,
    // before the view reference itself is dropped.
    view2131298784.setOnClickListener(null);
    view2131298784 = null;
    view2131297601.setOnClickListener(null);
    view2131297601 = null;
    view2131297665.setOnClickListener(null);
    view2131297665 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
  }
}
