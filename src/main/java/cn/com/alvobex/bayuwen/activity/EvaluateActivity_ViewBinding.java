/*
 * Binds the views of EvaluateActivity's layout to the activity's fields and sends clicks on four
 * of them to the activity's onClick, and unbind reverses this. The constructor looks up each view
 * by id under a root view, which is the window's decor view by default. It stores each view on the
 * target and keeps its own reference to each clickable view. That reference lets unbind detach the
 * listener after the target's fields are cleared. Call unbind at most once, because a second call
 * throws once target is null.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public EvaluateActivity target;

  /**
   * The four clickable views are kept here as well as on the target, because unbind nulls the
   * target's fields first and still needs these views to remove their listeners.
   */
  public View backView;

  public View uppicLinearView;

  public View upvedioLinearView;

  public View upEvaluteLinearView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    // Searches from the decor view, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores further clicks that arrive
    // before it re-enables itself on the main thread, so rapid taps give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener, so a typed lookup is enough and no extra reference is kept for
    // unbind.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.evaluteRecy = Utils.findRequiredViewAsType(source, R.id.evalute_recy, "field 'evaluteRecy'", RecyclerView.class);
    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leaveMessage, "field 'etLeaveMessage'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.uppic_linear, "field 'uppicLinear' and method 'onClick'");
    target.uppicLinear = Utils.castView(view, R.id.uppic_linear, "field 'uppicLinear'", LinearLayout.class);
    uppicLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upvedio_linear, "field 'upvedioLinear' and method 'onClick'");
    target.upvedioLinear = Utils.castView(view, R.id.upvedio_linear, "field 'upvedioLinear'", LinearLayout.class);
    upvedioLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_evalute_linear, "field 'upEvaluteLinear' and method 'onClick'");
    target.upEvaluteLinear = Utils.castView(view, R.id.up_evalute_linear, "field 'upEvaluteLinear'", LinearLayout.class);
    upEvaluteLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.uppicVideo = Utils.findRequiredViewAsType(source, R.id.uppic_video, "field 'uppicVideo'", LinearLayout.class);
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerPic'", RecyclerView.class);
    target.recyclerVedio = Utils.findRequiredViewAsType(source, R.id.recycler_vedio, "field 'recyclerVedio'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass from calling
    // setOnClickListener on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.evaluteRecy = null;
    target.etLeaveMessage = null;
    target.uppicLinear = null;
    target.upvedioLinear = null;
    target.upEvaluteLinear = null;
    target.uppicVideo = null;
    target.recyclerPic = null;
    target.recyclerVedio = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    uppicLinearView.setOnClickListener(null);
    uppicLinearView = null;
    upvedioLinearView.setOnClickListener(null);
    upvedioLinearView = null;
    upEvaluteLinearView.setOnClickListener(null);
    upEvaluteLinearView = null;
  }
}
