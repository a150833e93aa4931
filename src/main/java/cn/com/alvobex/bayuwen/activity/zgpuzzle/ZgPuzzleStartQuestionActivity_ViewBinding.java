/*
 * Connects a ZgPuzzleStartQuestionActivity to its layout: each required view is looked up by id,
 * cast to the type of its field on the activity and stored there. Clicks on four of the views,
 * including one LinearLayout, are sent to the activity's single onClick. Those four views are also
 * kept in fields here so that unbind can clear their listeners. Build the binding after the
 * activity's content view is set, and unbind exactly once; calling it again throws.
 */
package cn.com.alvobex.bayuwen.activity.zgpuzzle;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ZgPuzzleStartQuestionActivity_ViewBinding implements Unbinder {
  private ZgPuzzleStartQuestionActivity target;

  /**
   * Holds the zgBack view so unbind can remove its click listener; the three View fields below do
   * the same for the other clickable views.
   */
  private View view2131231668;

  private View view2131231247;

  private View view2131231574;

  private View view2131231573;

  @UiThread
  public ZgPuzzleStartQuestionActivity_ViewBinding(ZgPuzzleStartQuestionActivity target) {
    // The decor view is the root of the whole window, so ids are searched across the full activity
    // layout; this needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZgPuzzleStartQuestionActivity_ViewBinding(final ZgPuzzleStartQuestionActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws, with the quoted field and method names in the error message.
    view = Utils.findRequiredView(source, R.id.zg_back, "field 'zgBack' and method 'onClick'");
    target.zgBack = Utils.castView(view, R.id.zg_back, "field 'zgBack'", ImageView.class);
    view2131231668 = view;
    // Debouncing drops clicks that arrive before the main thread has re-enabled them after the
    // previous one, across all such listeners at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here forwards to the same onClick, which must branch on the view it
        // is given.
        target.onClick(p0);
      }
    });
    // The lookup and the cast happen in one step, so a missing view or a view of the wrong class
    // fails right away, while the binding is being built.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gall, "field 'gallery'", Gallery.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.zgTop = Utils.findRequiredViewAsType(source, R.id.zg_top, "field 'zgTop'", RelativeLayout.class);
    target.zgPuzzleName = Utils.findRequiredViewAsType(source, R.id.zgPuzzle_name, "field 'zgPuzzleName'", TextView.class);
    target.questionContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'questionContent'", RelativeLayout.class);
    target.hand = Utils.findRequiredViewAsType(source, R.id.hand, "field 'hand'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_puzzle_today, "field 'imPuzzleToday' and method 'onClick'");
    target.imPuzzleToday = Utils.castView(view, R.id.im_puzzle_today, "field 'imPuzzleToday'", ImageView.class);
    view2131231247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zgpuzzleLiner = Utils.findRequiredViewAsType(source, R.id.zgpuzzle_liner, "field 'zgpuzzleLiner'", RelativeLayout.class);
    target.tvCorrectError = Utils.findRequiredViewAsType(source, R.id.tv_correct_error, "field 'tvCorrectError'", TextView.class);
    target.linearCorrectError = Utils.findRequiredViewAsType(source, R.id.linear_correct_error, "field 'linearCorrectError'", LinearLayout.class);
    target.shareZgw = Utils.findRequiredViewAsType(source, R.id.share_zgw, "field 'shareZgw'", TextView.class);
    target.shareLinear = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinear'", LinearLayout.class);
    // A LinearLayout becomes clickable here through its listener, so a tap anywhere inside it
    // reaches onClick.
    view = Utils.findRequiredView(source, R.id.share_child_linear, "field 'shareChildLinear' and method 'onClick'");
    target.shareChildLinear = Utils.castView(view, R.id.share_child_linear, "field 'shareChildLinear'", LinearLayout.class);
    view2131231574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_rule, "field 'shareRule' and method 'onClick'");
    target.shareRule = Utils.castView(view, R.id.share_rule, "field 'shareRule'", TextView.class);
    view2131231573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZgPuzzleStartQuestionActivity target = this.target;
    // Checking for null before anything else turns a second unbind into an IllegalStateException
    // instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zgBack = null;
    target.gallery = null;
    target.tvMonth = null;
    target.zgTop = null;
    target.zgPuzzleName = null;
    target.questionContent = null;
    target.hand = null;
    target.authorName = null;
    target.imPuzzleToday = null;
    target.zgpuzzleLiner = null;
    target.tvCorrectError = null;
    target.linearCorrectError = null;
    target.shareZgw = null;
    target.shareLinear = null;
    target.shareChildLinear = null;
    target.shareRule = null;

    // The listeners capture target, so clearing them removes the views' last link to the activity.
    view2131231668.setOnClickListener(null);
    view2131231668 = null;
    view2131231247.setOnClickListener(null);
    view2131231247 = null;
    view2131231574.setOnClickListener(null);
    view2131231574 = null;
    view2131231573.setOnClickListener(null);
    view2131231573 = null;
  }
}
