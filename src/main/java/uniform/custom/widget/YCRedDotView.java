/*
 * Draws a filled red circle sized and placed through FrameLayout params, which are rebuilt in dp
 * from its fields after every setter. setTargetView puts the dot in a FrameLayout with the target:
 * either the target's own parent, or a new wrapper that takes the target's place and layout
 * params. Because the dot is added last, it draws over the target.
 */
package uniform.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red dot over another view, e.g. a tab with news. setTargetView puts the dot on the target;
 * gravity 1 centres it horizontally at the top (margins shift it), any other value puts it in the
 * top end corner.
 */
public class YCRedDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sizeDp = 8;
    private int gravity = Gravity.TOP | Gravity.END;
    /**
     * Margins in dp, in the order left, top, right, bottom.
     */
    private final int[] marginsDp = new int[4];

    public YCRedDotView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#F5222D"));
        applyLayout();
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The dp values are converted again each time, so the setters can be called in any order
     * before or after the dot is attached.
     */
    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(sizeDp), dp(sizeDp), gravity);
        lp.setMargins(dp(marginsDp[0]), dp(marginsDp[1]), dp(marginsDp[2]), dp(marginsDp[3]));
        setLayoutParams(lp);
    }

    /**
     * Detaching first lets a dot move from one target to another without being added twice. A null
     * target just removes the dot.
     */
    public void setTargetView(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The wrapper keeps the target's index and layout params, so the surrounding layout is
            // unchanged, while the target fills the wrapper. A target with no parent gets no dot.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    public void setRedHotViewGravity(int gravity) {
        // Any value other than 1 falls back to the top end corner.
        this.gravity = gravity == 1 ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.END;
        applyLayout();
    }

    public void setBadgeView(int sizeDp) {
        this.sizeDp = sizeDp;
        applyLayout();
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        marginsDp[0] = left;
        marginsDp[1] = top;
        marginsDp[2] = right;
        marginsDp[3] = bottom;
        applyLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side, so an 8dp dot at density 2 is 16px wide with radius
        // 8.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
