/*
 * Fills the view fields of a CombatGainsActivity from a root view and sends clicks on id_back,
 * tv_huantouxiang and combat_share to the activity's onClick, which switches on the view id. Every
 * lookup happens in the constructor and fails there if a view is missing or has the wrong type.
 * The three clickable views are stored in fields of their own so unbind can detach their
 * listeners. unbind clears every bound field and the target, and throws if it is called again.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.view.RadarView;
import cn.com.alvobex.bayuwen.view.CircleImageView;

public class CombatGainsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it stays non-null until unbind, and its being null marks bindings as
   * cleared.
   */
  private CombatGainsActivity target;

  /**
   * The id_back view, kept so unbind can remove its click listener.
   */
  private View view2131297357;

  /**
   * The tv_huantouxiang view, kept for listener removal in unbind.
   */
  private View view2131299397;

  /**
   * The combat_share view, kept for listener removal in unbind.
   */
  private View view2131296766;

  @UiThread
  public CombatGainsActivity_ViewBinding(CombatGainsActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CombatGainsActivity_ViewBinding(final CombatGainsActivity target, View source) {
    this.target = target;

    View view;
    // id_back is both a field and a click target, so it is found once, then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'idBack' and method 'onClick'");
    target.idBack = Utils.castView(view, R.id.id_back, "field 'idBack'", ImageView.class);
    view2131297357 = view;
    // The debouncing listener filters rapid repeated clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.changciNum = Utils.findRequiredViewAsType(source, R.id.changci_num, "field 'changciNum'", TextView.class);
    target.shenglvNum = Utils.findRequiredViewAsType(source, R.id.shenglv_num, "field 'shenglvNum'", TextView.class);
    target.shengyaNum = Utils.findRequiredViewAsType(source, R.id.shengya_num, "field 'shengyaNum'", TextView.class);
    target.radarview = Utils.findRequiredViewAsType(source, R.id.radarview, "field 'radarview'", RadarView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvJindu = Utils.findRequiredViewAsType(source, R.id.tv_jindu, "field 'tvJindu'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // tv_huantouxiang is found, cast, stored and given a listener in the same way as id_back.
    view = Utils.findRequiredView(source, R.id.tv_huantouxiang, "field 'tvHuantouxiang' and method 'onClick'");
    target.tvHuantouxiang = Utils.castView(view, R.id.tv_huantouxiang, "field 'tvHuantouxiang'", TextView.class);
    view2131299397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // combat_share is bound as a LinearLayout, the type its field declares, and also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.combat_share, "field 'combatShare' and method 'onClick'");
    target.combatShare = Utils.castView(view, R.id.combat_share, "field 'combatShare'", LinearLayout.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are lookups only, each checked against its field's declared type.
    target.poHeadIv = Utils.findRequiredViewAsType(source, R.id.po_head_iv, "field 'poHeadIv'", CircleImageView.class);
    target.headFrame = Utils.findRequiredViewAsType(source, R.id.head_frame, "field 'headFrame'", ImageView.class);
    target.pkResultShareTv = Utils.findRequiredViewAsType(source, R.id.pk_result_share_tv, "field 'pkResultShareTv'", TextView.class);
    target.pkResultShareLayout = Utils.findRequiredViewAsType(source, R.id.pk_result_share_layout, "field 'pkResultShareLayout'", RelativeLayout.class);
    target.combat_nestscroll = Utils.findRequiredViewAsType(source, R.id.combat_nestscroll, "field 'combat_nestscroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CombatGainsActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call is caught by the check above.
    this.target = null;

    target.idBack = null;
    target.titleName = null;
    target.rightTitle = null;
    target.changciNum = null;
    target.shenglvNum = null;
    target.shengyaNum = null;
    target.radarview = null;
    target.userName = null;
    target.tvLevel = null;
    target.tvJindu = null;
    target.progressBar1 = null;
    target.tvHuantouxiang = null;
    target.combatShare = null;
    target.poHeadIv = null;
    target.headFrame = null;
    target.pkResultShareTv = null;
    target.pkResultShareLayout = null;
    target.combat_nestscroll = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131297357.setOnClickListener(null);
    view2131297357 = null;
    view2131299397.setOnClickListener(null);
    view2131299397 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
  }
}
