/*
 * A ConstraintLayout for a selectable role card. Tapping the role image selects it: the image and
 * name label grow to 1.15 times their size over 600 ms, the label background switches and a base
 * image appears. deselect shrinks them back and hides the base. Child lookups and the click
 * binding run from a post in the three-argument constructor. The select animator captures the base
 * sizes from layout params on its first frame, and the deselect animator scales against those
 * captured sizes. The shared animating flag blocks taps while either animation runs, and the
 * listener hears only selections.
 */
package uniform.custom.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uniform.custom.R;

public class RoleView extends ConstraintLayout {

    public interface OnRoleSelectedListener {
        void onRoleSelected(RoleView v);
    }

    private OnRoleSelectedListener listener;

    public RoleView(Context context) {
        this(context, null);
        // The chained constructor already posts initViews, so with this constructor initViews runs
        // twice; the second run is harmless because select returns early once selected.
        initViews();
    }

    public RoleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Deferred with post because children inflated from XML are added after the constructor
        // returns, so findViewById here would find nothing yet.
        post(new Runnable() {
            @Override
            public void run() {
                initViews();
                bindClickListener();
            }
        });

    }

    private ImageView roleImage;
    private ImageView roleBaseImage;
    private TextView roleNameView;
    private boolean selected;

    private void bindClickListener() {
        roleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    /**
     * Base sizes are read from layout params rather than measured sizes; 0 means not yet captured,
     * and they are captured once and then kept.
     */
    private int originalWidth, originalHeight;
    private int nameOriginalWidth, nameOriginalHeight;
    private float selectScale = 1.15f;
    private int animDuration = 600;
    private ValueAnimator selectAnimator;
    private ValueAnimator deselectAnimator;
    /**
     * True from the start to the end or cancel of either animator; handleClick ignores taps while
     * it is set.
     */
    private boolean animating;
    /**
     * Read only inside initViews, so setDefaultSelectState must be called before the posted
     * initialisation runs to have any effect.
     */
    private boolean defaultSelected = false;

    private void initSelectAnimator() {
        selectAnimator = ValueAnimator.ofFloat(1.0f, selectScale);
        selectAnimator.setDuration(animDuration);
        selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(roleImage == null) return;
                ViewGroup.LayoutParams lp = roleImage.getLayoutParams();
                if (lp == null) return;
                // Capture happens on the first select frame. The name label's sizes are captured
                // on the same frame, so roleNameView must already be found.
                if (originalWidth == 0) originalWidth = lp.width;
                if (originalHeight == 0) originalHeight = lp.height;
                if (nameOriginalWidth == 0)
                    nameOriginalWidth = roleNameView.getLayoutParams().width;
                if (nameOriginalHeight == 0)
                    nameOriginalHeight = roleNameView.getLayoutParams().height;
                // The animated value is a scale factor, e.g. base width 200 at value 1.075 gives
                // 215 and at the end value 1.15 gives 230.
                lp.width = (int) (originalWidth * (float) animation.getAnimatedValue());
                lp.height = (int) (originalHeight * (float) animation.getAnimatedValue());
                roleImage.requestLayout();
                roleNameView.getLayoutParams().width = (int) (nameOriginalWidth * (float) animation.getAnimatedValue());
                roleNameView.getLayoutParams().height = (int) (nameOriginalHeight * (float) animation.getAnimatedValue());
                // Reassigning the label's own params both stores the new size and triggers a
                // layout pass for it.
                roleNameView.setLayoutParams(roleNameView.getLayoutParams());
            }
        });
        selectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initDeselectAnimator() {
        // Looked up again here because deselect can run before the posted initViews has filled the
        // field.
        roleNameView = findViewById(R.id.tv_role_name);
        // The start value is the current measured width over the captured base, e.g. 215 / 200 =
        // 1.075 down to 1.0. It is set again from the current width on every deselect. It
        // depends on originalWidth having been captured by a select frame.
        deselectAnimator = ValueAnimator.ofFloat(roleImage.getMeasuredWidth() * 1.0f / originalWidth, 1.0f);
        deselectAnimator.setDuration(animDuration);
        deselectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                roleImage.getLayoutParams().width = (int) (originalWidth * (float) animation.getAnimatedValue());
                roleImage.getLayoutParams().height = (int) (originalHeight * (float) animation.getAnimatedValue());
                roleNameView.getLayoutParams().width = (int) (nameOriginalWidth * (float) animation.getAnimatedValue());
                roleNameView.getLayoutParams().height = (int) (nameOriginalHeight * (float) animation.getAnimatedValue());
                roleNameView.setLayoutParams(roleNameView.getLayoutParams());
                roleImage.requestLayout();
            }
        });
        deselectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void initViews() {
        roleImage = findViewById(R.id.iv_role);
        roleNameView = findViewById(R.id.tv_role_name);
        roleBaseImage = findViewById(R.id.iv_role_base);

        // Selecting through handleClick also notifies any listener already set.
        if (defaultSelected) handleClick();
    }

    /**
     * Only ever selects; tapping a role that is already selected does nothing, so switching back
     * is left to callers of deselect.
     */
    private void handleClick() {
        if (animating)
            return;
        if(!selected){
            select();
        }
    }

    public boolean isRoleSelected() {
        return this.selected;
    }

    public void select() {
        if(selected){
            return;
        }
        // Set before the animation and listener so that a re-entrant select from inside the
        // listener returns early.
        selected = true;
        // A running deselect is cancelled so the two animators never write the same layout params
        // at once; its cancel callback clears animating just before select's start sets it again.
        if (deselectAnimator != null && deselectAnimator.isRunning()) {
            deselectAnimator.cancel();
        }
        if (selectAnimator == null) {
            initSelectAnimator();
        }
        // Always runs from 1.0, so a select that interrupts a deselect snaps to base size and then
        // grows.
        selectAnimator.start();
        roleNameView.setBackgroundResource(R.drawable.icon_role_name_selected);
        roleBaseImage.setVisibility(View.VISIBLE);
        if (listener != null) listener.onRoleSelected(this);
    }

    public void deselect() {
        if (!selected) return;

        if (selectAnimator != null && selectAnimator.isRunning()) {
            selectAnimator.cancel();
        }

        if (deselectAnimator == null) {
            initDeselectAnimator();
        }
        deselectAnimator.setFloatValues(roleImage.getMeasuredWidth() * 1.0f / originalWidth, 1.0f);

        roleNameView.setBackgroundResource(R.drawable.icon_role_name_default);
        roleBaseImage.setVisibility(View.INVISIBLE);
        // No listener call here, so listeners learn about deselection only indirectly.
        selected = false;
        deselectAnimator.start();
    }

    public void setDefaultSelectState(boolean u) {
        defaultSelected = u;
    }

    public void setOnRoleSelectListener(OnRoleSelectedListener listener) {
        this.listener = listener;
        // A listener set on a view that is already selected is told at once, so late subscribers
        // still see the current choice.
        if (listener != null && isRoleSelected()) {
            RoleView.this.listener.onRoleSelected(RoleView.this);
        }
    }

    public void setRoleImg(int roleImg) {
        // Looks up the view itself so it works before the posted initViews has run.
        roleImage = findViewById(R.id.iv_role);
        roleImage.setImageResource(roleImg);
    }

    public void setRoleName(String name) {
        roleNameView = findViewById(R.id.tv_role_name);
        roleNameView.setText(name);
    }
}
