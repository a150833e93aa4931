/*
 * Connects OneKeyRiseClassActivity's @BindView fields to views found by id and forwards clicks on
 * the back icon and the buy button to its onClick. It keeps those two clickable views so unbind
 * can detach their listeners, then nulls every bound field. unbind may run only once.
 */
package cn.com.alvobex.bayuwen.activity.courseclass;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.alvobex.bayuwen.R;

public class OneKeyRiseClassActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which marks the bindings as cleared.
     */
    private OneKeyRiseClassActivity target;

    /**
     * Each of these fields holds a view that has a click listener and is kept only for unbind.
     * There is one field per click binding.
     */
    private View view2131297799;
    private View view2131297499;

    @UiThread
    public OneKeyRiseClassActivity_ViewBinding(OneKeyRiseClassActivity target) {
        // Uses the window decor view as the root, so ids anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OneKeyRiseClassActivity_ViewBinding(final OneKeyRiseClassActivity target, View source) {
        // Each required lookup throws if its id is missing, and the error names the field from the
        // quoted string. The listeners capture target until unbind removes them.
        this.target = target;

        View view;
        view =
                Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'",
                AppCompatImageView.class);
        view2131297799 = view;
        // Rapid repeat taps are dropped until the reset posted by the previous click runs, so one
        // tap on buy starts one payment screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These six views are stored without listeners.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'",
                AppCompatTextView.class);
        target.tvDaojishi = Utils.findRequiredViewAsType(source, R.id.tv_daojishi,
                "field 'tvDaojishi'",
                AppCompatTextView.class);
        target.keshengRecyclerView = Utils.findRequiredViewAsType(source, R.id.kesheng_recyclerView,
                "field 'keshengRecyclerView'", RecyclerView.class);
        target.taocanPrice = Utils.findRequiredViewAsType(source, R.id.taocan_price,
                "field 'taocanPrice'",
                TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field " +
                "'totalPrice'", TextView.class);
        target.youhuiPrice = Utils.findRequiredViewAsType(source, R.id.youhui_price,
                "field 'youhuiPrice'", TextView.class);
        // The two string pieces join into one message that names both the field and the onClick
        // method.
        view = Utils.findRequiredView(source, R.id.immedit_buy, "field 'immeditBuy' and method " +
                "'onClick'");
        target.immeditBuy = Utils.castView(view, R.id.immedit_buy, "field 'immeditBuy'",
                TextView.class);
        view2131297499 = view;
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
        OneKeyRiseClassActivity target = this.target;
        // A second call fails here instead of dereferencing the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.titleName = null;
        target.tvDaojishi = null;
        target.keshengRecyclerView = null;
        target.taocanPrice = null;
        target.totalPrice = null;
        target.youhuiPrice = null;
        target.immeditBuy = null;

        // Clearing the listeners releases their hold on the activity, so the views no longer keep
        // it reachable.
        view2131297799.setOnClickListener(null);
        view2131297799 = null;
        view2131297499.setOnClickListener(null);
        view2131297499 = null;
    }
}
