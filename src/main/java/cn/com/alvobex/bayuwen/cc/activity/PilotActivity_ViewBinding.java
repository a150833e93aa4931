/*
 * Binds the two PilotButton views of a PilotActivity to its fields and sends their clicks to the
 * activity's onClick. The constructor looks up each required view, casts it and keeps it, then
 * installs a debouncing listener. unbind clears all of this, and a second call throws.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.view.PilotButton;

public class PilotActivity_ViewBinding implements Unbinder {
  public PilotActivity activity;

  public View startLiveView;

  public View startReplayView;

  @UiThread
  public PilotActivity_ViewBinding(PilotActivity activity) {
    // With no explicit source view, views are searched from the window's decor view, so the
    // activity's layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PilotActivity_ViewBinding(PilotActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btnStartLive' and method 'onClick'");
    activity.btnStartLive = Utils.castView(view, R.id.btn_start_live, "field 'btnStartLive'", PilotButton.class);
    startLiveView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_replay, "field 'btnStartReplay' and method 'onClick'");
    activity.btnStartReplay = Utils.castView(view, R.id.btn_start_replay, "field 'btnStartReplay'", PilotButton.class);
    startReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PilotActivity activity = this.activity;
    // A null activity means the bindings were already cleared.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.btnStartLive = null;
    activity.btnStartReplay = null;

    // Removing the listeners stops these views from calling back into the activity.
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    startReplayView.setOnClickListener(null);
    startReplayView = null;
  }
}
