/*
 * Header view for a course list that inflates its layout into itself from every constructor and
 * offers two calls that switch its selected state on and off.
 */
package zwwl.business.live.living.presentation.view.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import zwwl.business.live.R;

public class MyCourseListHeaderView extends FrameLayout {

    public MyCourseListHeaderView(Context context) {
        super(context);
        initView();
    }

    public MyCourseListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCourseListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's children directly under this
     * FrameLayout, so no separate addView is needed.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_mycourse_header, this);
        view.findViewById(R.id.finish_header);
        view.findViewById(R.id.big_header);
    }

    /**
     * setSelected on a ViewGroup is also passed down to its children, so selector-based drawables
     * in the inflated layout follow this state.
     */
    public void showSelectedState() {
        setSelected(true);
    }

    public void showDefaultState() {
        setSelected(false);
    }

}
