/*
 * Attaches the replay player's controls to a ReplayPlayerManager using ButterKnife, then undoes
 * the attachment on request. The constructor finds each required view under the root, assigns it
 * to the target, and sends clicks on the back, play, speed and full-screen controls to
 * target.onClick through debouncing listeners. Those four views are also kept here so that unbind,
 * which may run only once, can remove their listeners after clearing the target's fields.
 */
package cn.com.alvobex.bayuwen.cc.manage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ReplayPlayerManager_ViewBinding implements Unbinder {
  /**
   * The manager whose fields are filled; null after unbind.
   */
  public ReplayPlayerManager target;

  public View backView;

  public View fullScreenView;

  public View speedView;

  public View playIconView;

  @UiThread
  public ReplayPlayerManager_ViewBinding(final ReplayPlayerManager target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent or the view has a
    // different type, so a layout lacking any of these controls fails at bind time, not at first
    // use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'mTitle'", TextView.class);
    target.playControlBottom = Utils.findRequiredViewAsType(source, R.id.replay_play_control_bottom, "field 'playControlBottom'", LinearLayout.class);
    target.playControlTop = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top, "field 'playControlTop'", LinearLayout.class);
    target.playControlTopLeftLayout = Utils.findRequiredViewAsType(source, R.id.replay_play_control_top_left, "field 'playControlTopLeftLayout'", LinearLayout.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    target.replaySign = Utils.findRequiredViewAsType(source, R.id.replay_sign, "field 'replaySign'", TextView.class);
    // The back view is needed both typed on the target and as a listener host, so it is fetched
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.replay_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.replay_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back, play, speed and full-screen all route to the same onClick, which must tell them apart
    // by the clicked view.
    view = Utils.findRequiredView(source, R.id.replay_play_icon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    // Unlike the other controls, the speed control is bound as a Button, so the layout must
    // declare a Button under this id.
    view = Utils.findRequiredView(source, R.id.replay_speed, "field 'playSpeed' and method 'onClick'");
    target.playSpeed = Utils.castView(view, R.id.replay_speed, "field 'playSpeed'", Button.class);
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.replay_full_screen, "field 'fullScreen' and method 'onClick'");
    target.fullScreen = Utils.castView(view, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    fullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayPlayerManager target = this.target;
    // Throws on a repeated unbind, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.playControlBottom = null;
    target.playControlTop = null;
    target.playControlTopLeftLayout = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.replaySign = null;
    target.back = null;
    target.playIcon = null;
    target.playSeekBar = null;
    target.playSpeed = null;
    target.fullScreen = null;

    // Detaching the listeners drops their captured reference to the manager; the view fields are
    // then nulled so this binding no longer holds the views either.
    backView.setOnClickListener(null);
    backView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    speedView.setOnClickListener(null);
    speedView = null;
    fullScreenView.setOnClickListener(null);
    fullScreenView = null;
  }
}
