/*
 * Binds ReplayActivity, imported from the cn.com.alvobex.old.cc.activity package, to its layout.
 * The constructor fills the activity's view fields from a root view. It also gives the top layout
 * a debounced click listener that passes the clicked view to onPlayOnClick. unbind may run only
 * once; it nulls those fields and removes that single listener.
 */
package cn.com.alvobex.bayuwen.cc.activity;

import cn.com.alvobex.old.cc.activity.ReplayActivity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class ReplayActivity_ViewBinding implements Unbinder {
  public ReplayActivity target;

  /**
   * The top layout is the only view given a listener here, so it is the only view this object
   * keeps for unbind.
   */
  public View topLayoutView;

  @UiThread
  public ReplayActivity_ViewBinding(ReplayActivity target) {
    // Searches from the window's decor view, so the content layout must already be set, or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayActivity_ViewBinding(final ReplayActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the rlLiveTopLayout field and the click listener; if the id is
    // missing, an IllegalStateException names both.
    view = Utils.findRequiredView(source, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
    target.rlLiveTopLayout = Utils.castView(view, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
    topLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, and it is always the top layout, since no other view gets
        // this listener.
        target.onPlayOnClick(v);
      }
    });
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", TextureView.class);
    target.playerControlLayout = Utils.findRequiredViewAsType(source, R.id.replay_player_control_layout, "field 'playerControlLayout'", RelativeLayout.class);
    target.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
    target.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
    target.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
    target.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
    target.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
    target.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
    target.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayActivity target = this.target;
    // A second call finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLiveTopLayout = null;
    target.mPlayerContainer = null;
    target.playerControlLayout = null;
    target.rlLiveInfosLayout = null;
    target.pcPortraitProgressBar = null;
    target.tagRadioGroup = null;
    target.docTag = null;
    target.chatTag = null;
    target.qaTag = null;
    target.infoLayoutContainer = null;

    topLayoutView.setOnClickListener(null);
    topLayoutView = null;
  }
}
