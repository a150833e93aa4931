package pass.uniform.custom.widget.pickview.pickerview.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import pass.uniform.custom.widget.pickview.pickerview.builder.BasePickerBuilder;

/**
 * Stand-in for the Android-PickerView library (not served by any registry): a panel with cancel,
 * title and submit over the wheels a subclass adds, shown at the bottom of the builder's container
 * (or of the activity's content).
 */
public abstract class BasePickerView {

    protected final BasePickerBuilder<?> options;
    protected final LinearLayout panel;
    protected final LinearLayout wheels;
    private final TextView submitView;
    private final ViewGroup container;

    protected BasePickerView(BasePickerBuilder<?> options) {
        this.options = options;
        container = options.decorView != null ? options.decorView
                : ((android.app.Activity) options.context).findViewById(android.R.id.content);
        panel = new LinearLayout(options.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.backgroundColor);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = text(options.cancelText, options.cancelColor, options.submitTextSize);
        TextView titleView = text(options.titleText, options.titleColor, options.titleSize);
        titleView.setGravity(Gravity.CENTER);
        submitView = text(options.submitText, options.submitColor, options.submitTextSize);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        panel.addView(bar);
        wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        panel.addView(wheels);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    private TextView text(String s, int color, int sp) {
        TextView view = new TextView(options.context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (12 * options.context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Tells the listener what is chosen. */
    protected abstract void onSubmit(View v);

    /** Fills the wheels with the current data before showing. */
    protected abstract void refreshWheels();

    public void show() {
        refreshWheels();
        if (panel.getParent() == null) {
            if (container instanceof FrameLayout) {
                // Adds just the panel at the bottom, with no slide-in animation and no dimmed
                // backdrop, so taps outside it reach the views below instead of dismissing it as
                // the library's picker does when outside cancelling is on, as it is by default.
                container.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            } else {
                container.addView(panel);
            }
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    public void dismiss() {
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
    }

    /** The submit button, as the user taps it. */
    public View getSubmitView() {
        return submitView;
    }
}
