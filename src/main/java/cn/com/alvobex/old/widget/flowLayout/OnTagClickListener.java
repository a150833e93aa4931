package cn.com.alvobex.old.widget.flowLayout;

import android.view.View;

/**
 * A tap on one tag of a FlowTagLayout.
 */
public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
