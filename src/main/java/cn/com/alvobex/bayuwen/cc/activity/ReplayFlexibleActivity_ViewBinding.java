/*
 * Binds ReplayFlexibleActivity's layout views to its fields, then releases them. The constructor
 * looks up each view under a root view and assigns it to the matching activity field. No click
 * listeners are attached, so this object keeps no views of its own. unbind may run only once, and
 * it nulls each field that the constructor set.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import cn.com.alvobex.old.cc.activity.ReplayActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

/**
 * Holds only the target activity; with no listeners to detach, unbind has nothing else to release.
 */
public class ReplayFlexibleActivity_ViewBinding implements Unbinder {
  public ReplayFlexibleActivity target;

  @UiThread
  public ReplayFlexibleActivity_ViewBinding(ReplayFlexibleActivity target) {
    // Searches from the window's decor view, so the content layout must be set on the window
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayFlexibleActivity_ViewBinding(ReplayFlexibleActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is absent or the view is
    // not the expected class. Lookups run in order, so a failure leaves the fields before it
    // already set on the activity.
    target.replayTextureView = Utils.findRequiredViewAsType(source, R.id.replay_textureview, "field 'replayTextureView'", TextureView.class);
    target.replayBack = Utils.findRequiredViewAsType(source, R.id.replay_back, "field 'replayBack'", ImageView.class);
    target.btnReplayOne = Utils.findRequiredViewAsType(source, R.id.replay_one, "field 'btnReplayOne'", Button.class);
    target.btnReplayTwo = Utils.findRequiredViewAsType(source, R.id.replay_two, "field 'btnReplayTwo'", Button.class);
    target.btnReplayThree = Utils.findRequiredViewAsType(source, R.id.replay_three, "field 'btnReplayThree'", Button.class);
    // replay_player_control_layout and pc_portrait_progressBar are the same ids that
    // ReplayActivity_ViewBinding binds, here stored under other field names.
    target.rlReplayPlayControlLayout = Utils.findRequiredViewAsType(source, R.id.replay_player_control_layout, "field 'rlReplayPlayControlLayout'", RelativeLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.replay_play_icon, "field 'playIcon'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvReplayTitle = Utils.findRequiredViewAsType(source, R.id.replay_title, "field 'tvReplayTitle'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.replay_current_time, "field 'currentTime'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.replay_duration, "field 'durationTextView'", TextView.class);
    target.playSeekBar = Utils.findRequiredViewAsType(source, R.id.replay_progressbar, "field 'playSeekBar'", SeekBar.class);
    target.fullScreen = Utils.findRequiredViewAsType(source, R.id.replay_full_screen, "field 'fullScreen'", ImageView.class);
    target.replaySpeed = Utils.findRequiredViewAsType(source, R.id.replay_speed, "field 'replaySpeed'", Button.class);
    target.rlInfoLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlInfoLayout'", RelativeLayout.class);
    // The info tab group, its three tabs and the ViewPager use the same ids and field names as in
    // ReplayActivity_ViewBinding.
    target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
    target.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
    target.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
    target.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
    target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayFlexibleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added to the constructor needs a
    // matching line here, or the activity keeps that view after unbind.
    target.replayTextureView = null;
    target.replayBack = null;
    target.btnReplayOne = null;
    target.btnReplayTwo = null;
    target.btnReplayThree = null;
    target.rlReplayPlayControlLayout = null;
    target.playIcon = null;
    target.progressBar = null;
    target.tvReplayTitle = null;
    target.currentTime = null;
    target.durationTextView = null;
    target.playSeekBar = null;
    target.fullScreen = null;
    target.replaySpeed = null;
    target.rlInfoLayout = null;
    target.tagRadioGroup = null;
    target.docTag = null;
    target.chatTag = null;
    target.qaTag = null;
    target.infoLayoutContainer = null;
  }
}
