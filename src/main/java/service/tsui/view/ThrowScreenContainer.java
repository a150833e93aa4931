/*
 * Wraps a RealThrowScreenView: it inflates the container layout, finds the panel by id, and
 * forwards initData and device updates to it. In portrait it forces a 16:9 height from the given
 * width, and in landscape it measures normally. onRelease detaches the context's listener from
 * ThrowScreenViewManager and then releases the casting service.
 */
package service.tsui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import component.toolkit.bean.ThrowScreenEntity;
import component.toolkit.bean.ThrowScreenSearchDetailBean;

import service.inter.ServiceLocator;

public class ThrowScreenContainer extends FrameLayout {

    private RealThrowScreenView realScreenView;

    public ThrowScreenContainer(@NonNull Context context) {
        this(context, null);
    }

    public ThrowScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrowScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int layoutID = R.layout.layout_throw_screen_container;
        View inflate = LayoutInflater.from(context).inflate(layoutID, this, false);
        addView(inflate, 0);

        // realScreenView comes from the inflated layout, so initData depends on that layout
        // containing real_screen_view.
        realScreenView = findViewById(R.id.real_screen_view);
    }

    public void initData(ThrowScreenEntity entity) {
        realScreenView.initData(entity);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Portrait height is width * 9 / 16 with integer division, so 1080 wide gives 607; the
        // incoming height spec is not used.
        if (getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Ends casting for the given context: its listener is removed before the shared service is
     * released.
     */
    public void onRelease(Context context) {
        ThrowScreenViewManager.getInstance().removeThrowScreenListener(context);
        ServiceLocator.getInstance().getThrowScreenService().release();
    }

    /**
     * Looks the panel up by fl_real_throw_screen_view and otherwise uses the first child if it is
     * a RealThrowScreenView; if neither matches, the update is dropped.
     */
    public void updateThrowScreenView(ThrowScreenSearchDetailBean bean) {
        RealThrowScreenView realScreenView = findViewById(R.id.fl_real_throw_screen_view);
        if (realScreenView != null) {
            realScreenView.updateThrowScreenView(bean);
        } else {
            if (getChildCount() > 0 && getChildCount() > 0 && getChildAt(0) instanceof RealThrowScreenView) {
                ((RealThrowScreenView) getChildAt(0)).updateThrowScreenView(bean);
            }
        }

    }
}
