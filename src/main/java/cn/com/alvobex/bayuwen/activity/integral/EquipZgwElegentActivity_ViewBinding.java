/*
 * Binds EquipZgwElegentActivity's annotated fields and sends clicks on the back icon, fu_rela and
 * the buy-record link to the activity's onClick. The one-argument constructor looks views up in
 * the window's decor view, so it needs setContentView to have run already. Required lookups fail
 * with an exception when an id is missing or has the wrong type. unbind nulls the fields, detaches
 * the three listeners and throws if it is called twice.
 */
package cn.com.alvobex.bayuwen.activity.integral;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class EquipZgwElegentActivity_ViewBinding implements Unbinder {
  private EquipZgwElegentActivity target;

  /**
   * Each of the three views stored here has a click listener that unbind must detach.
   */
  private View view2131297799;

  private View view2131297251;

  private View view2131296599;

  @UiThread
  public EquipZgwElegentActivity_ViewBinding(EquipZgwElegentActivity target) {
    // Uses the decor view as the root so that every view from the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipZgwElegentActivity_ViewBinding(final EquipZgwElegentActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup yields the view for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons get no click listener here; the activity adds checked-change listeners to
    // them itself.
    target.bottom1 = Utils.findRequiredViewAsType(source, R.id.bottom_1, "field 'bottom1'", RadioButton.class);
    target.bottom2 = Utils.findRequiredViewAsType(source, R.id.bottom_2, "field 'bottom2'", RadioButton.class);
    target.bottom3 = Utils.findRequiredViewAsType(source, R.id.bottom_3, "field 'bottom3'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.fu_rela, "field 'fuRela' and method 'onClick'");
    target.fuRela = Utils.castView(view, R.id.fu_rela, "field 'fuRela'", RelativeLayout.class);
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; the fragment transactions refer to the container by id.
    target.idFramelayout = Utils.findRequiredViewAsType(source, R.id.id_framelayout, "field 'idFramelayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.buy_record, "field 'buyRecord' and method 'onClick'");
    target.buyRecord = Utils.castView(view, R.id.buy_record, "field 'buyRecord'", TextView.class);
    view2131296599 = view;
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
    EquipZgwElegentActivity target = this.target;
    // Clearing target first makes a repeated unbind fail rather than work on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs later must not use them.
    target.ivBack = null;
    target.bottom1 = null;
    target.bottom2 = null;
    target.bottom3 = null;
    target.fuRela = null;
    target.idFramelayout = null;
    target.buyRecord = null;

    // Detaching the listeners breaks the reference each anonymous class holds to the activity.
    view2131297799.setOnClickListener(null);
    view2131297799 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
  }
}
